/* Stand-in for the update SDK's description of an emergency update. */
package gallalix;

public class EmergencyUpdateInfo {
    private final String url;

    EmergencyUpdateInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
