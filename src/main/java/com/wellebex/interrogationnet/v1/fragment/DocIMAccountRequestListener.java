/*
 * Handles the result of the doctor IM account request. On success with a non-blank account id, it
 * stores that id as the fragment's session id and hands the doctor id and account id to
 * MultimediaIMCache; a failure or a blank result marks the account as not loaded. Both paths clear
 * the loading flag before calling doLoadCompleteEvent, because that method returns early while the
 * flag is set.
 */
package com.wellebex.interrogationnet.v1.fragment;

import com.wellebex.core.util.Handler_String;
import com.wellebex.multimedia.cache.MultimediaIMCache;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.user.UserIMAccountRes;

import java.util.List;

class DocIMAccountRequestListener
  implements IHttpRequestListener<UserIMAccountRes>
{
  final InterrogationnetChatMsgFragment fragment;

  DocIMAccountRequestListener(InterrogationnetChatMsgFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onFail(String kind, String errMsg)
  {
    this.fragment.isDocImLoading = false;
    this.fragment.hasDocImLoaded = false;
    this.fragment.doLoadCompleteEvent();
  }

  @Override
  public void onSuccess(UserIMAccountRes data, List<UserIMAccountRes> dataList, String html)
  {
    if ((data != null) && (!Handler_String.isBlank(data.getAccid())))
    {
      this.fragment.sessionId = data.getAccid();
      MultimediaIMCache.getInstance().putDocIMAccount(this.fragment.docId, this.fragment.sessionId);
      this.fragment.hasDocImLoaded = true;
    }
    else
    {
      this.fragment.hasDocImLoaded = false;
    }
    this.fragment.isDocImLoading = false;
    this.fragment.doLoadCompleteEvent();
  }
}
