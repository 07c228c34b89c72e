/*
 * Receives one page of followed doctors and updates the owning MyDocListActivity through its
 * static accessors. The page model takes the data or records a failure, the adapter is refreshed
 * when data was added, and the list view is told to end loading with the model's empty and
 * has-more state. isRefresh is fixed when the listener is built for a request.
 */
package com.wellebex.doctor.v1.activity;

import com.ali.fixHelper;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosMyDocListPageRes;

import java.util.List;

/**
 * Listener for one page of followed doctors. isRefresh keeps loadData's flag. All callbacks
 * are native, both the typed onSuccess and the raw interface overload.
 */
class MyDocPageRequestListener
  implements IHttpRequestListener
{
  MyDocListActivity activity;
  private boolean isRefresh;

  static
  {
    fixHelper.fixfunc(new int[] { 250, 251, 252, 253 });
  }

  MyDocPageRequestListener(MyDocListActivity activity, boolean isRefresh)
  {
    this.activity = activity;
    this.isRefresh = isRefresh;
  }

  @Override
  public void onFail(String kind, String msg)
  {
    MyDocListActivity.pageListDataModelOf(this.activity).loadFail();
    // Runs after loadFail so isEmpty and hasMore reflect the updated model.
    MyDocListActivity.docListViewOf(this.activity).loadMoreFinish(MyDocListActivity.pageListDataModelOf(this.activity).isEmpty(),
        MyDocListActivity.pageListDataModelOf(this.activity).hasMore());
  }

  public void onSuccess(HosMyDocListPageRes pageData, List<HosMyDocListPageRes> result, String kind)
  {
    // 空的响应按失败处理
    if (pageData != null)
    {
      MyDocListActivity.pageListDataModelOf(this.activity).addRequestResult(pageData.getList(), pageData.getTotal(), this.isRefresh);
      // Comes after addRequestResult so the adapter redraws from the updated model.
      MyDocListActivity.docAdapterOf(this.activity).notifyDataSetChanged();
    }
    else
    {
      MyDocListActivity.pageListDataModelOf(this.activity).loadFail();
    }
    MyDocListActivity.docListViewOf(this.activity).loadMoreFinish(MyDocListActivity.pageListDataModelOf(this.activity).isEmpty(),
        MyDocListActivity.pageListDataModelOf(this.activity).hasMore());
  }

  @Override
  public void onSuccess(Object data, List dataList, String kind)
  {
    // Casting both arguments makes Java pick the typed overload above instead of calling this
    // method again; data that is not a HosMyDocListPageRes throws ClassCastException here.
    onSuccess((HosMyDocListPageRes) data, (List<HosMyDocListPageRes>) dataList, kind);
  }
}
