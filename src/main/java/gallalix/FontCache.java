/*
 * Maps a small index to a system font family and returns that family's normal-style typeface.
 */
package gallalix;

import android.graphics.Typeface;

/**
 * The app's typefaces by index: 0 regular, 1 light, 2 thin, 3 medium. Typeface.create keeps
 * each one it makes.
 */
public class FontCache {
    private static final String[] FAMILIES = {"sans-serif", "sans-serif-light", "sans-serif-thin",
            "sans-serif-medium"};

    public static Typeface getTypeface(int index) {
        // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return Typeface.create(FAMILIES[index], Typeface.NORMAL);
    }
}
