package com.alipay.apmobilesecuritysdk.b;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.ali.fixHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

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
   * a is the directory the result file goes to, b the service that derives the id.
   */
  public b(String securityDir, com.alipay.security.mobile.module.a.c.a securityService)
  {
    this.a = new File(securityDir);
    this.b = securityService;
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
   * Runs on the thread c starts: writes the service's stored device id, or the error, to "id".
   * Package-private so that c can call it.
   */
  void a()
  {
    String result;
    if (b == null)
    {
      result = a("no security service");
    }
    else
    {
      com.alipay.security.mobile.module.a.b.a record = b.a("apdid", a.getPath(), "id", null);
      result = record.c ? "{\"type\":\"id\",\"apdid\":\"" + record.b + "\"}" : a(record.d);
    }
    a.mkdirs();
    try
    {
      FileOutputStream out = new FileOutputStream(new File(a, "id"));
      out.write(result.getBytes("UTF-8"));
      out.close();
    }
    catch (IOException e)
    {
    }
  }

  /**
   * Collects the device's properties, has the service derive the device id from them, and writes
   * the result to the file "id" in the security directory on a background thread: {"type":"id",
   * "apdid":...}, or {"type":"id","error":...} when there is no id.
   */
  public final void a(Context context)
  {
    if (b != null && context != null)
    {
      com.alipay.security.mobile.module.a.b.d info = new com.alipay.security.mobile.module.a.b.d();
      info.a("android");
      info.b(Build.VERSION.RELEASE);
      info.c(Build.MODEL);
      info.d(Build.MANUFACTURER);
      info.e(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      info.f(metrics.widthPixels + "x" + metrics.heightPixels);
      info.g(context.getPackageName());
      Map<String, String> properties = new HashMap<String, String>();
      properties.put("os", info.a());
      properties.put("osVersion", info.b());
      properties.put("model", info.c());
      properties.put("manufacturer", info.d());
      properties.put("androidId", info.e());
      properties.put("screen", info.f());
      info.a(properties);
      com.alipay.security.mobile.module.model.d request = new com.alipay.security.mobile.module.model.d();
      request.a = info.g();
      request.b = info.g();
      request.c = info.i();
      b.a(request);
    }
    new Thread(new c(this), "apsecurity").start();
  }
}
