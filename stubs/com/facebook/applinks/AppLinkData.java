// Stand-in for the Facebook SDK's deferred app links: there is never a deferred link.
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private Uri targetUri;

    public Uri getTargetUri() {
        return targetUri;
    }

    /** Calls the handler with null at once, on the calling thread. */
    public static void fetchDeferredAppLinkData(Context context, String appId, CompletionHandler handler) {
        // Facebook's method asks its servers from a background executor and may pass real link
        // data; this one never passes any, and the handler has run before the call returns.
        handler.onDeferredAppLinkDataFetched(null);
    }
}
