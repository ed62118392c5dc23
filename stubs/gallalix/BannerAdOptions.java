// Stand-in for the banner ad SDK's options.
package gallalix;

import android.content.Context;

public class BannerAdOptions {
    public int sid;
    public int backupSid;

    public BannerAdOptions(Context context) {
    }
}
