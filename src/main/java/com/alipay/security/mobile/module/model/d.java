package com.alipay.security.mobile.module.model;

import java.util.Map;

/**
 * 设备标识请求：应用包名 a、应用标识 b、设备信息 c。
 */
public final class d
{
  public String a;
  public String b;
  public Map<String, String> c;
}
