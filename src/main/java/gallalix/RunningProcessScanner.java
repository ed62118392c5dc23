/*
 * Keeps one shared cache of running apps in static fields. The cache is rebuilt from
 * ActivityManager only when marked stale, alongside the set of launcher packages used as the
 * non-system filter. Every public method except the no-argument scan() locks the class, and that
 * scan() delegates to a locked method. As a result, scans and resets from different threads don't
 * interleave. refresh() only marks the cache stale; clear() also drops the launcher set, which
 * prepare() reloads on the next scan.
 */
package gallalix;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.duapps.cleanmaster.DCApp;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The running apps, read through ActivityManager and kept until refresh() or clear().
 */
public class RunningProcessScanner {
    /**
     * Insertion order follows the process list, so out receives apps in the order they were first
     * seen.
     */
    private static final Map<String, RunningAppInfo> running = new LinkedHashMap<String, RunningAppInfo>();
    private static Set<String> launchable;
    /**
     * True at start, so the first scan always reads the processes.
     */
    private static boolean stale = true;

    /** Loads the packages that have a launcher entry (the apps a user knows). */
    public static synchronized void prepare() {
        if (launchable == null) {
            launchable = new HashSet<String>();
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            for (ResolveInfo info : DCApp.getInstance().getPackageManager().queryIntentActivities(intent, 0)) {
                launchable.add(info.activityInfo.packageName);
            }
        }
    }

    /** The next scan reads the processes again. */
    public static synchronized void refresh() {
        stale = true;
    }

    public static synchronized void clear() {
        running.clear();
        launchable = null;
        stale = true;
    }

    public static void scan() {
        // Fills the shared cache if it is stale; the filtered map is thrown away.
        Context context = DCApp.getInstance();
        scan(context, (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE),
                new LinkedHashMap<String, RunningAppInfo>(), false, false, null);
    }

    /**
     * Puts the running apps into out, keyed by package. This app and apps with no launcher entry
     * are left out unless asked for, and so are the packages in skip (may be null).
     */
    public static synchronized void scan(Context context, ActivityManager am, Map<String, RunningAppInfo> out,
            boolean withSelf, boolean withSystem, Set<String> skip) {
        prepare();
        if (stale) {
            running.clear();
            PackageManager pm = context.getPackageManager();
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processes == null
                    ? java.util.Collections.<ActivityManager.RunningAppProcessInfo>emptyList() : processes) {
                for (String pkg : process.pkgList) {
                    RunningAppInfo info = running.get(pkg);
                    if (info == null) {
                        try {
                            ApplicationInfo app = pm.getApplicationInfo(pkg, 0);
                            info = new RunningAppInfo(pkg, pm.getApplicationLabel(app).toString());
                        } catch (PackageManager.NameNotFoundException e) {
                            // An unresolvable package is not cached, so it is looked up again for
                            // each process that lists it.
                            continue;
                        }
                        running.put(pkg, info);
                    }
                    // A lower importance number means more in view. A package with one foreground
                    // process and another at service level therefore ends up flagged, and the OR
                    // keeps the flag once any process has raised it.
                    info.flagged |= process.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                }
            }
            stale = false;
        }
        // The same RunningAppInfo objects go into out, so changes made through out are seen by
        // later scans until the cache is rebuilt.
        for (RunningAppInfo info : running.values()) {
            if ((withSelf || !info.packageName.equals(context.getPackageName()))
                    && (withSystem || launchable.contains(info.packageName))
                    && (skip == null || !skip.contains(info.packageName))) {
                out.put(info.packageName, info);
            }
        }
    }
}
