/*
 * Creates a new a_2 on each call, backed by the application context when there is one and by the
 * given context otherwise.
 */
package com.alipay.security.mobile.module.a;

import android.content.Context;

/**
 * 取设备安全数据的存储。
 */
public final class b_2
{
  private b_2()
  {
  }

  public static a_2 a(Context context)
  {
    return new a_2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
  }
}
