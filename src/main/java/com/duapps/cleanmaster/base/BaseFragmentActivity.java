/*
 * Lets callers open a screen by class name. startByName starts an Activity class directly; for any
 * other class it starts this host with the name in the fragment extra. onCreate instantiates that
 * fragment, gives it the intent when it is a SceneryBaseFragment, and adds it over the whole
 * content area.
 */
package com.duapps.cleanmaster.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import gallalix.SceneryBaseFragment;

/**
 * Hosts the fragment whose class name the intent's "fragment" extra holds.
 */
public class BaseFragmentActivity extends FragmentActivity {
    public static final String EXTRA_FRAGMENT = "fragment";

    /** Starts an Activity class directly, or else this host showing the named fragment. */
    public static void startByName(Context context, String className) {
        Intent intent;
        try {
            // Class.forName loads the named class so the type check works for any name, and an
            // unknown name fails here as IllegalArgumentException.
            if (Activity.class.isAssignableFrom(Class.forName(className))) {
                intent = new Intent().setClassName(context, className);
            } else {
                intent = new Intent(context, BaseFragmentActivity.class).putExtra(EXTRA_FRAGMENT, className);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as the application,
        // start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String name = getIntent().getStringExtra(EXTRA_FRAGMENT);
        // A recreated activity gets its fragment back from the fragment manager.
        if (name != null && savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, name);
            if (fragment instanceof SceneryBaseFragment) {
                ((SceneryBaseFragment) fragment).setIntent(getIntent());
            }
            // android.R.id.content is the window's content frame, so the fragment fills the screen
            // without a layout of its own.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
