/*
 * Keeps the weather database in a db folder under the app's private files directory, creating that
 * folder on demand. On first use it copies the bundled weather.db asset there.
 */
package com.free.launcher3d.weather;

import android.content.Context;

import com.free.launcher3d.plugin.AssetCopier;

import java.io.File;
import java.io.IOException;

/**
 * 天气和城市数据初始化工具
 */
public class WeatherDbUtils {

    /**
     * 天气数据库实际的存放路径
     */
    public static String getWeatherDbPath(Context context) {
        //数据库路径
        String path = context.getFilesDir() + File.separator + "db";
        File dataBasePath = new File(path);
        // mkdirs returns false when the folder already exists; the path is returned either way.
        dataBasePath.mkdirs();
        final File dbFile = new File(dataBasePath, "weather.db");
        return dbFile.getAbsolutePath();
    }

    public static String getDbDirectory(Context context) {
        //数据库路径
        String path = context.getFilesDir() + File.separator + "db";
        File dataBasePath = new File(path);
        dataBasePath.mkdirs();


        return dataBasePath.getAbsolutePath();
    }

    public static boolean copyWeatherDbIfMissing(Context context) {
        final File dbFile2 = new File(getWeatherDbPath(context));
        // The asset is copied only when the file is absent, so an existing database is never
        // overwritten.
        if (!dbFile2.exists()) {
            String path = context.getFilesDir() + File.separator + "db";
            File dataBasePath = new File(path);
            dataBasePath.mkdirs();
            final File dbFile = new File(dataBasePath, "weather.db");
            try {
                AssetCopier.copyAsset(context, "weather.db", dbFile.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
                // Returns false only when the copy throws; true means the file was already present
                // or was copied.
                return false;
            }
        }
        return true;
    }

}
