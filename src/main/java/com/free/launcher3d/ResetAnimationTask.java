/*
 * Second stage of leaving edit mode, posted by ResetWorkspaceTask. It shows the system bars, hides
 * the delete icon and add-page button, and scales the home screen back to 1. It also slides the
 * drawer below its resting spot. Each 0.2-second animation runs a follow-up task when it ends:
 * RestoreWorkspaceTask for the home screen and HideDrawerTask for the drawer.
 */
package com.free.launcher3d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class ResetAnimationTask implements Runnable {
	final ResetWorkspaceTask parent;

	ResetAnimationTask(ResetWorkspaceTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// leaving the last page: step back to the one before it
		if (parent.host.homeScreen.getPageIndex() == parent.host.homeScreen
				.getPageCount() - 1) {
			// Math.max keeps the index at 0 when only one page exists. With 4 pages, leaving page
			// 3 lands on page 2.
			parent.host.homeScreen.setCurrentPage(Math.max(0,
					parent.host.homeScreen.getPageCount() - 2));
			Gdx.graphics.requestRendering();
		}

		Launcher.getInstance().setSystemBarsVisible(true);
		parent.host.homeScreen.hideDeleteIcon();
		parent.host.homeScreen.hideAddPageButton();
		// layoutDirty is a static field, so it is raised on LauncherScene as a whole, not on this
		// host alone.
		LauncherScene.layoutDirty = true;
		parent.host.homeScreen.addAction(Actions.sequence(
				Actions.scaleTo(1.0F, 1.0F, 0.2F),
				Actions.run(new RestoreWorkspaceTask(this))));
		parent.host.onScrollChanged(parent.host.homeScreen.getPageCount(),
				parent.host.homeScreen.getPage());

		parent.host.drawerPanel.setPosition(0.0F, LayoutConfig.offsetBottom);
		// The drawer moves from offsetBottom down to -(drawerHeight+offsetBottom), the same spot
		// ShowDrawerAnimationTask starts it from, before HideDrawerTask hides and clears it.
		parent.host.drawerPanel.addAction(Actions
				.sequence(Actions.moveTo(0.0F, -(parent.host.drawerHeight+ LayoutConfig.offsetBottom), 0.2F),
						Actions.run(new HideDrawerTask(this))));
		parent.host.setLoading(true);
		parent.host.sideBar.setVisible(false);
	}
}
