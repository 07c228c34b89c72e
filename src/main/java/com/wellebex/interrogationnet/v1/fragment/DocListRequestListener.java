package com.wellebex.interrogationnet.v1.fragment;

import android.view.View;

import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetDocPageListRes;

import java.util.List;

/**
 * Applies one page of the doctor-list reply to the fragment's paged model, adapter and list view.
 * isRefresh tells whether the page replaces the list or extends it. Success and failure both
 * re-enable the section spinner and notify the adapter. Both also end the list view's loading
 * state with the model's empty and has-more flags.
 */
class DocListRequestListener implements IHttpRequestListener<InterrogationnetDocPageListRes> {
    final InterrogationnetDocListFragment fragment;
    private final boolean isRefresh;

    DocListRequestListener(InterrogationnetDocListFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(InterrogationnetDocPageListRes result, List<InterrogationnetDocPageListRes> results, String allData) {
        // A null result or an empty list is treated as a failed load. On a refresh, the empty text
        // view is shown and the adapter is cleared. On a load-more, the rows already shown are
        // kept and the empty view stays hidden.
        if (result != null && !Handler_Verify.isListTNull(result.getList())) {
            fragment.docpagedListDataModel.addRequestResult(result.getList(), result.getTotal(), isRefresh);
        } else {
            fragment.docpagedListDataModel.loadFail();
            fragment.commonEmptyTextView.setVisibility(isRefresh ? View.VISIBLE : View.GONE);
            if (isRefresh) {
                fragment.mAdapter.clearListWithNotify();
            }
        }

        // This undoes the enableSpinner(false) from selectedSection and getSectList, so the
        // drop-down is usable again once the page has arrived.
        fragment.enableSpinner(true);

        fragment.mAdapter.notifyDataSetChanged();
        fragment.doctorListLv.loadMoreFinish(fragment.docpagedListDataModel.isEmpty(), fragment.docpagedListDataModel.hasMore());
    }

    @Override
    public void onFail(String method, String errMsg) {
        fragment.commonEmptyTextView.setVisibility(isRefresh ? View.VISIBLE : View.GONE);
        fragment.enableSpinner(true);
        // The empty view is re-attached to the list view, or created if it does not exist yet,
        // before the list is cleared.
        fragment.setCustomEmptyView();
        fragment.docpagedListDataModel.loadFail();
        if (isRefresh){
            fragment.mAdapter.clearListWithNotify();
        }

        fragment.mAdapter.notifyDataSetChanged();
        fragment.doctorListLv.loadMoreFinish(fragment.docpagedListDataModel.isEmpty(), fragment.docpagedListDataModel.hasMore());
    }
}
