/*
 * Callback the junk list adapter calls after a tick box changes an item's checked flag.
 */
package gallalix;

public interface TrashListListener {
    /** An item of the list was ticked or unticked. */
    void onSelectionChanged();
}
