package com.wellebex.interrogationnet.v1.fragment;

class InterrogationnetChatMsgFragment$13
  implements Runnable
{
  InterrogationnetChatMsgFragment fragment;

  InterrogationnetChatMsgFragment$13(InterrogationnetChatMsgFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    // Hides the soft keyboard and the phrase panel together.
    this.fragment.closeInputWindow();
    this.fragment.setPanelViewVisibility(false);
  }
}
