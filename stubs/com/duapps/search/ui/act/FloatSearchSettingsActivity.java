// Stand-in for the float-search SDK's settings screen: one switch for FloatSearchSettings.
package com.duapps.search.ui.act;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.memoryboost.junkcleaner.R;

import gallalix.FloatSearchSettings;

public class FloatSearchSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Switch view = (Switch) getLayoutInflater().inflate(R.layout.setting_switch,
                (ViewGroup) findViewById(android.R.id.content), false);
        view.setText(R.string.float_search_window);
        view.setChecked(FloatSearchSettings.isEnabled(this));
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                FloatSearchSettings.setEnabled(FloatSearchSettingsActivity.this, isChecked);
            }
        });
        setContentView(view, view.getLayoutParams());
    }
}
