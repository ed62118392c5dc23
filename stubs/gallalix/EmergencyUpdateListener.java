/* Stand-in for the update SDK's callback, told when a new update is found. */
package gallalix;

public interface EmergencyUpdateListener {
    void onUpdateAvailable();
}
