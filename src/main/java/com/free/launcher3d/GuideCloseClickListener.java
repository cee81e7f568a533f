/*
 * Click handler that closes the guide activity it was created with.
 */
package com.free.launcher3d;

import android.view.View;

class GuideCloseClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideCloseClickListener(GuideActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
