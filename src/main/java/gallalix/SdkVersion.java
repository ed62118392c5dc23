package gallalix;

import android.os.Build;

public class SdkVersion {
    /** WebView.removeJavascriptInterface exists from SDK 11. */
    public static boolean canRemoveJavascriptInterface() {
        return Build.VERSION.SDK_INT >= 11;
    }

    /** The Facebook SDK needs SDK 15 or later. */
    public static boolean supportsFacebookSdk() {
        return Build.VERSION.SDK_INT >= 15;
    }
}
