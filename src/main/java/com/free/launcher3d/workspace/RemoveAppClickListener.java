/*
 * Moves one app out of a WorkspaceMenu tray and back onto the workspace. The click drops the app
 * from the menu's pending list, hands it to placeItemOnWorkspace and removes the icon actor. It
 * then shows a centred hint image if the list is now empty, or lays out the remaining items again.
 */
package com.free.launcher3d.workspace;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.LayoutConfig;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.utils.DrawableCache;

class RemoveAppClickListener extends ClickListener {

    final WorkspaceMenu folder;

    final WorkspaceAppIcon item;

    RemoveAppClickListener(WorkspaceMenu folder, WorkspaceAppIcon item) {
        this.folder = folder;
        this.item = item;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {

        AppInfo info = item.getAppInfo();
        // The list is shrunk before the app goes back to the current page, so the tray is laid out
        // without it.
        folder.pendingItems.remove(info);
        folder.placeItemOnWorkspace(info);
        item.remove();

        // Clearing all children before adding the hint leaves the hint as the menu's only actor.
        if (folder.pendingItems.size() <= 0) {
            folder.clearChildren();

            // Image name comes from string R.string.tray_empty_hint, scaled to 1.5 times widget width by widget
            // height.
            Image image = new Image(DrawableCache.getInstance().loadScaledDrawable(
                    Launcher.getInstance()
                            .getResources()
                            .getString(R.string.tray_empty_hint),
                    LayoutConfig.widgetWidth * 1.5f, LayoutConfig.widgetHeight));
            // Centres the hint at its drawable's minimum size; for example, a 600-wide menu and a
            // 300-wide drawable give x = 150.
            image.setBounds((folder.getWidth() - image.getDrawable().getMinWidth()) / 2,
                    (folder.getHeight() - image.getDrawable().getMinHeight()) / 2,
                    image.getDrawable().getMinWidth(), image.getDrawable().getMinHeight());
            folder.addActor(image);
        } else {
            // Margins and gaps are fractions of the menu size, so they scale with it: a 1000-wide
            // menu gets 50 for the 0.05 value and 20 for the 0.02 one.
            folder.layoutItems(2, true, true, folder.pendingItems, 5,
                    folder.getWidth(), folder.getHeight(), folder.getWidth() * 0.05f,
                    folder.getHeight() * 0.05f, folder.getWidth() * 0.02f,
                    folder.getHeight() * 0.01f, folder.getHeight() * 0.01f,
                    folder.getHeight() * 0.01f);
        }
    }
}
