/*
 * Background half of SystemIconDrawTask. It converts the rendered bitmap to a Pixmap on a pool
 * thread, then swaps the result into the icon's background.
 */
package com.free.launcher3d.workspace;

import android.graphics.Bitmap;

import com.badlogic.gdx.graphics.Pixmap;
import com.free.launcher3d.utils.BackgroundTask;
import com.free.launcher3d.utils.DrawableCache;

class SystemIconDrawAsync extends BackgroundTask<Bitmap, Integer, Pixmap> {

  final SystemIconDrawTask owner;

  SystemIconDrawAsync(SystemIconDrawTask systemIconDrawTask) {
    this.owner = systemIconDrawTask;
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected Pixmap doInBackground(Bitmap... params) {
    Pixmap result = null;
    try {
      if (params[0] != null) {
        result = DrawableCache.bitmapToPixmap(params[0]);
      }
    } catch (Exception e) {
      // A failed conversion leaves result null and clears boundPosted.
      owner.icon.boundPosted = false;
    }
    
    return result;
  }

  @Override
  protected void onPostExecute(Pixmap result) {
    // The old background is kept in cachedDrawable only when conversion succeeded, and is disposed
    // after the new drawable is set.
    if (result != null) {
      owner.icon.cachedDrawable = owner.icon.background;
    }
    // 生成一个drawable
    owner.icon.background = DrawableCache.pixmapToDrawable(result);
    DrawableCache.disposeDrawable(owner.icon.cachedDrawable);
    owner.icon.cachedDrawable = null;
    // boundPosted ends cleared on every path.
    owner.icon.boundPosted = false;
  }

}
