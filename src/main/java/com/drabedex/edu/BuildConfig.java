package com.drabedex.edu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.drabedex.edu.thinking";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qb_8";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "2.0.1";
}
