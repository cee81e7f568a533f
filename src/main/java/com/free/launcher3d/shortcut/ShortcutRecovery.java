package com.free.launcher3d.shortcut;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.LauncherModel;
import com.free.launcher3d.R;
import com.free.launcher3d.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu action 18 ("recover shortcuts", menu of an empty home-screen spot). Puts back the
 * launcher's own shortcuts of the first-run layout (LauncherModel.handleFirstLoad: recent
 * installs, recently opened, icon theme, new wallpapers, feedback) that are no longer stored on
 * the home screen. Each one goes to the first page with a free cell, as the edit menu places a
 * tool item; shortcuts that are still there are left alone. Runs on the GL thread.
 */
public class ShortcutRecovery {

	private ShortcutRecovery() {
	}

	public static void recover() {
		List<AppInfo> saved = LauncherModel.loadAllFromDb();
		for (AppInfo shortcut : createShortcuts()) {
			if (!isSaved(saved, shortcut.widgetId)) {
				Launcher.getInstance().getWorkspace().getDrawerPanel().placeItemOnFreeCell(shortcut);
			}
		}
	}

	private static boolean isSaved(List<AppInfo> saved, int widgetId) {
		if (saved == null) {
			return false;
		}
		for (AppInfo info : saved) {
			if (info.type == -202 && info.widgetId == widgetId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The same items, names and icons as the first-run layout; cells are chosen when placed.
	 */
	private static List<AppInfo> createShortcuts() {
		List<AppInfo> list = new ArrayList<AppInfo>();
		list.add(createShortcut(10004, R.string.fake_app_recent_install, "fake_icon_recent_install.png"));
		list.add(createShortcut(10005, R.string.fake_app_recent_opened, "fake_icon_recent_open.png"));
		list.add(createShortcut(10003, R.string.fakeapp_theme_name, "fakeapp_theme.png"));
		list.add(createShortcut(10014, R.string.fake_app_new_wallpaper, "fake_icon_new_files.png"));
		list.add(createShortcut(10015, R.string.fake_app_feedback, "fake_feedback.png"));
		return list;
	}

	private static AppInfo createShortcut(int widgetId, int nameRes, String iconName) {
		AppInfo item = new AppInfo();
		item.appName = Launcher.getInstance().getResources().getString(nameRes);
		item.spanX = 1;
		item.spanY = 1;
		item.minSpanX = 1;
		item.minSpanY = 1;
		item.type = -202;
		item.widgetId = widgetId;
		item.formWhereLoadIcon = 0;
		item.customIconName = iconName;
		return item;
	}
}
