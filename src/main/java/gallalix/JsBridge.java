/*
 * The object a WebView exposes to its help pages; close is the only method callable from script.
 */
package gallalix;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * The "Android" object of the help pages.
 */
public class JsBridge {
    private final Activity activity;

    public JsBridge(Context context) {
        // The cast throws ClassCastException unless the context is an Activity.
        activity = (Activity) context;
    }

    /** The page's close button: ends the screen that shows it. */
    @JavascriptInterface
    public void close() {
        // Bridge methods run off the UI thread, so finish is posted to the UI thread.
        activity.runOnUiThread(activity::finish);
    }
}
