package com.wellebex.wiki.v1.fragment;

import com.ali.fixHelper;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.wiki.WikiArticleListRes;

import java.util.List;

/**
 * Response handler for one page request; isRefresh records whether that request came from a
 * refresh and is fixed per request.
 */
class WikiArticleListFragment$3 implements IHttpRequestListener {
	
	WikiArticleListFragment fragment;
	
	private boolean isRefresh;
	
	static {
		fixHelper.fixfunc(new int[]{3238, 3239, 3240, 3241});
	}
	
	WikiArticleListFragment$3(WikiArticleListFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public native void onFail(String errorNo, String errorInfo);

	/**
	 * Typed overload kept beside the interface's Object-based onSuccess.
	 */
	public native void onSuccess(WikiArticleListRes response, List<WikiArticleListRes> list, String raw);
	
	
	@Override
	public native void onSuccess(Object response, List list, String raw);
	
}
