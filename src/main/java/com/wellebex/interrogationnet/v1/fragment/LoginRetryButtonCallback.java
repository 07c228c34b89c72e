/*
 * Reacts only to the positive button, by restarting the fragment's IM configuration after a failed
 * login.
 */
package com.wellebex.interrogationnet.v1.fragment;

import com.wellebex.ui.materialdialogs.MaterialDialog;

/**
 * The positive button retries the IM setup.
 */
class LoginRetryButtonCallback extends MaterialDialog.ButtonCallback
{
  final InterrogationnetChatMsgFragment fragment;

  LoginRetryButtonCallback(InterrogationnetChatMsgFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onPositive(MaterialDialog dialog)
  {
    this.fragment.initIMConfig();
  }
}
