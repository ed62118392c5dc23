/*
 * Each constant pairs two packed colour ints, the top and bottom of a vertical gradient, read
 * through the public final fields.
 */
package gallalix;

/**
 * Background colours of the main screen, top and bottom; the first three follow the junk size.
 */
public enum GradientColor {
    BLUES(0xFF1E88E5, 0xFF0D47A1),
    ORANGES(0xFFFB8C00, 0xFFE65100),
    REDS(0xFFE53935, 0xFFB71C1C),
    ENDBLUES(0xFF039BE5, 0xFF01579B);

    public final int top;
    public final int bottom;

    GradientColor(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }
}
