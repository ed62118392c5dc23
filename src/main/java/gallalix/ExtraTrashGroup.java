/*
 * A TrashGroup subtype that adds nothing, so all of its behaviour is inherited.
 */
package gallalix;

public class ExtraTrashGroup extends TrashGroup {
}
