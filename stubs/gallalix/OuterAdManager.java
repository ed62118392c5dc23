// Stand-in for the outer (full-screen, splash, pop-up) ad SDK: does nothing.
package gallalix;

import android.content.Context;

public class OuterAdManager {
    private static final OuterAdManager INSTANCE = new OuterAdManager();

    public static void configure(boolean log, boolean test) {
    }

    public static OuterAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void setOrganic(boolean organic) {
    }

    public void setSplashConfig(String config, boolean enabled) {
    }

    public void setFullscreenSid(int sid) {
    }

    public void setSplashSid(int sid) {
    }

    public void setInterstitialSid(int sid) {
    }

    public void setProcessPopupSid(int sid) {
    }

    public void setInstallTime(Context context, long time) {
    }

    public void reportState(Context context) {
    }
}
