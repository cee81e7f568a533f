package com.free.launcher3d.iconpick;

import android.view.View;

/**
 * Opens the image picker, so a picture from the device can become the icon.
 */
class PickClickListener implements View.OnClickListener {
    final ThemePickActivity activity;

    PickClickListener(ThemePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickImage();
    }
}
