/*
 * List child for a residual folder, built by ResidualGroup.createChild.
 */
package gallalix;

/**
 * A folder left by an app that is no longer installed.
 */
public class ResidualChildItem extends TrashChildItem {
    public ResidualChildItem(JunkItem junkItem) {
        super(junkItem);
    }
}
