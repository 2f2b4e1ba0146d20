package br.com.mivitec.tv;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "br.com.mivitec.tv";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.0.1";
  public static final int VERSION_CODE = 36;
  public static final String TMCE_BASE_URL = System.getProperty("tmce.base.url", "https://www.station-portal.example/br/");
}
