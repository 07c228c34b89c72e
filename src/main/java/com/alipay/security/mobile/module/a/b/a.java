/*
 * Pairs a name in a with a value in b; the success flag c and error text d come from the parent
 * class.
 */
package com.alipay.security.mobile.module.a.b;

import com.ali.fixHelper;

public final class a extends b
{
  public String a;
  public String b;

  static
  {
    fixHelper.fixfunc(new int[] { 6004, 1 });
  }

  public a(String name, String value)
  {
    this.a = name;
    this.b = value;
  }
}
