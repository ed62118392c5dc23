/*
 * Picks a cleaner card's button text by variant and sets its argument text to a size, formatted as
 * MB or GB, taken from the first content parameter.
 */
package com.baidu.resultcard.view;

import android.text.TextUtils;

import gallalix.AppVariantHelper;
import gallalix.StringRes;

public class CleanerResultCardView extends BaseResultCardView
{
    private int getButtonId()
    {
        String variant = AppVariantHelper.getVariant(context,
                "com.duapps.cleaner");
        // Only variant C gets the cleaner-specific text; any value other than B or C shows the
        // continue text.
        if (TextUtils.equals(variant, "A"))
        {
            return StringRes.scenery_card_install_action_continue;
        }
        else if (TextUtils.equals(variant, "B"))
        {
            return StringRes.resultcard_btn_download;
        }
        else if (TextUtils.equals(variant, "C"))
        {
            return StringRes.scenery_card_cleaner_button;
        }
        else
        {
            return StringRes.scenery_card_install_action_continue;
        }
    }

    @Override
    public void setContentParam(Object... params)
    {
        // params must hold at least one element or params[0] throws; a value that is neither Long
        // nor Integer keeps this default of 100.
        long size = 100;
        if (params[0] instanceof Long)
        {
            size = ((Long) params[0]).longValue();
        }
        else if (params[0] instanceof Integer)
        {
            size = ((Integer) params[0]).intValue();
        }
        // Zero or negative sizes become 102400, which formatSize renders as "100.0MB".
        size = (size <= 0) ? 100 * 1024L : size;
        setArgContent(formatSize(size));
    }

    /**
     * Reads size as kilobytes: from 1048576 up it shows GB to one decimal, e.g. 1572864 gives
     * "1.5GB"; below that, integer division truncates to whole MB, e.g. 5000 gives "4.0MB".
     */
    private static String formatSize(long size)
    {
        if (size >= 1024 * 1024L)
        {
            double gb = size / 1024L / 1024.0;
            return Math.round(gb * 10) / 10.0 + "GB";
        }
        else
        {
            long mb = Math.round(size / 1024L);
            return mb * 10 / 10.0 + "MB";
        }
    }
}
