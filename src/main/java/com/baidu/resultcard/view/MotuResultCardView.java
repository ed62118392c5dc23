/*
 * Chooses the action button text for a photo-editing card from the variant AppVariantHelper
 * reports for its package.
 */
package com.baidu.resultcard.view;

import android.text.TextUtils;

import gallalix.AppVariantHelper;
import gallalix.StringRes;

public class MotuResultCardView extends BaseResultCardView
{

    /**
     * A gives the continue text, B the download text, C the card's own photowonder text, and any
     * other value, null included, falls back to A's.
     */
    private int getButtonId()
    {
        String variant = AppVariantHelper.getVariant(context,
                "cn.jingling.motu.photowonder");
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
            return StringRes.scenery_card_photowonder_button;
        }
        else
        {
            return StringRes.scenery_card_install_action_continue;
        }
    }
}
