// Stand-in for the result-page ad monitor SDK's options.
package gallalix;

import android.content.Context;

public class ResultMonitorOptions {
    public boolean debugMode;
    public int innerMultiResultSid;
    public int innerMultiAdUnlockSid;
    public int innerSingleResultSid;
    public int innerSingleAdUnlockSid;
    public int outerLandingResultSid;
    public int outerLandingAdUnlockSid;
    public int outerFuncResultSid;
    public int outerFuncAdUnlockSid;
    public int cardSid;
    public int bannerSid;
    public int wallSid;
    public int monitorSid;
    public int processPopupSid;
    public boolean newUser;

    public ResultMonitorOptions(Context context) {
    }
}
