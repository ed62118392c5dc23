/*
 * A static init hook that takes a context and does nothing when called.
 */
package gallalix;

import android.content.Context;

public class BaseServices {
    /** Starts the base services; none to start yet. */
    public static void init(Context context) {
    }
}
