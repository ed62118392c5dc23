/*
 * Picks the action button text for an antivirus card from the variant AppVariantHelper reports for
 * its package, and supplies a random argument value.
 */
package com.baidu.resultcard.view;

import android.text.TextUtils;

import gallalix.AppVariantHelper;
import gallalix.StringRes;

import java.util.Random;

public class AntivirusResultCardView extends BaseResultCardView
{
    /**
     * Variants A, B and C each map to their own resource; any other value, null included, falls
     * back to the same text as A.
     */
    private int getButtonId()
    {
        String variant = AppVariantHelper.getVariant(context,
                "com.duapps.antivirus");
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
            return StringRes.scenery_card_antivirus_button;
        }
        else
        {
            return StringRes.scenery_card_install_action_continue;
        }
    }

    @Override
    public int getArgs()
    {
        // nextInt(2) yields 0 or 1, so this returns 1 or 2.
        Random random = new Random();
        return random.nextInt(2) + 1;
    }
}
