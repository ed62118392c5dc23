/*
 * A plain LinearLayout built from XML. CircleTextHelper finds its three text views by id and moves
 * the layout itself.
 */
package com.duapps.cleanmaster.view.circle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The texts inside the junk circle: circle_size, circle_unit and circle_tip (see
 * CircleTextHelper).
 */
public class CleanTextLayout extends LinearLayout {
    public CleanTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
