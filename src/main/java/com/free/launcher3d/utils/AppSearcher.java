/*
 * Keeps one shared searcher that filters the launcher's app list by a keyword, with pinyin-aware
 * matching, and leaves the matches in the static searchResults list sorted by
 * AppInfo.mSearchComparator. search fetches every app from Launcher on each call, clears the old
 * results, runs PinyinMatcher on each app's label unit, and writes the match keyword, start index
 * and length onto the matched AppInfo itself. The missKeyword buffer remembers a keyword that
 * matched nothing, so a later keyword containing it returns at once with the list already empty.
 * reset runs once, from the constructor, to create or empty the buffers and the list.
 */
package com.free.launcher3d.utils;

import android.text.TextUtils;

import com.free.launcher3d.Launcher;
import com.free.launcher3d.bean.AppInfo;
import com.pinyin.model.PinyinSearchUnit;
import com.pinyin.util.PinyinMatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppSearcher {

    private static AppSearcher instance;
    /**
     * Public and static, so callers read results here after calling search; each search clears it
     * first, so it only ever holds the latest matches.
     */
    public static List<AppInfo> searchResults = new ArrayList<AppInfo>();
    private StringBuffer keywordBuffer = null;
    private StringBuffer missKeyword = null;

    private AppSearcher() {
        initialize();
    }

    public static AppSearcher getInstance() {
        if (instance == null) {
            instance = new AppSearcher();
        }
        return instance;
    }

    private void initialize() {
        reset();
    }

    public void search(final String keyword) {
        List<AppInfo> listApp = getAllApps();
        if (null != searchResults)
            searchResults.clear();
        else
            searchResults = new ArrayList<AppInfo>();

        // A null or empty keyword leaves the list empty and does not touch missKeyword.
        if (TextUtils.isEmpty(keyword)) {
            if (null != searchResults)
                searchResults.clear();
        } else {
            // A keyword extending one that already matched nothing cannot match either.
            if (missKeyword.length() > 0 && keyword.contains(missKeyword.toString())) {
                return;
            } else if (missKeyword.length() > 0 && !keyword.contains(missKeyword.toString())) {
                missKeyword.delete(0, missKeyword.length());
            }
            searchResults.clear();
            final int count = listApp.size();
            for (int i = 0; i < count; ++i) {
                AppInfo app = listApp.get(i);
                PinyinSearchUnit pinyinSearchUnit = app.getLabelPinyinSearchUnit();
                boolean match = PinyinMatcher.match(pinyinSearchUnit, keyword);
                if (true == match) {
                    AppInfo targetApp = listApp.get(i);
                    targetApp.setMatchKeywords(
                            pinyinSearchUnit.getMatchKeyword().toString());
                    // The start index comes from where the matched text occurs verbatim in the
                    // label; indexOf gives -1 when it does not occur there.
                    targetApp.setMatchStartIndex(targetApp.getLabel().indexOf(
                            targetApp.getMatchKeywords().toString()));
                    targetApp.setMatchLength(targetApp.getMatchKeywords().length());
                    searchResults.add(targetApp);
                }
            }
            if (searchResults.size() <= 0) {
                // The keyword that found nothing is stored so that the early return above can skip
                // longer keywords built on it.
                if (missKeyword.length() <= 0) {
                    missKeyword.append(keyword);
                }
            } else {
                Collections.sort(searchResults, AppInfo.mSearchComparator);
            }
        }
    }

    private void reset() {
        if (searchResults == null) {
            searchResults = new ArrayList<AppInfo>();
        }
        searchResults.clear();
        if (keywordBuffer == null) {
            keywordBuffer = new StringBuffer();
        } else {
            keywordBuffer.delete(0, keywordBuffer.length());
        }
        if (missKeyword == null) {
            missKeyword = new StringBuffer();
        } else {
            missKeyword.delete(0, missKeyword.length());
        }
    }

    private List<AppInfo> getAllApps() {
        return Launcher.getInstance().getAppList();
    }
}
