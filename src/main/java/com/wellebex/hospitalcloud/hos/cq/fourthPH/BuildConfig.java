package com.wellebex.hospitalcloud.hos.cq.fourthPH;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
