/*
 * Holds integer resource IDs for the app's string resources, one static field per named string,
 * for code that passes them to Android's resource lookup.
 */
package com.quararo.app;

public final class R$string {
  public static int app_name = 2131755036;

  public static int com_google_firebase_crashlytics_mapping_file_id = 2131755060;

  public static int debugDevelop = 2131755103;

  public static int facebook_appid = 2131755110;

  public static int facebook_token = 2131755111;

  public static int fb_videodown = 2131755115;

  public static int gcm_defaultSenderId = 2131755119;

  public static int googleProduct = 2131755120;

  public static int google_allhub = 2131755121;

  public static int google_api_key = 2131755122;

  public static int google_app_id = 2131755123;

  public static int google_crash_reporting_api_key = 2131755124;

  public static int google_storage_bucket = 2131755125;

  public static int notify_allhub = 2131755240;

  public static int onevideo_adconfig = 2131755249;

  public static int project_id = 2131755255;

  public static int sub_allhub = 2131755270;

  public static int subscribeToTopic = 2131755271;

  public static int two_ad_id = 2131755275;

  public static int yd_allhub = 2131755278;

  /**
   * The private constructor stops instances from being made; the fields are static but not final,
   * so any code in the process can reassign an ID.
   */
  private R$string() {}
}
