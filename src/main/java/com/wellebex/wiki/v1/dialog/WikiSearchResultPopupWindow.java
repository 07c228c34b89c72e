/*
 * Shows search suggestions in a full-width popup that holds a pinned-header list. The content
 * view, adapter and popup settings are built on the first updateDatas, so until then the popup has
 * no content. A listener set earlier is stored and handed to the adapter when the adapter is made;
 * one set later goes straight to the adapter. Row taps read the listener from this popup through
 * SearchResultItemClickListener.
 */
package com.wellebex.wiki.v1.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.netbus.v1.response.wiki.WikiSearchPageArticleRes;
import com.wellebex.ui.pinnedheaderlistview.PinnedHeaderListView;
import com.wellebex.wiki.v1.adapter.WikiSearchResultAdapter;

import java.util.List;

/**
 * 
 * <p> 描述: 搜索提示结果显示PopupWindow </p>
 */
public class WikiSearchResultPopupWindow extends PopupWindow {

	private PinnedHeaderListView wikiSearchPhLvResult;
	
	private Context context;
	
	/**
	 * Package-visible so SearchResultItemClickListener can read the adapter and listener when a
	 * row is tapped.
	 */
	WikiSearchResultAdapter mAdapter;
	
	WikiSearchResultAdapter.OnWikiSearchResultClickListener mListener;
	
	static {
		fixHelper.fixfunc(new int[]{5649, 5650, 5651});
	}
	
	public WikiSearchResultPopupWindow(Context context) {
		this.context = context;
	}
	
	/**
	 * 传递数据-查询结果
	 * @param resultList
	 */
	public void updateDatas(List<WikiSearchPageArticleRes> resultList) {
		// The list and its adapter are made on the first data.
		if (mAdapter == null) {
			View contentView = LayoutInflater.from(context).inflate(R.layout.wellebex_popup_wiki_search_result_v1, null);
			wikiSearchPhLvResult = (PinnedHeaderListView) contentView.findViewById(R.id.wikiSearchPhLvResult);
			mAdapter = new WikiSearchResultAdapter(context);
			mAdapter.setListener(mListener);
			wikiSearchPhLvResult.setAdapter(mAdapter);
			wikiSearchPhLvResult.setOnItemClickListener(new SearchResultItemClickListener(this));
			setContentView(contentView);
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			// Touches outside the popup may dismiss it; a background drawable is set alongside
			// this.
			setOutsideTouchable(true);
			setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		}
		mAdapter.updateDatas(resultList);
	}
	
	/**
	 * 设置点击事件
	 * @param listener
	 */
	public void setListener(WikiSearchResultAdapter.OnWikiSearchResultClickListener listener) {
		mListener = listener;
		if (mAdapter != null) {
			mAdapter.setListener(listener);
		}
	}
	
	
}
