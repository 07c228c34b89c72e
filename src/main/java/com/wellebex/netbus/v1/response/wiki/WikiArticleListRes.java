/*
 * Carries one page of knowledge-base articles: a total count, a list of classification entries and
 * a list of article digests. All three are plain properties with getters and setters. The lists
 * stay null until they are set, and total starts at 0.
 */
package com.wellebex.netbus.v1.response.wiki;

import com.ali.fixHelper;

import java.util.List;

/**
 * Description:知识库 文章列表
 */

public class WikiArticleListRes {
    /**
     * Primitive int, so it reads 0 rather than null until setTotal is called.
     */
    private int total;                                              // total
    /**
     * Classification entries, as opposed to the article digests held in knowleggeVoList.
     */
    private List<WikiArticleClassifyRes> cfgMetadataVOList;             // List Of <WikiArticleClassifyRes>
    private List<WikiArticleDigestRes> knowleggeVoList;                 // List Artilce <WikiArticleDigestRes>
    static {
        fixHelper.fixfunc(new int[]{6240, 6241, 6242, 6243, 6244, 6245, 6246});
    }


    public int getTotal() {
        return total;
    }
    public void setTotal(int total) {
        this.total = total;
    }
    public List<WikiArticleClassifyRes> getCfgMetadataVOList() {
        return cfgMetadataVOList;
    }
    public void setCfgMetadataVOList(List<WikiArticleClassifyRes> cfgMetadataVOList) {
        this.cfgMetadataVOList = cfgMetadataVOList;
    }
    public List<WikiArticleDigestRes> getKnowleggeVoList() {
        return knowleggeVoList;
    }
    public void setKnowleggeVoList(List<WikiArticleDigestRes> knowleggeVoList) {
        this.knowleggeVoList = knowleggeVoList;
    }

}
