package com.free.launcher3d.bean;

/**
 * The parsed server config (config_theme.xml): how many list pages there are, read from the last
 * page down.
 */
public class ConfigBean {

    private int page;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
