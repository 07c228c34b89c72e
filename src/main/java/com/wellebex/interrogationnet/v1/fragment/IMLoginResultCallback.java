/*
 * Both login outcomes go to one fragment method as a boolean, so the success and failure handling
 * stay together in onIMLoginResult.
 */
package com.wellebex.interrogationnet.v1.fragment;

import com.wellebex.multimedia.callback.MultimediaIMLoginCallback;

/**
 * Passes the IM login outcome on to onIMLoginResult.
 */
class IMLoginResultCallback
  implements MultimediaIMLoginCallback
{
  final InterrogationnetChatMsgFragment fragment;

  IMLoginResultCallback(InterrogationnetChatMsgFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onFailed()
  {
    this.fragment.onIMLoginResult(false);
  }

  @Override
  public void onSuccess()
  {
    this.fragment.onIMLoginResult(true);
  }
}
