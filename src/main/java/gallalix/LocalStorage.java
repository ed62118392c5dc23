package gallalix;

import android.content.Context;

public class LocalStorage {
    /** Prepares local storage; nothing to prepare yet. */
    public static void init(Context context) {
    }
}
