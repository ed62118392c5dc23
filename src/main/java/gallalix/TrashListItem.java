/*
 * Common type for group and item rows, each reporting its full size and its ticked size.
 */
package gallalix;

/**
 * A row of the junk list: a group or one item of it.
 */
public abstract class TrashListItem {
    public abstract long getTotalSize();

    public abstract long getSelectedSize();
}
