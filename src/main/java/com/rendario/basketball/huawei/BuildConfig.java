package com.rendario.basketball.huawei;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.rendario.basketball.huawei";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 5004005;
  public static final String VERSION_NAME = "5.4.5";
}
