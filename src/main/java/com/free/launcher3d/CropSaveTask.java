/*
 * Runs on its own thread to save the bitmap from cropResult.b() into a new temp file, then records
 * the activity's wallpaper bean in the database and reports back on the UI thread. After a
 * successful write it posts WallpaperPathNotifier with the file and releases the activity's
 * bitmap; after a failed write it posts WallpaperToastNotifier and deletes any partial file.
 */
package com.free.launcher3d;

import android.graphics.Bitmap;

import org.xutils.ex.DbException;
import com.free.launcher3d.bean.WallpaperThemeBean;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.utils.ImageUtils;
import com.theartofdev.edmodo.cropper.l;

import java.io.File;

class CropSaveTask implements Runnable {
    final l cropResult;
    final CropCompleteListener owner;

    CropSaveTask(CropCompleteListener owner, l cropResult) {
        this.owner = owner;
        this.cropResult = cropResult;
    }

    @Override
    public void run() {
        Bitmap thiz = cropResult.b();
        File tofile = StoragePaths.createTempImageFile();
        if (ImageUtils.saveBitmap(tofile.getAbsolutePath(), thiz)) {
            try {
                if (this.owner.activity.bitmap != null) {
                    // Width and height come from the activity's bitmap, not from the saved bitmap,
                    // and are left unchanged when that bitmap is null.
                    this.owner.activity.wallpaperBean.setWidth(this.owner.activity.bitmap.getWidth());
                    this.owner.activity.wallpaperBean.setHeight(this.owner.activity.bitmap.getHeight());
                }
                // Matching on urLs and copying the found id makes saveOrUpdate update the existing
                // row instead of adding a second row for the same URL.
                WallpaperThemeBean tmpWallpaperBean = DbHolder.db.selector(WallpaperThemeBean.class).where("urLs", "=", this.owner.activity.wallpaperBean.getUrLs()).findFirst();
                if (tmpWallpaperBean != null) {
                    this.owner.activity.wallpaperBean.setId(tmpWallpaperBean.getId());
                    DbHolder.db.saveOrUpdate(this.owner.activity.wallpaperBean);
                } else {
                    DbHolder.db.saveOrUpdate(this.owner.activity.wallpaperBean);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            this.owner.activity.runOnUiThread(new WallpaperPathNotifier(this, tofile));
            // The activity bitmap is recycled and the field cleared only after a successful save;
            // on failure it stays shown.
            if (this.owner.activity.bitmap != null && !this.owner.activity.bitmap.isRecycled()) {
                this.owner.activity.bitmap.recycle();
            }
            this.owner.activity.bitmap = null;
        } else {
            this.owner.activity.runOnUiThread(new WallpaperToastNotifier(this));
            if (tofile.exists()) {
                tofile.delete();
            }
        }
    }
}
