/*
 * Holds three flags that its owner sets: whether the scan is done, whether a clean is running, and
 * whether the header is hidden. Touches are kept from the children until the scan finishes and
 * while a clean runs. The hidden flag is read back through isHeaderHidden and is set from the
 * list's top margin.
 */
package com.duapps.cleanmaster.view.trash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.memoryboost.junkcleaner.R;

import gallalix.SizeFormatter;

/**
 * The main screen's scan and clean area: the header with the circle, and the junk list. It keeps
 * touches from the list while a scan or a clean runs.
 */
public class TrashCleanLayout extends RelativeLayout {
    private boolean scanFinished;
    private boolean cleaning;
    private boolean shrink;

    public TrashCleanLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsScanFinished(boolean scanFinished) {
        this.scanFinished = scanFinished;
    }

    public void setIsCleaning(boolean cleaning) {
        this.cleaning = cleaning;
    }

    public void setIsShrink(boolean shrink) {
        this.shrink = shrink;
    }

    /** True once the list has risen over the header. */
    public boolean isHeaderHidden() {
        return shrink;
    }

    /**
     * Follows the list's params as it rises: at its highest place the header counts as hidden.
     * keepState leaves that mark as it is.
     */
    public void setListLayoutParams(RelativeLayout.LayoutParams params, boolean keepState) {
        if (!keepState) {
            // The header counts as hidden when the list's top margin is at or below the
            // explansion_margin_top dimension; a margin equal to that dimension counts as hidden.
            shrink = params.topMargin <= getResources().getDimensionPixelSize(R.dimen.explansion_margin_top);
        }
    }

    /** Shows the junk found in the header's tip line. */
    public void setTipsSize(long size) {
        ((TextView) findViewById(R.id.trash_tips)).setText(
                getContext().getString(R.string.trash_tips_size, SizeFormatter.format(size)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends the rest of the gesture to this layout's own onTouchEvent, so the
        // list neither scrolls nor takes clicks.
        return !scanFinished || cleaning;
    }
}
