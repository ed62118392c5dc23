/*
 * Base for PackageRegister actions. It keeps the application context and offers start, which
 * subclasses call with a flag that either only checks the intent or really launches it.
 */
package gallalix;

import android.content.Context;
import android.content.Intent;

/**
 * A PackageRegister that starts an activity from the application context.
 */
public abstract class BaseAction implements PackageRegister {
    protected final Context context;

    public BaseAction(Context context) {
        // The application context is kept so that an action does not hold an Activity. That is
        // also why start must add FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
    }

    /** Available when something answers the intent; starting it needs a new task. */
    protected boolean start(Intent intent, boolean onlyCheck) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Without this check, startActivity would throw when nothing answers the intent. The flag
        // is added before the check and stays on the caller's intent even when only checking.
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        if (!onlyCheck) {
            context.startActivity(intent);
        }
        return true;
    }
}
