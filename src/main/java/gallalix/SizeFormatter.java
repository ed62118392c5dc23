/*
 * Turns a byte count into a short number and unit, dividing by 1024 until the value is below 1024
 * or the unit reaches TB.
 */
package gallalix;

import java.text.DecimalFormat;

public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** "1.5 MB" style. */
    public static String format(long size) {
        String[] parts = formatParts(size);
        return parts[0] + " " + parts[1];
    }

    /** {number, unit}, e.g. {"1.5", "MB"}; one decimal at most. */
    public static String[] formatParts(long size) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        // For 1536 the loop runs once, giving 1.5 and KB; for 3072 the trailing zero is dropped,
        // giving 3 and KB.
        return new String[] {new DecimalFormat("0.#").format(value), UNITS[unit]};
    }
}
