/*
 * Shows a two-level department picker: a list of parent categories and a refreshable list of
 * clinics for the chosen category. initLayout builds the lists only when the host implements
 * IDeptListListener. The parent list is then requested for the area id taken from the arguments,
 * and on success a refresh of the child list is started. Click, scroll, refresh and retry handling
 * sits in separate listener classes that read and write this fragment's package-private fields,
 * such as currentParentPosition and the per-position cache childListGroup.
 */
package com.wellebex.office.v1.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.view.RefreshListView;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosClinicListRes;
import com.wellebex.netbus.v1.response.hos.HosOffCategoryRes;
import com.wellebex.office.R;
import com.wellebex.office.v1.adapter.OffCateParentListViewAdapter;
import com.wellebex.office.v1.contants.OfficeContants;
import com.wellebex.office.v1.entity.OffCateParentListViewEntity;
import com.wellebex.office.v1.listener.IDeptListListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 科室父类列表
 */
public class DeptCateListFragment extends WellebexBaseFragment {

    // 科室分类父列表
    @InjectView
    View offParentContainer;
    @InjectView
    ListView offParentLv;
    @InjectView
    TextView offParentListItem;

    @InjectView
    RefreshListView offChildLv;

    /**
     * Replaced as a whole by the list from a successful parent request.
     */
    List<HosOffCategoryRes> parentOffList;
    /**
     * Child lists keyed by parent position; DeptParentItemClickListener shows a cached entry
     * instead of starting a refresh.
     */
    SparseArray<List<HosClinicListRes>> childListGroup;
    /**
     * Index of the selected parent category; it starts at 0 and is compared with clicked positions
     * and scroll positions by the listeners.
     */
    int currentParentPosition;
    /**
     * Holds 0 when the argument is absent.
     */
    long hosAreaId;


    /**
     * The host, set in getInitData; DeptChildItemClickListener passes chosen clinics to it.
     */
    IDeptListListener deptListListener;

    /**
     * Built once and reused across category switches; it is cleared and refilled rather than
     * replaced.
     */
    ListViewDataAdapter<HosClinicListRes> childAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.offfragment_child_section;
    }

    @Override
    protected void initLayout() {
        // When the host lacks IDeptListListener, nothing is loaded and both lists stay empty.
        if (getInitData()) {
            initViewData();
        }

    }

    /**
     * 初始化列表
     */
    private void initViewData() {
        initParentListView();
        initChildListView();
    }

    private boolean getInitData() {
        // 宿主需实现科室选择回调
        if (!(mParent instanceof IDeptListListener)) {
            return false;
        }
        deptListListener = (IDeptListListener) mParent;
        // getArguments() must be non-null here, or this throws.
        this.hosAreaId = getArguments().getLong(OfficeContants.BUNDLE_DATA_AREA_ID, 0);
        return true;
    }

    private void initParentListView() {
        // A fresh cache and list on each init, so child lists cached earlier are dropped.
        childListGroup = new SparseArray<>();
        parentOffList = new ArrayList<>();
        loadParentListData();
    }


    AdapterView.OnItemClickListener parentListItemClickListener = new DeptParentItemClickListener(this);

    /**
     * load父列表数据
     */
    final void loadParentListData() {
        startProgress();
        // An area id of 5 is sent as 5; both 0 and -1 are sent as null.
        HosRequestManager.getOffSubjectList(mParent, "", this.hosAreaId != -1 && this.hosAreaId != 0 ? this.hosAreaId : null, new DeptCategoryRequestListener(this));


    }

    /**
     * 逻辑处理成功
     */
    final void doSuccessEvent(List<HosOffCategoryRes> dataList) {
        parentOffList = dataList;
        // 更新父列表
        List<OffCateParentListViewEntity> offParentList = OffCateParentListViewEntity.parseOfficalsList(parentOffList);
        // A new adapter on each success, so a retry rebuilds the parent list from scratch.
        offParentLv.setAdapter(new OffCateParentListViewAdapter(offParentList));
        endProgress();
        // 默认加载父列表第一项的子列表
        offChildLv.startRefreshing();
        // The parent click listener is attached only after a successful load.
        offParentLv.setOnItemClickListener(parentListItemClickListener);
    }

    /**
     * 异常处理
     */
    final void doFailEvent() {
        // Progress is ended before the error view is shown, so the two don't appear together.
        endProgress();

        // 点击错误页重试加载父列表
        setViewByStatus(ERROR_VIEW).setOnClickListener(new DeptRetryClickListener(this));
    }

    /**
     * 子列表刷新监听
     */
    SwipeRefreshLayout.OnRefreshListener onChildListRefreshListener = new DeptChildRefreshListener(this);

    /**
     * Installed on offChildLv in initChildListView; see DeptParentHeaderScrollListener.
     */
    AbsListView.OnScrollListener parentListScrollListener = new DeptParentHeaderScrollListener(this);

    /**
     * The child adapter is set before the refresh, scroll and click listeners, because those
     * listeners read childAdapter.
     */
    private void initChildListView() {

        // Holder type depends on offParentContainer visibility; see DeptChildViewHolderCreator.
        childAdapter = new ListViewDataAdapter<>(new DeptChildViewHolderCreator(this));

        offChildLv.setAdapter(childAdapter);
        offChildLv.setOnRefreshListener(onChildListRefreshListener);
        offChildLv.setOnScrollListener(parentListScrollListener);
        // Chosen clinics reach the host through this listener.
        offChildLv.setOnItemClickListener(new DeptChildItemClickListener(this));
    }
}
