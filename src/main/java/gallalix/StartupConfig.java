/*
 * Holds a startup entry point whose init has an empty body.
 */
package gallalix;

public class StartupConfig {
    /** Starts the app's startup configuration; nothing to set up yet. */
    public static void init() {
    }
}
