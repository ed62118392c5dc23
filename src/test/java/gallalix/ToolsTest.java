/*
 * Robolectric tests for helper code: grid-ad requests and their cached lists, install reports, the
 * cleaner card's size text, common request parameters, the locale index, the Wi-Fi AP state fields
 * and the mobile-data toggle. The grid-ad tests run against the CacheManager stub, which counts
 * each request in its public requests field and answers every one with failure 204, and the
 * install test runs against the ToolStatsHelper stub, which keeps its reports as strings. That
 * CacheManager is a single instance for the whole process, so the tests read the counter first and
 * check only how much it grows.
 */
package gallalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.baidu.resultcard.view.CleanerResultCardView;
import com.duapps.ad.stats.ToolStatsHelper;
import com.memoryboost.junkcleaner.R;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Requests that have reached the stub server so far; the count is shared by every test, so
     * only differences are checked.
     */
    private int requests() {
        return CacheManager.getInstance(app).requests;
    }

    @Test
    public void gridAdRequestsRefuseBadSlotNoNetworkAndThreeFailures() {
        int before = requests();
        // Slot 0 is refused while the network is still up, and slot 7 is refused once there is no
        // active network; neither call may reach the server.
        new GridAdRequestManager(0).requestAds();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // null means no connection; the earlier network info is kept so it can be restored below.
        shadowOf(cm).setActiveNetworkInfo(null);
        new GridAdRequestManager(7).requestAds();
        assertEquals(before, requests());

        shadowOf(cm).setActiveNetworkInfo(network);
        GridAdRequestManager manager = new GridAdRequestManager(7);
        // Every request fails at the stub server, so the fourth call comes after three failures
        // and must be held back.
        for (int i = 0; i < 4; i++) {
            manager.requestAds();
        }
        assertEquals("the fourth request is held back", before + 3, requests());
        // The hold lasts getProtectHours hours from the saved protect time; with 1 hour, for
        // example, window is 3,600,000 ms.
        long window = AdCachePrefs.getProtectHours(app) * 3600000L;
        // A protect time one minute short of the full window still holds the slot back.
        AdCachePrefs.saveProtectTime(app, 7, System.currentTimeMillis() - window + 60000);
        manager.requestAds();
        assertEquals(before + 3, requests());
        // Once the full window has passed, the next request reaches the server again.
        AdCachePrefs.saveProtectTime(app, 7, System.currentTimeMillis() - window);
        manager.requestAds();
        assertEquals(before + 4, requests());
    }

    @Test
    public void cachedListIsReadByGetRecommendListAndAfterFailure() {
        CacheManager cache = CacheManager.getInstance(app);
        // The cache key is "key_ad_cache_pre" followed by the slot id, and the value is JSON whose
        // "list" array holds one object per ad.
        cache.putCacheEntry("key_ad_cache_pre8", "{\"list\":[{\"pkg\":\"a.one\"}]}");
        GridAdRequestManager manager = new GridAdRequestManager(8);
        List<com.dl.shell.grid.download.AdData> list = manager.getRecommendList();
        assertEquals(1, list.size());
        assertEquals("a.one", list.get(0).pkg);

        cache.putCacheEntry("key_ad_cache_pre8", "{\"list\":[{\"pkg\":\"b.one\"},{\"pkg\":\"b.two\"}]}");
        // This request fails at the stub server, yet the list read after it is the new two-entry
        // one, so a failure does not clear the cache and the manager reads the cache again instead
        // of keeping the list it returned before.
        manager.requestAds();
        list = manager.getRecommendList();
        assertEquals(2, list.size());
        assertEquals("b.two", list.get(1).pkg);

        // JSON with no "list" array gives an empty list, not null and not an exception.
        cache.putCacheEntry("key_ad_cache_pre9", "{\"ads\":[]}");
        assertTrue(new GridAdRequestManager(9).getRecommendList().isEmpty());
    }

    @Test
    public void installWithinADayOfClickReachesToolStats() {
        // reports is a static list in the ToolStatsHelper stub, so it is cleared first.
        ToolStatsHelper.reports.clear();
        StatsReporter.saveClickedPackage("s_r_battery", "com.dianxinos.dxbs");
        // Only the clicked package is reported: the second package has no saved click, so its call
        // adds nothing. The one report carries position id -3004 for the click saved under
        // "s_r_battery".
        InstallReportDispatcher.reportInstallByPackage("com.dianxinos.dxbs");
        InstallReportDispatcher.reportInstallByPackage("com.estrongs.android.pop");
        assertEquals(1, ToolStatsHelper.reports.size());
        assertEquals("install:com.dianxinos.dxbs:-3004", ToolStatsHelper.reports.get(0));
    }

    @Test
    public void cleanerCardShowsSize() {
        final String[] shown = new String[1];
        // The anonymous subclass catches the text the card would show, so no layout or view tree
        // is needed.
        CleanerResultCardView card = new CleanerResultCardView() {
            @Override
            protected void setArgContent(String content) {
                shown[0] = content;
            }
        };
        // 1572864 is 1.5 × 1024 × 1024, so dividing by 1024 twice gives 1.5 and the text 1.5GB.
        card.setContentParam(1572864L);
        assertEquals("1.5GB", shown[0]);
        // A size of 0 is not shown as zero: the card falls back to 100.0MB.
        card.setContentParam(0);
        assertEquals("100.0MB", shown[0]);
    }

    @Test
    public void commonParamsGiveDeviceValues() {
        Map<String, String> p = new HashMap<String, String>();
        // Pairs go into a map by name, so a later pair with the same name would replace an earlier
        // one.
        for (NameValuePair pair : CommonParams.buildParams(app, "main")) {
            p.put(pair.getName(), pair.getValue());
        }
        assertEquals(String.valueOf(app.getResources().getDisplayMetrics().heightPixels), p.get("h"));
        assertEquals(Build.MODEL, p.get("model"));
        assertEquals("35", p.get("sdk"));
        assertEquals(app.getPackageName(), p.get("pkg"));
        // The locale is the configuration's first locale in Locale.toString form, such as en_US.
        assertEquals(app.getResources().getConfiguration().getLocales().get(0).toString(), p.get("locale"));
        assertEquals("main", p.get("ls"));
        // goid must be present and must match GoidProvider's value, so both places hand out the
        // same id.
        assertNotNull(p.get("goid"));
        assertEquals(p.get("goid"), GoidProvider.getGoid(app));
    }

    @Test
    public void localeIndexFollowsAppLocale() {
        // setQualifiers changes the app's configuration, so each read below sees the new locale.
        RuntimeEnvironment.setQualifiers("zh-rCN");
        assertEquals(16, LocaleIndex.getLocaleIndex(app));
        RuntimeEnvironment.setQualifiers("pt-rPT");
        assertEquals(8, LocaleIndex.getLocaleIndex(app));
        RuntimeEnvironment.setQualifiers("sw");
        // For sw, getLocaleIndex and getLanguageIndex applied to the locale name must agree on 1.
        assertEquals(1, LocaleIndex.getLocaleIndex(app));
        assertEquals(1, LocaleIndex.getLanguageIndex(LocaleIndex.getLocaleName(app)));
        // The BCP-47 qualifier with the Hans script must give the same index as zh-rCN.
        RuntimeEnvironment.setQualifiers("b+zh+Hans+CN");
        assertEquals(16, LocaleIndex.getLocaleIndex(app));
    }

    @Test
    public void wifiApStatesAreReadFromTheirOwnFields() {
        assertEquals(13, AndroidCompat.wifiApStateEnabled);
        assertEquals(14, AndroidCompat.wifiApStateFailed);
    }

    @Test
    public void mobileDataToggleWithoutSimShowsToast() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // With the SIM marked absent, the toggle must show the no-SIM toast.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        new MobileDataWidget().toggleMobileData(app, false);
        // Idling the main looper runs any toast posted to the main thread before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.switchwidget_no_sim), ShadowToast.getTextOfLatestToast());
    }
}
