/*
 * Has no UI: it only sets the static hideRequested flag and finishes. The flag lasts only while
 * the process lives.
 */
package com.duapps.cleanmaster.update;

import android.app.Activity;
import android.os.Bundle;

/** Opened from the update notification: MainActivity skips its next emergency-update dialog. */
public class EmergencyUpadateHideActivity extends Activity {
    public static boolean hideRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideRequested = true;
        finish();
    }
}
