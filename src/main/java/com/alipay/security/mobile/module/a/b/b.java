/*
 * Base result: c starts true and is cleared on failure, with the reason in d.
 */
package com.alipay.security.mobile.module.a.b;

import com.ali.fixHelper;

public class b
{
  public boolean c = true;
  public String d;

  static
  {
    fixHelper.fixfunc(new int[] { 6083, 1 });
  }

  public b()
  {
  }
}
