package com.free.launcher3d.iconpick;

import android.widget.Toast;

/**
 * Receives one loaded icon pack on the main thread and shows it: the grid of all its icons and
 * the strip of its icons for the target app. The loading dialog shows from the start of the load
 * until it ends.
 */
class PackLoadSubscriber extends rx.Subscriber<IconPackInfo> {
    final ThemePickActivity activity;

    PackLoadSubscriber(ThemePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Called on the main thread, where the spinner subscribes.
        dismissDialog();
        activity.loadingDialog = new LoadDialog(activity);
        activity.loadingDialog.show();
    }

    @Override
    public void onNext(IconPackInfo pack) {
        if (activity.isFinishing() || activity.recyclerView == null) {
            return;
        }
        activity.currentPack = pack;
        activity.initGrid();
        activity.refreshIcons();
    }

    @Override
    public void onCompleted() {
        dismissDialog();
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        dismissDialog();
        if (!activity.isFinishing()) {
            Toast.makeText(activity, "error", Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissDialog() {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
            activity.loadingDialog = null;
        }
    }
}
