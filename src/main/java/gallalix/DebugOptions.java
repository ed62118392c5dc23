/*
 * A plain holder. The context and app key are fixed at construction, while logEnabled, environment
 * and productId are set on the fields afterwards.
 */
package gallalix;

import android.content.Context;

/**
 * Options of DebugConfig: logging, environment ("prod" or "test") and product id.
 */
public class DebugOptions {
    public final Context context;
    public final String appKey;
    public boolean logEnabled;
    public String environment;
    public int productId;

    public DebugOptions(Context context, String appKey) {
        // Stored as the application context, so no Activity is kept.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
    }
}
