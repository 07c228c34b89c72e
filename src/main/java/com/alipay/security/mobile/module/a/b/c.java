/*
 * Result holder with seven public string fields beside the parent's success flag c and error text
 * d.
 */
package com.alipay.security.mobile.module.a.b;

import com.ali.fixHelper;

public final class c extends b
{
  public String a;
  public String b;
  public String e;
  public String f;
  public String g;
  public String h;
  public String i;

  static
  {
    fixHelper.fixfunc(new int[] { 6098, 1 });
  }

  public c()
  {
  }
}
