/*
 * Writes the user type into the stats as one of two fixed strings under the key user_type.
 */
package gallalix;

import com.duapps.cleanmaster.DCApp;

public class UserTypeRecorder {

    /** Records in the stats whether the user came without an ad campaign (organic). */
    public static void setOrganic(boolean organic) {
        StatsReporter.getInstance(DCApp.getInstance()).recordString("user_type", organic ? "organic" : "non_organic");
    }
}
