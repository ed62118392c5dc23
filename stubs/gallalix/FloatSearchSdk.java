// Stand-in for the float-search SDK: does nothing.
package gallalix;

import android.content.Context;

public class FloatSearchSdk {
    public static void init(Context context) {
    }

    public static void setPlacement(Context context, int sid, String placement) {
    }

    public static void setEnvironment(String environment) {
    }
}
