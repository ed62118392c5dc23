// Stand-in for the AppsFlyer attribution SDK's properties: does nothing.
package com.appsflyer;

public class AppsFlyerProperties {
    private static final AppsFlyerProperties INSTANCE = new AppsFlyerProperties();

    public static AppsFlyerProperties getInstance() {
        return INSTANCE;
    }

    public void enableLogOutput(boolean value) {
    }

    /**
     * Unlike AppsFlyer's class, which keeps each property in its map for later reads, this stub
     * stores nothing.
     */
    public void set(String key, boolean value) {
    }
}
