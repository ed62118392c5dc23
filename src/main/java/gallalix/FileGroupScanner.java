/*
 * Finds the directories that match regex path patterns by walking the tree one level at a time.
 * groupByPathSegment splits each item's path into segments and buckets items by the segment at the
 * current depth. It then recurses into each child whose name matches a bucket's regex, found
 * through collectMatching and matchesRegex. An item whose segments are used up records the current
 * directory in matchedPaths, while addFileSize separately adds a size and file count to an item.
 */
package gallalix;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FileGroupScanner {
    public static void addFileSize(File f, PathScanItem data) {
        // Element 0 is added as a size and element 1 as a count.
        long[] sizeAndCount = FileUtils.calculateSize(f, 10);
        data.totalSize += sizeAndCount[0];
        data.fileCount += sizeAndCount[1];
    }

    private static boolean matchesRegex(String input, String regEx) {
        Pattern p = null;
        try {
            // Compiled anew on every call, once per bucket for each child name.
            p = Pattern.compile(regEx);
        } catch (PatternSyntaxException e) {
        }
        if (p == null) {
            throw new IllegalArgumentException("Invalid path regex: \"" + regEx + "\".");
        }

        // matches() needs the whole child name to fit, so "cache" does not match "mycache".
        return p.matcher(input).matches();
    }

    private static List<PathScanItem> collectMatching(String path, Map<String, List<PathScanItem>> mapping) {
        List<PathScanItem> result = new ArrayList<PathScanItem>();
        for (Iterator<Entry<String, List<PathScanItem>>> it = mapping.entrySet().iterator(); it.hasNext();) {
            Entry<String, List<PathScanItem>> entity = it.next();
            String regEx = entity.getKey();
            List<PathScanItem> dataList = entity.getValue();
            // Each item sits in exactly one bucket, so it is added at most once per child.
            if (matchesRegex(path, regEx)) {
                result.addAll(dataList);
            }
        }
        return result;
    }

    // Each path segment is a regex matched against the child names at the same depth
    public static void groupByPathSegment(File parentFile, List<PathScanItem> dataList, int level) {
        Map<String, List<PathScanItem>> mapping = new HashMap<String, List<PathScanItem>>();
        for (PathScanItem data : dataList) {
            if (data.pathSegments == null) {
                // Split once and cached on the item, so "/a/b.*" becomes ["a", "b.*"].
                String path = data.entry.path.startsWith("/") ? data.entry.path.substring(1) : data.entry.path;
                data.pathSegments = path.split("/");
            }
            // Worked: for ["a", "b.*"] from level 0, child "a" leads to level 1, child "bx" leads
            // to level 2, where segments are used up and the path ending a/bx is recorded; every
            // other matching child is recorded too.
            if (data.pathSegments.length <= level) {
                data.matchedPaths.add(parentFile.getAbsolutePath());
            } else {
                String segment = data.pathSegments[level];
                List<PathScanItem> list = null;
                if (mapping.containsKey(segment)) {
                    list = mapping.get(segment);
                } else {
                    list = new ArrayList<PathScanItem>();
                    mapping.put(segment, list);
                }
                list.add(data);
            }
        }
        String[] children = FileUtils.listFileNames(parentFile);
        // A null or empty listing ends the descent for this branch.
        if (children != null && children.length != 0) {
            for (int i = 0; i < children.length; i++) {
                String childDir = children[i];
                List<PathScanItem> list = collectMatching(childDir, mapping);
                if (!list.isEmpty()) {
                    groupByPathSegment(new File(parentFile, childDir), list, level + 1);
                }
            }
        }
    }
}
