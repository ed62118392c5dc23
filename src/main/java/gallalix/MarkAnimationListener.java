/*
 * Two callbacks: one for when the mark has been shown, one for when it has been hidden.
 */
package gallalix;

public interface MarkAnimationListener {
    void onMarkShown();

    void onMarkHidden();
}
