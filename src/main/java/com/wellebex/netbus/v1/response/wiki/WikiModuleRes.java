/*
 * Wraps the list of knowledge-base module entries in cfgMetadataVOList, which is null until set;
 * fixHelper gets three ids at class initialization.
 */
package com.wellebex.netbus.v1.response.wiki;

import com.ali.fixHelper;

import java.util.List;

/**
 * Description:知识库大模块 列表
 */

public class WikiModuleRes {
    private List<WikiMoudleDetailRes> cfgMetadataVOList;
    static {
        fixHelper.fixfunc(new int[]{2169, 2170, 2171});
    }

    public List<WikiMoudleDetailRes> getCfgMetadataVOList() {
        return cfgMetadataVOList;
    }

    public void setCfgMetadataVOList(List<WikiMoudleDetailRes> cfgMetadataVOList) {
        this.cfgMetadataVOList = cfgMetadataVOList;
    }

}
