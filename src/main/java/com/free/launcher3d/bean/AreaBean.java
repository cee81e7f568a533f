package com.free.launcher3d.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A city or district of weather.db. acode is the weather service's area code; a district's row
 * names the id of its city in its parent column, and the search fills parent with that row.
 */
@Table(name = "AreaBean")
public class AreaBean {

    @Column(name = "id", isId = true)
    public int id;

    @Column(name = "name")
    private String name;

    @Column(name = "acode")
    private String acode;

    @Column(name = "parent")
    public int parentId;

    public AreaBean parent;

    public String getName() {
        return name;
    }

    public String getAcode() {
        return acode;
    }
}
