// Stand-in for the ad SDK's config manager: holds no configs.
package gallalix;

public class AdConfigManager {
    private static final AdConfigManager INSTANCE = new AdConfigManager();

    public static AdConfigManager getInstance() {
        return INSTANCE;
    }

    public String getFbPlacementId(int sid) {
        return "";
    }

    public String getAdConfigs() {
        return "";
    }

    public String getEsConfig() {
        return "";
    }

    public void refresh() {
    }
}
