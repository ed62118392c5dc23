/*
 * Gives a constant delay; no configuration is read.
 */
package gallalix;

public class ReportDelayConfig {

    /** Delay of the float search report after its config arrives. */
    public static long getDelayMillis() {
        // 60 × 1000 ms is one minute.
        return 60 * 1000L;
    }
}
