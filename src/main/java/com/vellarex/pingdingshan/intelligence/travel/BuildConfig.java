package com.vellarex.pingdingshan.intelligence.travel;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.vellarex.pingdingshan.intelligence.travel";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL_A = "d3gwMmEzN2MzMmI3MzJiZTBj";
  public static final String CHANNEL_B = "ZWViNTc5MDU1ZWZmMTc1NTVhNWUyYmU1NGNkNjA4OTY=";
  public static final String VERSION_NAME = "1.0.2.4";    public static final int VERSION_CODE = 16;
}
