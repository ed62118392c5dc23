/*
 * Runs the junk scan as an AsyncTask with three passes: residual folders, then app caches under
 * Android/data, then a recursive walk of every top-level entry of external storage. Each item
 * found is sized, recorded in the ScanRecord and has its path put in taken. That is why the walk
 * comes last: it skips whatever the first two passes claimed. Progress and category totals reach
 * the listener from the worker thread, while start, completion and cancellation arrive on the main
 * thread. clean() deletes the chosen items afterwards.
 */
package gallalix;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;

import com.duapps.cleanmaster.DCApp;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Walks the external storage for junk into a ScanRecord: folders of uninstalled apps named by the
 * rule file, cache folders of installed apps, then APK, temporary and log files elsewhere.
 */
public class ScanTask extends AsyncTask<Void, Void, Void> {
    private static final String RULES = "residual_rules.txt";

    private final ScanListener listener;
    private final Context context = DCApp.getInstance();
    private final ScanRecord record = new ScanRecord();
    /** Folders already taken as residual or cache, which the file walk skips. */
    private final Set<String> taken = new HashSet<String>();

    ScanTask(ScanListener listener) {
        this.listener = listener;
    }

    public ScanRecord getRecord() {
        return record;
    }

    @Override
    protected void onPreExecute() {
        // Runs on the main thread before doInBackground.
        listener.onScanStart();
    }

    @Override
    protected Void doInBackground(Void... params) {
        File root = Environment.getExternalStorageDirectory();
        scanResiduals(root);
        // The residual total is final here because that pass is done; the APK and other totals
        // come only after the walk.
        listener.onCategoryScanned(TrashType.RESIDUAL_FILE, record.getSize(TrashType.RESIDUAL_FILE));
        scanAppCaches(new File(root, "Android/data"));
        listener.onCategoryScanned(TrashType.APP_TRASH_FILE, record.getSize(TrashType.APP_TRASH_FILE));
        String[] names = FileUtils.listFileNames(root);
        // Stops between entries once cancelled; onCancelled then runs instead of onPostExecute.
        for (int i = 0; names != null && i < names.length && !isCancelled(); i++) {
            File file = new File(root, names[i]);
            walk(file);
            // Integer percent: with 8 entries, the fourth (i = 3) reports 4 × 100 / 8 = 50.
            listener.onScanProgress(file.getAbsolutePath(), (i + 1) * 100 / names.length,
                    record.getSummary());
        }
        listener.onCategoryScanned(TrashType.APK_FILE, record.getSize(TrashType.APK_FILE));
        listener.onCategoryScanned(TrashType.OTHER_FILE, record.getSize(TrashType.OTHER_FILE));
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onScanComplete();
    }

    @Override
    protected void onCancelled() {
        listener.onScanStopped();
    }

    /** The app's label, or null when the package is not installed. */
    private String appLabel(String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private void scanResiduals(File root) {
        List<PathScanItem> rules = new ArrayList<PathScanItem>();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(RULES), "UTF-8"));
            for (String line; (line = in.readLine()) != null;) {
                String[] parts = line.split("\\|");
                // Each line is package|title|path. split drops trailing empty fields, so "a|b|"
                // has two parts and is skipped. Rules for installed apps are dropped, so only
                // leftovers of removed apps count.
                if (parts.length == 3 && !PackageUtils.isInstalled(context, parts[0])) {
                    PathScanItem.Rule rule = new PathScanItem.Rule();
                    rule.packageName = parts[0];
                    rule.title = parts[1];
                    rule.path = parts[2];
                    rules.add(new PathScanItem(rule));
                }
            }
            in.close();
        } catch (IOException e) {
            // Any read failure ends the pass before matching, so no residual items are added.
            return;
        }
        // Matches the rules' path patterns under root; the loop below reads the folders left in
        // matchedPaths.
        FileGroupScanner.groupByPathSegment(root, rules, 0);
        for (PathScanItem item : rules) {
            for (String path : item.matchedPaths) {
                JunkItem junk = new JunkItem();
                junk.packageName = item.entry.packageName;
                add(junk, TrashType.RESIDUAL_FILE, item.entry.title, new File(path));
            }
        }
    }

    private void scanAppCaches(File dataDir) {
        String[] packages = FileUtils.listFileNames(dataDir);
        for (int i = 0; packages != null && i < packages.length && !isCancelled(); i++) {
            // Only a cache subfolder counts. Packages with no installed label, that is folders of
            // removed apps, are skipped.
            File cache = new File(dataDir, packages[i] + "/cache");
            String label = appLabel(packages[i]);
            if (label != null && cache.isDirectory()) {
                CacheJunkItem junk = new CacheJunkItem();
                junk.appName = label;
                junk.packageName = packages[i];
                add(junk, TrashType.APP_TRASH_FILE, label, cache);
            }
        }
    }

    private void walk(File file) {
        // taken holds absolute paths, so a residual or cache folder reached by the walk is cut off
        // together with its whole subtree.
        if (isCancelled() || taken.contains(file.getAbsolutePath())) {
            return;
        }
        String[] names = FileUtils.listFileNames(file);
        // A non-null listing means a directory. Its children are walked and the directory itself
        // is never recorded, even when empty.
        if (names != null) {
            for (String name : names) {
                walk(new File(file, name));
            }
            return;
        }
        // Locale.US lower-casing makes the suffix check case-insensitive, so SETUP.APK counts.
        String name = file.getName().toLowerCase(Locale.US);
        if (name.endsWith(".apk")) {
            add(new JunkItem(), TrashType.APK_FILE, file.getName(), file);
        } else if (name.endsWith(".tmp") || name.endsWith(".log")) {
            add(new JunkItem(), TrashType.OTHER_FILE, file.getName(), file);
        }
    }

    private void add(JunkItem item, TrashType category, String title, File file) {
        item.category = category;
        item.title = title;
        item.path = file.getAbsolutePath();
        // The first element of FileUtils.calculateSize's result is used as the byte size.
        item.fileSize = FileUtils.calculateSize(file, 10)[0];
        item.timeStamp = file.lastModified();
        // Recording the path here is what lets walk skip it later.
        taken.add(item.path);
        record.add(item);
    }

    /**
     * Deletes the items' files; the record counts them as cleaned at once, and the listener hears
     * when the files are gone.
     */
    public void clean(final CleanListener cleanListener, List<JunkItem> items) {
        for (JunkItem item : items) {
            item.delete();
        }
        DeleteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                cleanListener.onCleanDone();
            }
        });
    }
}
