/*
 * Receives each value step and the end of an animation that AnimUtils.animateTranslate starts.
 */
package gallalix;

public interface AnimProgressListener {
    /** The animated value, from the start value to the end value. */
    void onProgress(float value);

    void onEnd();
}
