/*
 * Static final copies of two R.layout values used by the scenery dialogs.
 */
package gallalix;

/** Layouts of the scenery dialogs. */
public class LayoutRes {
    public static final int scenery_charge_dialog = R.layout.scenery_charge_dialog;
    public static final int scenery_install_dialog = R.layout.scenery_install_dialog;
}
