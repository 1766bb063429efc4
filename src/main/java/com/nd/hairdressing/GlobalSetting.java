/*
 * Keeps settings shared across the whole app in mutable static fields. loadPreferences needs
 * ConfigHelper to be initialized first, and it copies the numeric env resource into the "env"
 * preferences under "push_env". initDisplayMetrics turns a 48 dp minimum touch size into pixels
 * for this screen.
 */
package com.nd.hairdressing;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.nd.hairdressing.envsetting.IHairSetting;
import com.nd.hairdressing.util.ConfigHelper;
import com.nd.hairdressing.util.LogUtil;

final public class GlobalSetting {
  public static String sourceTag = "hair";
  public static String channelTag = "hair"; //渠道号
  public static String inTag = "hair_in";
  public static String baseUrl;
  public static String webUrl;
  public static String pushUrl;
  public static boolean debugEnabled = true;
  public static boolean betaEnabled = false;
  public static int umengSwitch = -1;
  public static int pendingCount = 0;
  public static int pushEnv;
  public static int minTouchWidth;
  public static int minTouchHeight;
  public static boolean messageRing = true;
  public static boolean messageVibrate = false;
  public static int screenWidth;

  public static IHairSetting envSetting;

  public static void loadPreferences() {
    ConfigHelper helper = ConfigHelper.getInstance();
    // The default of true applies only when "message_ring" has never been stored.
    messageRing = helper.getBoolean("message_ring", true);
    messageVibrate = helper.getBoolean("message_vibrate", true);
    // put push_env
    pushEnv = Integer.valueOf(HairApp.getAppContext().getString(R.string.env));
    SharedPreferences preferences = HairApp.getAppContext().getSharedPreferences("env", Context.MODE_PRIVATE);
    preferences.edit().putInt("push_env", pushEnv).commit();
  }

  public static void initDisplayMetrics(Context ctx) {
    DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
    LogUtil.logDebug("density " + dm.density);
    // Pixels are density times 48, truncated. A density of 1.5 gives 72 and a density of 2.0 gives
    // 96.
    minTouchWidth = (int) (48 * dm.density);
    minTouchHeight = (int) (48 * dm.density);
    screenWidth = dm.widthPixels;
  }
}
