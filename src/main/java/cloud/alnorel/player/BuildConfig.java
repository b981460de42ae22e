package cloud.alnorel.player;

/** Build constants, as the Android build would generate them. */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cloud.alnorel.player";
  public static final String VERSION_NAME = "1.0.1";
  public static final int VERSION_CODE = 100001;
}
