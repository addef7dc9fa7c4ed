/*
 * Base for activities that show a single fragment filling the content area; subclasses return it
 * from createFragment, and the intent's extras become its arguments.
 */
package com.lordevex.mmbb.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lordevex.mmbb.R;

public abstract class SinglePaneActivity extends FragmentActivity {
    private Fragment fragment;

    public static Bundle getIntentExtras(Intent intent) {
        // A null intent gives an empty Bundle, but an intent with no extras still yields null.
        return intent != null ? intent.getExtras() : new Bundle();
    }

    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singlepane_empty_layout);
        // After recreation the fragment manager has already restored the fragment, so it is found
        // by its tag instead of being added twice.
        if (savedInstanceState == null) {
            fragment = createFragment();
            fragment.setArguments(getIntentExtras(getIntent()));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "single_pane").commit();
        } else {
            fragment = getSupportFragmentManager().findFragmentByTag("single_pane");
        }
    }
}
