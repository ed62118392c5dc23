/*
 * Sums its children's sizes on every call, so totals follow ticks without being stored; subclasses
 * can override createChild to build other rows.
 */
package gallalix;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of the junk list.
 */
public class TrashGroup extends TrashListItem {
    /**
     * getChildren hands out this same list, so changes made through it show here.
     */
    final List<TrashListItem> children = new ArrayList<TrashListItem>();
    /**
     * A string resource id, shown as the group's title.
     */
    int titleRes;

    public List<TrashListItem> getChildren() {
        return children;
    }

    /** The row this group shows for one of its items. */
    TrashListItem createChild(JunkItem item) {
        return new TrashChildItem(item);
    }

    @Override
    public long getTotalSize() {
        long size = 0;
        for (TrashListItem child : children) {
            size += child.getTotalSize();
        }
        return size;
    }

    @Override
    public long getSelectedSize() {
        long size = 0;
        for (TrashListItem child : children) {
            size += child.getSelectedSize();
        }
        return size;
    }
}
