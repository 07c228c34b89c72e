package com.wellebex.interrogationnet.v1.fragment;

import com.wellebex.multimedia.callback.MultimediaIMLoginCallback;

/**
 * Passes the IM login outcome on to onIMLoginResult.
 */
class InterrogationnetChatMsgFragment$3
  implements MultimediaIMLoginCallback
{
  final InterrogationnetChatMsgFragment fragment;

  InterrogationnetChatMsgFragment$3(InterrogationnetChatMsgFragment fragment)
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
