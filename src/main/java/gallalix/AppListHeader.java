package gallalix;

/**
 * A header shown above an app list (see AppListSource.getHeader).
 */
public interface AppListHeader {
}
