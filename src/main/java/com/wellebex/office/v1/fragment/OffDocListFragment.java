/*
 * Shows a paged list of doctors for one section and hands the tapped doctor to the host.
 * initLayout reads the section and area ids from the arguments, builds a PagedListDataModel with
 * this fragment as its data handler, wires the adapter and click listener, and starts the first
 * load. loadData sends each page request, feeds the result back into the model, and then tells the
 * list view whether it is empty and whether more pages remain.
 */
package com.wellebex.office.v1.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.contants.ListPageContants;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosDoctorListPageDocRes;
import com.wellebex.netbus.v1.response.hos.HosDoctorListPageRes;
import com.wellebex.office.v1.contants.OfficeContants;
import com.wellebex.office.v1.listener.IOfficeDocListener;

import java.util.List;

/**
 * 科室的医生列表(分页); 宿主需实现 IOfficeDocListener
 */
public class OffDocListFragment extends WellebexBaseFragment implements PagedListDataModel.PagedListDataHandler {

	@InjectView
	RefreshAndMoreListView offDocLvList;

	private PagedListDataModel<HosDoctorListPageDocRes> pageListDataModel;
	private PagedListViewDataAdapter<HosDoctorListPageDocRes> mAdapter;
	private long sectionId;
	private long hosAreaId;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_off_doc_v1;
	}

	@Override
	protected void initLayout() {
		// Without arguments, or with a host that does not implement IOfficeDocListener, no model
		// or adapter is built and the list stays empty. This check also makes the later cast of
		// mParent in the click handler hold.
		if (getArguments() == null || !(mParent instanceof IOfficeDocListener)) {
			return;
		}
		// A missing section or area id reads as 0.
		sectionId = getArguments().getLong(OfficeContants.BUNDLE_DATA_OFFICE_SECTION_ID, 0);
		hosAreaId = getArguments().getLong(OfficeContants.BUNDLE_DATA_AREA_ID, 0);
		pageListDataModel = new PagedListDataModel<HosDoctorListPageDocRes>(ListPageContants.PAGE_SIZE);
		pageListDataModel.setPageListDataHandler(this);
		mAdapter = new PagedListViewDataAdapter<HosDoctorListPageDocRes>();
		mAdapter.setViewHolderCreator(new ViewHolderCreator<HosDoctorListPageDocRes>() {
			@Override
			public ViewHolderBase<HosDoctorListPageDocRes> createViewHolder(int position) {
				return new OffDocViewHolder();
			}
		});
		mAdapter.setListPageInfo(pageListDataModel.getListPageInfo());
		offDocLvList.setPagedListDataModel(pageListDataModel);
		offDocLvList.setAdapter(mAdapter);
		offDocLvList.setOnItemClickListener(new OnItemClickEffectiveListener() {
			@Override
			public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);
				if (item instanceof HosDoctorListPageDocRes) {
					((IOfficeDocListener) mParent).onSelectOfficeDocInfo((HosDoctorListPageDocRes) item);
				}
			}
		});
		offDocLvList.autoLoadData();
	}

	@Override
	public void loadData(int numPerPage, int pageOff, final boolean isRefresh) {
		// Only an area id of 0 is sent as null here. Note that pageOff is passed before
		// numPerPage.
		HosRequestManager.getOffDocListRes(mParent, sectionId, hosAreaId == 0 ? null : Long.valueOf(hosAreaId), pageOff,
				numPerPage, new IHttpRequestListener<HosDoctorListPageRes>() {
					@Override
					public void onSuccess(HosDoctorListPageRes data, List<HosDoctorListPageRes> dataList, String html) {
						// A null body counts as a failed load, so addRequestResult is not called
						// for it.
						if (data != null) {
							pageListDataModel.addRequestResult(data.getList(), data.getTotal(), isRefresh);
							mAdapter.notifyDataSetChanged();
						} else {
							pageListDataModel.loadFail();
						}
						// This runs after the model update on both paths, so isEmpty and hasMore
						// describe this response.
						offDocLvList.loadMoreFinish(pageListDataModel.isEmpty(), pageListDataModel.hasMore());
					}

					@Override
					public void onFail(String kind, String msg) {
						// No message is shown on failure. The model records the failed load and
						// the list view is told to stop loading.
						pageListDataModel.loadFail();
						offDocLvList.loadMoreFinish(pageListDataModel.isEmpty(), pageListDataModel.hasMore());
					}
				});
	}

	/** 医生行: 姓名职称与擅长 */
	static class OffDocViewHolder extends ViewHolderBase<HosDoctorListPageDocRes> {
		private TextView nameView, goodAtView;

		@Override
		public View createView(LayoutInflater inflater) {
			View view = inflater.inflate(R.layout.wellebex_item_off_doc_v1, null);
			nameView = findViewById(view, R.id.offDocTvName);
			goodAtView = findViewById(view, R.id.offDocTvGoodAt);
			return view;
		}

		@Override
		public void showData(int position, HosDoctorListPageDocRes itemData, View convertView) {
			// A null item leaves the row's previous texts in place.
			if (itemData != null) {
				// When a title is present it follows the name after two spaces, so name X with
				// title Y shows as "X  Y". A null title shows the name alone.
				nameView.setText(itemData.getTitleShown() == null ? itemData.getName()
						: itemData.getName() + "  " + itemData.getTitleShown());
				goodAtView.setText(itemData.getGoodAt());
			}
		}
	}
}
