/*
 * Hosts the settings screen: it makes a toolbar with a back arrow the action bar and places a
 * SettingFragment in the fragment frame. The toolbar's up arrow and the hardware back key follow
 * the same rule. If a fragment tagged IconSettingFragment is present, the stored SettingFragment
 * is swapped back in and the title is reset; otherwise the activity finishes.
 */
package com.free.launcher3d.settings;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.free.launcher3d.R;

public class SettingActivity extends BaseActivity {
    Toolbar toolbar;
    SettingFragment settingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar();

        // The fragment is kept in a field so that going back from the icon settings reuses this
        // same instance.
        settingFragment = new SettingFragment();
        getFragmentManager().beginTransaction().replace(R.id.fragment_frame, settingFragment, "SettingFragment").commit();
    }

    private void setupToolbar() {
        toolbar.setTitle(getResources().getString(R.string.app_settings_title));
        toolbar.setTitleTextColor(getResources().getColor(R.color.black));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // android.R.id.home is the id the framework gives the up arrow enabled in
            // setupToolbar.
            case android.R.id.home:
                if (getFragmentManager().findFragmentByTag("IconSettingFragment") != null) {
                    toolbar.setTitle(getResources().getString(R.string.app_settings_title));
                    getFragmentManager().beginTransaction().replace(R.id.fragment_frame, settingFragment, "SettingFragment").commit();
                } else {
                    finish();
                }
                break;

            default:
                // Other items return false, so the framework can pass them to other handlers.
                handled = false;
                break;
        }

        return handled;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getFragmentManager().findFragmentByTag("IconSettingFragment") != null) {
                toolbar.setTitle(getResources().getString(R.string.app_settings_title));
                getFragmentManager().beginTransaction().replace(R.id.fragment_frame, settingFragment, "SettingFragment").commit();
            } else {
                finish();
            }
        } else {
            // Keys other than back keep the superclass behaviour and its result.
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
