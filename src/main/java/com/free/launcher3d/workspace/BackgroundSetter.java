/*
 * Does what BackgroundSaver does, minus the cache eviction and database write: the loaded drawable
 * becomes the FolderIcon's badge and title icon, then the icon is invalidated.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.free.launcher3d.utils.DrawableCallback;

class BackgroundSetter implements DrawableCallback {
  final FolderIcon workspace;

  BackgroundSetter (FolderIcon currentOver) {
    this.workspace = currentOver;
  }

  @Override
  public void onDrawableLoaded (Drawable drawable) {
    workspace.badgeDrawable = (TextureRegionDrawable)drawable;
    workspace.folderPanel.setTitleIcon(workspace.badgeDrawable);
    workspace.invalidate();
  }
}
