/*
 * Value object filled by RunningProcessScanner. flagged starts false and is set there when any
 * process of the package is visible.
 */
package gallalix;

/**
 * A running app: its label, package, and whether the user sees it now (flagged).
 */
public class RunningAppInfo {
    public final String packageName;
    public final String name;
    public boolean flagged;

    public RunningAppInfo(String packageName, String name) {
        this.packageName = packageName;
        this.name = name;
    }
}
