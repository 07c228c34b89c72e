/*
 * Lists the modules of one wiki board, filters them by the search box text, and opens the article
 * list for a tapped module. The board id comes from the intent or saved state, and only a non-zero
 * id starts getWikiModuleList. Its success callback keeps the full list, builds the adapter, and
 * only then attaches the click and search listeners. The search listener reads wikiModuleList and
 * mAdapter, so it works only after that callback has set both.
 */
package com.wellebex.wiki.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.WikiActionContants;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.WikiRequestManager;
import com.wellebex.netbus.v1.response.wiki.WikiModuleRes;
import com.wellebex.netbus.v1.response.wiki.WikiMoudleDetailRes;
import com.wellebex.ui.edittext.CustomEditText;
import com.wellebex.wiki.v1.viewholder.WikiModuleListViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Wiki百科模块列表
 */
public class WikiModuleActivity extends WellebexBaseActivity {

    @InjectView
    private Toolbar wellebexToolBar;

    @InjectView
    ListView wikiModuleLvContainer;

    @InjectView
    CustomEditText wikiModuleRtSearch;

    @InjectView
    View wellebexRLEmpty;

    /**
     * Holds what is shown: either the full list or a filtered copy built by the search listener.
     */
    ListViewDataAdapter<WikiMoudleDetailRes> mAdapter;

    /**
     * Unfiltered list from the response; every search starts from it, so filters never stack.
     */
    List<WikiMoudleDetailRes> wikiModuleList;
    private long wikiBoardId;                                                                        // Wiki版块ID
    private String wikiBoardName;                                                                    // Wiki版块名称

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_wiki_module_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        initWholeView();
        // With no non-zero board id nothing is requested.
        if (getInitData()) {
            //Wiki模块列表
            getWikiModuleList();
        }
    }

    /**
     * 获取Wiki模块列表数据
     */
    private void getWikiModuleList() {

        startProgress();

        WikiRequestManager.getWikiModuleListRes(WikiModuleActivity.this, wikiBoardId, new IHttpRequestListener<WikiModuleRes>() {
            @Override
            public void onSuccess(WikiModuleRes m, List<WikiModuleRes> ms, String html) {
                endProgress();
                // A null response or an empty module list shows the empty view, and no adapter or
                // listeners are set up.
                if (m != null && !Handler_Verify.isListTNull(m.getCfgMetadataVOList())) {
                    wikiModuleList = m.getCfgMetadataVOList();
                    //创建适配器
                    mAdapter = new ListViewDataAdapter<WikiMoudleDetailRes>(new ViewHolderCreator<WikiMoudleDetailRes>() {

                        @Override
                        public ViewHolderBase<WikiMoudleDetailRes> createViewHolder(int position) {
                            return new WikiModuleListViewHolder();
                        }
                    });
                    mAdapter.addDataList(m.getCfgMetadataVOList());
                    // The ListView shows this view whenever the adapter has no rows, e.g. a search
                    // that matches nothing.
                    wikiModuleLvContainer.setEmptyView(wellebexRLEmpty);
                    wikiModuleLvContainer.setAdapter(mAdapter);
                    //ListView 的单击事件
                    wikiModuleLvContainer.setOnItemClickListener(new OnItemClickEffectiveListener() {
                        @Override
                        public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
                            // The item is read through the parent so the position matches the
                            // filtered rows on screen, not wikiModuleList.
                            WikiMoudleDetailRes module = (WikiMoudleDetailRes) parent.getItemAtPosition(position);
                            BaseJSONObject param = new BaseJSONObject();
                            param.put("wikiBoardId", wikiBoardId);
                            param.put("wikiModuleId", module.getMetaId());
                            param.put("wikiModuleName", module.getName());
                            // The keys are the same extras WikiArticleListActivity reads, and it
                            // needs both ids to be non-zero.
                            openNewActivity(WikiActionContants.ACTION_WIKI_ARTICLE_LIST_V1.val(), param);
                        }
                    });
                    // 搜索框文本变化监听
                    wikiModuleRtSearch.setAfterTextChangedListener(onTextChangedListener);
                    setViewByStatus(SUCCESS_VIEW);
                } else {
                    setViewByStatus(EMPTY_VIEW);
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                endProgress();
                // A retry runs the whole request again; on success a new adapter replaces the old
                // one.
                setViewByStatus(FAIL_VIEW).setOnClickListener(
                        new OnClickEffectiveListener() {
                            @Override
                            public void onClickEffective(View v) {
                                getWikiModuleList();
                            }
                        }
                );
            }
        });

    }

    /**
     * 获取页面传值
     */
    private boolean getInitData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra reads as 0L, which stops the request.
            wikiBoardId = intent.getLongExtra("wikiBoardId", 0L);
            wikiBoardName = intent.getStringExtra("wikiBoardName");
            setTitle(wikiBoardName);
            if (wikiBoardId != 0) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the id and name are saved; the module list is fetched again on restore.
        outState.putLong("wikiBoardId", wikiBoardId);
        outState.putString("wikiBoardName", wikiBoardName);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        wikiBoardId = savedInstanceState.getLong("wikiBoardId", 0L);
        wikiBoardName = savedInstanceState.getString("wikiBoardName");
        setTitle(wikiBoardName);
        if (wikiBoardId != 0) {
            //Wiki模块列表
            getWikiModuleList();
        }
    }

    // 搜索框的改变事件监听处理
    CustomEditText.AfterTextChangedListener onTextChangedListener = new CustomEditText.AfterTextChangedListener() {
        @Override
        public void onTextChanged(String text) {
            // Case-sensitive substring match on the name, e.g. "Care" matches "Skin Care" but
            // "care" does not; each change builds a new list from the full one.
            if (text.length() > 0) {
                List<WikiMoudleDetailRes> temp = new ArrayList<WikiMoudleDetailRes>();
                for (int i = 0; i < wikiModuleList.size(); i++) {
                    WikiMoudleDetailRes itemTemp = wikiModuleList.get(i);
                    if (itemTemp.getName().contains(text)) {
                        temp.add(itemTemp);
                    }
                }
                mAdapter.refreshDataList(temp);
            } else {
                // Empty text restores the full list.
                mAdapter.refreshDataList(wikiModuleList);
            }

        }
    };
}
