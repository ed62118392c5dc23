/*
 * Draws a faint full ring with a white arc of progressLength degrees starting at twelve o'clock.
 * The arc is driven three ways: set from outside during a scan, by a one-second fake sweep, or by
 * a clean fill timed to real frame time. Only one animator runs at a time, because each start
 * first calls stopAnimation. The size shown goes as KB to a CircleTextHelper held weakly, and
 * vertical moves reach the same helper at half the distance.
 */
package com.duapps.cleanmaster.view.circle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TimeAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.duapps.cleanmaster.CircleTextHelper;

import java.lang.ref.WeakReference;

import gallalix.CleanAnimationListener;

/**
 * The junk circle: a track and a sweep of progressLength degrees from the top; the size goes to
 * the texts inside it through textHelperRef.
 */
public class TrashGreatCircleView extends View {
    /**
     * Held weakly so the view does not keep the helper alive; when the reference is null or
     * cleared, size and move updates are dropped.
     */
    public WeakReference<CircleTextHelper> textHelperRef;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progressLength;
    private long trashSize;
    /** Degrees the clean sweep moves in a 16 ms frame. */
    private int cleanSpeed = 5;
    /**
     * The running animation of any kind. It is cleared by stopAnimation and by the fake sweep's
     * end.
     */
    private ValueAnimator animator;

    public TrashGreatCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x40FFFFFF);
        // sweepPaint copies the track's stroke style and width, then differs in colour and in its
        // round ends.
        sweepPaint.set(trackPaint);
        sweepPaint.setColor(0xFFFFFFFF);
        sweepPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgressLength(float degrees) {
        progressLength = degrees;
        invalidate();
    }

    public void setTrashSize(long size) {
        trashSize = size;
        showSize(size);
    }

    public void setCleanSpeed(int degreesPerFrame) {
        cleanSpeed = degreesPerFrame;
    }

    /** Clears the circle for a scan; the sweep then follows setProgressLength. */
    public void startScanAnimation() {
        reset();
    }

    /** Sweeps the full circle in a second, then calls onFakeScanAnimationEnd. */
    public void startFakeScanAnimation(final CleanAnimationListener listener) {
        stopAnimation();
        animator = ValueAnimator.ofFloat(0, 360).setDuration(1000);
        animator.addUpdateListener(animation -> setProgressLength((Float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // animator is cleared before the listener is called, so an animation that the
                // listener starts is not the one cleared here.
                animator = null;
                listener.onFakeScanAnimationEnd();
            }
        });
        animator.start();
    }

    /**
     * Moves the circle back to its place and fills it at the clean speed while the size shown
     * counts down from the trash size to 0, then calls onCleanAnimationEnd.
     */
    public void startCleanAnimation(final CleanAnimationListener listener) {
        stopAnimation();
        // Slides back to translation 0 in 300 ms. TRANSLATION_Y sets through the overridden
        // setTranslationY, so the texts move back as well.
        ObjectAnimator.ofFloat(this, TRANSLATION_Y, 0).setDuration(300).start();
        listener.onCleanAnimationStart();
        // The size is captured at the start, so the countdown always runs from this value.
        final long size = trashSize;
        progressLength = 0;
        final TimeAnimator clean = new TimeAnimator();
        clean.setTimeListener((animation, totalTime, deltaTime) -> {
            // The speed is scaled by real frame time, so slow frames do not slow the fill. At
            // speed 5, a 32 ms frame adds 10 degrees, and the full 360 degrees take about 1152 ms.
            // The cap stops the arc at exactly 360.
            progressLength = Math.min(360, progressLength + cleanSpeed * deltaTime / 16f);
            // Example: at 90 degrees with 4 MB of junk, 3 MB is shown.
            showSize((long) (size * (1 - progressLength / 360)));
            // Percent done, for example 50 at 180 degrees.
            listener.onCleanAnimationProgress((int) (progressLength * 100 / 360));
            invalidate();
            if (progressLength >= 360) {
                // stopAnimation removes this listener and cancels the animator, so the end
                // callback below runs only once.
                stopAnimation();
                listener.onCleanAnimationEnd();
            }
        });
        animator = clean;
        clean.start();
    }

    public void reset() {
        stopAnimation();
        progressLength = 0;
        // setTrashSize(0) also pushes 0 KB to the texts.
        setTrashSize(0);
        invalidate();
    }

    /** Stops the running animation without its end callback. */
    public void stopAnimation() {
        if (animator != null) {
            // Listeners are removed first because cancel would otherwise call onAnimationEnd, such
            // as the fake sweep's end listener.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    /**
     * The texts inside move half as far as the circle: raised by half its height over the list,
     * the circle keeps them in the middle of its lower half, above the list.
     */
    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        CircleTextHelper helper = textHelperRef == null ? null : textHelperRef.get();
        if (helper != null) {
            helper.setTranslationY(translationY / 2);
        }
    }

    private void showSize(long size) {
        CircleTextHelper helper = textHelperRef == null ? null : textHelperRef.get();
        if (helper != null) {
            // Bytes become whole KB by integer division, so 1536 bytes shows as 1 KB. The int cast
            // holds sizes up to about 2 TB.
            helper.setValue((int) (size / 1024));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by the stroke width so the stroke, which is centred on the oval's
        // edge, stays inside the view.
        float inset = trackPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The arc starts at -90 because 0 degrees is three o'clock; the arc then grows clockwise.
        canvas.drawArc(oval, -90, progressLength, false, sweepPaint);
    }
}
