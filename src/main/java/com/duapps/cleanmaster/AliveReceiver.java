/*
 * On any broadcast, whatever the intent holds, flushes pending statistics and then runs the
 * keep-alive check.
 */
package com.duapps.cleanmaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import gallalix.KeepAliveManager;
import gallalix.StatsReporter;

/**
 * Alive receiver.
 */

public class AliveReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        StatsReporter.getInstance(context).flush();
        KeepAliveManager.getInstance().check();
    }
}
