package com.belriria.suikeweather;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belriria.suikeweather";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "inupdate1_204001";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "2.3.5";
}
