/*
 * Keeps one id service with the helper b, created by a(Context). a(d) hashes the app key and
 * sorted properties into a device id and passes it to b under "apdid". The four-argument a asks b
 * for the value of a name and wraps it in a record, and a(String) tells whether b has a value for
 * a key.
 */
package com.alipay.security.mobile.module.a.c;

import android.content.Context;

import com.ali.fixHelper;
import com.alipay.security.mobile.module.a.a_2;
import com.alipay.security.mobile.module.model.c;
import com.alipay.security.mobile.module.model.d;
import com.alipay.security.mobile.module.a.b_2;

import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public final class b
  implements a
{
  private static a a;
  private static a_2 b;

  static
  {
    fixHelper.fixfunc(new int[] { 7133, 7134, 7135, 7136 });
  }

  public b()
  {
  }

  /**
   * Returns null for a null context. Otherwise the first call builds the instance and b, and later
   * calls reuse them whatever context they pass.
   */
  public static a a(Context context)
  {
    a instance = null;
    if (context != null)
    {
      if (a == null)
      {
        b = context != null ? b_2.a(context) : null;
        a = new b();
      }
      instance = a;
    }
    return instance;
  }

  @Override
  public final com.alipay.security.mobile.module.a.b.a a(String first, String second, String third,
      String fourth)
  {
    // If b has no value, the record gets fourth as its value, c false and an error built from the
    // first three arguments, e.g. ("apdid", dir, "id", null) gives "no apdid for dir/id".
    String value = b.a(first);
    com.alipay.security.mobile.module.a.b.a record = new com.alipay.security.mobile.module.a.b.a(first,
        value != null ? value : fourth);
    if (value == null)
    {
      record.c = false;
      record.d = "no " + first + " for " + second + "/" + third;
    }
    return record;
  }

  /**
   * The device id is the SHA-1 of the app key and the device properties in key order, so the
   * same device and app always get the same id.
   */
  @Override
  public final c a(d result)
  {
    // A null request or an empty or missing property map returns at once with only the error text
    // set and no id computed.
    c out = new c();
    if (result == null || result.c == null || result.c.isEmpty())
    {
      out.c = "no device info";
      return out;
    }
    // String.valueOf turns a null app key into the text "null" rather than failing.
    StringBuilder source = new StringBuilder(String.valueOf(result.b));
    // Copying into a TreeMap sorts by key, so the hash does not depend on the map's iteration
    // order; e.g. key K with {os=android, model=X} becomes "K&model=X&os=android".
    for (Map.Entry<String, String> entry : new TreeMap<String, String>(result.c).entrySet())
    {
      source.append('&').append(entry.getKey()).append('=').append(entry.getValue());
    }
    try
    {
      // getInstance and getBytes can throw checked exceptions; any failure lands in the catch with
      // its message as the error.
      byte[] digest = MessageDigest.getInstance("SHA-1").digest(source.toString().getBytes("UTF-8"));
      StringBuilder hex = new StringBuilder();
      for (byte x : digest)
      {
        // A Byte formats as unsigned under %02x, e.g. -1 becomes ff, so 20 SHA-1 bytes give 40
        // lowercase hex characters.
        hex.append(String.format("%02x", x));
      }
      out.b = hex.toString();
      out.a = true;
      b.a("apdid", out.b);
    }
    catch (Exception e)
    {
      out.c = e.getMessage();
    }
    return out;
  }

  @Override
  public final boolean a(String key)
  {
    return b.a(key) != null;
  }
}
