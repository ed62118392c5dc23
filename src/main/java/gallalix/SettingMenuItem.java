/*
 * Contract for settings rows: each item fills in and wires up the holder it is bound to.
 */
package gallalix;

import android.content.Context;

public interface SettingMenuItem {

    public void bind(Context context, ViewHolderBase viewHolderBase);
}
