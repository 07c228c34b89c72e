/*
 * Wraps one private SharedPreferences file as a string store: a(key) returns the saved value, or
 * null when the key is absent, and a(key, value) writes the value synchronously through commit.
 */
package com.alipay.security.mobile.module.a;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 设备安全数据的本地存储。
 */
public final class a_2
{
  private final SharedPreferences a;

  a_2(Context context)
  {
    this.a = context.getSharedPreferences("alipay_security_store", Context.MODE_PRIVATE);
  }

  public final String a(String key)
  {
    return a.getString(key, null);
  }

  public final void a(String key, String value)
  {
    a.edit().putString(key, value).commit();
  }
}
