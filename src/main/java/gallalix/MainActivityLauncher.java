/*
 * Action that is always available. When performed, it prepares LauncherHelper with the application
 * instance and then starts MainActivity.
 */
package gallalix;

import android.content.Context;
import android.content.Intent;

import com.duapps.cleanmaster.DCApp;
import com.duapps.cleanmaster.MainActivity;

public class MainActivityLauncher extends BaseAction {

    public MainActivityLauncher(Context context) {
        super(context);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void perform() {
        LauncherHelper.prepare(DCApp.getInstance());

        Context context = DCApp.getInstance();
        final Intent intent = new Intent(context, MainActivity.class);
        // Starting an activity from an application context requires FLAG_ACTIVITY_NEW_TASK, and
        // CLEAR_TASK drops any existing activities in that task so MainActivity becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

}
