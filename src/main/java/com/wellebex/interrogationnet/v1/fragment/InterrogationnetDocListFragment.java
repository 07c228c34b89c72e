/*
 * Shows a paged list of doctors that can be filtered by section through a drop-down. Layout setup
 * first builds a section list holding only an "all" entry, then wires the paged model, adapter and
 * list view. The first refresh also fetches the real sections, which are appended and re-bound
 * once they arrive. Picking a section stores it and reloads the list with that section's id. The
 * spinner is disabled while a section load or a section-driven reload is pending. The helper
 * listener classes in this package read and change the fragment's package-private fields directly.
 */
package com.wellebex.interrogationnet.v1.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.interrogationnet.v1.adapter.InterrogationnetDeptListAdapter;
import com.wellebex.interrogationnet.v1.util.ImageUtils;
import com.wellebex.interrogationnet.v1.view.InterrogationnetDocSelectSpinner;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.request.InterrogationnetRequestManager;
import com.wellebex.netbus.v1.response.hos.HosOffListRes;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetDocListRes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 问诊医生列表页面
 */
@SuppressLint("InflateParams")
public class InterrogationnetDocListFragment extends WellebexBaseFragment implements PagedListDataModel.PagedListDataHandler {

	@InjectView
	private LinearLayout secLlSel;

	/** 获取科室列表Adapter */
	private InterrogationnetDeptListAdapter sectListAdapter;

	@InjectView
	private LinearLayout docListLlHead;
	@InjectView
	InterrogationnetDocSelectSpinner docSpnsect;
	@InjectView
	ImageView docSpnSectRight;
	/**
	 * Asks the paged model for pages; the model calls back into loadData because this fragment is
	 * registered as its handler.
	 */
	@InjectView
	RefreshAndMoreListView doctorListLv;
	/**
	 * Null until the first setCustomEmptyView call creates it; later calls reuse it.
	 * DocListRequestListener toggles its visibility.
	 */
	TextView commonEmptyTextView;
	private OnItemClickEffectiveListener docItemClickListener;
	private InterrogationnetDocSelectSpinner.OnSpinnerItemSelectedListener onSectItemClickListener;
	private InterrogationnetDocSelectSpinner.OnPopWindowDismissListener onSectDisMissListener;
	private InterrogationnetDocSelectSpinner.OnPopuWindowShowListener onSectShowListener;
	/**
	 * 当前选中的科室
	 */
	private HosOffListRes sectSelected;

	/**
	 * 科室列表
	 */
	List<HosOffListRes> secList;

	PagedListViewDataAdapter<InterrogationnetDocListRes> mAdapter;

	/**
	 * The page size comes from an integer resource; each page request receives it as numPerPage.
	 */
	PagedListDataModel<InterrogationnetDocListRes> docpagedListDataModel;

	/**
	 * Avatar options shared by every row view holder; they are set in setupImageOptions.
	 */
	DisplayImageOptions options;

	// 热修复方法注册
	static {
		fixHelper.fixfunc(new int[]{5361, 5362, 5363, 5364, 5365, 5366, 5367, 5368, 5369, 5370, 5371, 5372});
	}

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_hos_doctorlist_v1;
	}

	@Override
	protected void initLayout() {
		// loadData reads secList and sectSelected, so they are set before the list view is told to
		// load.
		initSectList();
		initDocListView();
	}

	@SuppressWarnings("deprecation")
	private void initSectList() {
		secList = new ArrayList<HosOffListRes>();
		// A placeholder holding only a name stands for "all" at index 0. selectedSection maps
		// index 0 to a null filter, and loadData treats size 1 as "sections not fetched yet".
		HosOffListRes firstHosOffListRes = new HosOffListRes();
		firstHosOffListRes.setName(getString(R.string.wellebex_interrogationnet_all));
		secList.add(firstHosOffListRes);
		sectListAdapter = new InterrogationnetDeptListAdapter(secList);
		docSpnsect.setAdapter(sectListAdapter);
		// Null means no section filter.
		sectSelected = null;

		onSectItemClickListener = new SpinnerItemSelectListener(this);
		onSectDisMissListener = new PopupDismissListener(this);
		onSectShowListener = new PopupShowListener(this);
	}

	private void initDocListView() {
		docItemClickListener = new DocItemClickListener(this);
		docpagedListDataModel = new PagedListDataModel<InterrogationnetDocListRes>(
				getResources().getInteger(R.integer.wellebex_interrogationnet_config_page_size));
		docpagedListDataModel.setPageListDataHandler(this);

		mAdapter = new PagedListViewDataAdapter<InterrogationnetDocListRes>();
		mAdapter.setViewHolderCreator(new DocViewHolderCreator(this));
		mAdapter.setListPageInfo(docpagedListDataModel.getListPageInfo());
		doctorListLv.setPagedListDataModel(docpagedListDataModel);
		doctorListLv.setAdapter(mAdapter);
		doctorListLv.autoLoadData();
		setupImageOptions();

		doctorListLv.setOnItemClickListener(docItemClickListener);

		docSpnSectRight.setOnClickListener(new SpinnerClickListener(this));
		docSpnsect.setOnItemClickListener(onSectItemClickListener);
		docSpnsect.setOnPopWindowDisMissListener(onSectDisMissListener);
		docSpnsect.setOnPopuWindowShowListener(onSectShowListener);

		// Creates the empty view once; later calls only re-attach it.
		setCustomEmptyView();
	}

	private void getSectList() {
		// 科室加载完之前下拉框不可用
		enableSpinner(false);
		// The reply goes to SectListRequestListener. It appends the sections and re-enables the
		// spinner, or on failure only re-enables it.
		HosRequestManager.getOffListRes(mParent, null, null, null, new SectListRequestListener(this));
	}

	final void sectPopwindowHandle() {
		// 科室追加之后重新设置适配器, 弹窗按新的行数计算大小
		docSpnsect.setAdapter(sectListAdapter);
		sectListAdapter.notifyDataSetChanged();
		enableSpinner(true);
	}

	final void selectedSection(int position, boolean reload) {
		// Out-of-range positions are ignored. For example, position 3 is ignored while only "all"
		// is loaded (size 1).
		if (position < 0 || position >= secList.size()) {
			return;
		}
		sectListAdapter.setPosition(position);
		sectListAdapter.notifyDataSetChanged();
		// 第0项"全部"的sectSelected为null
		sectSelected = position == 0 ? null : secList.get(position);
		// The spinner shows the chosen name, including the "all" entry's name.
		docSpnsect.setText(secList.get(position).getName());
		if (reload) {
			// Stays disabled until DocListRequestListener re-enables it after the reloaded page
			// arrives.
			enableSpinner(false);
			doctorListLv.autoLoadData();
		}
	}

	/**
	 * 是否可用的下拉框
	 * 
	 * @param isEnable 是否可用
	 */
	final void enableSpinner(boolean isEnable) {
		docSpnsect.setEnabled(isEnable);
		docSpnsect.setClickable(isEnable);
		// The arrow icon's clickability follows the spinner, so the icon cannot open the popup
		// while the spinner is disabled.
		if (isEnable) {
			docSpnSectRight.setClickable(true);
		} else {
			docSpnSectRight.setClickable(false);
		}
	}

	/**
	 * 设置医生列表的空视图
	 */
	@SuppressWarnings("deprecation")
	final void setCustomEmptyView() {
		if (null != commonEmptyTextView) {
			// The view is already in the layout, so it is only re-attached; adding a view that
			// already has a parent would throw.
			doctorListLv.setEmptyView(commonEmptyTextView);
			((ViewGroup) doctorListLv.getParent()).setBackgroundColor(Color.WHITE);
			return;
		}
		commonEmptyTextView = new TextView(mParent);
		commonEmptyTextView.setText(Html.fromHtml(""));
		commonEmptyTextView.setTextSize(16);
		commonEmptyTextView.setTextColor(getResources().getColor(R.color.wellebex_interrogationnet_front));
		commonEmptyTextView.setWidth(500);
		commonEmptyTextView.setHeight(100);
		commonEmptyTextView.setVisibility(View.GONE);
		commonEmptyTextView.setGravity(Gravity.CENTER);
		ViewGroup viewGroup = (ViewGroup) doctorListLv.getParent();
		// Inserted at index 0 of the list view's parent at full size; setEmptyView lets the list
		// view show or hide it.
		viewGroup.addView(commonEmptyTextView, 0,
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		doctorListLv.setEmptyView(commonEmptyTextView);
		viewGroup.setBackgroundColor(Color.WHITE);
	}

	private void setupImageOptions() {
		options = ImageUtils.createDisplayImageOptions(R.drawable.wellebex_app_default_doc_avatar);
	}

	@Override
	public void loadData(int numPerPage, int pageOff, boolean isRefresh) {
		// 首次刷新时科室只有"全部"一项, 顺带取科室列表
		if (isRefresh && secList.size() == 1) {
			// If the section fetch fails or returns nothing, secList stays at size 1, so the next
			// refresh tries again.
			getSectList();
		}
		// A null sectSelected sends a null section id, meaning every section. pageOff and
		// numPerPage come from the paged model. Each request gets its own DocListRequestListener
		// carrying this request's refresh flag.
		InterrogationnetRequestManager.getDocListRes(mParent, sectSelected == null ? null : sectSelected.getSectId(),
				pageOff, numPerPage, new DocListRequestListener(this, isRefresh));
	}
}
