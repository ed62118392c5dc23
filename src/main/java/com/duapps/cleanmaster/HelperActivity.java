package com.duapps.cleanmaster;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.memoryboost.junkcleaner.R;

import gallalix.BaseActivity;
import gallalix.JsBridge;
import gallalix.SdkVersion;

public class HelperActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        Intent intent = getIntent();
        // Stays empty when there is no intent.
        String assetPage = "";
        if (intent != null) {
            assetPage = intent.getStringExtra("user_experience");
        }
        WebView webview = (WebView) findViewById(R.id.webview);
        webview.setVerticalScrollbarOverlay(true);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // The three named interfaces are removed only where SdkVersion allows
        // removeJavascriptInterface, before the Android bridge is added.
        if (SdkVersion.canRemoveJavascriptInterface()) {
            webview.removeJavascriptInterface("searchBoxJavaBridge_");
            webview.removeJavascriptInterface("accessibility");
            webview.removeJavascriptInterface("accessibilityTraversal");
        }
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.addJavascriptInterface(new JsBridge(this), "Android");
        webview.setBackgroundColor(Color.BLACK);
        webview.loadUrl("file:///android_asset/" + assetPage);
    }


}
