/*
 * A TrashGroup subclass that adds nothing and behaves exactly like its parent.
 */
package gallalix;

public class UncountedTrashGroup extends TrashGroup {
}
