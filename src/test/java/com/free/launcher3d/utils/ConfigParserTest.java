/*
 * Tests ConfigParser on catalogue XML read from files. List files become lists of
 * WallpaperThemeBean, and a config file becomes a page count. The file helper writes the given
 * text to a temp file and passes its path. The store port system property is set in one test and
 * cleared after each. It sets the host and port that relative addresses are prefixed with. Empty,
 * malformed or missing files give null, while a well-formed empty list gives an empty list.
 */
package com.free.launcher3d.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.free.launcher3d.bean.WallpaperThemeBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The catalogue's XML format, as the store's list and config callbacks read it.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {

    @After
    public void tearDown() {
        // A port left set would change the expected addresses in later tests.
        System.clearProperty("launcher.store.port");
    }

    static String file(String text) throws IOException {
        // Each call makes its own temp file, removed when the JVM exits.
        File file = File.createTempFile("catalogue", ".xml");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        }
        return file.getPath();
    }

    @Test
    public void entriesTakeTheirAttributesPreviewsAndTheListsType() throws IOException {
        // The 9123 in the expected addresses below comes from this property.
        System.setProperty("launcher.store.port", "9123");
        String list = file("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<list>\n"
                + "  <item type=\"4\" title=\"Blue\" name=\"Blue theme\" urLs=\"images/blue.png\" thumbnail=\"/images/blue_t.png\"\n"
                + "        urLOrigin=\"https://example.org/blue.theme\" md5=\"abc\" pkg=\"com.example.blue\">\n"
                + "    <preview url=\"images/blue_1.png\"/>\n    <preview url=\"images/blue_2.png\"/>\n  </item>\n"
                + "  <item title=\"Plain\" urLs=\"images/plain.png\"/>\n</list>\n");

        List<WallpaperThemeBean> themes = ConfigParser.parseThemes(list);
        assertEquals(2, themes.size());
        WallpaperThemeBean blue = themes.get(0);
        assertEquals(4, blue.getType());
        assertEquals("Blue", blue.getTitle());
        assertEquals("Blue theme", blue.getName());
        // Relative addresses are the store server's; a full address stays.
        assertEquals("http://127.0.0.1:9123/images/blue.png", blue.getUrLs());
        // A leading slash in the attribute does not produce a double slash after the port.
        assertEquals("http://127.0.0.1:9123/images/blue_t.png", blue.getThumbnail());
        assertEquals("https://example.org/blue.theme", blue.getUrLOrigin());
        assertEquals("abc", blue.getMd5());
        assertEquals("com.example.blue", blue.getPkg());
        // Preview addresses are completed one by one and joined with newlines in document order.
        assertEquals("http://127.0.0.1:9123/images/blue_1.png\nhttp://127.0.0.1:9123/images/blue_2.png", blue.getPreviews());

        // An entry without a type takes its list's: theme 4, wallpaper 0, live wallpaper 1.
        WallpaperThemeBean plain = themes.get(1);
        assertEquals(4, plain.getType());
        // A missing attribute and missing preview elements give null, not an empty string.
        assertNull(plain.getUrLOrigin());
        assertNull(plain.getPreviews());
        // The same file read as a wallpaper list gives the untyped entry type 0, and read as a
        // live wallpaper list gives it type 1. The entry with an explicit type 4 keeps it.
        assertEquals(0, ConfigParser.parseWallpapers(list).get(1).getType());
        assertEquals(1, ConfigParser.parseLiveWallpapers(list).get(1).getType());
        assertEquals(4, ConfigParser.parseLiveWallpapers(list).get(0).getType());
    }

    @Test
    public void configGivesThePageCountAndUnreadableFilesGiveNull() throws IOException {
        // Spaces around the page number are ignored.
        assertEquals(3, ConfigParser.parseConfig(file("<?xml version=\"1.0\"?>\n<config page=\" 3 \"/>")).getPage());
        // A config without a page, or a file whose root is not config, gives null.
        assertNull(ConfigParser.parseConfig(file("<config/>")));
        assertNull(ConfigParser.parseConfig(file("<list/>")));
        assertNull(ConfigParser.parseConfig("/no/such/config.xml"));

        assertTrue(ConfigParser.parseThemes(file("<list/>")).isEmpty());
        // An empty file gives null, unlike the empty list above; so does text that is not XML.
        assertNull(ConfigParser.parseThemes(file("")));
        assertNull(ConfigParser.parseWallpapers(file("Not found")));
        assertNull(ConfigParser.parseLiveWallpapers("/no/such/list.xml"));
    }
}
