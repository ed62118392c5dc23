/*
 * A contract that a screen reads to fill an app list: the names, an optional header and the
 * title's string resource id.
 */
package gallalix;

import java.util.List;

/**
 * A list of apps that a screen shows under a title.
 */
public interface AppListSource {
    List<String> getAppNames();

    /** A header shown above the list, or null for none. */
    AppListHeader getHeader();

    /**
     * A string resource id, not the title text.
     */
    int getTitleResId();
}
