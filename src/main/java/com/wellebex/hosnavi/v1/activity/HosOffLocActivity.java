/*
 * Lists the locations inside one hospital area, grouped by the first letter of each name, and
 * narrows them as the user types. initLayout reads the area id, wires up the search box and the
 * list click listener, and requests every location. OffLocResListener then keeps the full result
 * in wholeOffLocList and displays it. Each text change filters that full list by substring and
 * rebuilds the letter groups through updateDatas, which feeds the adapter. The static accessors
 * let this package's listener classes reach private state and the base class's status views.
 */
package com.wellebex.hosnavi.v1.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.core.util.Handler_Hanzi;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.hosnavi.v1.adapter.HosOffLocSearchResultAdapter;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosOffLocRes;
import com.wellebex.ui.edittext.CustomEditText;
import com.wellebex.ui.pinnedheaderlistview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 院内服务定位搜索Activity
 */
public class HosOffLocActivity extends WellebexBaseActivity implements CustomEditText.AfterTextChangedListener {

    @InjectView
    private Toolbar wellebexToolBar;
    @InjectView
    private CustomEditText offLocRtSearch;
    @InjectView
    private PinnedHeaderListView offLocSearchPhLvResult;

    /**
     * Created on the first updateDatas call and reused for every later filter.
     */
    private HosOffLocSearchResultAdapter mAdapter;

    private long hosAreaId = 0;

    /**
     * Unfiltered result of the last successful request; every filter starts from it rather than
     * from the previous filtered list.
     */
    private List<HosOffLocRes> wholeOffLocList;

    // 供同包监听类访问的方法
    static HosOffLocSearchResultAdapter getAdapter(HosOffLocActivity activity) {
        return activity.mAdapter;
    }

    static void hideProgress(HosOffLocActivity activity) {
        activity.endProgress();
    }

    static int emptyView() {
        return EMPTY_VIEW;
    }

    static View showViewByStatus(HosOffLocActivity activity, int status) {
        return activity.setViewByStatus(status);
    }

    static int successView() {
        return SUCCESS_VIEW;
    }

    static void setWholeOffLocList(HosOffLocActivity activity, List<HosOffLocRes> list) {
        activity.wholeOffLocList = list;
    }

    static void showDatas(HosOffLocActivity activity, List<HosOffLocRes> list) {
        activity.updateDatas(list);
    }

    static int failView() {
        return FAIL_VIEW;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        initWholeView();
        if (getInitData()) {
            offLocRtSearch.setAfterTextChangedListener(this);
            offLocSearchPhLvResult.setPinHeaders(false);
            offLocSearchPhLvResult.setOnItemClickListener(new OffLocItemClickListener(this));
            getHosNaviOffLocRes();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_hos_navi_offloc_v1;
    }

    /**
     * 获取院区id
     */
    private boolean getInitData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The area id arrives under "hosDistrictId"; when it is absent, the request is sent
            // with 0.
            hosAreaId = intent.getLongExtra("hosDistrictId", 0);

        }
        return true;
    }

    /**
     * 获取全部院内位置信息
     */
    final void getHosNaviOffLocRes() {
        startProgress();
        HosRequestManager.getHosNaviOffLocRes(this, hosAreaId, new OffLocResListener(this));
    }

    /**
     * Groups rows by a key that convertChar derives from each location name, upper-cased with the
     * default locale. Entries whose key is blank are left out of the display. Example: names
     * giving "a", "A" and "b" produce key A with two entries and key B with one. Because the map
     * is a HashMap, group order is left to the adapter. A null list returns early and leaves the
     * current display unchanged.
     */
    private void updateDatas(List<HosOffLocRes> list) {
        if (list == null) return;
        Map<String, List<HosOffLocRes>> map = new HashMap<String, List<HosOffLocRes>>();
        for (HosOffLocRes entity : list) {
            String firstLetter = Handler_Hanzi.getInstance().convertChar(entity.getLocationName());
            if (!Handler_String.isBlank(firstLetter)) {
                firstLetter = firstLetter.toUpperCase(Locale.getDefault());
                List<HosOffLocRes> tempList;
                if (!map.containsKey(firstLetter)) {
                    tempList = new ArrayList<HosOffLocRes>();
                    map.put(firstLetter, tempList);
                } else {
                    tempList = map.get(firstLetter);
                    if (tempList == null) {
                        tempList = new ArrayList<HosOffLocRes>();
                    }
                }
                tempList.add(entity);
            }
        }
        if (mAdapter == null) {
            mAdapter = new HosOffLocSearchResultAdapter(getLayoutInflater());
        }
        // The adapter is attached only once; later calls only hand it a new map.
        if (offLocSearchPhLvResult.getAdapter() == null) {
            offLocSearchPhLvResult.setAdapter(mAdapter);
        }
        mAdapter.updateDatas(map);
    }

    @Override
    public void onTextChanged(String offLocName) {
        // A non-empty query keeps each location whose name contains it, case-sensitively, and a
        // null name never matches. An empty query restores the full list.
        if (offLocName.length() > 0) {
            // When the full list is reported as null, typing leaves the display as it is.
            if (Handler_Verify.isListTNull(wholeOffLocList)) return;
            List<HosOffLocRes> localList = new ArrayList<HosOffLocRes>();
            for (HosOffLocRes entity : wholeOffLocList) {
                if (entity.getLocationName() == null ? false : entity.getLocationName().contains(offLocName)) {
                    localList.add(entity);
                }
            }
            updateDatas(localList);
        } else {
            updateDatas(wholeOffLocList);
        }
    }

}
