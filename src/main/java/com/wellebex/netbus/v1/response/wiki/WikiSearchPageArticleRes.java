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

    public native int getTotal();

    public native void setTotal(int total);

    public native String getName();

    public native void setName(String name);

    public native long getMetaId();

    public native void setMetaId(long metaId);

    public native boolean isHasNext();

    public native void setHasNext(boolean hasNext);

    public native List<WikiArticleDigestRes> getKnowleggeVoList();

    public native void setKnowleggeVoList(List<WikiArticleDigestRes> knowleggeVoList);
}
