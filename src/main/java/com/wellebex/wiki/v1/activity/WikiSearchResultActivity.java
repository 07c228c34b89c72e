/*
 * Shows the paged search results for one wiki module and keyword; it is opened from a section tap
 * in the search popup. The module id, module name and keyword arrive as intent extras, are saved
 * in onSaveInstanceState and are restored in initBundle under the same keys. Loading starts only
 * when the module id is non-zero and the keyword is non-blank. Pages are fetched through loadData,
 * which feeds the PagedListDataModel behind the adapter, and a tap on an article opens its detail
 * screen.
 */
package com.wellebex.wiki.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.contants.ListPageContants;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.bridge.contants.WikiActionContants;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.WikiRequestManager;
import com.wellebex.netbus.v1.response.wiki.WikiArticleDigestRes;
import com.wellebex.netbus.v1.response.wiki.WikiSearchPageArticleRes;
import com.wellebex.wiki.v1.viewholder.WikiResultListViewHolder;

import java.util.List;

/**
 *
 * 在线学院搜索结果列表页
 *
 */
public class WikiSearchResultActivity extends WellebexBaseActivity implements PagedListDataModel.PagedListDataHandler {

    @InjectView
    private Toolbar wellebexToolBar;

    //list组件
    @InjectView
    private RefreshAndMoreListView wikiArticleLvList;

    //分页适配器
    private PagedListViewDataAdapter<WikiArticleDigestRes> mAdapter;
    private PagedListDataModel<WikiArticleDigestRes> pageListDataModel;

    /**
     * Module id from the wikiModuleId extra. A value of 0 means none was given, and then no load
     * starts.
     */
    private long mateId;
    private String title;
    private String keyWord;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_wiki_search_result_v1;
    }

    @Override
    protected void initLayout() {

    	setToolBar(wellebexToolBar);
    	
    	initListView();
    	
    	if(getInitData()){
    		wikiArticleLvList.autoLoadData();
    	}

    }
    

    /********************************************    数据接收与展示    *********************************************************************************************/
     
    /**
     * 初始化文章列表
     */
    private void initListView() {
    	
    	// Each page holds twice the shared list page size.
    	pageListDataModel = new PagedListDataModel<WikiArticleDigestRes>(ListPageContants.PAGE_SIZE*2);
    	pageListDataModel.setPageListDataHandler(this);
    	
    	mAdapter = new PagedListViewDataAdapter<WikiArticleDigestRes>();
    	mAdapter.setViewHolderCreator(new ViewHolderCreator<WikiArticleDigestRes>(){

			@Override
			public ViewHolderBase<WikiArticleDigestRes> createViewHolder(int position) {
				return new WikiResultListViewHolder();
			}
    		
    	});
    	// The adapter shares the model's page info. The list view is bound to the same model whose
    	// data handler is this activity.
    	mAdapter.setListPageInfo(pageListDataModel.getListPageInfo());
    	
    	wikiArticleLvList.setPagedListDataModel(pageListDataModel);
    	wikiArticleLvList.setAdapter(mAdapter);
    	
    	wikiArticleLvList.setOnItemClickListener(new OnItemClickEffectiveListener() {
            @Override
            public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
                // Positions that return null or an object of another type are ignored.
                if (parent.getItemAtPosition(position) == null) {
                    return;
                }

                if (parent.getItemAtPosition(position) instanceof WikiArticleDigestRes) {
                	WikiArticleDigestRes wikiArticleInfo = (WikiArticleDigestRes) parent.getItemAtPosition(position);
                    BaseJSONObject param = new BaseJSONObject();
                    
                    //文章id
                    param.put("wikiArticleId", wikiArticleInfo.getKnlId());
                    //文章类型id
                    param.put("wikiBoardId", wikiArticleInfo.getBoardType());
                    //文章标题
                    param.put("wikiArticleName", wikiArticleInfo.getTitle());
                    // Uses the same parameter keys as an article tap in the search popup, so both
                    // routes open the detail screen the same way.
                    openNewActivity(WikiActionContants.ACTION_WIKI_ARTICLE_DETAIL_V1.val(), param);
                }
            }
        });

    }
    
    /**
     * Copies the three extras into fields and sets the title, whether or not the values are
     * usable. Returns true only for a non-zero module id and a non-blank keyword. A missing intent
     * leaves the fields as they were and returns false.
     */
    private boolean getInitData(){
    	Intent intent = this.getIntent();
        if(intent != null) {
        	mateId = intent.getLongExtra("wikiModuleId", 0);
        	title = intent.getStringExtra("wikiModuleName");
        	keyWord = intent.getStringExtra("wikiSearchKeyWord");
        	
        	 this.setTitle(title);
        	
        	if(mateId != 0&&!Handler_String.isBlank(keyWord)) {
        		return true;
        	}
        }  
        return false;
    }
    
    @Override
	public void loadData(int mNumPerPage, int mPageOff, final boolean isRefresh) {

      // Passes the model's page offset and page size straight to the search request for this
      // module.
      WikiRequestManager.getWikiSearchRes(this, mateId, keyWord, mPageOff, mNumPerPage, 
    		  new IHttpRequestListener<WikiSearchPageArticleRes>(){

          @Override
          public void onSuccess(WikiSearchPageArticleRes data, List<WikiSearchPageArticleRes> dataList, String html) {
              if(!Handler_Verify.isListTNull(dataList)) {
                  // Only the first response element is read: its article list and its total go
                  // into the model, together with isRefresh.
                  pageListDataModel.addRequestResult(dataList.get(0).getKnowleggeVoList(), dataList.get(0).getTotal(), isRefresh);
                  mAdapter.notifyDataSetChanged();
              } else {
                  // An empty response counts as a failed load.
                  pageListDataModel.loadFail();
              }
              // Both outcomes end with loadMoreFinish, which tells the list whether it is empty
              // and whether more pages remain.
              wikiArticleLvList.loadMoreFinish(pageListDataModel.isEmpty(), pageListDataModel.hasMore());

          }

          @Override
          public void onFail(String kind, String errMsg) {
        	  // On failure the server's message is shown, then the load is marked as failed.
        	  ToastUtil.showCustomToast(WikiSearchResultActivity.this, errMsg);
        	  
              pageListDataModel.loadFail();
              wikiArticleLvList.loadMoreFinish(pageListDataModel.isEmpty(), pageListDataModel.hasMore());
          }
		   
      });
	}


    /********************************************    Activity内部协调    *********************************************************************************************/

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // Uses the same keys as the intent extras, so initBundle restores the fields the same way
        // getInitData reads them.
        outState.putLong("wikiModuleId", mateId);
        outState.putString("wikiModuleName", title);
        outState.putString("wikiSearchKeyWord", keyWord);

        super.onSaveInstanceState(outState);
    }

	
	@Override
	protected void initBundle(Bundle savedInstanceState) {
		mateId = savedInstanceState.getLong("wikiModuleId", 0);
	   	title = savedInstanceState.getString("wikiModuleName");
	   	keyWord = savedInstanceState.getString("wikiSearchKeyWord");

        this.setTitle(title);
        
        // Applies the same check as getInitData before loading again.
        if(mateId != 0&&!Handler_String.isBlank(keyWord)) {
            wikiArticleLvList.autoLoadData();
        }
	}

}
