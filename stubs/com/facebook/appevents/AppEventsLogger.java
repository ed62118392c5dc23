// Stand-in for the Facebook SDK's app-events start: does nothing.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    /**
     * Facebook's activateApp logs an app activation event; this stub records and sends none.
     */
    public static void activateApp(Context context) {
    }
}
