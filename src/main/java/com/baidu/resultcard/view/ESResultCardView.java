package com.baidu.resultcard.view;

import android.text.TextUtils;

import gallalix.AppVariantHelper;
import gallalix.StringRes;

import java.util.Random;

public class ESResultCardView extends BaseResultCardView
{
    private int getButtonId()
    {
        String buttonId = AppVariantHelper.getVariant(context,
                "com.estrongs.android.pop");
        if (TextUtils.equals(buttonId, "A"))
        {
            return StringRes.scenery_card_install_action_continue;
        }
        else if (TextUtils.equals(buttonId, "B"))
        {
            return StringRes.resultcard_btn_download;
        }
        else if (TextUtils.equals(buttonId, "C"))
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
        // params must hold at least one element. A value other than Long or Integer keeps 300,
        // which the check below replaces.
        long size = 300;
        if (params[0] instanceof Long)
        {
            size = ((Long) params[0]).longValue();
        }
        else if (params[0] instanceof Integer)
        {
            size = ((Integer) params[0]).intValue();
        }
        // Any size up to 300, including the default, becomes a random 300 to 399.
        if (size <= 300)
        {
            Random random = new Random();
            size = random.nextInt(100) + 300;
        }
        String contentValue = formatSize(size);
        setArgContent(contentValue);
    }

    /**
     * Sizes are in megabytes: 1536 gives "1.5GB", 500 gives "500MB". Only the GB branch rounds to
     * one decimal.
     */
    private static String formatSize(long size)
    {
        String str = "";
        if (size >= 1024L)
        {
            double i = size / 1024.0;
            str = Math.round(i * 10) / 10.0 + "GB";
        }
        else
        {
            str = size + "MB";
        }
        return str;
    }
}
