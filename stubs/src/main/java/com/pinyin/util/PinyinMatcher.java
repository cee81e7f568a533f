/*
 * Stand-in for the T9/pinyin search library the launcher was built against (packages com.pinyin.*),
 * which no registry serves. Written from its caller (utils.AppSearcher): matches the digits typed
 * on the phone keypad against a label.
 */
package com.pinyin.util;

import com.pinyin.model.PinyinSearchUnit;

public class PinyinMatcher {

    private PinyinMatcher() {
    }

    /** Keypad digit of a lower-case letter, or the character itself. */
    static char t9(char c) {
        if (c >= 'a' && c <= 'z') {
            return "22233344455566677778889999".charAt(c - 'a');
        }
        return c;
    }

    static String t9(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            sb.append(t9(s.charAt(i)));
        }
        return sb.toString();
    }

    /**
     * True when the keypad digits (letters are taken by their keys too) match a run of consecutive
     * characters of the label. Each character of the run is matched by the keys of its whole
     * reading (pinyin or letter) or of its first letter only, and the digits may end inside the
     * reading of the last character: "934946" ("weixin"), "99" ("wx"), "9946" ("wxin") and
     * "93494" ("weixi") match 微信 (wei xin), "32" matches "Facebook" at "Fa". On a match the
     * matched characters are put into the unit's match keyword; otherwise it is cleared.
     */
    public static boolean match(PinyinSearchUnit unit, String keyword) {
        StringBuffer matched = unit.getMatchKeyword();
        matched.delete(0, matched.length());
        if (keyword == null || keyword.length() == 0) {
            return false;
        }
        String keys = t9(keyword.toLowerCase());
        for (int start = 0; start < unit.size(); start++) {
            int end = matchFrom(unit, start, keys, 0);
            if (end >= 0) {
                matched.append(unit.getBaseData().substring(start, end + 1));
                return true;
            }
        }
        return false;
    }

    /** Index of the last character of a run from index that uses up keys from offset, or -1. */
    private static int matchFrom(PinyinSearchUnit unit, int index, String keys, int offset) {
        if (index >= unit.size()) {
            return -1;
        }
        String rest = keys.substring(offset);
        for (String reading : unit.getReadings(index)) {
            String code = t9(reading);
            if (code.length() == 0) {
                continue;
            }
            if (code.startsWith(rest)) {
                return index;
            }
            if (rest.startsWith(code)) {
                int end = matchFrom(unit, index + 1, keys, offset + code.length());
                if (end >= 0) {
                    return end;
                }
            }
            if (code.length() > 1 && rest.charAt(0) == code.charAt(0)) {
                int end = matchFrom(unit, index + 1, keys, offset + 1);
                if (end >= 0) {
                    return end;
                }
            }
        }
        return -1;
    }
}
