/*
 * Wiki home: fetches the board list on start and shows it in a ListView, with a search entry and a
 * way into each board. getWikiBoardList drives the page status: progress while loading, then the
 * empty, success or fail view depending on the response. initWholeView is given the board list's
 * id and a click listener that calls getWikiBoardList again, so a failed load can be retried.
 * Tapping a board opens its module screen with the board's meta id and name.
 */
package com.wellebex.wiki.v1.activity;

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
import com.wellebex.netbus.v1.response.wiki.WikiMoudleDetailRes;
import com.wellebex.wiki.v1.viewholder.WikiModuleListViewHolder;

import java.util.List;

/**
 * 健康百科首页: 搜索入口与版块列表, 点版块进入其模块列表
 */
public class WikiMainActivity extends WellebexBaseActivity {

    @InjectView
    private Toolbar wellebexToolBar;

    @InjectView
    private View wikiMainSearch;

    @InjectView
    private ListView wikiMainLvBoards;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_wiki_main_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        initWholeView(R.id.wikiMainLvBoards, new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                getWikiBoardList();
            }
        });
        wikiMainSearch.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                openNewActivity(WikiActionContants.ACTION_WIKI_SEARCH_V1.val());
            }
        });
        wikiMainLvBoards.setOnItemClickListener(new OnItemClickEffectiveListener() {
            @Override
            public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the adapter built in getWikiBoardList, which only holds
                // WikiMoudleDetailRes rows.
                WikiMoudleDetailRes board = (WikiMoudleDetailRes) parent.getItemAtPosition(position);
                BaseJSONObject param = new BaseJSONObject();
                param.put("wikiBoardId", board.getMetaId());
                param.put("wikiBoardName", board.getName());
                openNewActivity(WikiActionContants.ACTION_WIKI_MODULE_V1.val(), param);
            }
        });
        getWikiBoardList();
    }

    private void getWikiBoardList() {
        startProgress();
        WikiRequestManager.getWikiBoardListRes(this, new IHttpRequestListener<WikiMoudleDetailRes>() {
            @Override
            public void onSuccess(WikiMoudleDetailRes data, List<WikiMoudleDetailRes> dataList, String html) {
                endProgress();
                // When Handler_Verify.isListTNull reports the list as missing, the empty view is
                // shown and any earlier adapter is left in place.
                if (Handler_Verify.isListTNull(dataList)) {
                    setViewByStatus(EMPTY_VIEW);
                    return;
                }
                // A new adapter is built on every successful load, so a retry replaces the rows
                // instead of appending to them.
                ListViewDataAdapter<WikiMoudleDetailRes> adapter = new ListViewDataAdapter<WikiMoudleDetailRes>(
                        new ViewHolderCreator<WikiMoudleDetailRes>() {
                            @Override
                            public ViewHolderBase<WikiMoudleDetailRes> createViewHolder(int position) {
                                return new WikiModuleListViewHolder();
                            }
                        });
                adapter.addDataList(dataList);
                wikiMainLvBoards.setAdapter(adapter);
                setViewByStatus(SUCCESS_VIEW);
            }

            @Override
            public void onFail(String kind, String errMsg) {
                // Every failure shows the fail view; errMsg is not displayed here.
                endProgress();
                setViewByStatus(FAIL_VIEW);
            }
        });
    }
}
