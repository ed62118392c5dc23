// Stand-in for the ad SDK's manager: the ad service is not rebuilt, so no ad loads or shows.
package gallalix;

import android.app.Activity;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void init() {
    }

    public void refresh() {
    }

    /** No exit ad is shown, so the back press goes on. */
    public boolean showExitAd(Activity activity) {
        return false;
    }
}
