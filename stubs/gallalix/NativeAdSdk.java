// Stand-in for the native ad SDK's entry point: does nothing.
package gallalix;

public class NativeAdSdk {
    public static void init(NativeAdOptions options) {
    }
}
