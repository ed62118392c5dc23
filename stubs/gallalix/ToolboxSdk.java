// Stand-in for the toolbox SDK: does nothing.
package gallalix;

import android.content.Context;

public class ToolboxSdk {
    public static void init(Context context, String adConfig) {
    }
}
