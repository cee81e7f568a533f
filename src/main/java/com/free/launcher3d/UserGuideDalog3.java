package com.free.launcher3d;

import android.app.Dialog;
import android.content.Context;

/**
 * Drawer guide, shown on the first opening of the app drawer (flag Guide3). Its button closes it.
 */
public class UserGuideDalog3 extends Dialog {

    public UserGuideDalog3(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.user_guide_dialog3);
        findViewById(R.id.guide_ok).setOnClickListener(new UserGuide3DismissListener(this));
    }
}
