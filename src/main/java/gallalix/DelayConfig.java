/*
 * Returns a fixed delay of 10 * 1000 ms, that is 10 seconds.
 */
package gallalix;

public class DelayConfig {

    /** Delay before the ad services get the organic state, which arrives after start. */
    public static long getInitDelay() {
        return 10 * 1000L;
    }
}
