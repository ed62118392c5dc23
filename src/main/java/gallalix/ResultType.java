/*
 * One constant, so every result page reports on trash.
 */
package gallalix;

/**
 * What a result page reports on.
 */
public enum ResultType {
    TRASH
}
