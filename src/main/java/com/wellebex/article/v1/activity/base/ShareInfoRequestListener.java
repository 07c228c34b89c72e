/*
 * Answers the share info request made by the menu click listener. Either outcome closes the
 * progress dialog, and a failure shows the server message as a toast. On success the info is
 * cached on the activity and its title, text, link and logo go to the share manager before sharing
 * starts. This relies on the click listener having created the share manager before sending the
 * request.
 */
package com.wellebex.article.v1.activity.base;

import com.ali.fixHelper;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.menu.MenuShareRes;

import java.util.List;

class ShareInfoRequestListener
  implements IHttpRequestListener
{
  ArticleMenuItemClickListener clickListener;

  static
  {
    fixHelper.fixfunc(new int[] { 7671, 7672, 7673, 7674 });
  }

  ShareInfoRequestListener(ArticleMenuItemClickListener clickListener)
  {
    this.clickListener = clickListener;
  }

  @Override
  public void onFail(String code, String message)
  {
    clickListener.activity.cancelProgressDialog();
    ToastUtil.showCustomToast(clickListener.activity, message);
  }

  public void onSuccess(MenuShareRes result, List<MenuShareRes> results, String message)
  {
    ArticleDetailActivity activity = clickListener.activity;
    activity.cancelProgressDialog();
    // A null result leaves shareInfo unset, so the next click requests the info again.
    if (result == null)
      return;
    // Kept, so later clicks share at once.
    activity.shareInfo = result;
    // Uses the share manager the click listener created before it sent the request.
    activity.shareContentManager.addShareInfo(result.getShareTitle(), result.getShareContent(),
        result.getShareUrl(), result.getLogo());
    activity.shareContentManager.startShare();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onSuccess(Object result, List results, String message)
  {
    // The untyped callback casts and forwards; a result of another type throws ClassCastException.
    onSuccess((MenuShareRes) result, (List<MenuShareRes>) results, message);
  }
}
