package com.free.launcher3d.bean;

import android.content.ComponentName;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * An entry of the left shortcut tray or of the bottom quick panel, kept in order by location.
 * For an app entry packAgeName and className name the activity; a contact entry keeps the phone
 * number in packAgeName; type -1 is the tray's "add" entry and is not stored.
 */
@Table(name = "Shortcuticon")
public class Shortcuticon {

    @Column(name = "id", isId = true)
    public int id;

    @Column(name = "type")
    public int type;

    @Column(name = "title")
    private String title;

    @Column(name = "packAgeName")
    public String packAgeName;

    @Column(name = "className")
    public String className;

    @Column(name = "location")
    public int location;

    /**
     * The activity of a row read from the database, set from packAgeName and className as the
     * database fills them in (through the setters below); null while either is missing.
     */
    public ComponentName componentName;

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

    // Used by the database when it loads a row.
    private void setPackAgeName(String packAgeName) {
        this.packAgeName = packAgeName;
        updateComponentName();
    }

    // Used by the database when it loads a row.
    private void setClassName(String className) {
        this.className = className;
        updateComponentName();
    }

    private void updateComponentName() {
        componentName = (packAgeName != null && className != null)
                ? new ComponentName(packAgeName, className) : null;
    }
}
