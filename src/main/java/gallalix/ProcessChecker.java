/*
 * Answers true outside the main process, telling start-up code to skip.
 */
package gallalix;

import android.content.Context;

public class ProcessChecker {

    /** The start-up chain runs in the main process only. */
    public static boolean shouldSkipInit(Context context) {
        return !ProcessUtils.isMainProcess(context);
    }
}
