/*
 * Pairs one rule with the matcher's results; ScanTask reads matchedPaths to make one residual item
 * per matched folder.
 */
package gallalix;

import java.util.ArrayList;
import java.util.List;

/**
 * One residual rule while FileGroupScanner matches it: the folders found and their totals.
 */
public class PathScanItem {
    public final Rule entry;
    public String[] pathSegments;
    /**
     * Starts empty and stays empty when no folder matched, in which case the rule yields no item.
     */
    public final List<String> matchedPaths = new ArrayList<String>();
    public long totalSize;
    public long fileCount;

    public PathScanItem(Rule entry) {
        this.entry = entry;
    }

    /** A line of the rule file: the app's package, its title and the folder's path pattern. */
    public static class Rule {
        public String packageName;
        public String title;
        public String path;
    }
}
