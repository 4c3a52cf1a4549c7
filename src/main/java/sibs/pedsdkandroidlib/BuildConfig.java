package sibs.pedsdkandroidlib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "sibs.pedsdkandroidlib";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "externalFlavors";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final boolean USEAESSEC = true;
}
