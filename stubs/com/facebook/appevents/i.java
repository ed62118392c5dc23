// Stand-in for the Facebook SDK's app-events start: does nothing.
package com.facebook.appevents;

import android.content.Context;

public class i {
    public static void a(Context context) {
    }
}
