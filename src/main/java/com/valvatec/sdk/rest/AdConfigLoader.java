/*
 * Chooses between a bundled asset config and one cached in SharedPreferences by comparing their
 * ad_version, then builds the AdConfig from the newer one. Ties go to the asset. getConfig returns
 * null until load has run.
 */
package com.valvatec.sdk.rest;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AdConfigLoader {

  private AdConfig mAdConfig;

  private final static String AD_CONFIG = "ad_config";
  private final static String FILE_NAME_AD_CONFIG = "ad_config.txt";
  private final static String AD_VERSION = "ad_version";

  public AdConfig getConfig() {
    return mAdConfig;
  }

  public void load(Context context) {
    SharedPreferences preferences =
        context.getSharedPreferences(FILE_NAME_AD_CONFIG, Context.MODE_PRIVATE);
    // With nothing cached, this is "" and the version below is 0, so the asset always wins.
    String preferenceData = preferences.getString(AD_CONFIG, "");
    int preferAdVersion = preferences.getInt(AD_VERSION, 0);

    String defaultData = AdConfigLoader.loadDefaultConfigData(context,
        "runtimeConfig/ads-privacy.json");

    int defaultAdVersion = AdConfig.getAdVersion(defaultData);
    // Asset version 2 against stored 3 uses the stored data, while 2 against 2 uses the asset.
    if (defaultAdVersion >= preferAdVersion) {
      mAdConfig = new AdConfig(defaultData);
    } else {
      mAdConfig = new AdConfig(preferenceData);
    }
  }

  /**
   * Lines are joined without separators. An IOException returns whatever was read so far, or "" if
   * the asset cannot be opened.
   */
  public static String loadDefaultConfigData(Context context, String configName) {
    StringBuilder buf = new StringBuilder();
    AssetManager am = context.getAssets();
    try (BufferedReader in = new BufferedReader(new InputStreamReader(am.open(configName)))) {

      String line;
      while ((line = in.readLine()) != null) {
        buf.append(line);
      }
    } catch (IOException ignored) {
    }
    return buf.toString();
  }
}
