/*
 * Turns a ScanRecord into TrashGroups in a fixed order: APK, residual, app cache, other. Each
 * group takes the record's copied item list and wraps every item with its own createChild. The
 * totals are sums over the groups.
 */
package gallalix;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScanRecord as the list shows it: one group per category that found something.
 */
public class ScanResult {
    private final List<TrashGroup> groups = new ArrayList<TrashGroup>();

    public static ScanResult from(ScanRecord record) {
        if (record == null) {
            // A missing record gives a null result, not an empty one.
            return null;
        }
        ScanResult result = new ScanResult();
        result.add(new ApkGroup(), R.string.trash_group_apk, record.getItems(TrashType.APK_FILE));
        result.add(new ResidualGroup(), R.string.trash_group_residual,
                record.getItems(TrashType.RESIDUAL_FILE));
        result.add(new AppCacheGroup(), R.string.trash_group_cache,
                record.getItems(TrashType.APP_TRASH_FILE));
        result.add(new OtherTrashGroup(), R.string.trash_group_other,
                record.getItems(TrashType.OTHER_FILE));
        return result;
    }

    private void add(TrashGroup group, int titleRes, List<JunkItem> items) {
        if (items.isEmpty()) {
            // An empty category yields no group, so getGroups() may hold fewer than four groups.
            return;
        }
        group.titleRes = titleRes;
        for (JunkItem item : items) {
            group.children.add(group.createChild(item));
        }
        groups.add(group);
    }

    public List<TrashGroup> getGroups() {
        // Returns the live list, not a copy.
        return groups;
    }

    public long getTotalSize() {
        long size = 0;
        for (TrashGroup group : groups) {
            size += group.getTotalSize();
        }
        return size;
    }

    public long getSelectedSize() {
        long size = 0;
        for (TrashGroup group : groups) {
            size += group.getSelectedSize();
        }
        return size;
    }
}
