/*
 * Serializable record of one scanned junk entry, with checked and visible flags that start true
 * and a delete that picks its method by device support.
 */
package gallalix;

import android.os.Build;

import java.io.File;
import java.io.Serializable;

public class JunkItem implements Serializable {

    private static final long serialVersionUID = 1L;
    public long timeStamp;
    public String title;

    public int type;
    public boolean checked = true;
    public boolean visible = true;
    public String path;
    public long fileSize;

    public TrashType category;
    protected boolean deleted;

    public boolean selected;

    public String packageName;

    public void delete() {
        if (FileUtils.isDirectDeleteAvailable() && (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT)) {
            FileUtils.delete(new File(path), null);
        } else {
            try {
                DeleteExecutor.execute(new DeleteTask(path));
            } catch (OutOfMemoryError e) {
            }
        }
        // Set on both branches, including when the OutOfMemoryError is caught and no task was
        // queued.
        deleted = true;
    }
}
