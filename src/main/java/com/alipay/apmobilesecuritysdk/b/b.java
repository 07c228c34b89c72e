package com.alipay.apmobilesecuritysdk.b;

import android.content.Context;

import com.ali.fixHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public final class b
{
  private File a;

  private com.alipay.security.mobile.module.a.c.a b;

  static
  {
    fixHelper.fixfunc(new int[] { 6976, 6977, 6978 });
  }

  /**
   * The constructor body is empty, so fields a and b stay null after construction.
   */
  public b(String securityDir, com.alipay.security.mobile.module.a.c.a securityService)
  {
  }

  /**
   * Builds a JSON error record of type "id"; returns an empty string if it cannot be built.
   */
  private static String a(String error)
  {
    JSONObject json = new JSONObject();
    String result = "";
    try
    {
      json.put("type", "id");
      json.put("error", error);
    }
    catch (JSONException e)
    {
      return result;
    }
    result = json.toString();
    return result;
  }

  /**
   * Both a() overloads are native, so their work is not visible on the Java side.
   */
  private native void a();

  public final native void a(Context context);
}
