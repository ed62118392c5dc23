/*
 * Shows a single switch as the whole screen, checked from EsStateManager's current state. Each
 * toggle is written back through the same manager at once, so there is no separate save step.
 */
package com.duapps.cleanmaster.screensaver;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.memoryboost.junkcleaner.R;

import gallalix.EsStateManager;

/**
 * The charging screen saver's settings: one switch that turns it on and off.
 */
public class ChargingSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating against the content frame with attachToRoot false gives the switch that
        // parent's layout params, which setContentView then reuses.
        Switch view = (Switch) getLayoutInflater().inflate(R.layout.setting_switch,
                (ViewGroup) findViewById(android.R.id.content), false);
        view.setText(R.string.lock_screen_switch);
        view.setChecked(EsStateManager.getInstance(this).isEnabled());
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EsStateManager.getInstance(ChargingSettingsActivity.this).setEnabled(isChecked);
            }
        });
        setContentView(view, view.getLayoutParams());
    }
}
