package com.wellebex.netbus.v1.response.wiki;

import com.ali.fixHelper;

import java.util.List;

/**
 * Description:知识库 文章模糊搜索列表
 */
public class WikiSearchPageArticleRes {

    private int total;//The total count of articles
    private String name;//The name used for fuzzy matching
    /**
     * Unset primitives take defaults: metaId 0, total 0, hasNext false.
     */
    private long metaId;//The metaId of metadata
    private boolean hasNext;//Whether more articles follow
    /**
     * Null until set, and its size is independent of total.
     */
    private List<WikiArticleDigestRes> knowleggeVoList;//The details of articles
    static {
        fixHelper.fixfunc(new int[]{7360, 7361, 7362, 7363, 7364, 7365, 7366, 7367, 7368, 7369, 7370});
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getMetaId() {
        return metaId;
    }

    public void setMetaId(long metaId) {
        this.metaId = metaId;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public List<WikiArticleDigestRes> getKnowleggeVoList() {
        return knowleggeVoList;
    }

    public void setKnowleggeVoList(List<WikiArticleDigestRes> knowleggeVoList) {
        this.knowleggeVoList = knowleggeVoList;
    }
}
