// Stand-in for the AppsFlyer attribution SDK's properties: does nothing.
package com.appsflyer;

public class AppsFlyerProperties {
    private static final AppsFlyerProperties INSTANCE = new AppsFlyerProperties();

    public static AppsFlyerProperties getInstance() {
        return INSTANCE;
    }

    public void b(boolean value) {
    }

    public void a(String key, boolean value) {
    }
}
