/*
 * Keeps the latest 0–100 battery percentage by subscribing to BatteryMonitor. getInstance lazily
 * builds one tracker bound to the application from DCApp.getInstance(). No level arrives until
 * register() has been called.
 */
package gallalix;

import android.content.Context;

import com.duapps.cleanmaster.DCApp;

public class BatteryLevelTracker implements BatteryListener {
    private Context context;
    private int level;
    private static volatile BatteryLevelTracker instance=null;

    private BatteryLevelTracker(){

    }
    public static BatteryLevelTracker getInstance(){
            if(instance==null){
                synchronized(BatteryLevelTracker.class){
                    if(instance==null){
                        BatteryLevelTracker tracker = new BatteryLevelTracker();
                        // The tracker is fully set up before it is published to the volatile
                        // field, so a thread that passes the unlocked null check never sees a null
                        // context.
                        tracker.initContext();
                        instance = tracker;
                    }
                }
            }

        return instance;
    }

    private void initContext() {
        this.context = DCApp.getInstance();
    }

    @Override
    public void onBatteryChanged(BatteryStatus status) {
        if (level != status.percent) {
            level = status.percent;
        }
    }

    public void register() {
        // If the monitor already holds a status, addListener delivers it at once, so level is set
        // during this call.
        BatteryMonitor.getInstance(context).addListener(this);
    }
}
