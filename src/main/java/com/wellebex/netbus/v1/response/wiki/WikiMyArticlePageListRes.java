/*
 * Holds a page of the user's shared articles as a total count and a list of article entries, both
 * plain properties. total is a primitive that starts at 0, while the list stays null until it is
 * set.
 */
package com.wellebex.netbus.v1.response.wiki;

import com.ali.fixHelper;

import java.util.List;

/**
 * Description:Wiki 用户分享的文章
 */
public class WikiMyArticlePageListRes {
    private int total;                                              // total
    private List<WikiMyArticleListRes> knowleggeVoList;                 // List Artilce <WikiMyArticleListRes>
    static {
        fixHelper.fixfunc(new int[]{3242, 3243, 3244, 3245, 3246});
    }


    public int getTotal() {
        return total;
    }
    public void setTotal(int total) {
        this.total = total;
    }
    public List<WikiMyArticleListRes> getKnowleggeVoList() {
        return knowleggeVoList;
    }
    public void setKnowleggeVoList(List<WikiMyArticleListRes> knowleggeVoList) {
        this.knowleggeVoList = knowleggeVoList;
    }

}
