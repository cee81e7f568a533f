/*
 * Plain holder for one menu entry: a numeric type that identifies the action, a title string and a
 * drawable resource id for the icon.
 */
package com.free.launcher3d.popwindows;

public class MenuItem2 {
    private int type=0;
    private String title;
    /**
     * Stays 0 when setIcon is never called, as for the second and third entries of the default
     * menu.
     */
    private int icon;

    public MenuItem2(){

    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
