package com.wellebex.office.v1.fragment;

import android.view.View;

import com.ali.fixHelper;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.view.CustomSpinnper;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosClinicDateRes;
import com.wellebex.netbus.v1.response.hos.HosDoctorTitleRes;
import com.wellebex.netbus.v1.response.hos.HosGeneralSchListPageRes;
import com.wellebex.netbus.v1.response.hos.HosGeneralSchListRes;
import com.wellebex.office.v1.entity.HosClinicDateEntity;
import com.wellebex.office.v1.entity.ScheduleTypeEntity;

import java.util.List;

/**
 * Department schedule list filtered by the date, department and title spinners. As a
 * PagedListDataHandler it is asked by pageListDataModel to load each page.
 */
public class DeptDocListFragment extends WellebexBaseFragment implements PagedListDataModel.PagedListDataHandler{

	@InjectView private CustomSpinnper offSchSpnDate,offSchSpnDept,
		offSchSpnTitle;
	@InjectView private View offSchSpnDivide,offSchSpnDivide2;
	private List<HosDoctorTitleRes> docTitleList;
	/**
	 * Package-visible so DeptDocListFragment$9 can push results into the model and refresh the
	 * adapter directly.
	 */
	PagedListDataModel<HosGeneralSchListRes> pageListDataModel;
    PagedListViewDataAdapter<HosGeneralSchListRes> mAdapter;
	/**
	 * Package-visible for the same reason: DeptDocListFragment$9 ends loading on this view after
	 * every response.
	 */
	@InjectView RefreshAndMoreListView generalSchLv;
	private List<ScheduleTypeEntity> schTypeList;
	private Long deptId, hosAreaId;
	private Integer searchSchType;
	private String searchDate,searchTitle;
	private HosClinicDateRes clinicDate;
	private List<HosClinicDateEntity> clinicDateList;
	private int regType;

    // Method bodies are supplied natively by the hotfix framework
    static {
        fixHelper.fixfunc(new int[]{5477, 5478, 5479, 5480, 5481, 5482, 5483, 5484, 5485, 5486, 5487, 5488, 5489});
    }

    /**
     * Package-level static accessors for private fields and methods, used by the
     * DeptDocListFragment$N listener classes, which cannot reach private members.
     */
    static CustomSpinnper access$11(DeptDocListFragment fragment) {
        return fragment.offSchSpnTitle;
    }

    static CustomSpinnper access$15(DeptDocListFragment fragment) {
        return fragment.offSchSpnDate;
    }

    static CustomSpinnper access$5(DeptDocListFragment fragment) {
        return fragment.offSchSpnDept;
    }

    static Long access$20(DeptDocListFragment fragment) {
        return fragment.deptId;
    }

    static List access$6(DeptDocListFragment fragment) {
        return fragment.schTypeList;
    }

    static List access$16(DeptDocListFragment fragment) {
        return fragment.clinicDateList;
    }

    static void access$0(DeptDocListFragment fragment, List docTitleList) {
        fragment.docTitleList = docTitleList;
    }

    static List access$12(DeptDocListFragment fragment) {
        return fragment.docTitleList;
    }

    static void access$3(DeptDocListFragment fragment, HosClinicDateRes clinicDate) {
        fragment.clinicDate = clinicDate;
    }

    static Integer access$7(DeptDocListFragment fragment) {
        return fragment.searchSchType;
    }

    static void access$8(DeptDocListFragment fragment, Integer searchSchType) {
        fragment.searchSchType = searchSchType;
    }

    static String access$13(DeptDocListFragment fragment) {
        return fragment.searchTitle;
    }

    static void access$14(DeptDocListFragment fragment, String searchTitle) {
        fragment.searchTitle = searchTitle;
    }

    static String access$17(DeptDocListFragment fragment) {
        return fragment.searchDate;
    }

    static void access$18(DeptDocListFragment fragment, String searchDate) {
        fragment.searchDate = searchDate;
    }

    static void access$1(DeptDocListFragment fragment) {
        fragment.initClinicDateList();
    }

    static void access$4(DeptDocListFragment fragment) {
        fragment.doSuccessEvent();
    }

    static void access$2(DeptDocListFragment fragment) {
        fragment.doFailEvent();
    }

    @Override
    protected native int getLayoutId();

    /**
     * A public no-argument constructor is required because Android recreates fragments through it.
     */
    public DeptDocListFragment() {
    	
    }

    @Override
    protected native void initLayout();

	/**
	 * pageIndex and pageSize come from the paged model. isRefresh is passed on to the response
	 * listener, which hands it to addRequestResult.
	 */
	@Override
	public native void loadData(int pageIndex, int pageSize, boolean isRefresh);

	/**
	 * 初始化 ListView
	 */
	private native void initListView();

    /**
     * 普通预约返回列表监听
     */
    private native IHttpRequestListener<HosGeneralSchListPageRes> getHttpRequestListener(boolean isRefresh);

    private native void initDocTitleList();

    private native void initClinicDateList();

    private native void doSuccessEvent();

    private native void doFailEvent();

    /**
     * 初始化 SpinnerView,及其控件适配器
     */
    final native void initSpinner();
    
    /**
     * DeptDocListFragment$9 calls this with true after every response, whether it succeeded,
     * returned a null body or failed.
     */
    final native void enableSpinner(boolean enabled);
    
    private native boolean getInitData();
}
