/*
 * A trash child for an APK file. It keeps its JunkItem in apkInfo and also passes it to
 * TrashChildItem.
 */
package gallalix;

public class ApkChildItem extends TrashChildItem {
    /** The APK file's item; its path is the file. */
    public final JunkItem apkInfo;

    public ApkChildItem(JunkItem junkItem) {
        super(junkItem);
        apkInfo = junkItem;
    }
}
