// Stand-in for the quick toolbar SDK: does nothing.
package gallalix;

import android.content.Context;

public class QuickToolbar {
    public static void init(Context context, boolean debug) {
    }
}
