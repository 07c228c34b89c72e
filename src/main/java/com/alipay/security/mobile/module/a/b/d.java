package com.alipay.security.mobile.module.a.b;

import com.ali.fixHelper;

import java.util.Map;

/**
 * Holds eight strings and one map. All are private and are read or written only through the native
 * accessors below.
 */
public final class d
{
  private String a;
  private String b;
  private String c;
  private String d;
  private String e;
  private String f;
  private String g;
  private String h;
  private Map<String, String> i;

  static
  {
    fixHelper.fixfunc(new int[] { 6117, 6118, 6119, 6120, 6121, 6122, 6123, 6124, 6125, 6126, 6127, 6128, 6129,
        6130, 6131, 6132, 6133, 6134 });
  }

  /**
   * The constructor leaves every field null.
   */
  public d()
  {
  }

  public final native String a();

  public final native void a(String value);

  public final native void a(Map<String, String> map);

  public final native String b();

  public final native void b(String value);

  public final native String c();

  public final native void c(String value);

  public final native String d();

  public final native void d(String value);

  public final native String e();

  public final native void e(String value);

  public final native String f();

  public final native void f(String value);

  public final native String g();

  public final native void g(String value);

  public final native String h();

  public final native Map<String, String> i();
}
