/*
 * Enters edit mode visually. It hides the system bars, shows the add-page button and delete icon,
 * and shrinks the home screen to 76% over 0.2 s before switching its edit mode on. It also slides
 * the drawer up from below and turns loading off.
 */
package com.free.launcher3d;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

class ShowDrawerAnimationTask implements Runnable {
	final LauncherScene host;

	ShowDrawerAnimationTask(LauncherScene host) {
		this.host = host;
	}

	@Override
	public void run() {

		Launcher.getInstance().setSystemBarsVisible(false);
		host.homeScreen.showAddPageButton();
		host.homeScreen.addAction(Actions.sequence(
				Actions.scaleTo(0.76F, 0.76F, 0.2F),
				Actions.run(new ShowDrawerAnimationEndTask(this))));
		// The drawer is placed at -(drawerHeight+offsetBottom), the spot ResetAnimationTask
		// returns it to, then moves up to offsetBottom in 0.2 s.
		host.drawerPanel.setPosition(0.0F,
				-(host.drawerHeight + LayoutConfig.offsetBottom));
		host.drawerPanel.addAction(Actions.moveTo(0.0F,
				LayoutConfig.offsetBottom, 0.2F));
		host.drawerPanel.setVisible(true);
		host.drawerPanel.showPage(101);
		host.homeScreen.showDeleteIcon();
		host.setLoading(false);
		// The default of 3 means an unset preference also hides the side bar.
		if (AppPrefs.getPreferences(Launcher.getInstance()).getInt(
				"Setting_drawer_sequence", 3) == 3) {
			host.sideBar.setVisible(false);
		}
	}
}
