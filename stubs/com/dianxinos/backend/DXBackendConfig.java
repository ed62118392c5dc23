// Stand-in for the backend SDK's config: the environment name and an init that does nothing.
package com.dianxinos.backend;

public class DXBackendConfig {
    public static String environment = "prod";

    public static void init() {
    }
}
