/*
 * A plain TextView subclass with only the two-argument constructor, so it is built when a layout
 * is inflated from XML.
 */
package com.baidu.scenery.dispatcher.commondialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text view of the scenery dialogs' layouts.
 */
public class CommonTextView extends TextView {

    public CommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
