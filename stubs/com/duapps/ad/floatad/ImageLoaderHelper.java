// Stand-in for the ad SDK's image loader.
package com.duapps.ad.floatad;

import android.content.Context;

public class ImageLoaderHelper {
    private static final ImageLoaderHelper INSTANCE = new ImageLoaderHelper();

    public static ImageLoaderHelper getInstance(Context context) {
        return INSTANCE;
    }
}
