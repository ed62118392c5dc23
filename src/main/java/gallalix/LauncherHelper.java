/*
 * One static helper that broadcasts ACTION_CLOSE_SYSTEM_DIALOGS before a screen is started.
 */
package gallalix;

import android.content.Context;
import android.content.Intent;

public class LauncherHelper {

    /** Closes the notification shade and system dialogs so the started screen is seen. */
    public static void prepare(Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
