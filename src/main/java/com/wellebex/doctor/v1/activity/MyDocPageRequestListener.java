package com.wellebex.doctor.v1.activity;

import com.ali.fixHelper;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.hos.HosMyDocListPageRes;

import java.util.List;

/**
 * Listener for one page of followed doctors. val$isRefresh keeps loadData's flag. All callbacks
 * are native, both the typed onSuccess and the raw interface overload.
 */
class MyDocPageRequestListener
  implements IHttpRequestListener
{
  MyDocListActivity this$0;
  private boolean val$isRefresh;

  static
  {
    fixHelper.fixfunc(new int[] { 250, 251, 252, 253 });
  }

  MyDocPageRequestListener(MyDocListActivity activity, boolean isRefresh)
  {
    this.this$0 = activity;
    this.val$isRefresh = isRefresh;
  }

  @Override
  public void onFail(String kind, String msg)
  {
    MyDocListActivity.access$0(this.this$0).loadFail();
    MyDocListActivity.access$2(this.this$0).loadMoreFinish(MyDocListActivity.access$0(this.this$0).isEmpty(),
        MyDocListActivity.access$0(this.this$0).hasMore());
  }

  public void onSuccess(HosMyDocListPageRes pageData, List<HosMyDocListPageRes> result, String kind)
  {
    // 空的响应按失败处理
    if (pageData != null)
    {
      MyDocListActivity.access$0(this.this$0).addRequestResult(pageData.getList(), pageData.getTotal(), this.val$isRefresh);
      MyDocListActivity.access$1(this.this$0).notifyDataSetChanged();
    }
    else
    {
      MyDocListActivity.access$0(this.this$0).loadFail();
    }
    MyDocListActivity.access$2(this.this$0).loadMoreFinish(MyDocListActivity.access$0(this.this$0).isEmpty(),
        MyDocListActivity.access$0(this.this$0).hasMore());
  }

  @Override
  public void onSuccess(Object data, List dataList, String kind)
  {
    onSuccess((HosMyDocListPageRes) data, (List<HosMyDocListPageRes>) dataList, kind);
  }
}
