// Stand-in for the Facebook SDK's start: does nothing.
package gallalix;

import android.content.Context;

public class FacebookInitializer {
    public static void init(Context context) {
    }
}
