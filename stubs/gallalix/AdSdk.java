// Stand-in for the third-party ad SDK's entry point: does nothing.
package gallalix;

public class AdSdk {
    public static void init(AdSdkOptions options) {
    }
}
