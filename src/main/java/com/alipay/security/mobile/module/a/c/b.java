package com.alipay.security.mobile.module.a.c;

import android.content.Context;

import com.ali.fixHelper;
import com.alipay.security.mobile.module.a.a_2;
import com.alipay.security.mobile.module.model.c;
import com.alipay.security.mobile.module.model.d;
import com.alipay.security.mobile.module.a.b_2;

public final class b
  implements a
{
  private static a a;
  private static a_2 b;

  static
  {
    fixHelper.fixfunc(new int[] { 7133, 7134, 7135, 7136 });
  }

  public b()
  {
  }

  /**
   * Returns null when context is null. Otherwise the first call creates the shared instance and b,
   * and later calls return that instance and ignore their own context.
   */
  public static a a(Context context)
  {
    a instance = null;
    if (context != null)
    {
      if (a == null)
      {
        b = context != null ? b_2.a(context) : null;
        a = new b();
      }
      instance = a;
    }
    return instance;
  }

  @Override
  public final native com.alipay.security.mobile.module.a.b.a a(String first, String second, String third,
      String fourth);

  @Override
  public final native c a(d result);

  @Override
  public final native boolean a(String key);
}
