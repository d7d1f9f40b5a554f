package com.galbevio.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jiujiuyingshi.pvod";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jiujiuyingshi";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
