/*
 * Chooses the button text for a battery card and fixes getArgs at -2. Whether the card's package
 * is installed, together with the card type, is checked before the variant.
 */
package com.baidu.resultcard.view;

import android.text.TextUtils;

import gallalix.PackageUtils;
import gallalix.AppVariantHelper;
import gallalix.CardType;
import gallalix.StringRes;

public class BatteryResultCardView extends BaseResultCardView
{
    @Override
    protected int getArgs()
    {
        return -2;
    }

    private int getButtonId()
    {
        // Looked up on every call, even when cardType is not the main card and the result is
        // unused.
        boolean installed = PackageUtils.isInstalled(context, packageName);
        String variant = AppVariantHelper.getVariant(context,
                "com.dianxinos.dxbs");
        // On the main card with the package installed, the battery text wins whatever the variant
        // is; otherwise A, B and C pick their text and anything else uses A's.
        if (cardType == CardType.CARD_MAIN && installed)
        {
            return StringRes.scenery_card_battery_button;
        }
        else if (TextUtils.equals(variant, "A"))
        {
            return StringRes.scenery_card_install_action_continue;
        }
        else if (TextUtils.equals(variant, "B"))
        {
            return StringRes.resultcard_btn_download;
        }
        else if (TextUtils.equals(variant, "C"))
        {
            return StringRes.scenery_card_battery_button;
        }
        else
        {
            return StringRes.scenery_card_install_action_continue;
        }
    }
}
