/*
 * Answers feature checks by comparing the running SDK level with fixed version codes; both are
 * plain comparisons with no state.
 */
package gallalix;

import android.os.Build;

public class SdkVersion {
    /** WebView.removeJavascriptInterface exists from SDK 11. */
    public static boolean canRemoveJavascriptInterface() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /** The Facebook SDK needs SDK 15 or later. */
    public static boolean supportsFacebookSdk() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
    }
}
