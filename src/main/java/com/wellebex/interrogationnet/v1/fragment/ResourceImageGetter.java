/*
 * Html.ImageGetter that reads each image source as a drawable resource id and returns that
 * drawable sized to a 16 dp square; a non-numeric source or a failed lookup yields null.
 */
package com.wellebex.interrogationnet.v1.fragment;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;

import com.wellebex.core.util.Handler_System;

class ResourceImageGetter
  implements Html.ImageGetter
{
  final InterrogationnetChatMsgFragment fragment;

  ResourceImageGetter(InterrogationnetChatMsgFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public Drawable getDrawable(String source)
  {
    Drawable drawable = null;
    try
    {
      // the image source is a drawable resource id
      int resId = Integer.parseInt(source);
      // The theme-aware overload is used from API 21, and older versions use the single-argument
      // one.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        drawable = this.fragment.getResources().getDrawable(resId, null);
      else
        drawable = this.fragment.getResources().getDrawable(resId);
      int drawableSize = Handler_System.dip2px(16.0F);
      drawable.setBounds(0, 0, drawableSize, drawableSize);
    }
    catch (Exception e)
    {
    }
    return drawable;
  }
}
