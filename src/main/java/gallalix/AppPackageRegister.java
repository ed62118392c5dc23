/*
 * A BaseAction whose intent opens the system details page of this app's own package. isAvailable
 * only checks that the page resolves, while perform opens it.
 */
package gallalix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system page of this app (details, permissions, uninstall).
 */
public class AppPackageRegister extends BaseAction {

    public AppPackageRegister(Context context) {
        super(context);
    }

    /**
     * A fresh intent is built on each call because start adds a flag to the intent it is given.
     */
    private Intent intent() {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
    }

    @Override
    public boolean isAvailable() {
        return start(intent(), true);
    }

    @Override
    public void perform() {
        start(intent(), false);
    }
}
