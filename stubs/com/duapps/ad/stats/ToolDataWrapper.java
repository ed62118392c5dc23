// Stand-in for the ad SDK's wrapper of a tool promotion for its stats.
package com.duapps.ad.stats;

import com.duapps.ad.entity.AdData;

public class ToolDataWrapper {
    public final AdData adData;

    public ToolDataWrapper(AdData adData) {
        this.adData = adData;
    }
}
