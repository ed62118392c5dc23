/*
 * Constants shared across the app: preference and context keys, one string resource id, and the
 * integer sids of each ad placement. Nothing here is computed, so callers only compare against
 * these values or pass them on.
 */
package gallalix;

/**
 * Fixed keys and ad placement ids (sids) of the app.
 */
public class AppConstants {
    public static final String PACKAGE_NAME = "com.memoryboost.junkcleaner";
    /**
     * The cloud config key that ConfigUpdater lists in KEYS and that its PARSERS route to
     * ScreenSaverSwitchConfigParser.
     */
    public static final String KEY_SCREEN_SAVER_CONFIG = "screen_saver_config";
    /**
     * A string resource id, not text, so it must be resolved through Resources before it is shown.
     */
    public static final int RUNNING_APPS = R.string.running_apps;

    public static final String DEBUG_APP_KEY = "junkcleaner_stats";
    public static final String CONTEXT_PROVIDER_KEY = "junkcleaner_context";
    public static final String APP_CONTEXT_KEY = "junkcleaner_app_context";

    /**
     * The sids run from 10101 to 10130 in steps of one, one value per named placement. Two
     * placements sharing a value could not be told apart by it, so a new placement needs a value
     * none of these uses.
     */
    public static final int INNER_MULTI_RESULT_SID = 10101;
    public static final int INNER_SINGLE_RESULT_SID = 10102;
    public static final int OUTER_LANDING_RESULT_SID = 10103;
    public static final int OUTER_FUNC_RESULT_SID = 10104;
    public static final int INNER_MULTI_AD_UNLOCK_SID = 10105;
    public static final int INNER_SINGLE_AD_UNLOCK_SID = 10106;
    public static final int OUTER_LANDING_AD_UNLOCK_SID = 10107;
    public static final int OUTER_FUNC_AD_UNLOCK_SID = 10108;
    public static final int SCREENSAVER_SID = 10109;
    public static final int TCPP_SID = 10110;
    public static final int SWIPE_BIG_SID = 10111;
    public static final int SWIPE_WALL_SID = 10112;
    public static final int SWIPE_COLUMN_SID = 10113;
    public static final int SWIPE_SEARCH_SID = 10114;
    public static final int FLOAT_SEARCH_SID = 10115;
    public static final int OUTER_FULLSCREEN_SID = 10116;
    public static final int OUTER_SPLASH_SID = 10117;
    public static final int PROCESS_POPUP_SID = 10118;
    public static final int CALLER_SID = 10119;
    public static final int INTERSTITIAL_SID = 10120;
    public static final int NATIVE_AD_SID = 10121;
    public static final int NATIVE_AD_BACKUP_SID = 10122;
    public static final int BANNER_AD_SID = 10123;
    public static final int BANNER_AD_BACKUP_SID = 10124;
    public static final int APP_CONTEXT_PRIMARY_SID = 10125;
    public static final int APP_CONTEXT_SECONDARY_SID = 10126;
    public static final int RESULT_CARD_SID = 10127;
    public static final int RESULT_BANNER_SID = 10128;
    public static final int RESULT_WALL_SID = 10129;
    public static final int RESULT_MONITOR_SID = 10130;
}
