/*
 * Turns each JSON object in the list array into an AdData, in order. A missing list gives an empty
 * result, and entries that are not objects are skipped.
 */
package gallalix;

import com.dl.shell.grid.download.AdData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the ads of a grid-ad response: {"list":[{"pkg":...,"name":...,...}]}. */
public class AdListParser {
    public final List<AdData> adDataList = new ArrayList<AdData>();

    public AdListParser(String androidId, JSONObject json) {
        JSONArray list = json.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null) {
                adDataList.add(new AdData(item));
            }
        }
    }
}
