// Stand-in for the grid-ad SDK's ad entry: one ad of a grid-ad list.
package com.dl.shell.grid.download;

import org.json.JSONObject;

public class AdData {
    public String pkg;
    private final JSONObject json;

    public AdData(JSONObject json) {
        this.json = json;
        pkg = json.optString("pkg", null);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
