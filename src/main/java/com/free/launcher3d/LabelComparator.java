/*
 * Each object's label is looked up once and kept in labelCache for the comparator's lifetime, so
 * sorting n distinct items loads at most n labels. The lookup uses AppListProvider for an
 * AppWidgetProviderInfo and the PackageManager for anything else. The labels are compared with one
 * shared Collator.
 */
package com.free.launcher3d;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.free.launcher3d.provider.AppListProvider;

import java.text.Collator;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 能够比较部件provider和应用程序的自然顺序的Comparator，该比较器缓存它的调用以提升性能.
 */
public class LabelComparator implements Comparator<Object> {
    private final AppListProvider iconCache;
    private final PackageManager packageManager;
    /**
     * Keyed by the compared objects themselves, so hits depend on their equals and hashCode;
     * entries are never removed here.
     */
    private final HashMap<Object, String> labelCache;
    private final Collator collator;

    LabelComparator(Context context) {
        iconCache = AppListProvider.getInstance(context);
        packageManager = context.getPackageManager();
        labelCache = new HashMap<Object, String>();
        collator = Collator.getInstance();
    }

    @Override
    public final int compare(Object a, Object b) {
        String labelA, labelB;
        if (labelCache.containsKey(a)) {
            labelA = labelCache.get(a);
        } else {
            // Anything that is not an AppWidgetProviderInfo is cast to ResolveInfo and its label
            // is trimmed. A provider label is used exactly as AppListProvider returns it.
            labelA = (a instanceof AppWidgetProviderInfo) ?
                    iconCache.loadLabel((AppWidgetProviderInfo) a) :
                    ((ResolveInfo) a).loadLabel(packageManager).toString().trim();
            labelCache.put(a, labelA);
        }
        if (labelCache.containsKey(b)) {
            labelB = labelCache.get(b);
        } else {
            labelB = (b instanceof AppWidgetProviderInfo) ?
                    iconCache.loadLabel((AppWidgetProviderInfo) b) :
                    ((ResolveInfo) b).loadLabel(packageManager).toString().trim();
            labelCache.put(b, labelB);
        }
        return collator.compare(labelA, labelB);
    }
}
