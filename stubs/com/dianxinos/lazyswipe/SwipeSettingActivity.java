// Stand-in for the swipe SDK's settings screen: one switch for SwipeUnlockManager.
package com.dianxinos.lazyswipe;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.memoryboost.junkcleaner.R;

import gallalix.SwipeUnlockManager;

public class SwipeSettingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Switch view = (Switch) getLayoutInflater().inflate(R.layout.setting_switch,
                (ViewGroup) findViewById(android.R.id.content), false);
        view.setText(R.string.du_swipe_settting_title);
        view.setChecked(SwipeUnlockManager.getInstance().isSwitchOn());
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SwipeUnlockManager.getInstance().setSwitchOn(isChecked);
            }
        });
        setContentView(view, view.getLayoutParams());
    }
}
