/*
 * Wraps another listener and passes each success and failure callback straight on to it, with the
 * same arguments.
 */
package com.wellebex.netbus.v1.request;

import com.wellebex.net.listener.IHttpRequestListener;

import java.util.List;

class ForwardingRequestListener
  implements IHttpRequestListener<String>
{
  /**
   * This is a raw type, so a listener declared for any result type can be wrapped. That listener
   * receives the String result as is.
   */
  private IHttpRequestListener listener;

  ForwardingRequestListener(IHttpRequestListener listener)
  {
    this.listener = listener;
  }

  @Override
  public void onSuccess(String result, List<String> resultList, String message)
  {
    listener.onSuccess(result, resultList, message);
  }

  @Override
  public void onFail(String errorCode, String errorMessage)
  {
    listener.onFail(errorCode, errorMessage);
  }
}
