/*
 * Picks an ES card's button text by variant and shows a size in MB or GB taken from the first
 * content parameter. Small or missing sizes are replaced with a random value so the card always
 * shows at least 300.
 */
package com.baidu.resultcard.view;

import android.text.TextUtils;

import gallalix.AppVariantHelper;
import gallalix.StringRes;

import java.util.Random;

public class ESResultCardView extends BaseResultCardView
{
    private int getButtonId()
    {
        String variant = AppVariantHelper.getVariant(context,
                "com.estrongs.android.pop");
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
            return StringRes.scenery_card_es_button;
        }
        else
        {
            return StringRes.scenery_card_install_action_continue;
        }
    }

    @Override
    public void setContentParam(Object... params)
    {
        // params must not be empty or params[0] throws; an unrecognised type keeps 300, which the
        // next check then replaces.
        long size = 300;
        if (params[0] instanceof Long)
        {
            size = ((Long) params[0]).longValue();
        }
        else if (params[0] instanceof Integer)
        {
            size = ((Integer) params[0]).intValue();
        }
        // Any size up to 300, the default included, becomes a random value from 300 to 399, so the
        // result is never below 300.
        if (size <= 300)
        {
            Random random = new Random();
            size = random.nextInt(100) + 300;
        }
        setArgContent(formatSize(size));
    }

    /**
     * Reads size as megabytes: from 1024 up it is divided by 1024 and rounded to one decimal, e.g.
     * 1536 gives "1.5GB"; below that the whole number is printed, e.g. 350 gives "350MB".
     */
    private static String formatSize(long size)
    {
        if (size >= 1024L)
        {
            double gb = size / 1024.0;
            return Math.round(gb * 10) / 10.0 + "GB";
        }
        else
        {
            return size + "MB";
        }
    }
}
