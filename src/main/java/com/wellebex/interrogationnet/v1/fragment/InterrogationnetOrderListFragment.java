/*
 * Shows the user's consultation orders as a paged list. The list reloads whenever the screen
 * resumes after a pause. The paged model calls loadData for each page; the reply's date fields are
 * reformatted and the page is fed back to the model before the adapter and list view are
 * refreshed. Each row's view holder reports which button was tapped. The tapped order is
 * remembered in selOnlineRegRes and either opens the payment screen or the consultation chat.
 */
package com.wellebex.interrogationnet.v1.fragment;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.bridge.contants.InterrogationnetActionContants;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.interrogationnet.v1.activity.InterrogationnetDisDescActivity;
import com.wellebex.interrogationnet.v1.listener.InterrogationnetAdissionItemClickListener;
import com.wellebex.interrogationnet.v1.util.DateUtil;
import com.wellebex.interrogationnet.v1.util.ImageUtils;
import com.wellebex.interrogationnet.v1.viewholder.InterrogationnetOrderListViewHolder;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.InterrogationnetRequestManager;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetRegListRes;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetRegRes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class InterrogationnetOrderListFragment extends WellebexBaseFragment implements PagedListDataModel.PagedListDataHandler {

	/**
	 * Read from the same page-size integer resource as the doctor list, in initAdapter.
	 */
	private int PAGE_SIZE;

	@InjectView
	private RefreshAndMoreListView diagOnlineListView;
	private PagedListViewDataAdapter<InterrogationnetRegRes> mAdapter;
	private PagedListDataModel<InterrogationnetRegRes> pageListDataModel;
	private DisplayImageOptions options;
	/**
	 * Stays false until the first onPause. Because onResume reloads only when it is true, the
	 * first resume does not repeat the initial load started in initAdapter.
	 */
	private boolean isLoad = false;

	/**
	 * The order whose row button was tapped last; gotoChatActivity reads it.
	 */
	private InterrogationnetRegRes selOnlineRegRes;
	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_interrogationnet_admission_list_v1;
	}

	@Override
	protected void initLayout() {
		initWholeView();
		initAdapter();
	}

	/**
	 * 初始化Adapter
	 */
	private void initAdapter() {
		// Created before the adapter, because each view holder receives these options when it is
		// built.
		options = ImageUtils.createDisplayImageOptions(R.drawable.wellebex_app_default_doc_avatar);

		PAGE_SIZE = getResources().getInteger(R.integer.wellebex_interrogationnet_config_page_size);
		pageListDataModel = new PagedListDataModel<InterrogationnetRegRes>(PAGE_SIZE);
		// The fragment becomes the handler, so the model calls its loadData for every page.
		pageListDataModel.setPageListDataHandler(this);
		mAdapter = new PagedListViewDataAdapter<InterrogationnetRegRes>();
		mAdapter.setViewHolderCreator(new ViewHolderCreator<InterrogationnetRegRes>() {
			@Override
			public ViewHolderBase<InterrogationnetRegRes> createViewHolder(int Position) {
				return new InterrogationnetOrderListViewHolder(mParent, options, new InterrogationnetAdissionItemClickListener() {
					@Override
					public void onItemSelected(int whitchItem, InterrogationnetRegRes onlineRegRes) {
						selOnlineRegRes = onlineRegRes;// 记录挂号选择
						// Choice 0 opens payment and choice 2 opens the chat. Any other choice
						// only records the order.
						switch (whitchItem) {
						case 0:// 去支付
							mParent.startActivity(InterrogationnetDisDescActivity.payIntent(mParent, selOnlineRegRes));
							break;
						case 2:// 进入咨询
							gotoChatActivity();
							break;

						default:
							break;
						}
					}
				});
			}
		});
		mAdapter.setListPageInfo(pageListDataModel.getListPageInfo());
		diagOnlineListView.setPagedListDataModel(pageListDataModel);
		diagOnlineListView.setAdapter(mAdapter);
		diagOnlineListView.autoLoadData();
	}

	/**
	 * 咨询
	 */
	private void gotoChatActivity() {
		BaseJSONObject jsonIntent = new BaseJSONObject();
		// The chat screen receives the order's consultation id under the key "regId".
		jsonIntent.put("regId", selOnlineRegRes.getConsId());

		mParent.openNewActivity(InterrogationnetActionContants.ACTION_INTERROGATIONNET_DOC_CHAT_V1.val(), jsonIntent);

	}

	@Override
	public void loadData(int mNumPerPage, int mPageOff, final boolean isRefresh) {

		// The status and patient filters are null, so every order of the user is paged.
		IHttpRequestListener<InterrogationnetRegListRes> iHttpRequestListener = new IHttpRequestListener<InterrogationnetRegListRes>() {
			@Override
			public void onSuccess(InterrogationnetRegListRes data, List<InterrogationnetRegListRes> dataList, String allData) {

				// A null or empty response is stored as an empty result with total 0 under this
				// request's refresh flag, so an empty load-more keeps the orders already shown.
				if (data == null || Handler_Verify.isListTNull(data.getList())) {
					pageListDataModel.addRequestResult(null, 0, isRefresh);
				} else {
					// 加载数据，按照数据内容加载时间格式
					for (InterrogationnetRegRes onlineRegRes : data.getList()) {
						// Both dates are cut to date-only form and written back into the response
						// objects before they are handed to the model.
						onlineRegRes.setCreateTime(DateUtil.changeYMDHMS_TO_YMD(onlineRegRes.getCreateTime()));
						onlineRegRes.setExpectTime(DateUtil.changeYMDHMS_TO_YMD(onlineRegRes.getExpectTime()));
					}
					pageListDataModel.addRequestResult(data.getList(), data.getTotal(), isRefresh);
				}

				// The adapter is notified only after the model holds the new page.
				mAdapter.notifyDataSetChanged();
				// The model's empty and has-more flags decide whether the list view shows its
				// empty state or a load-more footer.
				diagOnlineListView.loadMoreFinish(pageListDataModel.isEmpty(), pageListDataModel.hasMore());
			}

			@Override
			public void onFail(String method, String errMsg) {
				// A failure keeps the orders and pages already loaded and shows the error.
				pageListDataModel.loadFail();
				ToastUtil.showCustomToast(mParent, errMsg);

				mAdapter.notifyDataSetChanged();
				diagOnlineListView.loadMoreFinish(pageListDataModel.isEmpty(), pageListDataModel.hasMore());
			}
		};
		InterrogationnetRequestManager.getConsultationListRes(mParent, mPageOff, mNumPerPage, null, null, iHttpRequestListener);
	}

	@Override
	public void onResume() {
		if (isLoad) {
			// The list reloads before super.onResume, on every resume after the first pause.
			diagOnlineListView.autoLoadData();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		// Set on every pause and never cleared, so each later resume triggers a reload.
		isLoad = true;
		super.onPause();
	}

}
