/* Stand-in for the update SDK's entry point: keeps the settings the app hands it. */
package gallalix;

public class UpdateSdk {
    static UpdateConfig config;

    public static void init(UpdateConfig updateConfig) {
        config = updateConfig;
    }
}
