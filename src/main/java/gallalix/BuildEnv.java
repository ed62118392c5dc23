/*
 * Holds one compile-time flag, isRelease, fixed to true.
 */
package gallalix;

/**
 * Build flavour: release builds talk to the "prod" environments.
 */
public class BuildEnv {
    public static final boolean isRelease = true;
}
