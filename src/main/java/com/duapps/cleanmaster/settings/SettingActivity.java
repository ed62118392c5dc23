/*
 * Builds a settings screen that is one list: a RecyclerView with a LinearLayoutManager shows the
 * rows that SettingMenuAdapter supplies. getMenuItems returns the three menu items in a fixed
 * order.
 */
package com.duapps.cleanmaster.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.Arrays;
import java.util.List;

import gallalix.FloatSearchMenuItem;
import gallalix.LockScreenMenuItem;
import gallalix.SettingMenuAdapter;
import gallalix.SettingMenuItem;
import gallalix.SwipeSettingMenuItem;

/**
 * The settings screen: a list of the menu items.
 */
public class SettingActivity extends Activity {

    public static List<SettingMenuItem> getMenuItems(Activity activity) {
        // Arrays.asList gives a fixed-size list, so callers can replace entries but cannot add or
        // remove rows; each call builds new items.
        return Arrays.asList(new FloatSearchMenuItem(), new LockScreenMenuItem(), new SwipeSettingMenuItem());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new SettingMenuAdapter(this));
        setContentView(list);
    }
}
