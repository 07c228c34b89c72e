/*
 * When run, smoothly scrolls the chat list to its last row. For example, with 5 rows it targets
 * position 4.
 */
package com.wellebex.interrogationnet.v1.fragment;

class ScrollToLastMessageRunnable
  implements Runnable
{
  final InterrogationnetChatMsgFragment fragment;

  ScrollToLastMessageRunnable(InterrogationnetChatMsgFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void run()
  {
    // Guards an empty list, where count - 1 would be -1.
    if (this.fragment.multimediaMessageListAdapter.getCount() > 0)
      this.fragment.multimediaMessageList.smoothScrollToPosition(this.fragment.multimediaMessageListAdapter.getCount() - 1);
  }
}
