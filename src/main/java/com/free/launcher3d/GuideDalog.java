package com.free.launcher3d;

import android.app.Dialog;
import android.content.Context;

/**
 * First-launch guide, shown once from Launcher.onCreate. Its button opens UserGuideDalog.
 */
public class GuideDalog extends Dialog {

    public GuideDalog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.guide_dialog);
        findViewById(R.id.guide_ok).setOnClickListener(new GuideDialogClickListener(this));
    }
}
