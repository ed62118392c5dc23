/*
 * A single shared instance whose init does nothing; getInstance ignores its context.
 */
package gallalix;

import android.content.Context;

public class FeatureManager {
    private static final FeatureManager INSTANCE = new FeatureManager();

    public static FeatureManager getInstance(Context context) {
        return INSTANCE;
    }

    /** Sets up the app's features; nothing to set up yet. */
    public void init() {
    }
}
