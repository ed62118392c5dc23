/*
 * Finds this process among the running ones by pid and compares its name with the package name.
 */
package gallalix;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessUtils {

    /** True when this process is the one named after the package (the main process). */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                // A secondary process such as com.a:remote fails the equality with com.a.
                return context.getPackageName().equals(info.processName);
            }
        }
        // Reached when this pid is missing from the list.
        return false;
    }
}
