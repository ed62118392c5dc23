/*
 * Overrides child creation so every residual JunkItem becomes a ResidualChildItem.
 */
package gallalix;

public class ResidualGroup extends TrashGroup {
    @Override
    TrashListItem createChild(JunkItem item) {
        return new ResidualChildItem(item);
    }
}
