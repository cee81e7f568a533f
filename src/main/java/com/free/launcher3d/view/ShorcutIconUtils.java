/*
 * Builds and drives the launcher's quick-shortcut tiles: each tile's type is its index in the
 * shortcut_titles array, and the same type number selects the tile's drawable in setShortcutIcon
 * and its action in onShortcutClick. Types 0 to 5 open apps or settings screens, while 6 to 14
 * read or flip device state such as Wi-Fi, mobile data, brightness mode, ringer, airplane mode,
 * location, torch and Bluetooth. The torch state lives only in this object's camera field, so the
 * shared instance from getInstance must be used for both toggling and drawing. Each click
 * schedules a NotifyDataRunnable on the list 1.5 seconds later.
 */
package com.free.launcher3d.view;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.hardware.Camera;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.R;
import com.free.launcher3d.action.AppActions;
import com.free.launcher3d.bean.Shortcuticon;
import com.free.launcher3d.settings.SettingActivity;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ShorcutIconUtils
{
	/**
	 * Shared instance; the context of the first getInstance call is kept for its whole life.
	 */
	static ShorcutIconUtils instance;
	/**
	 * Context used by the instance methods for resources, system settings and starting activities.
	 */
	Context context;

	/**
	 * Double-checked creation: the unsynchronized check skips the lock once the instance exists,
	 * and the second check inside the lock stops two threads from each building one; contexts
	 * passed on later calls are ignored.
	 */
	public static ShorcutIconUtils getInstance(Context ctx)
	{
		if (instance == null) {
			synchronized (ShorcutIconUtils.class) {
				if (instance == null) {
					instance = new ShorcutIconUtils(ctx);
				}
			}
		}
		return instance;
	}

	/**
	 * Looks up the Wi-Fi and connectivity services once, so the toggle and icon code reuse them
	 * instead of fetching them on every call.
	 */
	public ShorcutIconUtils(Context ctx)
	{
		this.context = ctx;
		wifiManager = (WifiManager) ctx.getSystemService("wifi");
		connectivityManager = (ConnectivityManager) ctx.getSystemService("connectivity");
	}

	/**
	 * Makes one tile per title, with location and type both set to the array index; for example
	 * the seventh title gets type 6 and so becomes the Wi-Fi tile, so reordering the array changes
	 * what each tile does. Indexes above 14 fall into the default cases and get no icon or action.
	 */
	public List<Shortcuticon> getShortcuts(Context context)
	{
		List<Shortcuticon> shortcuticonList = new ArrayList<>();
		String titles[] = context.getResources().getStringArray(R.array.shortcut_titles);
		for (int i = 0; i < titles.length; i++) {
			Shortcuticon shortcuticon = new Shortcuticon();
			shortcuticon.setTitle(titles[i]);
			shortcuticon.location = i;
			shortcuticon.setType(i);
			shortcuticonList.add(shortcuticon);
		}

		return shortcuticonList;
	}

	/**
	 * Draws the tile for its current state; toggle tiles get white text when the feature is on and
	 * gray when off, while types 0 to 5 only change the image and leave the text color as it was.
	 */
	public void setShortcutIcon(Shortcuticon info, ImageView image, TextView text)
	{
		switch (info.type) {
		case 0:
			image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_phone));
			break;

		case 1:
			image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_messages));
			break;

		case 2:
			image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_browser));
			break;

		case 3:
			image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_wallpapers));
			break;

		case 4:
			image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_launcher_settings));
			break;

		case 5:
			image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_settings));
			break;

		case 6:
			// Only WIFI_STATE_ENABLED counts as on.
			switch (wifiManager.getWifiState()) {
			case WifiManager.WIFI_STATE_DISABLING:
			case WifiManager.WIFI_STATE_DISABLED:
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_wifi_off));
				text.setTextColor(Color.GRAY);
				break;

			// The enabling state has its own image but keeps gray text until the state reaches
			// enabled.
			case WifiManager.WIFI_STATE_ENABLING:
				text.setTextColor(Color.GRAY);
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_wifi_enabling));
				break;

			case WifiManager.WIFI_STATE_ENABLED:
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_wifi_on));
				text.setTextColor(Color.WHITE);
				break;

			case WifiManager.WIFI_STATE_UNKNOWN:
				text.setTextColor(Color.GRAY);
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_wifi_unknown));
				break;
			}
			break;

		case 7:
			// This tile reflects whether mobile data is connected.
			NetworkInfo ni = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (ni != null && ni.isConnected()) {
				text.setTextColor(Color.WHITE);
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_mobile_data_on));
			} else {
				text.setTextColor(Color.GRAY);
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_mobile_data_off));
			}
			break;

		// Reads the brightness mode setting; a missing setting counts as manual.
		case 8:
			if (isAutoBrightnessOn(context)) {
				text.setTextColor(Color.WHITE);
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_auto_brightness_on));
			} else {
				text.setTextColor(Color.GRAY);
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_auto_brightness_off));
			}
			break;

		// Here "on" means silent; vibrate mode and normal both draw the off image.
		case 9:
			if (getRingerMode(context) == AudioManager.RINGER_MODE_SILENT) {
				text.setTextColor(Color.WHITE);
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_silent_on));
			} else {
				text.setTextColor(Color.GRAY);
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_silent_off));
			}
			break;

		case 10:
			if (isAirplaneModeOn(context)) {
				text.setTextColor(Color.WHITE);
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_airplane_on));
			} else {
				text.setTextColor(Color.GRAY);
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_airplane_off));
			}
			break;

		case 11:
			if (getRingerMode(context) == AudioManager.RINGER_MODE_VIBRATE) {
				text.setTextColor(Color.WHITE);
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_vibrate_on));
			} else {
				text.setTextColor(Color.GRAY);
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_vibrate_off));
			}
			break;

		case 12:
			if (isGpsEnabled(context)) {
				text.setTextColor(Color.WHITE);
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_location_on));
			} else {
				text.setTextColor(Color.GRAY);
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_location_off));
			}
			break;

		// Reports what this object last did through toggleFlashlight, not what the hardware says.
		case 13:
			if (isTorchOn(context)) {
				text.setTextColor(Color.WHITE);
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_torch_on));
			} else {
				text.setTextColor(Color.GRAY);
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_torch_off));
			}
			break;

		case 14:
			if (isBluetoothEnabled()) {
				text.setTextColor(Color.WHITE);
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_bluetooth_on));
			} else {
				text.setTextColor(Color.GRAY);
				image.setImageDrawable(context.getResources().getDrawable(R.drawable.tile_bluetooth_off));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The torch is on exactly while this class holds an open camera; the context argument is not
	 * read.
	 */
	public boolean isTorchOn(Context context)
	{
		return camera != null;
	}

	/**
	 * Turning on opens the camera and sets torch flash mode; if opening or setting the mode
	 * throws, any opened camera is released and the field reset, so isTorchOn stays false. Turning
	 * off sets flash mode off, then releases the camera so other apps can open it.
	 */
	public void toggleFlashlight()
	{
		if (camera == null) {
			try {
				camera = android.hardware.Camera.open();
				android.hardware.Camera.Parameters params = camera.getParameters();
				params.setFlashMode("torch");
				camera.setParameters(params);
			} catch (RuntimeException e) {
				if (camera != null)
					camera.release();
				camera = null;
			}
		} else {
			android.hardware.Camera.Parameters params = camera.getParameters();
			params.setFlashMode("off");
			camera.setParameters(params);
			camera.release();
			camera = null;
		}
	}

	/**
	 * A dial action with no number opens the dialer empty; the new-task flag is needed because
	 * callers pass an application context, and a missing dialer is ignored.
	 */
	public static void openDialer(Context context)
	{
		try {
			Intent intent = new Intent("android.intent.action.DIAL");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException activitynotfoundexception) { }
	}

	/**
	 * Prefers the app registered for the messaging category, then falls back to probing fixed
	 * package and class pairs; if both give null nothing starts.
	 */
	public static void openMessaging(Context context)
	{
		try {
			Intent intent = getMessagingIntent(context);
			if (null == intent) {
				intent = findMessagingIntent(context);
			}
			if (intent != null)
				context.startActivity(intent);
		}
		catch (ActivityNotFoundException activitynotfoundexception) { }
	}

	/**
	 * Asks for the app with the browser category; any failure, not only a missing activity, falls
	 * back to launching the first app that handles http links.
	 */
	public static void openBrowser(Context context)
	{
		try {
			Intent intent = new Intent("android.intent.action.MAIN");
			intent.addCategory("android.intent.category.APP_BROWSER");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException activitynotfoundexception)
		{
			openDefaultBrowser(context);
		}
		catch (Exception e)
		{
			openDefaultBrowser(context);
		}
	}

	/**
	 * Runs the tile's action; types 0 to 2 take the application context from the list, so the list
	 * must be non-null for them, while the other types use the stored context or the launcher
	 * activity.
	 */
	public void onShortcutClick(final RecyclerView recyclerView, Shortcuticon info)
	{
		switch (info.type) {
		case 0:
			openDialer(recyclerView.getContext().getApplicationContext());
			break;
		case 1:
			openMessaging(recyclerView.getContext().getApplicationContext());
			break;
		case 2:
			openBrowser(recyclerView.getContext().getApplicationContext());
			break;
		case 3:
			AppActions.performAction();
			break;
		case 4:
			Intent intent = new Intent(Launcher.getInstance(), SettingActivity.class);
			Launcher.getInstance().startActivity(intent);
			break;

		case 5:
			openSettings();
			break;

		// Only disabled or disabling turns Wi-Fi on and only enabled turns it off; a tap while
		// enabling or unknown does nothing.
		case 6:
			switch (wifiManager.getWifiState()) {

			case WifiManager.WIFI_STATE_DISABLING:
			case WifiManager.WIFI_STATE_DISABLED:
				wifiManager.setWifiEnabled(true);
				break;

			case WifiManager.WIFI_STATE_ENABLED:
				wifiManager.setWifiEnabled(false);
				break;
			}
			break;

		// Asks to enable data when the mobile network is missing or not connected, and to disable
		// it when connected.
		case 7:
			NetworkInfo ni = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			setMobileData(context, ni == null || !ni.isConnected());
			break;

		case 8:
			if (isAutoBrightnessOn(context)) {
				setAutoBrightness(context, false);
			} else {
				setAutoBrightness(context, true);
			}
			break;

		case 9:
			// A silent ringer goes back to normal, any other mode goes silent.
			if (getRingerMode(context) == AudioManager.RINGER_MODE_SILENT) {
				setRingerSilent(context, false);
			} else {
				setRingerSilent(context, true);
			}
			break;

		case 10:
			if (isAirplaneModeOn(context)) {
				setAirplaneMode(context, false);
			} else {
				setAirplaneMode(context, true);
			}
			break;

		// Leaving vibrate cancels any vibration and restores the normal ringer; entering it first
		// starts a short vibration pattern, then switches the ringer to vibrate.
		case 11:
			if (getRingerMode(context) == AudioManager.RINGER_MODE_VIBRATE) {
				cancelVibration(context);
				((AudioManager)context.getSystemService("audio")).setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			} else {
				vibrate(context);
				((AudioManager)context.getSystemService("audio")).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
			}
			break;

		// Location cannot be toggled from here, so the tile opens the location settings screen
		// instead.
		case 12:
			Intent gpsOptionsIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
			// context is the application context, so the intent needs the new-task flag.
			gpsOptionsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(gpsOptionsIntent);
			break;

		case 13:
			toggleFlashlight();
			break;

		case 14:
			toggleBluetooth();
			break;

		default:
			break;
		}
		// Runs for every type, including the default, 1500 ms after the click, giving state
		// changes that finish asynchronously time to take effect first.
		if (recyclerView != null)
			recyclerView.postDelayed(new NotifyDataRunnable(this, recyclerView), 1500L);
	}

	/**
	 * target[0] is the package and target[1] the activity class, so the array needs at least two
	 * entries. The action and category set just above always pass the check below, so the new-task
	 * and reset-task flags are always added.
	 */
	public static Intent createLauncherIntent(String target[])
	{
		Intent intent = new Intent("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		intent.setComponent(new ComponentName(target[0], target[1]));
		boolean flag;
		String s;
		if (intent.getAction() != null)
			s = intent.getAction();
		else
			s = "";
		if (s.equals("android.intent.action.MAIN") && intent.getCategories() != null)
			flag = intent.getCategories().contains("android.intent.category.LAUNCHER");
		else
			flag = false;
		if (flag)
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		return intent;
	}

	/**
	 * Builds an explicit intent for the given class with the launcher category and reports whether
	 * the package manager resolves it; addCategory returns the intent itself, so the first branch
	 * is the one taken.
	 */
	public static boolean isActivityAvailable(Context context, String packageName, String className)
	{
		Intent testIntent = new Intent();
		testIntent.setClassName(packageName, className);
		boolean flag;
		if (testIntent.addCategory("android.intent.category.LAUNCHER") != null)
			flag = testIntent.resolveActivity(context.getPackageManager()) != null;
		else
			flag = false;
		return flag;
	}

	// Tries the messaging activities of known vendors in turn
	public static Intent findMessagingIntent(Context context)
	{
		// The first pair that resolves wins, in the order written, and null means none resolved.
		Intent intent;
		if (isActivityAvailable(context, "com.android.mms", "com.android.mms.ui.ConversationList"))
			intent = createLauncherIntent(new String[] {
				"com.android.mms", "com.android.mms.ui.ConversationList"
			});
		else
		if (isActivityAvailable(context, "com.android.mms", "com.android.contacts.MmsConversationActivity"))
			intent = createLauncherIntent(new String[] {
				"com.android.mms", "com.android.contacts.MmsConversationActivity"
			});
		else
		if (isActivityAvailable(context, "com.android.mms", "com.android.mms.ui.ConversationComposer"))
			intent = createLauncherIntent(new String[] {
				"com.android.mms", "com.android.mms.ui.ConversationComposer"
			});
		else
		if (isActivityAvailable(context, "com.android.mms", "com.android.mms.ui.MmsTabActivity"))
			intent = createLauncherIntent(new String[] {
				"com.android.mms", "com.android.mms.ui.MmsTabActivity"
			});
		else
		if (isActivityAvailable(context, "com.htc.sense.mms", "com.htc.sense.mms.ui.ConversationList"))
			intent = createLauncherIntent(new String[] {
				"com.htc.sense.mms", "com.htc.sense.mms.ui.ConversationList"
			});
		else
		if (isActivityAvailable(context, "com.htc.sense.mms", "com.htc.sense.mms.ui.MessageTabActivity"))
			intent = createLauncherIntent(new String[] {
				"com.htc.sense.mms", "com.htc.sense.mms.ui.MessageTabActivity"
			});
		else
		if (isActivityAvailable(context, "com.lenovo.ideafriend", "com.lenovo.ideafriend.alias.MmsActivity"))
			intent = createLauncherIntent(new String[] {
				"com.lenovo.ideafriend", "com.lenovo.ideafriend.alias.MmsActivity"
			});
		else
		if (isActivityAvailable(context, "com.motorola.messaging", "com.motorola.messaging.activity.ConversationListActivity"))
			intent = createLauncherIntent(new String[] {
				"com.motorola.messaging", "com.motorola.messaging.activity.ConversationListActivity"
			});
		else
		if (isActivityAvailable(context, "com.sonyericsson.conversations", "com.sonyericsson.conversations.ui.ConversationListActivity"))
			intent = createLauncherIntent(new String[] {
				"com.sonyericsson.conversations", "com.sonyericsson.conversations.ui.ConversationListActivity"
			});
		else
		if (isActivityAvailable(context, "com.google.android.talk", "com.google.android.talk.SigningInActivity"))
			intent = createLauncherIntent(new String[] {
				"com.google.android.talk", "com.google.android.talk.SigningInActivity"
			});
		else
		if (isActivityAvailable(context, "com.android.mms", "com.android.mms.ui.BootActivity"))
			intent = createLauncherIntent(new String[] {
				"com.android.mms", "com.android.mms.ui.BootActivity"
			});
		else
			intent = null;
		return intent;
	}

	/**
	 * Builds the same launcher intent as createLauncherIntent for the first activity in the
	 * messaging category, or returns null when none exists.
	 */
	public static Intent getMessagingIntent(Context context)
	{
		Intent result = null;
		String target[] = resolveComponentByCategory(context.getPackageManager(), "android.intent.category.APP_MESSAGING");
		if (target != null && target.length == 2) {
			result = new Intent("android.intent.action.MAIN");
			result.addCategory("android.intent.category.LAUNCHER");
			result.setComponent(new ComponentName(target[0], target[1]));
			boolean flag;
			String s;
			if (result.getAction() != null)
				s = result.getAction();
			else
				s = "";
			if (s.equals("android.intent.action.MAIN") && result.getCategories() != null)
				flag = result.getCategories().contains("android.intent.category.LAUNCHER");
			else
				flag = false;
			if (flag)
				result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		}
		return result;
	}

	/**
	 * Queries activities for a main action with the given category and returns the first one as a
	 * package and class pair.
	 */
	private static String[] resolveComponentByCategory(PackageManager packageManager, String category)
	{
		Intent intent = new Intent("android.intent.action.MAIN", null);
		intent.addCategory(category);
		return resolveFirstComponent(packageManager, intent);
	}

	/**
	 * Takes the first entry of the package manager's list, giving the application package name and
	 * the activity class name, or null for an empty list.
	 */
	private static String[] resolveFirstComponent(PackageManager packageManager, Intent intent)
	{
		List ris = packageManager.queryIntentActivities(intent, 0);
		String result[] = null;
		if (ris.size() != 0)
			result = (new String[] {
				((ResolveInfo)ris.get(0)).activityInfo.applicationInfo.packageName, ((ResolveInfo)ris.get(0)).activityInfo.name
			});
		return result;
	}

	/**
	 * Finds activities that handle an http link, then starts the launch intent of the first one's
	 * package rather than that exact activity; with no match or no package name nothing starts.
	 */
	public static void openDefaultBrowser(Context context)
	{
		PackageManager pm = context.getPackageManager();
		Intent browsableIntent = (new Intent("android.intent.action.VIEW")).addCategory("android.intent.category.BROWSABLE").setData(Uri.parse("http://"));
		List list = pm.queryIntentActivities(browsableIntent, PackageManager.GET_INTENT_FILTERS);
		if (list != null && list.size() > 0) {
			ResolveInfo resolveInfo = (ResolveInfo)list.get(0);
			if (resolveInfo.activityInfo != null && resolveInfo.activityInfo.packageName != null)
				launchPackage(context, resolveInfo.activityInfo.packageName);
		}
	}

	/**
	 * Starts the package's default launcher activity if it has one; only NoClassDefFoundError is
	 * caught here.
	 */
	public static void launchPackage(Context context, String pkgName)
	{
		try {
			Intent contactInt = context.getPackageManager().getLaunchIntentForPackage(pkgName);
			if (contactInt != null)
				context.startActivity(contactInt);
		}
		catch (NoClassDefFoundError e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reports the default adapter's enabled flag.
	 */
	public static boolean isBluetoothEnabled()
	{
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		return bluetoothAdapter.isEnabled();
	}

	/**
	 * Asks the adapter to switch to the opposite of its current enabled state.
	 */
	public static void toggleBluetooth()
	{
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter.isEnabled())
			bluetoothAdapter.disable();
		else
			bluetoothAdapter.enable();
	}

	/**
	 * Checks only the gps provider, so network-based location being on still reads as off.
	 */
	public static boolean isGpsEnabled(Context context)
	{
		LocationManager locationManager = (LocationManager)context.getSystemService("location");
		return locationManager.isProviderEnabled("gps");
	}

	/**
	 * Pattern 1000, 1400 with repeat -1 waits one second, vibrates for 1.4 seconds, and does not
	 * repeat.
	 */
	private static void vibrate(Context context)
	{
		Vibrator vibrator = (Vibrator)context.getSystemService("vibrator");
		vibrator.vibrate(new long[] {
			1000L, 1400L
		}, -1);
	}

	private static void cancelVibration(Context context)
	{
		Vibrator vibrator = (Vibrator)context.getSystemService("vibrator");
		if (vibrator != null)
			vibrator.cancel();
	}

	/**
	 * Opens system settings from the stored context, which needs the new-task flag.
	 */
	public void openSettings()
	{
		Intent intent = (new Intent("android.settings.SETTINGS")).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		context.startActivity(intent);
	}

	/**
	 * Writes 1 or 0 to the airplane_mode_on system setting, then broadcasts the airplane-mode
	 * action with the new state in the state extra; a SecurityException from either step is only
	 * printed.
	 */
	public static void setAirplaneMode(Context context, boolean enabled)
	{
		try {
			android.provider.Settings.System.putInt(context.getContentResolver(), "airplane_mode_on", !enabled ? 0 : 1);
			Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
			intent.putExtra("state", enabled);
			context.sendBroadcast(intent);
		}
		catch (SecurityException securityexception) {
			securityexception.printStackTrace();
		}
	}

	/**
	 * Reads the same setting that setAirplaneMode writes, treating a missing value as off.
	 */
	public static boolean isAirplaneModeOn(Context context)
	{
		return android.provider.Settings.System.getInt(context.getContentResolver(), "airplane_mode_on", 0) == 1;
	}

	/**
	 * Returns true only when the brightness mode is automatic; if the setting is missing the
	 * exception is printed and false is returned.
	 */
	public static boolean isAutoBrightnessOn(Context context)
	{
		boolean autoBrightness;
		int brightness;
		autoBrightness = false;
		ContentResolver contentResolver = context.getContentResolver();
		try {
			brightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
			autoBrightness = brightness == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return autoBrightness;
	}

	/**
	 * Routes to the enable or disable helper, which both notify on the brightness URI after
	 * writing the mode.
	 */
	public static void setAutoBrightness(Context context, boolean enabled)
	{
		if (enabled)
			enableAutoBrightness(context);
		else
			disableAutoBrightness(context);
	}

	/**
	 * After switching to automatic mode, notifies observers of the screen brightness URI so they
	 * reread the value.
	 */
	public static void enableAutoBrightness(Context context)
	{
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
			Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		context.getContentResolver().notifyChange(uri, null);
	}

	/**
	 * After switching to manual mode, notifies observers of the screen brightness URI so they
	 * reread the value.
	 */
	public static void disableAutoBrightness(Context context)
	{
		Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
			Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
		context.getContentResolver().notifyChange(uri, null);
	}

	// Calls the hidden setMobileDataEnabled of the connectivity service via reflection
	public static void setMobileData(Context context, boolean enabled)
	{
		// Reads the private mService field of the connectivity manager, then looks up
		// setMobileDataEnabled(boolean) declared on that object's own runtime class and calls it;
		// each reflection failure is caught, logged by exception name, and returns without a
		// change.
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
		try {
			Class cmClass = Class.forName(cm.getClass().getName());
			Field iConnectivityManagerField = cmClass.getDeclaredField("mService");
			iConnectivityManagerField.setAccessible(true);
			Object iConnectivityManager = iConnectivityManagerField.get(cm);
			Class iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
			Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", new Class[] {
				Boolean.TYPE
			});
			setMobileDataEnabledMethod.setAccessible(true);
			setMobileDataEnabledMethod.invoke(iConnectivityManager, new Object[] {
				Boolean.valueOf(enabled)
			});
		}
		catch (ClassNotFoundException claszzNotFound) {
			Log.d("setMobileDataEnabled", "ClassNotFoundException");
		} 
		
		catch (NoSuchFieldException noSuchFieldEcxt) {
			Log.d("setMobileDataEnabled", "NoSuchFieldException");
		} 
		
		catch (IllegalArgumentException illArgExcept)  {
			Log.d("setMobileDataEnabled", "IllegalArgumentException");
		} 
		
		catch (IllegalAccessException illAccessExcept)  {
			Log.d("setMobileDataEnabled", "IllegalAccessException");
		} 
		
		catch (NoSuchMethodException noSuchMthodExcpt) {
			Log.d("setMobileDataEnabled", "NoSuchMethodException");
		} 
		
		catch (InvocationTargetException invTargetExcept) {
			Log.d("setMobileDataEnabled", "InvocationTargetException");
		}
	}

	/**
	 * Returns one of the AudioManager ringer modes: silent, vibrate or normal.
	 */
	public static int getRingerMode(Context context)
	{
		return ((AudioManager)context.getSystemService("audio")).getRingerMode();
	}

	/**
	 * Unmuting sets the normal ringer, then writes the current ring volume back with no flags, so
	 * no volume panel or sound is shown.
	 */
	public static void setRingerSilent(Context context, boolean mute)
	{
		if (mute) {
			AudioManager mAudio = (AudioManager)context.getSystemService("audio");
			mAudio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		} else {
			AudioManager mAudio = (AudioManager)context.getSystemService("audio");
			mAudio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
			mAudio.setStreamVolume(AudioManager.STREAM_RING, mAudio.getStreamVolume(AudioManager.STREAM_RING), 0);
		}
	}

	/**
	 * Returns the raw screen_brightness setting, or -1 if it is missing.
	 */
	public static int getScreenBrightness(Context context)
	{
		int screenBrightness = -1;
		try {
			screenBrightness = Settings.System.getInt(context.getContentResolver(), "screen_brightness");
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		return screenBrightness;
	}

	/**
	 * Stores the value as given with no range check, then notifies observers of the brightness
	 * URI.
	 */
	public static void setScreenBrightness(Context context, int screenBrightness)
	{
		Settings.System.putInt(context.getContentResolver(), "screen_brightness", screenBrightness);
		Uri uri = Settings.System.getUriFor("screen_brightness");
		context.getContentResolver().notifyChange(uri, null);
	}

	/**
	 * Open camera while this class has the torch on, null otherwise.
	 */
	Camera camera;
	/**
	 * Set once in the constructor and read by the Wi-Fi tile for both its icon and its toggle.
	 */
	WifiManager wifiManager;
	/**
	 * Set once in the constructor and used to read whether mobile data is connected.
	 */
	ConnectivityManager connectivityManager;
}
