/*
 * Receives a loaded drawable for a FolderIcon and makes it the icon's badge and the folder panel's
 * title icon. It then evicts the path key from DrawableCache, stores the icon's appInfo and
 * redraws.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.utils.DbHolder;
import com.free.launcher3d.utils.DrawableCache;
import com.free.launcher3d.utils.DrawableCallback;

class BackgroundSaver implements DrawableCallback {
  
  final FolderIcon workspace;
  final String key;

  BackgroundSaver (FolderIcon currentOver, String path) {
    this.workspace = currentOver;
    this.key = path;
  }

  @Override
  public void onDrawableLoaded (Drawable drawable) {
    workspace.badgeDrawable = (TextureRegionDrawable)drawable;
    workspace.folderPanel.setTitleIcon(workspace.badgeDrawable);
    DrawableCache.getInstance().evict(key);
    
    // A failed save is only printed; the badge stays set and invalidate still runs.
    try {
      DbHolder.db.saveOrUpdate(workspace.appInfo);
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    workspace.invalidate();
  }
}
