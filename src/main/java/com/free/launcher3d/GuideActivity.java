/*
 * Sets the guide layout, then gives its guide_close view a GuideCloseClickListener bound to this
 * activity. The layout must be set first, or findViewById finds no close view.
 */
package com.free.launcher3d;

import android.app.Activity;
import android.os.Bundle;

/**
 * Full-screen guide page; its close button finishes it.
 */
public class GuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_close).setOnClickListener(new GuideCloseClickListener(this));
    }
}
