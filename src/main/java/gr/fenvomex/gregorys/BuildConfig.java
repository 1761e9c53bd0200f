package gr.fenvomex.gregorys;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "gr.fenvomex.gregorys";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "2.0.0";

  public static final int VERSION_CODE = 163;

  public static final String BASE_URL = "https://www.shop.example/";

  public static final String CLIENT_ID = "YOUR_CLIENT_ID";
}
