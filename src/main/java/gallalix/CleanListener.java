/*
 * A single-method callback interface, usable as a lambda.
 */
package gallalix;

public interface CleanListener {
    /** The files of a clean are gone; called on the delete thread. */
    void onCleanDone();
}
