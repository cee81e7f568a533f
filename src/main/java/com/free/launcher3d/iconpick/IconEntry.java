/*
 * Describes one icon choice. Pack icons are found by resource id, while images the user picks are
 * marked custom and found by file path.
 */
package com.free.launcher3d.iconpick;

public class IconEntry {
    private int resId;
    private String iconName;
    private String label;
    private String filePath;
    /**
     * False for pack icons; ThemePickActivity sets it for images the user picks.
     */
    private boolean custom = false;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
