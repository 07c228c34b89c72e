/*
 * Paged list of the user's favourite wiki articles. The list view drives paging through
 * PagedListDataModel, which calls back into loadData with a page size and offset. Each response is
 * added to the model, the adapter is refreshed, and the list is then told whether it is empty and
 * whether more pages remain. The activity registers with EventBus in initLayout and unregisters in
 * onDestroy, so a FavArticleUpdateEvent posted while it is alive reloads the list. Tapping a row
 * opens the article detail screen with the article's id, board and title.
 */
package com.wellebex.wiki.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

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
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.WikiRequestManager;
import com.wellebex.netbus.v1.response.wiki.WikiMyArticleListRes;
import com.wellebex.netbus.v1.response.wiki.WikiMyArticlePageListRes;
import com.wellebex.wiki.v1.event.FavArticleUpdateEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 用户中心: 我收藏的百科文章(分页), 收藏有变化时重新加载
 */
public class MyWikiListActivity extends WellebexBaseActivity implements PagedListDataModel.PagedListDataHandler {

    @InjectView
    private Toolbar wellebexToolBar;

    @InjectView
    private RefreshAndMoreListView myWikiLvList;

    private PagedListDataModel<WikiMyArticleListRes> pageListDataModel;

    private PagedListViewDataAdapter<WikiMyArticleListRes> mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_my_wiki_list_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        EventBus.getDefault().register(this);
        pageListDataModel = new PagedListDataModel<WikiMyArticleListRes>(ListPageContants.PAGE_SIZE);
        pageListDataModel.setPageListDataHandler(this);
        mAdapter = new PagedListViewDataAdapter<WikiMyArticleListRes>();
        mAdapter.setViewHolderCreator(new ViewHolderCreator<WikiMyArticleListRes>() {
            @Override
            public ViewHolderBase<WikiMyArticleListRes> createViewHolder(int position) {
                return new MyWikiViewHolder();
            }
        });
        // The adapter is given the model's ListPageInfo, so results added to the model appear once
        // notifyDataSetChanged runs.
        mAdapter.setListPageInfo(pageListDataModel.getListPageInfo());
        myWikiLvList.setPagedListDataModel(pageListDataModel);
        myWikiLvList.setAdapter(mAdapter);
        myWikiLvList.setOnItemClickListener(new OnItemClickEffectiveListener() {
            @Override
            public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // Any position whose item is not an article is skipped, so tapping it does
                // nothing.
                if (item instanceof WikiMyArticleListRes) {
                    WikiMyArticleListRes article = (WikiMyArticleListRes) item;
                    BaseJSONObject param = new BaseJSONObject();
                    param.put("wikiArticleId", article.getKnlId());
                    param.put("wikiBoardId", article.getBoardType());
                    param.put("wikiArticleName", article.getTitle());
                    openNewActivity(WikiActionContants.ACTION_WIKI_ARTICLE_DETAIL_V1.val(), param);
                }
            }
        });
        myWikiLvList.autoLoadData();
    }

    @Override
    public void loadData(int numPerPage, int pageOff, final boolean isRefresh) {
        WikiRequestManager.getFollowWikiListRes(this, pageOff, numPerPage, new IHttpRequestListener<WikiMyArticlePageListRes>() {
            @Override
            public void onSuccess(WikiMyArticlePageListRes data, List<WikiMyArticlePageListRes> dataList, String html) {
                // A null body is handled like a failed load: the model records a failure, but no
                // toast is shown.
                if (data != null) {
                    pageListDataModel.addRequestResult(data.getKnowleggeVoList(), data.getTotal(), isRefresh);
                    mAdapter.notifyDataSetChanged();
                } else {
                    pageListDataModel.loadFail();
                }
                // loadMoreFinish runs after every outcome, so the list always leaves its loading
                // state and knows whether to offer more.
                myWikiLvList.loadMoreFinish(pageListDataModel.isEmpty(), pageListDataModel.hasMore());
            }

            @Override
            public void onFail(String kind, String errMsg) {
                ToastUtil.showCustomToast(MyWikiListActivity.this, errMsg);
                pageListDataModel.loadFail();
                myWikiLvList.loadMoreFinish(pageListDataModel.isEmpty(), pageListDataModel.hasMore());
            }
        });
    }

    /**
     * 在文章页收藏或取消收藏后, 列表从第一页重新加载
     */
    public void onEventMainThread(FavArticleUpdateEvent event) {
        // autoLoadData is the same call used at start-up.
        myWikiLvList.autoLoadData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from keeping a reference to this
        // activity and delivering events to a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 收藏的一行: 标题与收藏时间
     */
    static class MyWikiViewHolder extends ViewHolderBase<WikiMyArticleListRes> {
        private TextView wikiArticleItemTitle;
        private TextView wikiArticleItemSummary;

        @Override
        public View createView(LayoutInflater inflater) {
            View view = inflater.inflate(R.layout.wellebex_item_wiki_article_v1, null);
            wikiArticleItemTitle = findViewById(view, R.id.wikiArticleItemTitle);
            wikiArticleItemSummary = findViewById(view, R.id.wikiArticleItemSummary);
            return view;
        }

        @Override
        public void showData(int position, WikiMyArticleListRes itemData, View convertView) {
            wikiArticleItemTitle.setText(itemData.getTitle());
            // The second line of each row shows the time the article was favourited, not an
            // article summary.
            wikiArticleItemSummary.setText(itemData.getFavTime());
        }
    }
}
