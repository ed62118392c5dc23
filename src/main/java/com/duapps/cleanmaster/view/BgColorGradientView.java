/*
 * Draws a top-to-bottom gradient as the view's background and animates it between GradientColor
 * palettes. getColorType maps a junk size in bytes to a palette ordinal. setColorType starts a
 * change only when the ordinal differs, and animateTo blends both ends of the gradient from the
 * colours now shown to the target. top, bottom and colorType hold the state that these steps
 * share.
 */
package com.duapps.cleanmaster.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import gallalix.GradientColor;

/**
 * The main screen's background: a top-to-bottom gradient whose colours follow the junk size.
 */
public class BgColorGradientView extends View {
    private final GradientDrawable drawable = new GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            new int[] {GradientColor.BLUES.top, GradientColor.BLUES.bottom});
    private int top = GradientColor.BLUES.top;
    private int bottom = GradientColor.BLUES.bottom;
    /**
     * Holds the target palette, which is set as soon as an animation starts, so a repeated
     * setColorType during the fade does nothing.
     */
    private int colorType = GradientColor.BLUES.ordinal();
    private ValueAnimator animator;

    public BgColorGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(drawable);
    }

    /** The GradientColor ordinal for a junk size: blue under 100 MB, orange under 500 MB, red. */
    public int getColorType(long size) {
        // Example: 250 MB is 262144000 bytes, which is not below 104857600 but is below 524288000,
        // so the result is orange.
        if (size < 100L * 1024 * 1024) {
            return GradientColor.BLUES.ordinal();
        }
        return size < 500L * 1024 * 1024 ? GradientColor.ORANGES.ordinal() : GradientColor.REDS.ordinal();
    }

    /** Moves to the colours of type in 500 ms, unless they are the current ones. */
    public void setColorType(int type) {
        if (type != colorType) {
            // type must be a valid ordinal, because values()[type] throws for any other value.
            animateTo(GradientColor.values()[type], 500);
        }
    }

    public void animateTo(final GradientColor color, int duration) {
        if (animator != null) {
            animator.cancel();
        }
        colorType = color.ordinal();
        // The animation starts from the fields rather than from a palette, so a cancelled fade
        // continues from the blended colours on screen with no jump.
        final int fromTop = top;
        final int fromBottom = bottom;
        final ArgbEvaluator evaluator = new ArgbEvaluator();
        animator = ValueAnimator.ofFloat(0, 1).setDuration(duration);
        animator.addUpdateListener(animation -> {
            float fraction = animation.getAnimatedFraction();
            top = (Integer) evaluator.evaluate(fraction, fromTop, color.top);
            bottom = (Integer) evaluator.evaluate(fraction, fromBottom, color.bottom);
            // The drawable gets a new array each frame, and the fields keep the colours for the
            // next animation.
            drawable.setColors(new int[] {top, bottom});
        });
        animator.start();
    }
}
