/*
 * Handles the answer to one page request of the article list. A non-null success hands the page's
 * digests, the total and the isRefresh flag to the fragment's PagedListDataModel and refreshes the
 * adapter; a null response or onFail marks the load failed instead. Every path ends with
 * loadMoreFinish, told whether the model is empty and has more pages, and it runs after the model
 * is updated so those values include this result.
 */
package com.wellebex.wiki.v1.fragment;

import com.ali.fixHelper;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.wiki.WikiArticleListRes;

import java.util.List;

/**
 * Response handler for one page request; isRefresh records whether that request came from a
 * refresh and is fixed per request.
 */
class WikiArticleListRequestListener implements IHttpRequestListener {
	
	WikiArticleListFragment fragment;
	
	private boolean isRefresh;
	
	static {
		fixHelper.fixfunc(new int[]{3238, 3239, 3240, 3241});
	}
	
	WikiArticleListRequestListener(WikiArticleListFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onFail(String errorNo, String errorInfo) {
		ToastUtil.showCustomToast(WikiArticleListFragment.parentActivityOf(fragment), errorInfo);
		WikiArticleListFragment.pageListDataModelOf(fragment).loadFail();
		WikiArticleListFragment.articleListViewOf(fragment).loadMoreFinish(WikiArticleListFragment.pageListDataModelOf(fragment).isEmpty(),
				WikiArticleListFragment.pageListDataModelOf(fragment).hasMore());
	}

	/**
	 * Typed overload kept beside the interface's Object-based onSuccess.
	 */
	@SuppressWarnings("unchecked")
	public void onSuccess(WikiArticleListRes response, List<WikiArticleListRes> list, String raw) {
		PagedListDataModel model = WikiArticleListFragment.pageListDataModelOf(fragment);
		if (response != null) {
			model.addRequestResult(response.getKnowleggeVoList(), response.getTotal(), isRefresh);
			WikiArticleListFragment.adapterOf(fragment).notifyDataSetChanged();
		} else {
			model.loadFail();
		}
		WikiArticleListFragment.articleListViewOf(fragment).loadMoreFinish(model.isEmpty(), model.hasMore());
	}
	
	
	@Override
	@SuppressWarnings("unchecked")
	public void onSuccess(Object response, List list, String raw) {
		// A null response passes the cast and lands in the failure branch; a response of another
		// type throws ClassCastException here before the model is touched.
		onSuccess((WikiArticleListRes) response, (List<WikiArticleListRes>) list, raw);
	}
	
}
