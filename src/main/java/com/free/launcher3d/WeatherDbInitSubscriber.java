/*
 * RxJava Observer for CityEditorActivity. On each emitted value it opens the weather database, if
 * the database file exists, and stores the resulting DbManager in the activity's dbManager field.
 * Completion and error events do nothing.
 */
package com.free.launcher3d;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;
import com.free.launcher3d.weather.WeatherDbUtils;

import java.io.File;

import rx.Observer;

class WeatherDbInitSubscriber implements Observer<Boolean> {

	final CityEditorActivity activity;

	WeatherDbInitSubscriber(CityEditorActivity editor) {
		activity = editor;
	}

	@Override
	public void onCompleted() {

	}

	@Override
	public void onError(Throwable throwable) {

	}

	/**
	 * The emitted Boolean is not read; only whether the database file exists decides what happens.
	 */
	@Override
	public void onNext(Boolean aBoolean) {
		File db = new File(WeatherDbUtils.getWeatherDbPath(activity.getApplicationContext()));
		if (db.exists()) {
			// Configures xUtils for weather.db at version 1 in the weather database directory. A
			// missing file leaves dbManager as it was.
			DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
					.setDbDir(new File(WeatherDbUtils.getDbDirectory(activity.getApplicationContext())))
					.setDbName("weather.db")
					.setDbVersion(1);
			try {
				activity.dbManager = x.getDb(daoConfig);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}

}
