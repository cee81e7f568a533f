package com.free.launcher3d;

import android.app.Dialog;
import android.content.Context;

/**
 * Third guide page (flag Guide2). Its button closes it.
 */
public class UserGuideDalog2 extends Dialog {

    public UserGuideDalog2(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.user_guide_dialog2);
        findViewById(R.id.guide_ok).setOnClickListener(new UserGuide2DismissListener(this));
    }
}
