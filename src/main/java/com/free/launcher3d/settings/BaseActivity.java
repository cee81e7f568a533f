/*
 * Abstract AppCompatActivity base for the settings screens; its onCreate adds nothing beyond the
 * superclass call.
 */
package com.free.launcher3d.settings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
