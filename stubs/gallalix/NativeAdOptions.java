// Stand-in for the native ad SDK's options.
package gallalix;

import android.content.Context;

public class NativeAdOptions {
    public int sid;
    public int backupSid;

    public NativeAdOptions(Context context) {
    }
}
