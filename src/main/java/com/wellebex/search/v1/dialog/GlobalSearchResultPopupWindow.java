/*
 * Shows search results in a full-screen popup with a pinned-header list. The content view, adapter
 * and click listener are built lazily on the first updateDatas call, so the window has no content
 * view until then; later calls only swap the adapter's data. mAdapter and mListener are
 * package-visible so GlobalSearchResultItemClickListener can read them at click time. Because of
 * that, setListener may be called before or after the data arrives.
 */
package com.wellebex.search.v1.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.search.v1.adapter.GlobalSearchResultAdapter;
import com.wellebex.search.v1.entity.GlobalSearchResultEntity;
import com.wellebex.search.v1.listener.IGlobalSearchResultClickListener;
import com.wellebex.ui.pinnedheaderlistview.PinnedHeaderListView;

import java.util.List;

public class GlobalSearchResultPopupWindow extends PopupWindow{
	private Context context;
	/**适配器*/
	GlobalSearchResultAdapter mAdapter;
	/**列表*/
	private PinnedHeaderListView globalSearchPhLvResult;
	/**全文检索结果点击监听事件*/
	IGlobalSearchResultClickListener mListener;

	static {
		fixHelper.fixfunc(new int[]{5731, 5732, 5733});
	}

	public void setListener(IGlobalSearchResultClickListener mListener) {
		this.mListener = mListener;
	}
	
	public GlobalSearchResultPopupWindow(Context context){
		this.context = context;
	}
	/**
	 * 第一次调用时建列表和适配器(点击由 GlobalSearchResultItemClickListener 转给 mListener)，之后只换数据
	 */
	public void updateDatas(List<GlobalSearchResultEntity> globalSearchHistories) {
		// mAdapter doubles as the built-once flag. It is null only before the first call, and
		// every later call skips straight to setDatas.
		if (mAdapter == null) {
			View contentView = LayoutInflater.from(context).inflate(R.layout.wellebex_popupwindow_search_result_v1, null);
			globalSearchPhLvResult = (PinnedHeaderListView) contentView.findViewById(R.id.globalSearchPhLvResult);
			mAdapter = new GlobalSearchResultAdapter(context);
			globalSearchPhLvResult.setAdapter(mAdapter);
			globalSearchPhLvResult.setOnItemClickListener(new GlobalSearchResultItemClickListener(this));
			setContentView(contentView);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			setFocusable(true);
			setOutsideTouchable(true);
			// Sets a fully transparent ColorDrawable (ARGB 0) as the background. PopupWindow on
			// older platform versions handled outside touches and the back key only when a
			// background drawable was set.
			setBackgroundDrawable(new ColorDrawable(0));
		}
		// Runs on every call, including the first; the list passed in goes straight to the
		// adapter.
		mAdapter.setDatas(globalSearchHistories);
	}
}
