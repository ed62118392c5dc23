/*
 * A TrashGroup that adds nothing to it, so all of its behaviour is inherited.
 */
package gallalix;

public class AppCacheGroup extends TrashGroup {
}
