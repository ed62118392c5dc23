/*
 * Resolves, once at class load, SharedPreferences methods that may be missing on older platforms
 * and keeps them as nullable Method handles; applyOrCommit is the entry point other preference
 * classes call to persist an Editor.
 */
package gallalix;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;

public class EditorCompat {
    private static Method applyMethod;
    private static Method getStringSetMethod;
    private static Method putStringSetMethod;

    static {
        try {
            Class[] argTypes = new Class[0];
            applyMethod = SharedPreferences.Editor.class.getMethod("apply", argTypes);
        } catch (NoSuchMethodException e) {
            applyMethod = null;
        }

        // getStringSet and putStringSet are found in one try, so if either is missing both handles
        // end up null.
        try {
            Class[] argTypes = new Class[]{String.class,
                    Set.class};
            getStringSetMethod = SharedPreferences.class.getMethod("getStringSet", argTypes);
            putStringSetMethod = SharedPreferences.Editor.class.getMethod("putStringSet", argTypes);
        } catch (NoSuchMethodException e) {
            getStringSetMethod = null;
            putStringSetMethod = null;
        }
    }

    // Uses apply() when available, otherwise falls back to commit().
    public static void applyOrCommit(Editor editor) {
        boolean applied = false;
        if (applyMethod != null) {
            // Only IllegalAccessException and InvocationTargetException fall back to commit; other
            // exceptions thrown by invoke propagate to the caller.
            try {
                applyMethod.invoke(editor);
                applied = true;
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
        if (!applied) {
            editor.commit();
        }
    }
}
