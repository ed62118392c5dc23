// Stand-in for the class-installer SDK's entry point (run from attachBaseContext): does nothing.
package gallalix;

import android.app.Application;

public class ContextInstaller {
    public static void install(Application application) {
    }
}
