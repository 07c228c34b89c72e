/*
 * Receives the keyword search started by WikiSearchActivity and shows the result in a drop-down
 * popup under the search bar. The progress dialog is dismissed on both outcomes. An empty result
 * or a failure only shows a toast. Only a non-empty result stores the keyword as the activity's
 * lastKey, which lets a repeat of the same word reopen the popup without a new request.
 */
package com.wellebex.wiki.v1.activity;

import com.wellebex.R;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.wiki.WikiSearchPageArticleRes;
import com.wellebex.wiki.v1.dialog.WikiSearchResultPopupWindow;

import java.util.List;

class SearchRequestListener implements IHttpRequestListener<WikiSearchPageArticleRes> {
    final WikiSearchActivity activity;
    private final String keyWords;

    SearchRequestListener(WikiSearchActivity activity, String keyWords) {
        this.activity = activity;
        this.keyWords = keyWords;
    }

    @Override
    public void onSuccess(WikiSearchPageArticleRes data, List<WikiSearchPageArticleRes> dataList, String html) {
        activity.cancelProgressDialog();

        //搜索结果为空的处理
        if(Handler_Verify.isListTNull(dataList)) {
            ToastUtil.showCustomToast(activity, R.string.wellebex_wiki_search_no_result_toast);
        } else {
            activity.lastKey=keyWords;
            // The popup is created once per activity and then reused. Its click listener stays
            // bound to the first listener, which is enough because that listener only reads the
            // activity and its lastKey.
            if (activity.popupWindow==null){
                activity.popupWindow = new WikiSearchResultPopupWindow(activity);
                activity.popupWindow.setListener(new SearchResultClickListener(this));
            }
            activity.popupWindow.updateDatas(dataList);
            activity.popupWindow.showAsDropDown(activity.searchContainer);
        }
    }

    @Override
    public void onFail(String kind, String errMsg) {
        activity.cancelProgressDialog();
        ToastUtil.showCustomToast(activity,errMsg);
    }
}
