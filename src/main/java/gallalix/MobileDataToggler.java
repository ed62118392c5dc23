/*
 * Flips mobile data by reading its current state and requesting the opposite through
 * ConnectivityReflector.
 */
package gallalix;

import android.content.Context;
import android.net.ConnectivityManager;

/** Turns mobile data the other way through ConnectivityReflector. */
public class MobileDataToggler {
    private final ConnectivityManager cm;

    public MobileDataToggler(Context context) {
        // Fetched once here and reused by every toggle call.
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Returns whether the switch was accepted. */
    public boolean toggle(Context context) {
        return ConnectivityReflector.setMobileDataEnabled(cm, !ConnectivityReflector.isMobileDataEnabled(cm));
    }
}
