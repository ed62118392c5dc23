/*
 * Junk entry for an app cache, adding app name, APK path and cache size.
 */
package gallalix;

public class CacheJunkItem extends JunkItem {

    public String appName;
    public String apkPath;
    public long cacheSize;
    public String packageName2;
}
