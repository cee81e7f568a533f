package com.free.launcher3d;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog that DismissDialogClickListener closes. Nothing in the tree creates it or says more of
 * it, so it is a plain dialog.
 */
class AllappDalog extends Dialog {

    AllappDalog(Context context) {
        super(context);
    }
}
