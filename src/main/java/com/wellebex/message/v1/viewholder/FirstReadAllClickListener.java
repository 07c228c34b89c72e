/*
 * Forwards a click to the holder's item listener as onReadAll, passing the clicked view's tag as a
 * string. It does nothing while the listener or the tag is null.
 */
package com.wellebex.message.v1.viewholder;

import android.view.View;

class FirstReadAllClickListener
  implements View.OnClickListener
{
  final NotificationNewsMsgViewHolder viewHolder;

  FirstReadAllClickListener(NotificationNewsMsgViewHolder holder)
  {
    this.viewHolder = holder;
  }

  public void onClick(View v)
  {
    if ((this.viewHolder.messageItemClickListener == null) || (v.getTag() == null)) {
      return;
    }
    this.viewHolder.messageItemClickListener.onReadAll(String.valueOf(v.getTag()));
  }
}
