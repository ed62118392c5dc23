/*
 * Wraps the system screen that lists installed apps as a BaseAction, using the same intent both to
 * test for the screen and to open it.
 */
package gallalix;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens the system list of installed apps.
 */
public class SystemPackageRegister extends BaseAction {

    public SystemPackageRegister(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        // Calls start with true where perform calls it with false, and returns what start reports
        // for this intent as the availability.
        return start(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS), true);
    }

    @Override
    public void perform() {
        start(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS), false);
    }
}
