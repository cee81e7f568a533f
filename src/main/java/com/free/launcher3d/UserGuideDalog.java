package com.free.launcher3d;

import android.app.Dialog;
import android.content.Context;

/**
 * Second guide page (flag Guide1). Its button opens UserGuideDalog2.
 */
public class UserGuideDalog extends Dialog {

    public UserGuideDalog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.user_guide_dialog);
        findViewById(R.id.guide_ok).setOnClickListener(new UserGuideDialogListener(this));
    }
}
