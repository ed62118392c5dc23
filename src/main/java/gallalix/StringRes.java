/*
 * Re-exports string resource ids under their own names, so code in this package can refer to
 * StringRes fields rather than to R.string; each constant holds the value of the R.string field
 * with the same name.
 */
package gallalix;

/** Strings of the scenery dialogs and the result cards. */
public class StringRes {
    public static final int resultcard_btn_download = R.string.resultcard_btn_download;
    public static final int scenery_card_antivirus_button = R.string.scenery_card_antivirus_button;
    public static final int scenery_card_battery_button = R.string.scenery_card_battery_button;
    public static final int scenery_card_booster_button = R.string.scenery_card_booster_button;
    public static final int scenery_card_cleaner_button = R.string.scenery_card_cleaner_button;
    public static final int scenery_card_es_button = R.string.scenery_card_es_button;
    public static final int scenery_card_install_action_continue = R.string.scenery_card_install_action_continue;
    public static final int scenery_card_photowonder_button = R.string.scenery_card_photowonder_button;
    /**
     * The charge dialog has button texts for a type b and a type c variant, and the install dialog
     * below has the same pair, next to one content text each.
     */
    public static final int scenery_charge_dialog_button_text_typeb = R.string.scenery_charge_dialog_button_text_typeb;
    public static final int scenery_charge_dialog_button_text_typec = R.string.scenery_charge_dialog_button_text_typec;
    public static final int scenery_charge_dialog_content = R.string.scenery_charge_dialog_content;
    public static final int scenery_install_dialog_button_text_typeb = R.string.scenery_install_dialog_button_text_typeb;
    public static final int scenery_install_dialog_button_text_typec = R.string.scenery_install_dialog_button_text_typec;
    public static final int scenery_install_dialog_content = R.string.scenery_install_dialog_content;
}
