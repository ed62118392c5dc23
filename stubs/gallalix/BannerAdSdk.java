// Stand-in for the banner ad SDK's entry point: does nothing.
package gallalix;

public class BannerAdSdk {
    public static void init(BannerAdOptions options) {
    }
}
