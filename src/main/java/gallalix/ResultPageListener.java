package gallalix;

/**
 * Listens to a result page; it has no callbacks yet.
 */
public interface ResultPageListener {
}
