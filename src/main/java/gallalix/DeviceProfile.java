/*
 * Holds a static init hook that takes a context and does nothing.
 */
package gallalix;

import android.content.Context;

public class DeviceProfile {
    /** Reads the device profile; nothing to read yet. */
    public static void init(Context context) {
    }
}
