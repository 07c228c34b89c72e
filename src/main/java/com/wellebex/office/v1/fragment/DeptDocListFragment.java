/*
 * Shows a paged list of general schedules for one department, filtered by visit type, doctor title
 * and, in booking mode, clinic date. Setup runs as a chain. initLayout checks the arguments and
 * initListView wires the paged model and adapter. initSpinner then requests doctor titles, and
 * their listener stores them and requests clinic dates. The clinic date listener stores its result
 * and calls doSuccessEvent, which builds the filters and starts the first page. A failure at
 * either request shows the fail view, whose retry restarts the chain from initSpinner. Each page
 * load disables the filters until its response listener enables them again.
 */
package com.wellebex.office.v1.fragment;

import android.view.View;
import android.widget.ArrayAdapter;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.contants.ListPageContants;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.view.CustomSpinnper;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosClinicDateRes;
import com.wellebex.netbus.v1.response.hos.HosDoctorTitleRes;
import com.wellebex.netbus.v1.response.hos.HosGeneralSchListPageRes;
import com.wellebex.netbus.v1.response.hos.HosGeneralSchListRes;
import com.wellebex.office.v1.contants.OfficeContants;
import com.wellebex.office.v1.entity.HosClinicDateEntity;
import com.wellebex.office.v1.entity.ScheduleTypeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the page-data handler of its own model, so the model calls loadData here for each page
 * it needs.
 */
public class DeptDocListFragment extends WellebexBaseFragment implements PagedListDataModel.PagedListDataHandler{

	@InjectView private CustomSpinnper offSchSpnDate,offSchSpnDept,
		offSchSpnTitle;
	@InjectView private View offSchSpnDivide,offSchSpnDivide2;
	/**
	 * Set from the title response's list and possibly null; doSuccessEvent then shows only the all
	 * entry.
	 */
	private List<HosDoctorTitleRes> docTitleList;
	/**
	 * Package-visible so GeneralSchListRequestListener can push results into the model and refresh the
	 * adapter directly.
	 */
	PagedListDataModel<HosGeneralSchListRes> pageListDataModel;
    PagedListViewDataAdapter<HosGeneralSchListRes> mAdapter;
	/**
	 * Package-visible for the same reason: GeneralSchListRequestListener ends loading on this view after
	 * every response.
	 */
	@InjectView RefreshAndMoreListView generalSchLv;
	/**
	 * Rebuilt on every successful setup with three entries, the all entry first with a null value.
	 */
	private List<ScheduleTypeEntity> schTypeList;
	/**
	 * Read once from the arguments, where 0 means missing. A hosAreaId of 0 or -1 is sent to the
	 * server as null.
	 */
	private Long deptId, hosAreaId;
	/**
	 * Current filter values; the static setters let the spinner listeners of this package change
	 * them.
	 */
	private Integer searchSchType;
	private String searchDate,searchTitle;
	/**
	 * Raw clinic date response, stored by the date listener and turned into clinicDateList only in
	 * booking mode.
	 */
	private HosClinicDateRes clinicDate;
	private List<HosClinicDateEntity> clinicDateList;
	/**
	 * -1 when absent, which makes getInitData fail.
	 */
	private int regType;

    // Method bodies are supplied natively by the hotfix framework
    static {
        fixHelper.fixfunc(new int[]{5477, 5478, 5479, 5480, 5481, 5482, 5483, 5484, 5485, 5486, 5487, 5488, 5489});
    }

    /**
     * Package-level static accessors for private fields and methods, used by the
     * listener classes of this package, which cannot reach private members.
     */
    static CustomSpinnper getTitleSpinner(DeptDocListFragment fragment) {
        return fragment.offSchSpnTitle;
    }

    static CustomSpinnper getDateSpinner(DeptDocListFragment fragment) {
        return fragment.offSchSpnDate;
    }

    static CustomSpinnper getDeptSpinner(DeptDocListFragment fragment) {
        return fragment.offSchSpnDept;
    }

    static Long getDeptId(DeptDocListFragment fragment) {
        return fragment.deptId;
    }

    static List getSchTypeList(DeptDocListFragment fragment) {
        return fragment.schTypeList;
    }

    static List getClinicDateList(DeptDocListFragment fragment) {
        return fragment.clinicDateList;
    }

    static void setDocTitleList(DeptDocListFragment fragment, List docTitleList) {
        fragment.docTitleList = docTitleList;
    }

    static List getDocTitleList(DeptDocListFragment fragment) {
        return fragment.docTitleList;
    }

    static void setClinicDate(DeptDocListFragment fragment, HosClinicDateRes clinicDate) {
        fragment.clinicDate = clinicDate;
    }

    static Integer getSearchSchType(DeptDocListFragment fragment) {
        return fragment.searchSchType;
    }

    static void setSearchSchType(DeptDocListFragment fragment, Integer searchSchType) {
        fragment.searchSchType = searchSchType;
    }

    static String getSearchTitle(DeptDocListFragment fragment) {
        return fragment.searchTitle;
    }

    static void setSearchTitle(DeptDocListFragment fragment, String searchTitle) {
        fragment.searchTitle = searchTitle;
    }

    static String getSearchDate(DeptDocListFragment fragment) {
        return fragment.searchDate;
    }

    static void setSearchDate(DeptDocListFragment fragment, String searchDate) {
        fragment.searchDate = searchDate;
    }

    static void loadClinicDateList(DeptDocListFragment fragment) {
        fragment.initClinicDateList();
    }

    /**
     * Reached from the clinic date listener, so titles and clinic date are both stored before
     * doSuccessEvent reads them.
     */
    static void handleLoadSuccess(DeptDocListFragment fragment) {
        fragment.doSuccessEvent();
    }

    /**
     * Either request in the setup chain may end here.
     */
    static void handleLoadFail(DeptDocListFragment fragment) {
        fragment.doFailEvent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_dept_doc_v1;
    }

    public DeptDocListFragment() {
    	
    }

    @Override
    protected void initLayout() {
        initWholeView();
        // The list and filters are set up only with a valid department and register type;
        // otherwise only the empty view is shown.
        if (getInitData()) {
            initListView();
            initSpinner();
        } else {
            setViewByStatus(EMPTY_VIEW);
        }
    }

	/**
	 * Disables the filters before each request so they can't change while a page is pending.
	 */
	@Override
	public void loadData(int pageIndex, int pageSize, boolean isRefresh) {
		// The model passes (numPerPage, pageOff, isRefresh): pageIndex holds the page size and
		// pageSize the page number.
		enableSpinner(false);
		// Example: arguments of area -1, department 15 and register type 2 send area null,
		// department 15 and register value 1.
		HosRequestManager.getGeneralSchListRes(mParent, deptId, hosAreaId == 0 || hosAreaId == -1 ? null : hosAreaId,
				regType - 1, searchDate, searchSchType, searchTitle, pageSize, pageIndex, getHttpRequestListener(isRefresh));
	}

	/**
	 * 初始化 ListView
	 */
	private void initListView() {
		// The model is created first because the adapter shares its page info.
		pageListDataModel = new PagedListDataModel<HosGeneralSchListRes>(ListPageContants.PAGE_SIZE);
		pageListDataModel.setPageListDataHandler(this);
		mAdapter = new PagedListViewDataAdapter<HosGeneralSchListRes>();
		mAdapter.setViewHolderCreator(new GeneralSchViewHolderCreator(this));
		mAdapter.setListPageInfo(pageListDataModel.getListPageInfo());
		generalSchLv.setPagedListDataModel(pageListDataModel);
		generalSchLv.setAdapter(mAdapter);
		generalSchLv.setOnItemClickListener(new GeneralSchItemClickListener(this));
	}

    /**
     * 普通预约返回列表监听
     */
    private IHttpRequestListener<HosGeneralSchListPageRes> getHttpRequestListener(boolean isRefresh) {
        // A new listener per request, so each response carries its own isRefresh flag.
        return new GeneralSchListRequestListener(this, isRefresh);
    }

    private void initDocTitleList() {
        // First link of the setup chain; the clinic date request starts only after titles arrive.
        HosRequestManager.getDoctorTitleListRes(mParent, new DocTitleListRequestListener(this));
    }

    private void initClinicDateList() {
        HosRequestManager.getClinicDateListRes(mParent, new ClinicDateListRequestListener(this));
    }

    private void doSuccessEvent() {
        endProgress();
        setViewByStatus(SUCCESS_VIEW);
        // 出诊类型
        schTypeList = new ArrayList<ScheduleTypeEntity>();
        // The all entry carries a null value; the other two carry 1 and 2.
        schTypeList.add(new ScheduleTypeEntity(null, getString(R.string.wellebex_office_schtype_all)));
        schTypeList.add(new ScheduleTypeEntity(1, getString(R.string.wellebex_office_schtype_normal)));
        schTypeList.add(new ScheduleTypeEntity(2, getString(R.string.wellebex_office_schtype_expert)));
        offSchSpnDept.setText(schTypeList.get(0).getTxt());
        offSchSpnDept.setAdapter(new ArrayAdapter<String>(mParent, R.layout.wellebex_item_office_filter_spinner_v1,
                ScheduleTypeEntity.parseData(schTypeList)));
        offSchSpnDept.setOnItemClickListener(new SchTypeSpinnerListener(this));
        // 职称, 第一项为全部
        ArrayList<String> titles = new ArrayList<String>();
        // Titles follow the all entry in response order.
        titles.add(getString(R.string.wellebex_office_title_all));
        if (docTitleList != null) {
            for (HosDoctorTitleRes title : docTitleList) {
                titles.add(title.getTitleName());
            }
        }
        offSchSpnTitle.setText(titles.get(0));
        offSchSpnTitle.setAdapter(new ArrayAdapter<String>(mParent, R.layout.wellebex_item_office_filter_spinner_v1, titles));
        offSchSpnTitle.setOnItemClickListener(new DocTitleSpinnerListener(this));
        // 日期只在预约挂号时可选, 第一项为全部
        if (regType == OfficeContants.BUNDLE_DATA_REGISTER_TYPE_BOOKING) {
            // Example: three parsed dates become four entries with the all entry at index 0, which
            // needs parseData to return a list that accepts add.
            clinicDateList = HosClinicDateEntity.parseData(clinicDate);
            clinicDateList.add(0, new HosClinicDateEntity(null, getString(R.string.wellebex_office_date_all)));
            offSchSpnDate.setText(clinicDateList.get(0).getTxt());
            offSchSpnDate.setAdapter(new ArrayAdapter<String>(mParent, R.layout.wellebex_item_office_filter_spinner_v1,
                    HosClinicDateEntity.parseData(clinicDateList)));
            offSchSpnDate.setOnItemClickListener(new ClinicDateSpinnerListener(this));
        } else {
            // Outside booking mode the date spinner and its divider are hidden.
            offSchSpnDate.setVisibility(View.GONE);
            offSchSpnDivide.setVisibility(View.GONE);
        }
        // The first page loads only after every filter is built.
        generalSchLv.autoLoadData();
    }

    private void doFailEvent() {
        endProgress();
        // Retry restarts the chain from the title request.
        setViewByStatus(FAIL_VIEW).setOnClickListener(new DeptDocRetryClickListener(this));
    }

    /**
     * 初始化 SpinnerView,及其控件适配器
     */
    final void initSpinner() {
        // Progress ends in doSuccessEvent or doFailEvent, whichever the chain reaches.
        startProgress();
        // 职称 -> 日期 -> 筛选框与列表
        initDocTitleList();
    }
    
    /**
     * GeneralSchListRequestListener calls this with true after every response, whether it succeeded,
     * returned a null body or failed.
     */
    final void enableSpinner(boolean enabled) {
        // All three filters toggle together, including the date spinner while it is hidden.
        offSchSpnDate.setEnabled(enabled);
        offSchSpnDept.setEnabled(enabled);
        offSchSpnTitle.setEnabled(enabled);
    }
    
    /**
     * Returns false when there are no arguments. Otherwise it stores area, department and register
     * type, with defaults of 0, 0 and -1 for missing values, and accepts them only if both
     * department and register type are present.
     */
    private boolean getInitData() {
        if (getArguments() == null) {
            return false;
        }
        hosAreaId = getArguments().getLong(OfficeContants.BUNDLE_DATA_AREA_ID, 0);
        deptId = getArguments().getLong(OfficeContants.BUNDLE_DATA_CLINIC_ID, 0);
        regType = getArguments().getInt(OfficeContants.BUNDLE_DATA_REGISTER_TYPE, -1);
        return regType != -1 && deptId != 0;
    }
}
