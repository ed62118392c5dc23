/*
 * A Runnable that deletes one path's whole tree, passing no filter, on whichever thread runs it.
 */
package gallalix;

import java.io.File;

public class DeleteTask implements Runnable {
    private final String path;

    public DeleteTask(String path) {
        this.path = path;
    }

    @Override
    public void run() {
        FileUtils.delete(new File(path), null);
    }
}
