package com.free.launcher3d.bean;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import com.pinyin.model.PinyinSearchUnit;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.ByteArrayOutputStream;
import java.util.Comparator;

/**
 * One launcher item: an installed app, a shortcut on the home screen, a folder, a built-in tool
 * item or a system widget. Stored in launcher.db; only the annotated fields are columns, so the
 * intent, the search data and the drag state are rebuilt or reset after a load.
 *
 * type: -200 app shortcut, -201 folder, -202 built-in item (told apart by widgetId), -203 system
 * widget (appWidgetId). container: -100 home screen, -101 drawer, otherwise the id of the folder.
 */
@Table(name = "AppInfo")
public class AppInfo implements Cloneable {

    @Column(name = "id", isId = true)
    public int id;

    @Column(name = "type")
    public int type;

    @Column(name = "container")
    public int container = -100;

    @Column(name = "screen")
    public int screen;

    @Column(name = "cellX")
    public int cellX;

    @Column(name = "cellY")
    public int cellY;

    @Column(name = "spanX")
    public int spanX = 1;

    @Column(name = "spanY")
    public int spanY = 1;

    @Column(name = "minSpanX")
    public int minSpanX = 1;

    @Column(name = "minSpanY")
    public int minSpanY = 1;

    /** Id from the system widget host, for type -203. */
    @Column(name = "appWidgetId")
    public int appWidgetId = -1;

    /** Built-in item kind for type -202: 10001 clock, 10003 theme, 10004 recent installs, ... */
    @Column(name = "widgetId")
    public int widgetId;

    @Column(name = "appName")
    public String appName = "";

    @Column(name = "packageName")
    public String packageName;

    @Column(name = "className")
    public String className;

    /** Where the icon comes from: 0 asset customIconName, 1 file customIconName, 2 mBLOB, -1 package. */
    @Column(name = "formWhereLoadIcon")
    public int formWhereLoadIcon = -1;

    @Column(name = "customIconName")
    public String customIconName;

    /** PNG bytes of a user-chosen icon (see flattenBitmap). */
    @Column(name = "mBLOB")
    public byte[] mBLOB;

    public long firstInstallTime;

    public ComponentName componentName;

    public Intent intent;

    /** Cell the item shows in while a drop is being arranged. */
    public int tmpCellX;
    public int tmpCellY;
    public boolean useTmpCoords;

    public boolean isLockedToGrid;

    /** Set by backup() while the item is carried to another page; cleared by whoever ends the move. */
    public boolean isBack;
    private int backCellX;
    private int backCellY;
    private int backScreen;

    /** Selection mark in the app pickers. */
    public boolean isSelect;

    private String sortLetters;

    private PinyinSearchUnit labelPinyinSearchUnit;
    private StringBuffer matchKeywords = new StringBuffer();
    private int matchStartIndex = -1;
    private int matchLength;

    /**
     * Search results first by where the match starts in the label (labels that do not contain the
     * matched text last), then by longer match, then by label.
     */
    public static Comparator<AppInfo> mSearchComparator = new Comparator<AppInfo>() {
        @Override
        public int compare(AppInfo lhs, AppInfo rhs) {
            int l = lhs.matchStartIndex < 0 ? Integer.MAX_VALUE : lhs.matchStartIndex;
            int r = rhs.matchStartIndex < 0 ? Integer.MAX_VALUE : rhs.matchStartIndex;
            if (l != r) {
                return l < r ? -1 : 1;
            }
            if (lhs.matchLength != rhs.matchLength) {
                return rhs.matchLength - lhs.matchLength;
            }
            String a = lhs.getLabel() == null ? "" : lhs.getLabel();
            String b = rhs.getLabel() == null ? "" : rhs.getLabel();
            return a.compareTo(b);
        }
    };

    public AppInfo() {
    }

    /**
     * An installed launcher activity (type -200) with its label, component, launch intent and
     * install time.
     */
    public AppInfo(PackageManager pm, ResolveInfo info) {
        type = -200;
        packageName = info.activityInfo.packageName;
        className = info.activityInfo.name;
        CharSequence label = info.loadLabel(pm);
        appName = label == null ? className : label.toString();
        try {
            firstInstallTime = pm.getPackageInfo(packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initIntent();
    }

    /**
     * Rebuilds componentName and the launch intent from packageName and className, as neither is
     * stored. Items without a class (folders, built-in items, widgets) keep both null.
     */
    public void initIntent() {
        if (packageName == null || className == null) {
            return;
        }
        componentName = new ComponentName(packageName, className);
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /**
     * Parses the label for the T9 search (getLabelPinyinSearchUnit) and fixes its sort letter.
     */
    public void initT9Data() {
        labelPinyinSearchUnit = new PinyinSearchUnit(getLabel() == null ? "" : getLabel());
        sortLetters = null;
        getSortLetters();
    }

    public String getLabel() {
        return appName;
    }

    public PinyinSearchUnit getLabelPinyinSearchUnit() {
        if (labelPinyinSearchUnit == null) {
            initT9Data();
        }
        return labelPinyinSearchUnit;
    }

    /**
     * The index letter of the label: the upper-case first letter of its first character, or of
     * that character's pinyin for a Chinese one; "#" for anything else (digits, symbols, no
     * label).
     */
    public String getSortLetters() {
        if (sortLetters == null) {
            sortLetters = "#";
            String label = getLabel() == null ? "" : getLabel().trim();
            if (label.length() > 0) {
                char first = label.charAt(0);
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(first);
                if (pinyin != null && pinyin.length > 0 && pinyin[0].length() > 0) {
                    first = pinyin[0].charAt(0);
                }
                char upper = Character.toUpperCase(first);
                if (upper >= 'A' && upper <= 'Z') {
                    sortLetters = String.valueOf(upper);
                }
            }
        }
        return sortLetters;
    }

    public StringBuffer getMatchKeywords() {
        return matchKeywords;
    }

    public void setMatchKeywords(String keywords) {
        matchKeywords.delete(0, matchKeywords.length());
        matchKeywords.append(keywords);
    }

    public void setMatchStartIndex(int index) {
        matchStartIndex = index;
    }

    public void setMatchLength(int length) {
        matchLength = length;
    }

    /**
     * A system widget hosted through the widget host (type -203). Built-in items (-202), the
     * clock among them, are drawn and launched like icons.
     */
    public boolean isWidget() {
        return type == -203;
    }

    /**
     * Keeps cell and screen before the item is carried to another page, and sets isBack. While
     * isBack is set, further calls keep the first values, so restore() returns to the page the
     * move started from.
     */
    public void backup() {
        if (!isBack) {
            backCellX = cellX;
            backCellY = cellY;
            backScreen = screen;
            isBack = true;
        }
    }

    /**
     * Puts back the cell and screen kept by backup().
     */
    public void restore() {
        cellX = backCellX;
        cellY = backCellY;
        screen = backScreen;
    }

    /**
     * A field-by-field copy (same id, so saving it updates this item's row); the copy shares the
     * intent and the icon blob but has its own match keyword.
     */
    @Override
    public AppInfo clone() throws CloneNotSupportedException {
        AppInfo copy = (AppInfo) super.clone();
        copy.matchKeywords = new StringBuffer(matchKeywords);
        return copy;
    }

    /**
     * PNG bytes of the bitmap, as stored in mBLOB; null for no bitmap.
     */
    public static byte[] flattenBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
