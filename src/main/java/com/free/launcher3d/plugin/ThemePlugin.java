/*
 * Base class for a theme packaged as a plugin apk: construction copies and loads the apk through a
 * PluginLoader and reads its metadata. The static cache keeps one loaded ClockThemePlugin per
 * package name; getTheme fills it on demand from the preferences, while getClockTheme only reads
 * what getTheme has already stored.
 */
package com.free.launcher3d.plugin;

import android.graphics.drawable.Drawable;

import com.free.launcher3d.AppPrefs;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.clock.ClockThemePlugin;

import java.util.HashMap;
import java.util.Map;

public abstract class ThemePlugin {

	protected String apkFileName;
	protected String pluginPackage;
	protected int versionCode;
	protected String versionName;
	protected boolean loaded = false;
	protected String appName;
	protected String md5;
	protected int flags = 0;
	protected int themeType;
	/**
	 * themeType selects the source: 0 copies apkFilePath from the host assets, any other value
	 * treats it as a file path.
	 */
	public ThemePlugin(int themeType,String apkFilePath, String pkname,
			String md5) {
		load(themeType, apkFilePath, pkname, md5);
	}

	public ThemePlugin(String apkFilePath, String pkname,
						  String md5) {
		load(0, apkFilePath, pkname, md5);
	}
	

	
	protected PluginLoader loader;

	/**
	 * md5 must be non-null because it is lowercased, and Launcher.getInstance() must already exist
	 * to supply the application context.
	 */
	protected void load(int themeType,String apkFilePath, String pkname,
			String md5) {
		apkFileName = apkFilePath;
		this.md5 = md5.toLowerCase();
	    pluginPackage = pkname;
		loader = new PluginLoader();
		loaded = loader.load(Launcher.getInstance().getApplicationContext(),themeType, apkFilePath, pkname,
				md5);
		if (loaded) {
			// The plugin must define an integer named type and a string named app_name; a missing
			// one gives identifier 0 and the lookup throws out of the constructor. The themeType
			// field is then replaced by the plugin's own type value.
			this.themeType=loader.getResources().getInteger(loader.getResources().getIdentifier("type", "integer", loader.getContext().getPackageName()));
			appName=loader.getResources().getString(loader.getResources().getIdentifier("app_name", "string", loader.getContext().getPackageName()));
			pluginPackage=loader.getPackageName();
			versionCode=loader.getVersionCode();
			versionName=loader.getVersionName();
		}

	}

	static Map<String, ThemePlugin> pluginCache = new HashMap<String, ThemePlugin>();

	public static ClockThemePlugin getTheme() {
		ClockThemePlugin plugin = null;
		if(AppPrefs.isUseDefaultClockTheme()){
			// The check, load and put happen under one lock so concurrent callers do not load the
			// same theme twice. A plugin that fails to load is not cached, so the next call tries
			// again.
			synchronized (pluginCache) {
			if (pluginCache.containsKey("dev.sample.plugin.defaulttheme")) {
				return (ClockThemePlugin) pluginCache.get("dev.sample.plugin.defaulttheme");
			}
				plugin = new ClockThemePlugin("dev.sample.plugin.defaulttheme.apk", "dev.sample.plugin.defaulttheme", "bd60f8634101ab2e440e2e0eb602cf64");
				if (plugin.isLoaded()) {
					pluginCache.put("dev.sample.plugin.defaulttheme", plugin);
					return plugin;
				}
			}


		}else {
			String fileName = AppPrefs.getThemePath();
			String md5 = AppPrefs.getThemeMd5();
			String pkg = AppPrefs.getThemePkg();
			synchronized (pluginCache) {
			if (pluginCache.containsKey(pkg)) {
				return (ClockThemePlugin) pluginCache.get(pkg);
			}
				plugin = new ClockThemePlugin(1,fileName, pkg, md5);
				if (plugin.isLoaded()) {
					pluginCache.put(pkg, plugin);
					return plugin;
				}
			}
		}
		return null;
	}

	public static ClockThemePlugin getClockTheme() {
		boolean useDefault = AppPrefs.getPreferences(
				Launcher.getInstance().getApplicationContext()).getBoolean(
				"useDefaultClockTheme", true);
		// Unlike getTheme, this never loads anything and reads the cache without taking the lock.
		if (useDefault) {
			if(pluginCache.containsKey("dev.sample.plugin.defaulttheme")){
				return (ClockThemePlugin) pluginCache.get("dev.sample.plugin.defaulttheme");
			}else 
			return null;

		} else {
			String pkg = AppPrefs.getThemePkg();
			if (pluginCache.containsKey(pkg)) {
				return (ClockThemePlugin) pluginCache.get(pkg);
			} else
				return null;
		}

	}
	public static void clearCache(){
		pluginCache.clear();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public Drawable getDrawable(String str) {
		try {

			if (loader != null && loader.getResources() != null) {
				// A missing drawable gives identifier 0, whose lookup throws and is caught, so
				// null is returned.
				return loader.getResources().getDrawable(
						loader.getResources().getIdentifier(str, "drawable",
								loader.getContext().getPackageName()));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


}
