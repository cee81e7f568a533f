package com.free.launcher3d.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A wallpaper, live wallpaper or theme from the store lists, or one the user picked from the
 * device. Passed between screens as the intent extra "WallpaperBean"; saved once its file is on
 * the device and looked up again by urLs.
 *
 * type: -100 the built-in default entry, 0 still wallpaper, 1 live wallpaper, 4 theme.
 */
@Table(name = "WallpaperThemeBean")
public class WallpaperThemeBean implements Serializable {

    @Column(name = "id", isId = true)
    private int id;

    @Column(name = "type")
    private int type;

    @Column(name = "title")
    private String title;

    @Column(name = "name")
    private String name;

    /** Preview picture; also the key the saved rows are found by. */
    @Column(name = "urLs")
    private String urLs;

    /** The full-size file (picture, video or theme package) to download. */
    @Column(name = "urLOrigin")
    private String urLOrigin;

    @Column(name = "thumbnail")
    private String thumbnail;

    @Column(name = "md5")
    private String md5;

    /** A theme's preview pictures, one URL a line. */
    @Column(name = "previews")
    private String previews;

    /** Package of a theme plugin. */
    @Column(name = "pkg")
    private String pkg;

    /** Path of the downloaded or picked file on the device. */
    @Column(name = "file")
    private String file;

    /** Picked from the device's own pictures rather than downloaded. */
    @Column(name = "external")
    private boolean external;

    @Column(name = "width")
    private int width;

    @Column(name = "height")
    private int height;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getName() {
        return name;
    }

    public String getUrLs() {
        return urLs;
    }

    public String getUrLOrigin() {
        return urLOrigin;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getMd5() {
        return md5;
    }

    public String getPkg() {
        return pkg;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrLs(String urLs) {
        this.urLs = urLs;
    }

    public void setUrLOrigin(String urLOrigin) {
        this.urLOrigin = urLOrigin;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getPreviews() {
        return previews;
    }

    public void setPreviews(String previews) {
        this.previews = previews;
    }
}
