/*
 * Static file helpers: a main-thread check that guards direct deletes, a name listing, a size
 * count limited by depth, and a recursive delete.
 */
package gallalix;

import android.os.Looper;

import java.io.File;
import java.io.FileFilter;

public class FileUtils {
    /**
     * Deleting blocks, so it is done in place only off the main thread.
     */
    public static boolean isDirectDeleteAvailable() {
        // A plain thread has no looper, so myLooper returns null, which differs from the main
        // looper and gives true.
        return Looper.myLooper() != Looper.getMainLooper();
    }

    public static String[] listFileNames(File dir) {
        // Returns null when dir is not a folder or cannot be read.
        return dir.list();
    }

    /**
     * {bytes, files} under f, going at most maxDepth folder levels down.
     */
    public static long[] calculateSize(File f, int maxDepth) {
        long[] result = new long[2];
        if (f.isFile()) {
            result[0] = f.length();
            result[1] = 1;
        } else if (maxDepth > 0) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File child : children) {
                    long[] size = calculateSize(child, maxDepth - 1);
                    result[0] += size[0];
                    result[1] += size[1];
                }
            }
        }
        return result;
    }

    /**
     * Deletes f with what it holds; a filter, when given, picks the entries to delete, and a folder
     * still holding others stays.
     */
    public static void delete(File f, FileFilter filter) {
        // Children that the filter rejects are not visited, so their contents stay. f itself is
        // deleted whether or not the filter accepts it.
        File[] children = f.listFiles(filter);
        if (children != null) {
            for (File child : children) {
                delete(child, filter);
            }
        }
        // The result is not checked, so a folder that still holds entries fails to delete and is
        // left in place.
        f.delete();
    }
}
