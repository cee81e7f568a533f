/*
 * When run, adds an alpha action that brings a FolderIcon's folder panel to full alpha over 0.1 s.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class FadeInRunnable implements Runnable {
  final FolderIcon workspace;

  FadeInRunnable (FolderIcon workspace) {
    this.workspace = workspace;
  }

  @Override
  public void run () {
    workspace.folderPanel.addAction(Actions.alpha(1f, 0.1f));
  }
}
