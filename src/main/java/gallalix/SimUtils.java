/*
 * Tells whether a SIM is present from the telephony service's SIM state.
 */
package gallalix;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimUtils {
    public static boolean hasSimCard(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int state = tm == null ? TelephonyManager.SIM_STATE_ABSENT : tm.getSimState();
        // Only absent and unknown count as no SIM, so locked states such as PIN required count as
        // present.
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }
}
