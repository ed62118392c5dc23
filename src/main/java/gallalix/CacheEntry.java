/*
 * Pairs a cached string value with its key and save time.
 */
package gallalix;

class CacheEntry {
    public String key;

    public String value;

    public long savedTime;
}
