package com.wellebex.search.v1.dialog;

import android.content.Context;
import android.widget.PopupWindow;

import com.ali.fixHelper;
import com.wellebex.search.v1.adapter.GlobalSearchResultAdapter;
import com.wellebex.search.v1.entity.GlobalSearchResultEntity;
import com.wellebex.search.v1.listener.IGlobalSearchResultClickListener;
import com.wellebex.ui.pinnedheaderlistview.PinnedHeaderListView;

import java.util.List;

/**
 * Popup listing global search results. The item click listener reads mAdapter and mListener
 * directly, so both stay package-private.
 */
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

	public native void setListener(IGlobalSearchResultClickListener mListener);
	
	/**
	 * Only stores the context. The adapter and list are not created here.
	 */
	public GlobalSearchResultPopupWindow(Context context){
		this.context = context;
	}
	public native void updateDatas(List<GlobalSearchResultEntity> globalSearchHistories);
}
