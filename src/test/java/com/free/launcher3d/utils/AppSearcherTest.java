package com.free.launcher3d.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.free.launcher3d.LauncherHarness;
import com.free.launcher3d.bean.AppInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The T9 search over the launcher's apps: keypad digits against labels and their pinyin. */
@RunWith(RobolectricTestRunner.class)
public class AppSearcherTest {

    final LauncherHarness harness = new LauncherHarness();

    @After
    public void tearDown() {
        harness.stop();
    }

    static List<String> search(String keyword) {
        AppSearcher.getInstance().search(keyword);
        List<String> names = new ArrayList<>();
        for (AppInfo app : AppSearcher.searchResults) {
            names.add(app.appName + ":" + app.getMatchKeywords());
        }
        return names;
    }

    @Test
    public void digitsMatchRunsOfLettersAndOfChineseReadingsOrInitials() {
        for (String name : new String[] {"\u5fae\u4fe1", "Facebook", "Maps", "Mail", "Gmail"}) {
            LauncherHarness.installApp("com.example.a" + Math.abs(name.hashCode()), name);
        }
        harness.start();
        // 微信 is "wei xin": whole readings, initials, and a reading cut short at the end.
        assertEquals(List.of("\u5fae\u4fe1:\u5fae\u4fe1"), search("934946"));
        assertEquals(List.of("\u5fae\u4fe1:\u5fae\u4fe1"), search("99"));
        assertEquals(List.of("\u5fae\u4fe1:\u5fae\u4fe1"), search("9946"));
        assertEquals(List.of("\u5fae\u4fe1:\u5fae\u4fe1"), search("93494"));
        assertEquals(List.of("\u5fae\u4fe1:\u5fae"), search("93"));
        // Letters anywhere in a label, on their keys; typed letters count as their keys.
        assertEquals(List.of("Facebook:Fa"), search("32"));
        assertEquals(List.of("Maps:Map"), search("map"));
        // Earlier matches first, then longer ones, then by label.
        assertEquals(List.of("Mail:Ma", "Maps:Ma", "Gmail:ma"), search("62"));
    }

    @Test
    public void noKeywordAndKeysWithoutLettersFindNothing() {
        LauncherHarness.installApp("com.example.maps", "Maps");
        harness.start();
        assertTrue(search(null).isEmpty());
        assertTrue(search("").isEmpty());
        assertTrue(search("1").isEmpty());
        // A longer keyword than one that found nothing finds nothing either, and a new one is
        // searched again.
        assertTrue(search("10").isEmpty());
        assertEquals(List.of("Maps:M"), search("6"));
    }
}
