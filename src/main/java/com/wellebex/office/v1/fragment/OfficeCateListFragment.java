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
import com.wellebex.netbus.v1.response.hos.HosOffCategoryRes;
import com.wellebex.netbus.v1.response.hos.HosOffListRes;
import com.wellebex.office.v1.listener.IOfficeListListener;

import java.util.List;

/**
 * Two-pane office list. The left pane holds parent categories, and the right pane holds offices
 * for the selected category, cached by position.
 */
public class OfficeCateListFragment extends WellebexBaseFragment {

    @InjectView
    ListView offParentLv;
    @InjectView
    RefreshListView offChildLv;
    @InjectView
    TextView offParentListItem;

    /**
     * The list is indexed by currentParentPosition when the child list refreshes, so it must cover
     * that position first.
     */
    List<HosOffCategoryRes> parentOffList;

    ListViewDataAdapter<HosOffListRes> childAdapter;
    /**
     * The cache is keyed by parent list position. It is written only after a successful child
     * load, so a missing key means the category still needs fetching.
     */
    SparseArray<List<HosOffListRes>> childListGroup = new SparseArray<List<HosOffListRes>>();

    int currentParentPosition; // 默认显示第一栏目

    long hosAreaId;

    // 科室列表点击切换事件监听接口
    IOfficeListListener offListListener;

    // Method bodies are supplied natively by the hotfix framework
    static {
        fixHelper.fixfunc(new int[]{6658, 6659, 6660, 6661, 6662, 6663, 6664, 6665, 6666, 6667});
    }

    @Override
    protected native int getLayoutId();

    public OfficeCateListFragment() {

    }

    @Override
    protected native void initLayout();
    

    private native boolean getInitData();

    private native void initViewData();

    /**
     * 初始化左侧的一级列表
     */
    private native void initParentListView();

    AbsListView.OnScrollListener parentListScrollListener = new OfficeCateListFragment$3(this);

    /**
     * This listener is removed while a child refresh runs and restored by its callbacks, so the
     * parent list ignores clicks during a load.
     */
    AdapterView.OnItemClickListener parentListItemClickListener = new OfficeCateListFragment$1(this);

    /**
     * 一级分类 栏目列表加载
     */
    final native void loadParentListData();

    /**
     * 科室分类列表加载 成功事件
     */
    final native void doSuccessEvent(List<HosOffCategoryRes> categoryList);

    /**
     * 科室分类列表加载 失败事件
     */
    final native void doFailEvent();

    private native void initChildListView();

    SwipeRefreshLayout.OnRefreshListener onChildListRefreshListener = new OfficeCateListFragment$2(this);


}
