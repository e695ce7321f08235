package com.zalmerix.wuliu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalmerix.wuliu";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 130;
  public static final String VERSION_NAME = "1.3";
  public static final String FLAVOR_DIMENSION = "";
  public static final String BUILD_SUFFIX = "";
  public static final boolean LOG_ENABLED = false;
  public static final boolean PUSH_ENABLED = true;
  public static final boolean STAGING_ENABLED = false;
  public static final boolean MOCK_ENABLED = false;
}
