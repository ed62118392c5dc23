/* Stand-in for the update SDK's state: whether an update waits, and the package it updates. */
package gallalix;

public class UpdateState {
    public static volatile String packageName;
    private static volatile boolean hasUpdate;

    public static boolean hasUpdate() {
        return hasUpdate;
    }

    public static void setHasUpdate(boolean value) {
        hasUpdate = value;
    }
}
