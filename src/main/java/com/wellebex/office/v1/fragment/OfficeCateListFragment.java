/*
 * Two-pane department picker: the left list shows categories and the right list shows the
 * departments of the selected category. A tapped department goes to the host through
 * IOfficeListListener. Categories load once at startup, and a failure shows an error view with a
 * retry. Department lists are fetched per category on refresh and cached by category position in
 * childListGroup, so returning to a category reuses its list. While a department request runs, the
 * category list has no click listener until the response listener restores it, so the selected
 * category can't change mid-request.
 */
package com.wellebex.office.v1.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseArray;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.view.RefreshListView;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosOffCategoryRes;
import com.wellebex.netbus.v1.response.hos.HosOffListRes;
import com.wellebex.office.R;
import com.wellebex.office.v1.adapter.OffCateParentListViewAdapter;
import com.wellebex.office.v1.contants.OfficeContants;
import com.wellebex.office.v1.entity.OffCateParentListViewEntity;
import com.wellebex.office.v1.listener.IOfficeListListener;

import java.util.ArrayList;
import java.util.List;

public class OfficeCateListFragment extends WellebexBaseFragment {

    @InjectView
    ListView offParentLv;
    @InjectView
    RefreshListView offChildLv;
    @InjectView
    TextView offParentListItem;

    List<HosOffCategoryRes> parentOffList;

    ListViewDataAdapter<HosOffListRes> childAdapter;
    /**
     * Keyed by category position, not category value; entries are added only when a request
     * succeeds.
     */
    SparseArray<List<HosOffListRes>> childListGroup = new SparseArray<List<HosOffListRes>>();

    /**
     * Index into parentOffList of the shown category and also the key into childListGroup; Java's
     * default makes it 0.
     */
    int currentParentPosition; // 默认显示第一栏目

    long hosAreaId;

    // 科室列表点击切换事件监听接口
    IOfficeListListener offListListener;

    // Method bodies are supplied natively by the hotfix framework
    static {
        fixHelper.fixfunc(new int[]{6658, 6659, 6660, 6661, 6662, 6663, 6664, 6665, 6666, 6667});
    }

    @Override
    protected int getLayoutId() {
        return R.layout.offfragment_child_section;
    }

    public OfficeCateListFragment() {

    }

    @Override
    protected void initLayout() {
        // 宿主需实现科室选择回调, 否则两栏都不加载
        if (getInitData()) {
            initViewData();
        }
    }
    

    private boolean getInitData() {
        if (!(mParent instanceof IOfficeListListener)) {
            return false;
        }
        offListListener = (IOfficeListListener) mParent;
        // Missing arguments leave the area at 0, which the requests send as null.
        hosAreaId = getArguments() != null ? getArguments().getLong(OfficeContants.BUNDLE_DATA_AREA_ID, 0) : 0;
        return true;
    }

    private void initViewData() {
        initParentListView();
        initChildListView();
    }

    /**
     * 初始化左侧的一级列表
     */
    private void initParentListView() {
        parentOffList = new ArrayList<HosOffCategoryRes>();
        loadParentListData();
    }

    /**
     * Field initialisers run at construction, before initLayout, so these listeners exist when
     * initChildListView and doSuccessEvent attach them.
     */
    AbsListView.OnScrollListener parentListScrollListener = new OfficeParentHeaderScrollListener(this);

    AdapterView.OnItemClickListener parentListItemClickListener = new OfficeParentItemClickListener(this);

    /**
     * 一级分类 栏目列表加载
     */
    final void loadParentListData() {
        startProgress();
        HosRequestManager.getOffCategoryRes(mParent, hosAreaId != 0 && hosAreaId != -1 ? Long.valueOf(hosAreaId) : null,
                new OfficeCategoryRequestListener(this));
    }

    /**
     * 科室分类列表加载 成功事件
     */
    final void doSuccessEvent(List<HosOffCategoryRes> categoryList) {
        parentOffList = categoryList;
        offParentLv.setAdapter(new OffCateParentListViewAdapter(OffCateParentListViewEntity.parseOfficalsList(parentOffList)));
        endProgress();
        // 默认加载第一个分类的科室
        offChildLv.startRefreshing();
        // Category clicks are enabled only once categories are shown, so a click can't index an
        // empty parentOffList.
        offParentLv.setOnItemClickListener(parentListItemClickListener);
    }

    /**
     * 科室分类列表加载 失败事件
     */
    final void doFailEvent() {
        endProgress();
        setViewByStatus(ERROR_VIEW).setOnClickListener(new OfficeRetryClickListener(this));
    }

    private void initChildListView() {
        childAdapter = new ListViewDataAdapter<HosOffListRes>(new OfficeChildViewHolderCreator(this));
        offChildLv.setAdapter(childAdapter);
        offChildLv.setOnRefreshListener(onChildListRefreshListener);
        // Scrolling the department list drives the pinned category header.
        offChildLv.setOnScrollListener(parentListScrollListener);
        offChildLv.setOnItemClickListener(new OfficeChildItemClickListener(this));
    }

    SwipeRefreshLayout.OnRefreshListener onChildListRefreshListener = new OfficeChildRefreshListener(this);


}
