/*
 * Stand-in for the T9/pinyin search library the launcher was built against (packages com.pinyin.*),
 * which no registry serves. Written from its callers (bean.AppInfo, utils.AppSearcher): a label
 * parsed into the pinyin readings of each character, and the keyword of the last match.
 */
package com.pinyin.model;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

public class PinyinSearchUnit {

    private final String baseData;
    /** For each character of baseData, its readings in lower-case letters (the character itself if it has none). */
    private final List<String[]> readings = new ArrayList<String[]>();
    private final StringBuffer matchKeyword = new StringBuffer();

    public PinyinSearchUnit(String baseData) {
        this.baseData = baseData == null ? "" : baseData;
        for (int i = 0; i < this.baseData.length(); i++) {
            readings.add(readingsOf(this.baseData.charAt(i)));
        }
    }

    private static String[] readingsOf(char c) {
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        if (pinyin == null || pinyin.length == 0) {
            return new String[] {String.valueOf(c).toLowerCase(Locale.ROOT)};
        }
        // "zhong1", "lu:4": keep the letters only, drop readings that differ only in tone
        LinkedHashSet<String> set = new LinkedHashSet<String>();
        for (String p : pinyin) {
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < p.length(); k++) {
                char ch = Character.toLowerCase(p.charAt(k));
                if (ch >= 'a' && ch <= 'z') {
                    sb.append(ch);
                }
            }
            if (sb.length() > 0) {
                set.add(sb.toString());
            }
        }
        if (set.isEmpty()) {
            return new String[] {String.valueOf(c).toLowerCase(Locale.ROOT)};
        }
        return set.toArray(new String[set.size()]);
    }

    public String getBaseData() {
        return baseData;
    }

    public int size() {
        return readings.size();
    }

    public String[] getReadings(int index) {
        return readings.get(index);
    }

    /** The part of baseData that the last successful match covered. */
    public StringBuffer getMatchKeyword() {
        return matchKeyword;
    }
}
