/*
 * Supplies the names of running apps as a list source. getAppNames runs the process scanner into
 * an insertion-ordered map, stably sorts the entries so flagged apps move to the end, and returns
 * their names. There is no header, and the title comes from AppConstants.
 */
package gallalix;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 正在运行的应用返回
 */
public class RunningAppProvider implements AppListSource {
    private Context context;
    public RunningAppProvider(Context context) {
        // Keeping the application context stops the provider from holding on to a passed-in
        // activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public List<String> getAppNames() {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        RunningProcessScanner.clear();
        RunningProcessScanner.refresh();
        HashMap<String, RunningAppInfo> runningMap = new LinkedHashMap<String, RunningAppInfo>();
        RunningProcessScanner.scan(context, activityManager, runningMap, false, false, null);

        List<RunningAppInfo> list = new LinkedList<>(runningMap.values());

        // Collections.sort is stable, so scan order is kept within each group; for example, [A
        // flagged, B, C flagged, D] becomes [B, D, A, C].
        Collections.sort(list, new Comparator<RunningAppInfo>() {
            @Override
            public int compare(RunningAppInfo left, RunningAppInfo right) {
                return compareByFlag(left, right);
            }

            public int compareByFlag(RunningAppInfo left, RunningAppInfo right) {
                if (left.flagged && !right.flagged) {
                    return 1;
                }
                if (!left.flagged && right.flagged) {
                    return -1;
                }
                return 0;
            }
        });

        List<String> nameList = new LinkedList<>();
        for(RunningAppInfo item : list) {
            nameList.add(item.name);
        }
        return nameList;
    }

    @Override
    public AppListHeader getHeader() {
        // Null means the list has no header.
        return null;
    }

    @Override
    public int getTitleResId() {
        return AppConstants.RUNNING_APPS;
    }
}
