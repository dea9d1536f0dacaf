package com.solradex.kgshop;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solradex.kgshop";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.7.8.6";
  public static final int VERSION_CODE = 91;
}
