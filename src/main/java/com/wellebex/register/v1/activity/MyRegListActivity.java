/*
 * Shows registration records as a paged, refreshable list filtered by a patient spinner.
 * initLayout builds the paging model, registers for user-status and EventBus events, requests the
 * patient list for the spinner and configures the list. The paging model then calls loadData for
 * each refresh or further page, and each response goes to a new MyRegPageRequestListener. The
 * filter fields selectedPatId and patIsDeleted are written by PatientFilterSpinnerListener and
 * read on every load.
 */
package com.wellebex.register.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.view.CustomSpinnper;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.core.adapter.PagedDataModelManager;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.response.register.RegisterListRes;
import com.wellebex.register.v1.event.MyRegDeleteEvent;
import com.wellebex.register.v1.event.MyRegUpdateEvent;
import com.wellebex.register.v1.request.MyRegListRequestBuilder;
import com.wellebex.ui.loadmore.listview.LoadMoreListView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * <p>我的挂号列表</p>
 */
public class MyRegListActivity extends WellebexBaseActivity implements IUserStatusListener, PagedListDataModel.PagedListDataHandler {

	@InjectView
	private Toolbar wellebexToolBar;
	@InjectView
	CustomSpinnper myRegPatSpn;//病人过滤
	/**
	 * myRegLv is used only to read and restore the scroll position. myRegLvList handles refresh,
	 * the adapter, item clicks and the empty view.
	 */
	@InjectView
	LoadMoreListView myRegLv;
	@InjectView
	RefreshAndMoreListView myRegLvList;
	//病人信息
	Long selectedPatId;//下拉选择框的选中
	//病人是否删除
	String patIsDeleted;
	//下拉选择框 的病人信息列表
	ArrayList<String> patNameList;
	//适配器
	PagedListViewDataAdapter<RegisterListRes> mAdapter;
	//item点击事件
	OnItemClickEffectiveListener listItemOnClickListener;
	//分页器
	PagedListDataModel<RegisterListRes> pageListDataModel;
	/**
	 * Starts true so the first onResume after initLayout triggers the initial load.
	 */
	private boolean shouldRefresh = true;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_my_register_list_v1;
	}

	/**
	 * 初始化toolbar 和后退的点击事件
	 */
	@Override
	protected void initLayout() {
		setSupportActionBar(wellebexToolBar);
		getSupportActionBar().setTitle(R.string.wellebex_register_my_appointment);
		wellebexToolBar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// This must be built before initListView, which hands the model to the list.
		pageListDataModel = PagedDataModelManager.buildModel(this);
		// 登录状态与订单变化只置刷新标记, 见onResume
		WellebexUserManager.getInstance().register(this);
		EventBus.getDefault().register(this);
		// The patient request runs on its own. Until it succeeds, the spinner has no items and no
		// selection listener.
		loadPatientList();
		initListView();
	}

	private void loadPatientList() {
		MyRegListRequestBuilder.buildPatientListRequest(new PatientListRequestListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Any number of login, logout and update events received while the screen was in the
		// background add up to a single refresh here.
		if (shouldRefresh) {
			myRegLvList.startRefreshing();
			shouldRefresh = false;
		}
	}

	/**
	 * 初始化列表
	 */
	private void initListView() {
		listItemOnClickListener = new MyRegItemClickListener(this);

		myRegLvList.refreshable(true);
		myRegLvList.setBackgroundColor(getResources().getColor(R.color.wellebex_app_color_background));
		myRegLvList.setDrawableBottomResourceId(R.drawable.wellebex_list_divider_background);
		myRegLvList.setDrawableBottomHeight(this.getResources().getDimensionPixelOffset(R.dimen.wellebex_spacing_default));

		myRegLvList.setEmptyViewPadding(0, getResources().getDimensionPixelOffset(R.dimen.wellebex_spacing_double), 0, 0);

		//刷新和加载更多由分页器回调loadData
		myRegLvList.setPagedListDataModel(pageListDataModel);

		// The retry button on the empty view restarts loading through the same refresh path.
		myRegLvList.getEmptyView().setEmptyButtonOnClickListener(new MyRegEmptyRetryClickListener(this));

	}

	/**
	 * Called by the paging model. page_index and page_size are passed to the request unchanged,
	 * together with the current filter fields.
	 */
	@Override
	public void loadData(int page_index, int page_size, final boolean isRefresh) {
		// The spinner stays disabled until the request listener's onSuccess or onFail re-enables
		// it, so the filter cannot change while a page is loading.
		myRegPatSpn.setEnabled(false);
		final int scrollPos;
		final int scrollTop;
		// A refresh clears the model, detaches item clicks until the response reattaches them, and
		// targets the top. Loading more records the first visible row and its pixel offset so the
		// listener can restore the view after replacing the adapter.
		if (isRefresh) {
			pageListDataModel.reset();
			myRegLvList.setOnItemClickListener(null);
			myRegLvList.startRefreshableAnim();
			scrollPos = 0;
			scrollTop = 0;
		} else {
			scrollPos = myRegLv.getFirstVisiblePosition();
			// An empty list has no child at 0, so the offset falls back to 0.
			scrollTop = (myRegLv.getChildCount() == 0 ? 0 : myRegLv.getChildAt(0).getTop());
		}

		MyRegListRequestBuilder.buildListRequest(selectedPatId, patIsDeleted, page_index, page_size, new MyRegPageRequestListener(this, isRefresh, scrollPos, scrollTop));
	}

	@Override
	protected void onDestroy() {
		if (myRegPatSpn != null) myRegPatSpn.destroy();
		// These unregister the two listeners registered in initLayout.
		WellebexUserManager.getInstance().unRegister(this);
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void onUserLogin() {
		shouldRefresh = true;
	}

	@Override
	public void onUserLogout() {
		shouldRefresh = true;
	}

	//接受一个刷新事件
	public void onEventMainThread(MyRegUpdateEvent myRegUpdateEvent) {
		// Only sets the flag; the list reloads on the next onResume.
		shouldRefresh = true;
	}

	//接受一个删除就诊人刷新的事件
	public void onEventMainThread(MyRegDeleteEvent myRegDeleteEvent) {
		// Unlike the update event, this refreshes the list immediately.
		myRegLvList.startRefreshing();
	}
}
