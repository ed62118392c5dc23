/*
 * Drives the three text views inside the junk circle: the size, its unit and a tip. It is built
 * either from the views directly or from a CleanTextLayout whose ids it looks up, and only the
 * latter keeps a layout that setTranslationY can move. setValue records the size in KB and reports
 * real changes to a ValueChangeListener, while updateValue writes the formatted size and unit into
 * the texts. startShrink and animateCompleteText run view animations on the same texts.
 */
package com.duapps.cleanmaster;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.duapps.cleanmaster.view.circle.CleanTextLayout;
import com.memoryboost.junkcleaner.R;

import gallalix.SizeFormatter;
import gallalix.ValueChangeListener;

/**
 * Sets and animates the size, unit and tip texts of the junk circle.
 */
public class CircleTextHelper {
    private final TextView sizeText;
    private final TextView unitText;
    private final TextView tipText;
    private final Context context;
    /** The layout that holds the three texts, when the helper was made from one. */
    private View layout;
    private ValueChangeListener listener;
    /** The size shown, in KB. */
    private int value;

    public CircleTextHelper(TextView sizeText, TextView unitText, TextView tipText, Context context) {
        this.sizeText = sizeText;
        this.unitText = unitText;
        this.tipText = tipText;
        this.context = context;
    }

    public CircleTextHelper(CleanTextLayout layout, Context context) {
        // The three ids must exist in the layout, because findViewById returns null for a missing
        // id and the setters below would then throw.
        this((TextView) layout.findViewById(R.id.circle_size),
                (TextView) layout.findViewById(R.id.circle_unit),
                (TextView) layout.findViewById(R.id.circle_tip), context);
        this.layout = layout;
    }

    /** Moves the texts' layout by y pixels from its place. */
    public void setTranslationY(float y) {
        // layout stays null when the helper was built from bare views, so in that case nothing
        // moves.
        if (layout != null) {
            layout.setTranslationY(y);
        }
    }

    public void setSizeText(String text) {
        sizeText.setText(text);
    }

    public void setUnitText(String text) {
        unitText.setText(text);
    }

    public void setTipText(String text) {
        tipText.setText(text);
    }

    public void setValueChangeListener(ValueChangeListener listener) {
        this.listener = listener;
    }

    /** The circle's new size in KB; a change goes to the listener. */
    public void setValue(int kb) {
        // value starts at 0, so setting 300 twice calls onValueChanged(0, 300) once, with the
        // previous value as the first argument.
        int old = value;
        value = kb;
        if (old != kb && listener != null) {
            listener.onValueChanged(old, kb);
        }
    }

    /** Shows kb KB as size and unit texts. */
    public void updateValue(int kb, Context context) {
        // The KB count is widened to long before it is multiplied by 1024, so large sizes do not
        // overflow int; for example, 2048 KB becomes 2097152 bytes. formatParts returns the number
        // and the unit as its first two entries.
        String[] parts = SizeFormatter.formatParts(kb * 1024L);
        sizeText.setText(parts[0]);
        unitText.setText(parts[1]);
    }

    /** Shrinks the size text to sp over duration ms. */
    public void startShrink(int duration, int sp) {
        // getTextSize is in pixels, but the textSize property animates through setTextSize in sp,
        // so the start value is divided by scaledDensity; at scaledDensity 3, 96 px starts the
        // animation at 32 sp.
        float from = sizeText.getTextSize() / context.getResources().getDisplayMetrics().scaledDensity;
        ObjectAnimator.ofFloat(sizeText, "textSize", from, sp).setDuration(duration).start();
    }

    /** Fades the three texts in (show) or out over duration ms, then tells listener. */
    public void animateCompleteText(boolean show, int duration, Animator.AnimatorListener listener) {
        // Each animator gets only a target, so it starts from the view's current alpha, and fading
        // in texts that are already visible shows no change.
        float alpha = show ? 1f : 0f;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(sizeText, "alpha", alpha),
                ObjectAnimator.ofFloat(unitText, "alpha", alpha),
                ObjectAnimator.ofFloat(tipText, "alpha", alpha));
        set.setDuration(duration);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
