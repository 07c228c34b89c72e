/*
 * Builds a MyDocListViewHolder for each row, giving every holder the same image display options
 * from MyDocListActivity; the position argument does not affect the result.
 */
package com.wellebex.doctor.v1.activity;

import com.ali.fixHelper;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.doctor.v1.viewholder.MyDocListViewHolder;
import com.wellebex.netbus.v1.response.hos.HosMyDocListRes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

class MyDocViewHolderCreator
  implements ViewHolderCreator<HosMyDocListRes>
{
  MyDocListActivity activity;
  private DisplayImageOptions options;

  static
  {
    fixHelper.fixfunc(new int[] { 5879, 5880 });
  }

  MyDocViewHolderCreator(MyDocListActivity activity, DisplayImageOptions options)
  {
    this.activity = activity;
    this.options = options;
  }

  @Override
  public ViewHolderBase<HosMyDocListRes> createViewHolder(int position)
  {
    return new MyDocListViewHolder(this.options);
  }
}
