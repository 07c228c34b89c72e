/*
 * Runnable that hides the soft keyboard and then collapses the common-words panel of the chat
 * fragment it was given.
 */
package com.wellebex.interrogationnet.v1.fragment;

class CloseInputPanelsRunnable
  implements Runnable
{
  InterrogationnetChatMsgFragment fragment;

  CloseInputPanelsRunnable(InterrogationnetChatMsgFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    this.fragment.closeInputWindow();
    this.fragment.setPanelViewVisibility(false);
  }
}
