/*
 * Creates the clock plugin's view and binds the icon to it. It points the weather helper at the
 * view, wraps it in a WidgetViewGroup and adds that group to the launcher content layout. Last, it
 * asks the libGDX render thread to invalidate the icon. When the plugin returns null or a non-View
 * object, nothing happens.
 */
package com.free.launcher3d.workspace;

import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.Gdx;
import com.free.launcher.iwidget.IPlugin;
import com.free.launcher3d.Launcher;
import com.free.launcher3d.clock.ClockThemePlugin;
import com.free.launcher3d.weather.WeatherHelper;

class AttachHostRunnable implements Runnable {

	final GLWidgetClockIcon icon;
	final ClockThemePlugin plugin;

	AttachHostRunnable(GLWidgetClockIcon icon, ClockThemePlugin plugin) {
		this.icon = icon;
		this.plugin = plugin;
	}

	public void run() {

		final Object object = plugin.createPluginInstance();

		if (object != null && (object instanceof View)) {

			// The object must also implement IPlugin, because the next step casts it to send the
			// bindHost event.
			icon.hostView = (View) object;

			// 绑定插件
			((IPlugin) icon.hostView).event("bindHost", icon);

			// The weather goes to the clock view that was bound last; it is fetched now and then
			// every hour.
			WeatherHelper weatherHelper = WeatherHelper.getInstance(Launcher.getInstance());
			weatherHelper.setClockView(icon.hostView);
			weatherHelper.refresh();
			weatherHelper.resume();

			icon.widgetGroup = new GLWidgetClockIcon$WidgetViewGroup(icon,
					Launcher.getInstance());

			icon.widgetGroup.addView(icon.hostView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			// 显示插件View
			Launcher.getInstance().getContentLayout()
					.addView(icon.widgetGroup);

			// postRunnable runs InvalidateRunnable on the libGDX render thread, after the view is
			// in the layout.
			Gdx.app.postRunnable(new InvalidateRunnable(this));
		}
	}
}
