/*
 * Holds two public integer-keyed maps, insertion-ordered AppInfo lists and last-update times; the
 * constructor ignores its Context and sets nothing.
 */
package com.free.launcher3d.classapps;

import android.content.Context;

import com.free.launcher3d.bean.AppInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClassDbHelp {

    public Map<Integer, List<AppInfo>> appGroups = new LinkedHashMap<Integer, List<AppInfo>>();

    public HashMap<Integer,Long>lastUpdateTimes = new HashMap<Integer, Long>();

    public ClassDbHelp(Context context) {
    }
}
