/*
 * Accepts camera new-picture broadcasts and passes each picture's data string, with the time it
 * arrived, to PhotoRecordManager. Two static fields hold the last accepted picture, so a broadcast
 * repeating that same data string within one second is dropped.
 */
package com.baidu.resultcard.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import gallalix.PhotoRecordManager;

public class PhotoReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // A null intent gives a null action, which matches neither action string, so getDataString
        // is only reached with a non-null intent.
        String action = (intent == null) ? null : intent.getAction();
        if (TextUtils.equals(action, "android.hardware.action.NEW_PICTURE")
                || TextUtils.equals(action, "com.android.camera.NEW_PICTURE"))
        {
            String dataString = intent.getDataString();
            if (!TextUtils.isEmpty(dataString))
            {
                long currentTime = System.currentTimeMillis();
                // Skip the same picture reported again within one second
                if (currentTime - lastReceiveTime >= 1000
                        || !TextUtils.equals(dataString, lastDataString))
                {
                    lastReceiveTime = currentTime;
                    lastDataString = dataString;
                    PhotoRecordManager.getInstance(context).recordPhoto(currentTime, dataString);
                }
            }
        }
    }

    /**
     * Static, so the duplicate check spans every receiver instance in the process; starting at
     * zero lets the first picture pass the time test.
     */
    private static long lastReceiveTime = 0;
    private static String lastDataString = null;

}
