// Stand-in for the charging screen-saver SDK's state listener: told when the screen saver is turned on or off.
package gallalix;

public interface EsStateListener {
    void onActivated();

    void onDeactivated();
}
