/*
 * Callback that receives a value's old and new int.
 */
package gallalix;

public interface ValueChangeListener {
    void onValueChanged(int from, int to);
}
