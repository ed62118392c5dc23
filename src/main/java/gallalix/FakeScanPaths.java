/*
 * Builds the list of folder paths that the quick rescan shows, all under the external storage
 * root; a new array is made on each call.
 */
package gallalix;

import android.content.Context;
import android.os.Environment;

/**
 * Paths shown one after another by the quick rescan.
 */
public class FakeScanPaths {
    private static final String[] DIRS = {"Android/data", "Android/obb", "DCIM/.thumbnails",
            "Download", "Pictures", "Movies", "Music", "Documents", "Notifications"};

    public static String[] get(Context context) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        // One extra slot holds this app's own cache folder, so the nine fixed folders give ten
        // paths.
        String[] paths = new String[DIRS.length + 1];
        for (int i = 0; i < DIRS.length; i++) {
            paths[i] = root + DIRS[i];
        }
        // The app's own cache folder is placed last, after the fixed folders.
        paths[DIRS.length] = root + "Android/data/" + context.getPackageName() + "/cache";
        return paths;
    }
}
