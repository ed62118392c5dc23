/*
 * A TrashGroup whose children are built as ApkChildItem, one per JunkItem.
 */
package gallalix;

public class ApkGroup extends TrashGroup {
    @Override
    TrashListItem createChild(JunkItem item) {
        return new ApkChildItem(item);
    }
}
