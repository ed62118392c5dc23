/*
 * Shows the screen saver recommendation layout. Pressing its button turns the saver on through
 * EsStateManager, records a click event whose name depends on where the dialog was opened, and
 * closes the screen.
 */
package com.duapps.cleanmaster.screensaver;

import android.os.Bundle;
import android.view.View;

import com.duapps.cleanmaster.base.BaseFragmentActivity;
import com.memoryboost.junkcleaner.R;

import gallalix.EsStateManager;
import gallalix.StatsReporter;

/**
 * Recommends the charging screen saver; its button turns it on. The "from" extra is 1 when opened
 * in the app and 2 when opened outside it.
 */
public class ScreenSaverDialog extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_saver_dialog);
        // A missing extra counts as 2, so only an explicit 1 is logged under the in-app event
        // name.
        final int from = getIntent().getIntExtra("from", 2);
        findViewById(R.id.screen_saver_dialog_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EsStateManager.getInstance(ScreenSaverDialog.this).setEnabled(true);
                StatsReporter.getInstance(ScreenSaverDialog.this).recordEvent("ls_g", from == 1 ? "ls_dlg_in_c" : "ls_dlg_out_c", 1);
                finish();
            }
        });
    }
}
