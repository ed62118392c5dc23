/*
 * Four kinds of junk, with no data or behaviour attached.
 */
package gallalix;

/**
 * Kind of junk a JunkItem is.
 */
public enum TrashType {
    APK_FILE, RESIDUAL_FILE, APP_TRASH_FILE, OTHER_FILE
}
