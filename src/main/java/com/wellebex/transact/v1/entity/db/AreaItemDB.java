/*
 * Holds one area row, its code, parent code, name and spelling code, set through the four-argument
 * constructor; the no-argument constructor leaves all four null.
 */
package com.wellebex.transact.v1.entity.db;

import com.wellebex.core.db.annotation.Id;

/**
 * 省市区数据表的一行。数据文件每行 "地区编码|上级编码|名称|拼音"，省份的上级编码为 0。
 */
public class AreaItemDB {
    /** 本地id */
    @Id
    private int localId;
    private String areaId;
    private String parentId;
    private String areaName;
    private String spellCode;

    public AreaItemDB() {
    }

    public AreaItemDB(String areaId, String parentId, String areaName, String spellCode) {
        this.areaId = areaId;
        this.parentId = parentId;
        this.areaName = areaName;
        this.spellCode = spellCode;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getSpellCode() {
        return spellCode;
    }

    @Override
    public String toString() {
        // Returns the name, so anything that prints the object shows the area's name; it is null
        // for an instance made by the empty constructor.
        return areaName;
    }
}
