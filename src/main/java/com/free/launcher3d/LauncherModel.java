/*
 * Keeps the launcher's app list in step with the system and with a local database. As a broadcast
 * receiver, it turns package added, removed and changed broadcasts into AppInfo objects for a
 * single AppListListener, and a locale change into a clear request. Static helpers read and write
 * AppInfo rows through the shared xUtils database in DbHolder.db, and look up folder rows by
 * container id. reload reports that loading has started, runs the load on an io thread and
 * delivers the result on the main thread. handleFirstLoad writes the default first-run layout of
 * screens 0 and 1 through saveOrUpdate.
 */
package com.free.launcher3d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import org.xutils.DbManager;
import com.free.launcher3d.bean.AppInfo;
import com.free.launcher3d.provider.AppListProvider;
import com.free.launcher3d.utils.DbHolder;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;

public class LauncherModel extends BroadcastReceiver {
    
    /**
     * These are shared instances, created once when the class loads, so callers can reuse them for
     * every sort.
     */
    public static final Comparator<AppInfo> installTimeComparator = new InstallTimeComparator();
    public static final Comparator<AppInfo> sortLettersComparator = new SortLettersComparator();
    /**
     * This is the only listener. It is null until setCallbacks is called, and while it is null
     * every event from onReceive is dropped.
     */
    AppListListener callbacks;

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){
            String packageName = intent.getData().getSchemeSpecificPart();
            if(!TextUtils.isEmpty(packageName)){
                // The package name is the part of the data URI after "package:". One AppInfo is
                // built for each launcher activity, so a package with two launcher entries causes
                // two onAppAdded calls, and a package with none causes no call.
                List<ResolveInfo> appList = queryActivitiesForPackage(context,packageName);
                if((appList!=null) && (appList.size()>0)){
                    for (ResolveInfo info : appList) {
                        AppInfo item = new AppInfo(context.getPackageManager(),info);
                        item.initT9Data();
                        if(callbacks!=null){
                            callbacks.onAppAdded(item);
                        }
                    }
                }
            }
        }else if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)){
            String packageName = intent.getData().getSchemeSpecificPart();
            if(!TextUtils.isEmpty(packageName)){
                // The package is not queried here, so the listener gets a bare AppInfo with only
                // the package name and an empty appName.
                AppInfo info = new AppInfo();
                info.appName = "";
                info.packageName = packageName;
                if(callbacks!=null){
                    callbacks.onAppRemoved(info);
                }
            }
        }else if(intent.getAction().equals(Intent.ACTION_PACKAGE_CHANGED)){
            String packageName = intent.getData().getSchemeSpecificPart();
            if(!TextUtils.isEmpty(packageName)){
                List<ResolveInfo> appList = queryActivitiesForPackage(context,packageName);
                if((appList!=null) && (appList.size()>0)){
                    // Unlike the added branch, changed items skip initT9Data().
                    for (final ResolveInfo info : appList) {
                        final AppInfo item = new AppInfo(context.getPackageManager(),info);
                        if(callbacks!=null){
                            callbacks.onAppChanged(item);
                        }
                    }
                }
            }
        }else if(intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)){
            if(callbacks!=null){
                callbacks.onAppsCleared();
            }
        }
    }

    /**
     * Finds the MAIN/LAUNCHER activities of one package. It never returns null, because a null
     * result from the package manager becomes an empty list.
     */
    static List<ResolveInfo> queryActivitiesForPackage(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(packageName);         // restrict the result to given package

        List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);

        if (apps == null) {
            // Empty list
            return new ArrayList<ResolveInfo>();
        }

        return apps;
    }

    
    /**
     * Upserts by id: if a row with item.id exists, item is written over it with update; otherwise
     * it is inserted with saveBindingId. A null item is ignored, and database errors are only
     * printed, so the caller cannot tell whether the write happened. As a static synchronized
     * method, it shares the class lock with loadAllFromDb and deleteFromDb.
     */
    public static synchronized void saveOrUpdate(AppInfo item) {
    	if (item == null) {
			return;
		}
    	DbManager db = DbHolder.db;
		try {
			AppInfo data = db.selector(AppInfo.class).where("id", "=", item.id).findFirst();
			if (data!=null) {
			   	item.id = data.id;
				db.update(item);
			}else{
				db.saveBindingId(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	   
    }

    /**
     * Rebuilds each row's intent with initIntent before returning. Callers must handle null, which
     * is returned both when findAll yields null and when any exception occurs, including one from
     * initIntent.
     */
    public static synchronized List<AppInfo> loadAllFromDb() {
    	DbManager db = DbHolder.db;
		List<AppInfo> list = null;
		try {
			list = db.findAll(AppInfo.class);
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					AppInfo info = list.get(i);
					info.initIntent();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}
        return list;
    }

    public static synchronized void deleteFromDb(AppInfo item) {
        if (item != null) {
            try {
            	DbHolder.db.delete(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Only a child whose type is -200 is checked. For it, the result is true when a row exists
     * with id equal to child.container and type -201. A query error is printed and counts as not
     * inside.
     */
    public static boolean isInsideFolder(AppInfo child) {
        boolean inside = false;
        if (child.type == -200) {
            int containerId = child.container;
            DbManager db = DbHolder.db;
            AppInfo parent = null;
			try {
				parent = db.selector(AppInfo.class).where("id", "=", containerId).and("type", "=", -201).findFirst();
			} catch (Exception e) {
                e.printStackTrace();
			}
            if (parent != null) {
                inside = true;
            }
        }
        return inside;
    }
    
    /**
     * Does the same lookup as isInsideFolder but skips the type check on the child. Returns null
     * when no matching -201 row exists or the query fails.
     */
    public static AppInfo findContainerFolder(AppInfo child) {
   		AppInfo parent = null;
        int containerId = child.container;
        DbManager db = DbHolder.db;
		try {
			parent = db.selector(AppInfo.class).where("id", "=", containerId).and("type", "=", -201).findFirst();
		} catch (Exception e) {
            e.printStackTrace();
		}
        return parent;
    }
    

    /**
     * The list mixes AppInfo objects from AppListProvider with ResolveInfo entries for every
     * ACTION_CREATE_SHORTCUT activity, so LabelComparator sorts both types together.
     */
    public static ArrayList<Object> loadShortcutsAndApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        final ArrayList<Object> itemsList = new ArrayList<Object>();

	    AppListProvider provider = AppListProvider.getInstance(context);
	    List<AppInfo> installedApps = provider.getApps();
	    itemsList.addAll(installedApps);
        // Load shortcuts
       
        Intent shortcutsIntent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        List<ResolveInfo> shortcuts = packageManager.queryIntentActivities(shortcutsIntent, 0);
        for (ResolveInfo shortcut : shortcuts) {
            itemsList.add(shortcut);
        }

        Collections.sort(itemsList, new LabelComparator(context));
        return itemsList;
    }
    
    /**
     * Uses a Collator for the default locale, so names are compared by that locale's rules rather
     * than by raw char values.
     */
    public static final Comparator<AppInfo> createCollatorComparator(LaunchHandler launchHandler) {
        Collator collator = Collator.getInstance();
        return new UsageNameComparator(launchHandler, collator);
    }

    /**
     * onLoadStarted runs synchronously on the caller's thread. AppsLoadOnSubscribe then runs on an
     * RxJava io thread, and AppsLoadSubscriber receives its output on the Android main thread.
     */
    public void reload() {
    	if(callbacks!=null){
    		callbacks.onLoadStarted();
    	}
        Observable.create(new AppsLoadOnSubscribe(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new AppsLoadSubscriber(this));

    }

    public void setCallbacks(AppListListener mCallbacks) {
        this.callbacks = mCallbacks;
    }

	/**
	 * Screen 0 gets a 4x2 item at (0,0), four 1x1 items across row 3, and one at (0,4), each of
	 * type -202 with its own widgetId. The titles come from Launcher.getInstance(), so that
	 * instance must already exist. Then up to 15 apps are placed.
	 */
	List<AppInfo> handleFirstLoad(List<AppInfo> apps) {
		AppInfo item0 = new AppInfo();
		item0.cellX = 0;
		item0.cellY = 0;
		item0.spanX = 4;
		item0.spanY = 2;
		item0.minSpanX = 4;
		item0.minSpanY = 2;
		item0.screen = 0;
		item0.type = -202;
		item0.widgetId = 10001;
		saveOrUpdate(item0);
		
		AppInfo item1 = new AppInfo();
		item1.appName = Launcher.getInstance().getResources().getString(R.string.fake_app_recent_install);
		item1.cellX = 0;
		item1.cellY = 3;
		item1.spanX = 1;
		item1.spanY = 1;
		item1.minSpanX = 1;
		item1.minSpanY = 1;
		item1.screen = 0;
		item1.type = -202;
		item1.widgetId = 10004;
		item1.formWhereLoadIcon = 0;
		item1.customIconName = "fake_icon_recent_install.png";
		saveOrUpdate(item1);

		AppInfo item2 = new AppInfo();
		item2.appName = Launcher.getInstance().getResources().getString(R.string.fake_app_recent_opened);
		item2.cellX = 1;
		item2.cellY = 3;
		item2.spanX = 1;
		item2.spanY = 1;
		item2.minSpanX = 1;
		item2.minSpanY = 1;
		item2.screen = 0;
		item2.type = -202;
		item2.widgetId = 10005;
		item2.formWhereLoadIcon = 0;
		item2.customIconName = "fake_icon_recent_open.png";
		saveOrUpdate(item2);

		AppInfo item3 = new AppInfo();
		item3.appName = Launcher.getInstance().getResources().getString(R.string.fakeapp_theme_name);
		item3.cellX = 2;
		item3.cellY = 3;
		item3.spanX = 1;
		item3.spanY = 1;
		item3.minSpanX = 1;
		item3.minSpanY = 1;
		item3.screen = 0;
		item3.type = -202;
		item3.widgetId = 10003;
		item3.formWhereLoadIcon = 0;
		item3.customIconName = "fakeapp_theme.png";
		saveOrUpdate(item3);
		
		AppInfo item4 = new AppInfo();
		item4.appName = Launcher.getInstance().getResources().getString(R.string.fake_app_new_wallpaper);
		item4.cellX = 3;
		item4.cellY = 3;
		item4.spanX = 1;
		item4.spanY = 1;
		item4.minSpanX = 1;
		item4.minSpanY = 1;
		item4.screen = 0;
		item4.type = -202;
		item4.widgetId = 10014;
		item4.formWhereLoadIcon = 0;
		item4.customIconName = "fake_icon_new_files.png";
		saveOrUpdate(item4);

		AppInfo item5 = new AppInfo();
		item5.appName = Launcher.getInstance().getResources().getString(R.string.fake_app_feedback);
		item5.cellX = 0;
		item5.cellY = 4;
		item5.spanX = 1;
		item5.spanY = 1;
		item5.minSpanX = 1;
		item5.minSpanY = 1;
		item5.screen = 0;
		item5.type = -202;
		item5.widgetId = 10015;
		item5.formWhereLoadIcon = 0;
		item5.customIconName = "fake_feedback.png";
		saveOrUpdate(item5);

		// This sorts the caller's list in place. The first seven entries after sorting take the
		// free cells on screen 0.
		Collections.sort(apps,new PriorityPackageComparator(this));
		
		int apps_left_size = Math.min(7, apps.size());
		for (int i = 0; i < apps_left_size; i++) {
			AppInfo appInfo = apps.get(i);
			AppInfo item = appInfo;
			try {
				// The cell is set on a clone where possible. If clone throws, the caller's own
				// object is changed and saved instead.
				item = appInfo.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			// Cell (0,4) is item5's, so indices 0..6 fill (1,4) to (3,5). For example i=4 gives
			// cell (1,5).
			item.cellX = (i + 1) % 4;
			item.cellY = 4 + (i + 1) / 4;
			item.screen = 0;
			saveOrUpdate(item);
		}
		// Apps at indices 7..14 go to screen 1, rows 0 and 1. With 20 apps, index 11 lands at
		// (0,1), and indices 15..19 are not placed. With 7 or fewer apps this loop does not run.
		for (int i = 0;(i < 8) && (apps_left_size + i < apps.size()); i++) {
			AppInfo appInfo = apps.get(apps_left_size + i);
			AppInfo item = appInfo;
			try {
				item = appInfo.clone();
			} catch (CloneNotSupportedException e) {
				e.printStackTrace();
			}
			// Here i counts from 0, so the four-column grid restarts at (0,0) on screen 1.
			item.cellX = i % 4;
			item.cellY = i / 4;
			item.screen = 1;
			saveOrUpdate(item);
		}
		return null;
	}
    
}
