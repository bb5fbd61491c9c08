/*
 * Wraps SharedPreferences in static getters and setters, each tied to a fixed key in one of four
 * private files: SP_USER for the user's profile, tokens and flags, SP_TEMP_USER for a separate set
 * of contact fields, SP_TEST for test overrides, and SP_LANGUAGE_CURRENCY111 for the language.
 * Apart from clearUserData, all access goes through getBoolean, putBoolean, getString and
 * putString, which open the file from NeoXApplication's context on each call. String getters
 * default to "" except getLanguage, so callers such as ApiClient can test them with
 * TextUtils.isEmpty. Writes use apply(), so readers see new values at once while the disk write
 * happens later.
 */
package app.util;

import android.content.SharedPreferences;

import com.jalvedor.app.Sushi.NeoXApplication;

public abstract class PrefsStore {
  /**
   * TEST_* keys live in the SP_TEST file, not SP_USER, so clearUserData leaves them in place.
   */
  private static final String TEST_DEBUG = "TEST_DEBUG";
  private static final String TEST_FEATURE = "TEST_FEATURE";//""
  private static final String TEST_BASE_APP_URL = "TEST_BASE_APP_URL";//""


  private static final String SPU_USER = "SP_USER";
  private static final String NAME = "name";
  private static final String EMAIL = "email";
  private static final String ACCESS_TOKEN = "access_token";
  private static final String REFRESH_TOKEN = "refresh_token";
  private static final String EXPIRES_IN = "expires_in";


  private static final String LINE = "LINE";
  private static final String WE_CHAT = "WE_CHAT";
  private static final String REGION_CODE = "REGION_CODE";
  private static final String PHONE = "PHONE";
  private static final String STATUS = "STATUS";

  /**
   * Stored in SP_TEMP_USER, which clearUserData does not touch.
   */
  private static final String TEMP_USER_LINE = "TEMP_USER_LINE";
  private static final String TEMP_USER_WECHAT = "TEMP_USER_WECHAT";
  private static final String TEMP_USER_REGION_CODE = "TEMP_USER_REGION_CODE";
  private static final String TEMP_USER_PHONE = "TEMP_USER_PHONE";
  private static final String TEMP_USER_NAME = "TEMP_USER_NAME";
  private static final String TEMP_USER_EMAIL= "TEMP_USER_EMAIL";
  private static final String TEMP_USER_WHATSAPP = "TEMP_USER_WHATSAPP";
  private static final String UNIQUE_UDID = "UNIQUE_UDID";

  private static final String SPU_LANGUAGE_CURRENCY = "SP_LANGUAGE_CURRENCY111";
  private static final String LANGUAGE = "LANGUAGE";
  private static final String TUTORIAL_READ = "TUTORIAL_READ";

  private static final String POLICY = "POLICY111";
  private static final String NOTIFY_MESSAGE = "NOTIFY_MESSAGE111";

  public static final String SPU_TEMP_USER = "SP_TEMP_USER";

  private static final String NEEDS_LOG_DID = "NEEDS_LOG_DID111";

  public static void setNeedsLogDid(boolean b) {
    putBoolean(NEEDS_LOG_DID, b, SPU_USER);
  }

  public static boolean isNeedsLogDid() {
    return getBoolean(NEEDS_LOG_DID, false, SPU_USER);
  }

  public static void setTestDebug(boolean b) {
    putBoolean(TEST_DEBUG, b, "SP_TEST");
  }

  public static void setTestFeature(String s) {
    putString(TEST_FEATURE, s, "SP_TEST");
  }

  public static void setTestBaseAppUrl(String s) {
    putString(TEST_BASE_APP_URL, s, "SP_TEST");
  }

  /**
   * Defaults to true when never written, while every other boolean getter here defaults to false.
   */
  public static boolean isTestDebug() {
      return getBoolean(TEST_DEBUG, true, "SP_TEST");
  }

  public static String getTestFeature() {
    return getString(TEST_FEATURE, "", "SP_TEST");
  }

  public static String getTestBaseAppUrl() {
    return getString(TEST_BASE_APP_URL, "", "SP_TEST");
  }

  /**
   * Writes empty strings and false rather than removing keys, so afterwards isTestDebug returns
   * false instead of its true default.
   */
  public static void resetTestConfig() {
    setTestBaseAppUrl("");
    setTestDebug(false);
    setTestFeature("");
  }

  /**
   * Mode 0 is Context.MODE_PRIVATE; Android caches the loaded file per name, so repeated lookups
   * share one in-memory copy.
   */
  public static boolean getBoolean(String key, boolean defaultValue, String spuName) {
    return NeoXApplication.getAppContext().
        getSharedPreferences(spuName, 0).getBoolean(key, defaultValue);
  }

  public static void putBoolean(String key, boolean value, String spuName) {
    SharedPreferences.Editor editor = NeoXApplication.getAppContext()
        .getSharedPreferences(spuName, 0).edit();
    editor.putBoolean(key, value);
    editor.apply();
  }

  public static String getString(String key, String defaultValue, String spuName) {
    return NeoXApplication.getAppContext()
        .getSharedPreferences(spuName, 0).getString(key, defaultValue);
  }

  /**
   * Putting a null value removes the key, so the matching getter then returns its default.
   */
  public static void putString(String key, String value, String spuName) {
    SharedPreferences.Editor editor = NeoXApplication.getAppContext()
        .getSharedPreferences(spuName, 0).edit();
    editor.putString(key, value);
    editor.apply();
  }

  public static void setName(String s) {
    putString(NAME, s, SPU_USER);
  }

  public static String getName() {
    return getString(NAME, "", SPU_USER);
  }

  public static void setEmail(String s) {
    putString(EMAIL, s, SPU_USER);
  }

  public static String getEmail() {
    return getString(EMAIL, "", SPU_USER);
  }

  public static void setAccessToken(String accessToken) {
    putString(ACCESS_TOKEN, accessToken, SPU_USER);
  }

  /**
   * Returns "" when nothing is stored or after clearUserData; ApiClient then sends an empty
   * Authorization header.
   */
  public static String getAccessToken() {
    return getString(ACCESS_TOKEN, "", SPU_USER);
  }

  public static void setRefreshToken(String refreshToken) {
    putString(REFRESH_TOKEN, refreshToken, SPU_USER);
  }

  public static void setExpiresIn(String expiresIn) {
    putString(EXPIRES_IN, expiresIn, SPU_USER);
  }

  public static void setLine(String s) {
    putString(LINE, s, SPU_USER);
  }

  public static String getLine() {
    return getString(LINE, "", SPU_USER);
  }

  public static void setWeChat(String s) {
    putString(WE_CHAT, s, SPU_USER);
  }

  public static String getWeChat() {
    return getString(WE_CHAT, "", SPU_USER);
  }

  public static void setRegionCode(String s) {
    putString(REGION_CODE, s, SPU_USER);
  }

  public static String getRegionCode() {
    return getString(REGION_CODE, "", SPU_USER);
  }

  public static void setPhone(String s) {
    putString(PHONE, s, SPU_USER);
  }

  public static String getPhone() {
    return getString(PHONE, "", SPU_USER);
  }

  public static String getSurname() {
    return getString("SURNAME", "", SPU_USER);
  }

  public static String getAddress() {
    return getString("ADDRESS", "", SPU_USER);
  }
  public static void setUniqueUdid(String uniqueUdid) {
      putString(UNIQUE_UDID, uniqueUdid, SPU_USER);
  }

  /**
   * ApiClient sends this as the UDID header only when non-empty.
   */
  public static String getUniqueUdid() {
      return getString(UNIQUE_UDID, "", SPU_USER);
  }

  public static void setTempUserLine(String s) {
    putString(TEMP_USER_LINE, s, SPU_TEMP_USER);
  }

  public static String getTempUserLine() {
    return getString(TEMP_USER_LINE, "", SPU_TEMP_USER);
  }

  public static void setTempUserWeChat(String s) {
    putString(TEMP_USER_WECHAT, s, SPU_TEMP_USER);
  }

  public static String getTempUserWeChat() {
    return getString(TEMP_USER_WECHAT, "", SPU_TEMP_USER);
  }

  public static void setTempUserRegionCode(String s) {
    putString(TEMP_USER_REGION_CODE, s, SPU_TEMP_USER);
  }

  public static String getTempUserRegionCode() {
    return getString(TEMP_USER_REGION_CODE, "", SPU_TEMP_USER);
  }

  public static void setTempUserPhone(String s) {
    putString(TEMP_USER_PHONE, s, SPU_TEMP_USER);
  }

  public static String getTempUserPhone() {
    return getString(TEMP_USER_PHONE, "", SPU_TEMP_USER);
  }

  public static void setTempUserEmail(String s) {
    putString(TEMP_USER_EMAIL, s, SPU_TEMP_USER);
  }

  public static String getTempUserEmail() {
    return getString(TEMP_USER_EMAIL, "", SPU_TEMP_USER);
  }

  public static void setTempUserName(String s) {
    putString(TEMP_USER_NAME, s, SPU_TEMP_USER);
  }

  public static String getTempUserName() {
    return getString(TEMP_USER_NAME, "", SPU_TEMP_USER);
  }

  public static void setTempUserWhatsapp(String s) {
    putString(TEMP_USER_WHATSAPP, s, SPU_TEMP_USER);
  }

  public static String getTempUserWhatsapp() {
    return getString(TEMP_USER_WHATSAPP, "", SPU_TEMP_USER);
  }

  public static String getStatus() {
        return getString(STATUS, "", SPU_USER);
  }

  public static void setStatus(String status) {
    putString(STATUS, status, SPU_USER);
  }

  /**
   * Reads the same file as setLanguage, named by literal rather than the constant, and returns
   * null, not "", when no language is stored.
   */
  public static String getLanguage() {
      return getString(LANGUAGE, null, "SP_LANGUAGE_CURRENCY111");
  }

  public static void setLanguage(String language) {
      putString(LANGUAGE, language, SPU_LANGUAGE_CURRENCY);
  }

  public static void setTutorialRead(boolean tutorialRead) {
      putBoolean(TUTORIAL_READ, tutorialRead, SPU_USER);
  }

  public static void setNotifyMessage(boolean notify){
      putBoolean(NOTIFY_MESSAGE, notify, SPU_USER);
  }
  public static boolean isNotifyMessage(){
      return getBoolean(NOTIFY_MESSAGE, false, SPU_USER);
  }

  public static void setPolicy(boolean policy){
      putBoolean(POLICY, policy, SPU_USER);
  }
  public static boolean isPolicy(){
      return getBoolean(POLICY, false, SPU_USER);
  }
  /**
   * The editor applies clear() before the puts whatever the call order, so the file is emptied and
   * then the name, email, tokens, contact fields and STATUS are written back as "" and
   * TUTORIAL_READ and NEEDS_LOG_DID as false. Keys not written back, such as UNIQUE_UDID, POLICY,
   * NOTIFY_MESSAGE, SURNAME and ADDRESS, are removed, so their getters return their defaults.
   */
  public static void clearUserData() {
      SharedPreferences.Editor editor = NeoXApplication.getAppContext()
              .getSharedPreferences(PrefsStore.SPU_USER, 0).edit();
      editor.putString(PrefsStore.NAME, "");
      editor.putString(PrefsStore.EMAIL, "");
      editor.putString(PrefsStore.ACCESS_TOKEN, "");
      editor.putString(PrefsStore.REFRESH_TOKEN, "");
      editor.putString(PrefsStore.EXPIRES_IN, "");
      editor.putBoolean(PrefsStore.TUTORIAL_READ, false);
      editor.putString(PrefsStore.LINE, "");
      editor.putString(PrefsStore.WE_CHAT, "");
      editor.putString(PrefsStore.REGION_CODE, "");
      editor.putString(PrefsStore.PHONE, "");
      editor.putString(PrefsStore.STATUS, "");
      editor.putBoolean(PrefsStore.NEEDS_LOG_DID, false);
      editor.clear();
      editor.apply();
  }
}
