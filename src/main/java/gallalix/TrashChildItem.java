/*
 * A leaf row that reads its title and sizes from its JunkItem on each call, so a tick changes the
 * selected size at once.
 */
package gallalix;

/**
 * A row for one JunkItem; ticked when its item is checked.
 */
public class TrashChildItem extends TrashListItem {
    public final JunkItem junkItem;

    public TrashChildItem(JunkItem junkItem) {
        this.junkItem = junkItem;
    }

    public String getTitle() {
        return junkItem.title;
    }

    @Override
    public long getTotalSize() {
        return junkItem.fileSize;
    }

    @Override
    public long getSelectedSize() {
        // An unticked item adds 0 to its group's selected size.
        return junkItem.checked ? junkItem.fileSize : 0;
    }
}
