/*
 * A TrashGroup with no overrides, used for the other-files category.
 */
package gallalix;

public class OtherTrashGroup extends TrashGroup {
}
