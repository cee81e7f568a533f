/*
 * Dispatches one workspace or drawer menu action, chosen by integer id, against a target actor.
 * Some ids act directly on the scene: sort order, deletion, shortcut copy and widget resize.
 * Others start system intents, and dialog or toast work is wrapped in small tasks handed to the
 * launcher's runOnUiThread. Pairs such as 4/7, 5/8, 9/16 and 10/17 share one branch, and an id
 * with no case does nothing.
 */
package com.free.launcher3d;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.shortcut.ShortcutRecovery;
import com.free.launcher3d.workspace.FolderIcon;
import com.free.launcher3d.workspace.GLWidgetSystemIcon;
import com.free.launcher3d.workspace.ScreenPage;
import com.free.launcher3d.workspace.WorkspaceItem;
import com.free.launcher3d.workspace.WorkspaceMenu;

class WorkspaceActionTask implements Runnable {
	final LauncherScene owner;
	final int actionId;
	/**
	 * The actor the action applies to. It may be null or any actor type, so branches that need an
	 * item test it with instanceof first.
	 */
	final Actor target;

	WorkspaceActionTask(LauncherScene owner, int actionId, Actor target) {
		this.owner = owner;
		this.actionId = actionId;
		this.target = target;
	}

	@Override
	public void run() {
		switch (actionId) {
		// Ids 0 to 2 switch the drawer's sort order directly on the calling thread.
		case 0:
			owner.drawerPanel.switchOrderLetter();
			break;
		case 1:
			owner.drawerPanel.switchOrderCategory();
			break;
		case 2:
			owner.drawerPanel.switchOrderRecent();
			break;
		case 3:
			// A target that is null or not a WorkspaceItem makes this action a no-op.
			if (target instanceof WorkspaceItem) {
				if (target != null) {
					WorkspaceItem selectItem = (WorkspaceItem) target;
					// this native widget cannot be removed
					if (selectItem.getAppInfo().type == -202
							&& selectItem.getAppInfo().widgetId == 10015) {
						Launcher.getInstance().runOnUiThread(new ToastTask(this));
						return;
					}
					// Deletion order: remove the item's database row, hand a system widget's
					// appWidgetId to postToUiThread, take the item off its ScreenPage, then delete
					// the database rows of any apps inside a folder.
					LauncherModel.deleteFromDb(selectItem.getAppInfo());
					if (selectItem instanceof GLWidgetSystemIcon) {
						Launcher.getInstance().postToUiThread(((GLWidgetSystemIcon) selectItem).getAppInfo().appWidgetId);
					}
					if (selectItem.getParent() instanceof ScreenPage) {
						((ScreenPage) selectItem.getParent()).removeItem(selectItem);
					}
					if (selectItem instanceof FolderIcon) {
						for (AppInfo i : ((FolderIcon) selectItem).apps) {
							LauncherModel.deleteFromDb(i);
						}
					}
					// Actor.remove also detaches the item when its parent is not a ScreenPage, and
					// clear runs after that.
					selectItem.remove();
					selectItem.clear();
				}
			}
			break;
		case 4:
		case 7:
			// Ids 4 and 7 open the theme picker for the target via runOnUiThread.
			Launcher.getInstance().runOnUiThread(new ThemePickTask(this));
			break;
		case 5:
		case 8:
			if (target instanceof WorkspaceItem) {
				if (target != null) {
					AppInfo info = ((WorkspaceItem) target).getAppInfo();
					if (info != null && !TextUtils.isEmpty(info.packageName)) {
						// For a package named com.example.app this builds package:com.example.app
						// and opens the system app details screen for it.
						Uri uri = Uri.parse("package:" + info.packageName);
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
						owner.startIntent(intent);
					}
				}
			}

			break;
		case 6:
			if (target instanceof WorkspaceItem) {
				if (target != null) {
					AppInfo info = ((WorkspaceItem) target).getAppInfo();
					if (info != null && !TextUtils.isEmpty(info.packageName)) {
						Uri uri = Uri.parse("package:" + info.packageName);
						// Uses the same package Uri with ACTION_DELETE, which asks the system to
						// uninstall that package.
						Intent intent = new Intent(Intent.ACTION_DELETE, uri);
						owner.startIntent(intent);
					}
				}
			}

			break;
		case 9:
		case 16:
			Launcher.getInstance().runOnUiThread(new OpenSettingsTask(this));
			break;
		case 10:
		case 17:
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			// These flags launch system settings as its own task and reset that task if needed.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			owner.startIntent(intent);
			break;
		case 11:
			// An empty stored hide password routes to HideAppPasswordInputTask; any other value
			// routes to HideAppPasswordTask.
			if (TextUtils.isEmpty(AppPrefs.getSettingHidePassword())) {
				Launcher.getInstance().runOnUiThread(new HideAppPasswordInputTask(this));
			} else {
				Launcher.getInstance().runOnUiThread(new HideAppPasswordTask(this));
			}
			break;
		case 12:
			// Ids 12, 13, 14 and 24 store drawer sequence 1, 0, 2 and 3 with a synchronous commit.
			// Each then refreshes the dock panel and queues a toast via runOnUiThread.
			AppPrefs.getPreferences(Launcher.getInstance()).edit().putInt("Setting_drawer_sequence", 1).commit();
			owner.dockPanel.refresh(true);
			Launcher.getInstance().runOnUiThread(new SortOrderToastTask(this));
			break;
		case 13:
			AppPrefs.getPreferences(Launcher.getInstance()).edit().putInt("Setting_drawer_sequence", 0).commit();
			owner.dockPanel.refresh(true);
			Launcher.getInstance().runOnUiThread(new SortOrderSecondToastTask(this));
			break;
		case 14:
			AppPrefs.getPreferences(Launcher.getInstance()).edit().putInt("Setting_drawer_sequence", 2).commit();
			owner.dockPanel.refresh(true);
			Launcher.getInstance().runOnUiThread(new SortOrderThirdToastTask(this));
			break;
		case 15:
			try {
				if (target instanceof WorkspaceItem) {
					// The clone, not the target's own AppInfo, gets container -100 and is added to
					// the workspace. A CloneNotSupportedException is only printed.
					AppInfo newShortcut = ((WorkspaceItem) target).getAppInfo().clone();
					newShortcut.container = -100;
					WorkspaceMenu.addToWorkspace(newShortcut);
				}
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			break;
		case 24:
			AppPrefs.getPreferences(Launcher.getInstance()).edit().putInt("Setting_drawer_sequence", 3).commit();
			owner.dockPanel.refresh(true);
			Launcher.getInstance().runOnUiThread(new SortModeToastTask(this));
			break;
		case 25:
			if (target instanceof GLWidgetSystemIcon) {
				GLWidgetSystemIcon widget = (GLWidgetSystemIcon) target;
				widget.resizing = true;
				// Marks the widget as resizing and registers it as the home screen's
				// systemIconOverlay. Any other target type falls through to break with no effect.
				owner.getHomeScreen().systemIconOverlay = widget;
				return;
			}
			break;
		case 18:
			ShortcutRecovery.recover();
			break;
		case 26:
			Launcher.getInstance().runOnUiThread(new RefreshLauncherTask(this));
			break;
		case 19:
			if (owner.isDrawerVisible()) {
				// With the drawer visible, the lock check and panel reset are posted through the
				// scene's postRunnable; otherwise they run at once.
				owner.postRunnable(new LauncherCheckTask(this));

			} else {
				if (!owner.isWorkspaceLocked()) {
					Launcher.getInstance().getWorkspace().resetPanels();
				}
			}
			break;
		case 20:
			Launcher.getInstance().runOnUiThread(new FolderEditNameTask(this));
			break;
		case 21:
			Launcher.getInstance().runOnUiThread(new OpenWorkspaceEditTask(this));
			break;
		case 22:
			Launcher.getInstance().runOnUiThread(new OpenDrawerEditTask(this));
			break;
		case 23:
			Launcher.getInstance().runOnUiThread(new IconSizeDialogTask(this));
			break;
		}
	}

}
