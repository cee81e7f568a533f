package com.free.launcher3d.iconpick;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;
import com.free.launcher3d.dialog.IconEditDialog;
import com.free.launcher3d.workspace.WorkspaceItem;

/**
 * Takes the icon shown as selected to the item: the picker closes and the icon edit dialog opens
 * on the home screen with this icon and the item's label, where confirming stores them.
 */
class ApplyClickListener implements View.OnClickListener {
    final ThemePickActivity activity;

    ApplyClickListener(ThemePickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Drawable drawable = activity.selectedIconView.getDrawable();
        WorkspaceItem item = ThemePickActivity.pickedTheme;
        if (drawable == null || item == null || Launcher.getInstance() == null) {
            Toast.makeText(activity, activity.getString(R.string.theme_pickup_no_icon), Toast.LENGTH_SHORT).show();
            return;
        }
        IconEditDialog dialog = new IconEditDialog(Launcher.getInstance());
        dialog.setItem(item);
        dialog.setIcon(toBitmap(drawable));
        dialog.show();
        activity.finish();
    }

    /** Draws the drawable at its own size, or 192 px square when it has none. */
    private static Bitmap toBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 192;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 192;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
