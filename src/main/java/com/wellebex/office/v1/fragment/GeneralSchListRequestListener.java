/*
 * Applies one page of schedule results to the fragment's paged model and adapter, then enables the
 * filters and ends the list's loading state. A null body and a failed request both count as a
 * failed load, and a failure also shows its error text as a toast.
 */
package com.wellebex.office.v1.fragment;

import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosGeneralSchListPageRes;

import java.util.List;

class GeneralSchListRequestListener
	implements IHttpRequestListener<HosGeneralSchListPageRes>
{
	final DeptDocListFragment fragment;
	private final boolean isRefresh;

	GeneralSchListRequestListener(DeptDocListFragment fragment, boolean isRefresh)
	{
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void onSuccess(HosGeneralSchListPageRes data, List<HosGeneralSchListPageRes> dataList, String queryKey)
	{
		if (data != null)
		{
			// isRefresh, fixed when loadData created this listener, tells the model whether this
			// page came from a refresh.
			fragment.pageListDataModel.addRequestResult(data.getList(), data.getTotal(), isRefresh);
			fragment.mAdapter.notifyDataSetChanged();
		} else
		{
			fragment.pageListDataModel.loadFail();
		}
		fragment.enableSpinner(true);
		// Runs after the model update so the list sees the new empty and has-more state.
		fragment.generalSchLv.loadMoreFinish(fragment.pageListDataModel.isEmpty(), fragment.pageListDataModel.hasMore());
	}

	@Override
	public void onFail(String errorNo, String errorInfo)
	{
		ToastUtil.showCustomToast(fragment.mParent, errorInfo);
		fragment.enableSpinner(true);
		fragment.pageListDataModel.loadFail();
		fragment.generalSchLv.loadMoreFinish(fragment.pageListDataModel.isEmpty(), fragment.pageListDataModel.hasMore());
	}
}
