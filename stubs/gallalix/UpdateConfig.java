/* Stand-in for the update SDK's settings, handed to UpdateSdk.init. */
package gallalix;

import android.content.Context;

public class UpdateConfig {
    public String serverUrl;
    public Context context;
    public boolean debugMode;
    public String productName;
    public String environment;
}
