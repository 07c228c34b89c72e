/*
 * Carries device properties from the collector to the id service. The collector fills the strings
 * through the one-argument setters and copies six of them into a map stored with a(Map). It then
 * reads g() and i() to build the request.
 */
package com.alipay.security.mobile.module.a.b;

import com.ali.fixHelper;

import java.util.Map;

/**
 * Holds eight strings and one map. All are private and are read or written only through the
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

  public d()
  {
  }

  public final String a()
  {
    return a;
  }

  public final void a(String value)
  {
    a = value;
  }

  /**
   * Keeps the caller's map itself, not a copy, so later changes to that map show through i().
   */
  public final void a(Map<String, String> map)
  {
    i = map;
  }

  public final String b()
  {
    return b;
  }

  public final void b(String value)
  {
    b = value;
  }

  public final String c()
  {
    return c;
  }

  public final void c(String value)
  {
    c = value;
  }

  public final String d()
  {
    return d;
  }

  public final void d(String value)
  {
    d = value;
  }

  public final String e()
  {
    return e;
  }

  public final void e(String value)
  {
    e = value;
  }

  public final String f()
  {
    return f;
  }

  public final void f(String value)
  {
    f = value;
  }

  public final String g()
  {
    return g;
  }

  public final void g(String value)
  {
    g = value;
  }

  public final String h()
  {
    return h;
  }

  /**
   * Returns the stored map reference, so a caller that changes it changes this object's map too.
   */
  public final Map<String, String> i()
  {
    return i;
  }
}
