/*
 * Collects JunkItems per category while a scan adds them from its worker thread and the UI reads
 * sizes and copies. All access to the map is synchronized on the record. The items' deleted flags
 * drive the size totals, refresh() and isAllCleaned().
 */
package gallalix;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * What a scan found, by category.
 */
public class ScanRecord {
    /**
     * EnumMap keeps categories in TrashType declaration order; a category gets a list only once it
     * receives an item.
     */
    private final Map<TrashType, List<JunkItem>> items =
            new EnumMap<TrashType, List<JunkItem>>(TrashType.class);

    synchronized void add(JunkItem item) {
        List<JunkItem> list = items.get(item.category);
        if (list == null) {
            list = new ArrayList<JunkItem>();
            items.put(item.category, list);
        }
        list.add(item);
    }

    public synchronized List<JunkItem> getItems(TrashType category) {
        List<JunkItem> list = items.get(category);
        // A copy, so callers can iterate while the scan keeps adding; the JunkItem objects
        // themselves are shared.
        return list == null ? new ArrayList<JunkItem>() : new ArrayList<JunkItem>(list);
    }

    /** Bytes of the items of a category not deleted yet; all categories when null. */
    public synchronized long getSize(TrashType category) {
        long size = 0;
        for (Map.Entry<TrashType, List<JunkItem>> entry : items.entrySet()) {
            if (category == null || entry.getKey() == category) {
                for (JunkItem item : entry.getValue()) {
                    // Example: items of 100 bytes (deleted) and 50 bytes give 50.
                    size += item.deleted ? 0 : item.fileSize;
                }
            }
        }
        return size;
    }

    /** Total bytes found and not deleted. */
    public long getSummary() {
        return getSize(null);
    }

    /** Drops the items that have been deleted. */
    public synchronized void refresh() {
        for (List<JunkItem> list : items.values()) {
            for (Iterator<JunkItem> it = list.iterator(); it.hasNext();) {
                if (it.next().deleted) {
                    // Removing through the iterator avoids ConcurrentModificationException.
                    it.remove();
                }
            }
        }
    }

    public synchronized boolean isAllCleaned() {
        for (List<JunkItem> list : items.values()) {
            for (JunkItem item : list) {
                if (!item.deleted) {
                    return false;
                }
            }
        }
        // Also true for a record with no items.
        return true;
    }
}
