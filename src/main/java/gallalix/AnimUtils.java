/*
 * Builds view animations for callers: a slide that ends back at its start, alpha fades that are
 * either returned or started at once, and a translate that also feeds a value range to a listener.
 * Only animateTranslate starts its animator itself, and it does so later on the main thread.
 */
package gallalix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.Interpolator;

public class AnimUtils {

    /**
     * Slides view from fromY to toY (px); at the end it is put back at fromY, for the caller
     * hides it then.
     */
    public static AnimatorSet hideView(final View view, final float fromY, float toY,
                                       Interpolator interpolator, int duration) {
        ObjectAnimator move = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
        move.setDuration(duration);
        move.setInterpolator(interpolator);
        AnimatorSet set = new AnimatorSet();
        set.play(move);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the set ends, which happens after the single move ends.
                view.setTranslationY(fromY);
            }
        });
        return set;
    }

    public static ValueAnimator createAlphaAnimator(int duration, float from, float to, View view,
                                                    Interpolator interpolator) {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", from, to);
        alpha.setDuration(duration);
        alpha.setInterpolator(interpolator);
        return alpha;
    }

    public static void startAlphaAnimation(int duration, float from, float to, View view,
                                           Interpolator interpolator) {
        createAlphaAnimator(duration, from, to, view, interpolator).start();
    }

    /**
     * Animates a value from {@code from} to {@code to}, handing each step to listener, while view
     * moves down by translateY px (up when negative). The animator starts on the next turn of the
     * main loop, so listeners the caller adds hear its start. A null interpolator keeps the
     * default.
     */
    public static ValueAnimator animateTranslate(Context context, final View view, int duration,
                                                 Interpolator interpolator, final float translateY,
                                                 float from, float to,
                                                 final AnimProgressListener listener) {
        final ValueAnimator anim = ValueAnimator.ofFloat(from, to).setDuration(duration);
        if (interpolator != null) {
            anim.setInterpolator(interpolator);
        }
        anim.addUpdateListener(animation -> {
            // Translation follows the fraction, not the value: at fraction 0.5 with translateY
            // -200, the view sits at -100 px, while the listener gets the value halfway between
            // from and to.
            view.setTranslationY(translateY * animation.getAnimatedFraction());
            // The listener is called on every frame without a null check, so it must not be null.
            listener.onProgress((Float) animation.getAnimatedValue());
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onEnd also runs after a cancel, because an Animator calls onAnimationEnd when it
                // is cancelled.
                listener.onEnd();
            }
        });
        // Posting to the main looper lets this method be called from any thread, and the caller
        // can add listeners to the returned animator before it starts.
        new Handler(context.getMainLooper()).post(anim::start);
        return anim;
    }
}
