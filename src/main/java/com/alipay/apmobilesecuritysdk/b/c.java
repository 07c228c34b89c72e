package com.alipay.apmobilesecuritysdk.b;

import com.ali.fixHelper;

final class c
  implements Runnable
{
  b a;

  static
  {
    fixHelper.fixfunc(new int[] { 6965, 6966 });
  }

  /**
   * Stores the collector in field a; run() writes its result file.
   */
  c(b collector)
  {
    this.a = collector;
  }

  @Override
  public final void run()
  {
    a.a();
  }
}
