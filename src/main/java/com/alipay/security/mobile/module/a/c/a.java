package com.alipay.security.mobile.module.a.c;

import com.alipay.security.mobile.module.model.c;
import com.alipay.security.mobile.module.model.d;

/**
 * 设备安全服务。
 */
public interface a
{
  /**
   * 取保存的记录：name 为 key，value 为保存的值（没有时为 fallback，c 为 false，d 为原因）。
   */
  com.alipay.security.mobile.module.a.b.a a(String key, String appName, String appKey, String fallback);

  /**
   * 由设备信息算出设备标识并保存在 "apdid" 下。
   */
  c a(d request);

  /**
   * 是否保存了 key。
   */
  boolean a(String key);
}
