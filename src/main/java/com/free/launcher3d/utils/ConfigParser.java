package com.free.launcher3d.utils;

import android.text.TextUtils;
import android.util.Xml;

import com.free.launcher3d.bean.ConfigBean;
import com.free.launcher3d.bean.WallpaperThemeBean;
import com.free.launcher3d.control.StoreServer;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the store's catalogue files.
 *
 * A config names the number of list pages, which are read from the highest page down:
 * <pre>
 * &lt;config page="3"/&gt;
 * </pre>
 * A list page holds one item per entry; every attribute is optional:
 * <pre>
 * &lt;list&gt;
 *     &lt;item type="4" title="Blue" name="blue" urLs="images/blue.png" urLOrigin="themes/blue.theme"
 *           thumbnail="images/blue_thumb.png" md5="..." pkg="com.example.blue"&gt;
 *         &lt;preview url="images/blue_1.png"/&gt;
 *     &lt;/item&gt;
 * &lt;/list&gt;
 * </pre>
 * urLs is the grid picture (and the key saved rows are found by), urLOrigin the full file to
 * download (picture, video or theme), thumbnail a theme's grid picture, md5 the full file's MD5,
 * pkg a theme's package, preview a theme's preview pictures. type is 0 still wallpaper, 1 live
 * wallpaper, 4 theme; without it an entry takes its list's type. A relative URL is resolved against
 * the store server (StoreServer). Each method returns null when the file can't be read or parsed.
 */
public class ConfigParser {

    public static ConfigBean parseConfig(String path) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "config".equals(parser.getName())) {
                    ConfigBean config = new ConfigBean();
                    config.setPage(Integer.parseInt(parser.getAttributeValue(null, "page").trim()));
                    return config;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(in);
        }
        return null;
    }

    public static List<WallpaperThemeBean> parseThemes(String path) {
        return parseItems(path, 4);
    }

    public static List<WallpaperThemeBean> parseWallpapers(String path) {
        return parseItems(path, 0);
    }

    public static List<WallpaperThemeBean> parseLiveWallpapers(String path) {
        return parseItems(path, 1);
    }

    private static List<WallpaperThemeBean> parseItems(String path, int defaultType) {
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            List<WallpaperThemeBean> items = new ArrayList<>();
            WallpaperThemeBean item = null;
            StringBuilder previews = null;
            boolean root = false;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    root = true;
                    if ("item".equals(parser.getName())) {
                        item = new WallpaperThemeBean();
                        String type = parser.getAttributeValue(null, "type");
                        item.setType(TextUtils.isEmpty(type) ? defaultType : Integer.parseInt(type.trim()));
                        item.setTitle(parser.getAttributeValue(null, "title"));
                        item.setName(parser.getAttributeValue(null, "name"));
                        item.setUrLs(resolve(parser.getAttributeValue(null, "urLs")));
                        item.setUrLOrigin(resolve(parser.getAttributeValue(null, "urLOrigin")));
                        item.setThumbnail(resolve(parser.getAttributeValue(null, "thumbnail")));
                        item.setMd5(parser.getAttributeValue(null, "md5"));
                        item.setPkg(parser.getAttributeValue(null, "pkg"));
                        previews = new StringBuilder();
                    } else if ("preview".equals(parser.getName()) && item != null) {
                        String url = resolve(parser.getAttributeValue(null, "url"));
                        if (url != null) {
                            if (previews.length() > 0) {
                                previews.append('\n');
                            }
                            previews.append(url);
                        }
                    }
                } else if (event == XmlPullParser.END_TAG && "item".equals(parser.getName()) && item != null) {
                    if (previews.length() > 0) {
                        item.setPreviews(previews.toString());
                    }
                    items.add(item);
                    item = null;
                }
                event = parser.next();
            }
            // A file without any element (an empty or non-XML answer) is a failure.
            return root ? items : null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(in);
        }
        return null;
    }

    /**
     * A URL with a scheme stays as it is; any other is taken relative to the store server.
     */
    static String resolve(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        url = url.trim();
        if (url.contains("://")) {
            return url;
        }
        while (url.startsWith("/")) {
            url = url.substring(1);
        }
        return StoreServer.url(url);
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
