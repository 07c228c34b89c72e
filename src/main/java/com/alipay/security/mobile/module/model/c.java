package com.alipay.security.mobile.module.model;

/**
 * 设备标识结果：a 是否成功，b 设备标识，c 失败原因。
 */
public final class c
{
  public boolean a;
  public String b;
  public String c;
}
