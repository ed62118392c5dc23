/*
 * Contract of two methods: an availability check and the action itself.
 */
package gallalix;

/**
 * An entry that opens an app or a system page, offered while it is available.
 */
public interface PackageRegister {
    boolean isAvailable();

    void perform();
}
