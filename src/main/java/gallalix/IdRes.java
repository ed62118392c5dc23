/*
 * Static final copies of R.id values, so the scenery dialog code can refer to them by these names.
 */
package gallalix;

/** View ids of the scenery dialogs. */
public class IdRes {
    public static final int ad_dialogview = R.id.ad_dialogview;
    public static final int charge_btn = R.id.charge_btn;
    public static final int dialog_close = R.id.dialog_close;
    public static final int dialog_content = R.id.dialog_content;
    public static final int install_btn_textview = R.id.install_btn_textview;
    public static final int jump_to_google_play = R.id.jump_to_google_play;
}
