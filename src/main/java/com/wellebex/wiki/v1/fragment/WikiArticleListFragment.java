/*
 * Shows a paged list of article digests for one module and board, optionally narrowed by a
 * classify id. initLayout builds the paged model, adapter and list only when the arguments hold a
 * position, board id and module id. The first page comes from an EventBus event that carries this
 * fragment's position: if it has digests, they go into the model; if not, the list's autoLoadData
 * is called. Further pages are requested in loadData, and the response goes to
 * WikiArticleListRequestListener with the refresh flag.
 */
package com.wellebex.wiki.v1.fragment;

import android.os.Bundle;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.contants.ListPageContants;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.netbus.v1.request.WikiRequestManager;
import com.wellebex.netbus.v1.response.wiki.WikiArticleDigestRes;
import com.wellebex.wiki.v1.event.WikiArticleListInitEvent;

import de.greenrobot.event.EventBus;

/**
 * <p>
 * 描述: wiki文章列表fragment
 * </p>
 * 
 */
public class WikiArticleListFragment extends WellebexBaseFragment implements PagedListDataModel.PagedListDataHandler{

	// ListView
	@InjectView
	private RefreshAndMoreListView wikiArticleLvList;
	
	// 分类位置
	private int position = -1;
	
	/**
	 * Module and board ids must be non-zero for the list to be set up. A zero classify id means
	 * requests carry no classify filter.
	 */
	private long wikiModuleId;
	
	private long wikiBoardId;
	
	private long wikiArticleClassifyId;
	
	// 适配成功标志位
	private boolean isDataInit = false;
	
	// 是否加载过数据
	private boolean isInited = false;
	
	/**
	 * Paged List data model.
	 */
	private PagedListDataModel<WikiArticleDigestRes> pageListDataModel;
	
	/**
	 * Adapter to link list data with list view.
	 */
	private PagedListViewDataAdapter<WikiArticleDigestRes> mAdapter;
	
	/**
	 * Package-level getters that let helper classes in this package reach this fragment's private
	 * state.
	 */
	static WellebexBaseActivity parentActivityOf(WikiArticleListFragment fragment) {
		return fragment.mParent;
	}
	
	static RefreshAndMoreListView articleListViewOf(WikiArticleListFragment fragment) {
		return fragment.wikiArticleLvList;
	}
	
	static long boardIdOf(WikiArticleListFragment fragment) {
		return fragment.wikiBoardId;
	}
	
	static PagedListViewDataAdapter adapterOf(WikiArticleListFragment fragment) {
		return fragment.mAdapter;
	}
	
	static PagedListDataModel pageListDataModelOf(WikiArticleListFragment fragment) {
		return fragment.pageListDataModel;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_wiki_article_list_v1;
	}

	@Override
	protected void initLayout() {
		// Registration happens before the arguments are checked, so a fragment with bad arguments
		// still receives events; onEventMainThread drops them through isDataInit.
		EventBus.getDefault().register(this);
		if (getInitData()) {
			pageListDataModel = new PagedListDataModel<WikiArticleDigestRes>(ListPageContants.PAGE_SIZE);
			pageListDataModel.setPageListDataHandler(this);
			mAdapter = new PagedListViewDataAdapter<WikiArticleDigestRes>();
			mAdapter.setViewHolderCreator(new WikiArticleViewHolderCreator(this));
			mAdapter.setListPageInfo(pageListDataModel.getListPageInfo());
			wikiArticleLvList.setPagedListDataModel(pageListDataModel);
			wikiArticleLvList.setAdapter(mAdapter);
			wikiArticleLvList.setOnItemClickListener(new WikiArticleItemClickListener(this));
			isDataInit = true;
		}
	}
	
	/**
	 * 获取父数据
	 * @return
	 */
	private boolean getInitData() {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Missing keys fall back to -1 or 0, which fail the check below. For example,
			// arguments without wikiBoardId leave it at 0, and the list is never set up.
			position = bundle.getInt("wikiArticleClassifyPosition", -1);
			wikiBoardId = bundle.getLong("wikiBoardId", 0L);
			wikiModuleId = bundle.getLong("wikiModuleId", 0L);
			wikiArticleClassifyId = bundle.getLong("wikiArticleClassifyId", 0L);
			if (position != -1 && wikiBoardId != 0L && wikiModuleId != 0L) {
				return true;
			}
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.wellebex.core.adapter.PagedListDataModel.PagedListDataHandler#loadData(int, int, boolean)
	 */
	@Override
	public void loadData(int pageSize, int pageNo, final boolean fromRefresh) {
		WikiRequestManager.getWikiArticleListRes(mParent, wikiModuleId, wikiBoardId,
				wikiArticleClassifyId == 0L ? null : Long.valueOf(wikiArticleClassifyId), pageNo, pageSize,
				new WikiArticleListRequestListener(this, fromRefresh));
	}
	
	/**
	 * parent加载完成后调用此方法，进行数据的初始化
	 * @param event
	 */
	public void onEventMainThread(WikiArticleListInitEvent event) {
		// Acts once, only for the event matching this fragment's position, and only after
		// initLayout built the model.
		if (event.getPosition() == position && !isInited && isDataInit) {
			isInited = true;
			if (!Handler_Verify.isListTNull(event.getWikiArticleDigestList())) {
				int total = event.getTotal();
				// The digests and total go into the model, then the list is told whether the model
				// is empty and has more.
				pageListDataModel.addRequestResult(event.getWikiArticleDigestList(), total, true);
				mAdapter.notifyDataSetChanged();
				wikiArticleLvList.loadMoreFinish(pageListDataModel.isEmpty(), pageListDataModel.hasMore());
			} else {
				wikiArticleLvList.autoLoadData();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Matches the register in initLayout, so a destroyed fragment receives no more events.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

}
