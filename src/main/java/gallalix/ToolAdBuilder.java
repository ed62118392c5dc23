/*
 * Builds the ad-tool data record for a promoted package and a position id. PROMO_URLS supplies the
 * click URL for each known position id. buildToolData adds a display name for three known packages
 * before wrapping an AdData in a ToolDataWrapper.
 */
package gallalix;

import android.content.Context;

import com.duapps.ad.entity.AdData;
import com.duapps.ad.stats.ToolDataWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class ToolAdBuilder {
	
	
	/**
	 * Keys are the position ids that ToolAdStats chooses; one package may appear under several
	 * ids, each with its own URL.
	 */
	private static final Map<Integer, String> PROMO_URLS = new LinkedHashMap<Integer, String>();
	
	static {
		
		PROMO_URLS.put(-3001, "https://play.google.com/store/apps/details?id=com.estrongs.android.pop&referrer=utm_source%3Dcom.duapps.cleaner%26utm_medium%3Dresult%26pid%3Dcom.duapps.cleaner%26bdct%3Da");
		PROMO_URLS.put(-3002, "https://play.google.com/store/apps/details?id=com.dianxinos.optimizer.duplay&referrer=utm_source%3Dcom.duapps.cleaner%26utm_medium%3Dresult%26pid%3Dcom.duapps.cleaner%26bdct%3Da");
		PROMO_URLS.put(-3004, "https://play.google.com/store/apps/details?id=com.dianxinos.dxbs&referrer=utm_source%3Dcom.duapps.cleaner%26utm_medium%3Dresult%26pid%3Dcom.duapps.cleaner%26bdct%3Da");
		PROMO_URLS.put(-3006, "https://play.google.com/store/apps/details?id=com.dianxinos.optimizer.duplay&referrer=utm_source%3Dcom.duapps.cleaner%26utm_medium%3Dmemoryhigh%26pid%3Dcom.duapps.cleaner%26bdct%3Da");
		PROMO_URLS.put(-3007, "https://play.google.com/store/apps/details?id=com.dianxinos.dxbs&referrer=utm_source%3Dcom.duapps.cleaner%26utm_medium%3Dpowerconsumption%26pid%3Dcom.duapps.cleaner%26bdct%3Da");
	}
	
	public static ToolDataWrapper buildToolData(Context context, String pkg, int positionId) {
		// Null for an id without an entry, such as 0.
		String clickUrl = PROMO_URLS.get(positionId);
		String name = null;
		if ("com.dianxinos.optimizer.duplay".equals(pkg)) {
			name = "DU Speed Booster";
		} else if ("com.dianxinos.dxbs".equals(pkg)) {
			name = "DU Battery Saver";
		} else if ("com.estrongs.android.pop".equals(pkg)) {
			name = "ES FILE";
		}
		// Any other package, including null, reaches this call with a null name.
		AdData adData = AdData.buildData(context, positionId, name, pkg, clickUrl);
		return new ToolDataWrapper(adData);
	}
}
