/*
 * Parses an ad configuration JSON string into a list of networks, each holding its units, and
 * indexes each unit by name in one of four per-type maps. The map is chosen by matching the unit's
 * type string against a field of AdConst.Type through EnumUtil. The constructor runs load.
 * getAdUnitMap and getAdUnit read the maps, getNetworkBySource scans ads linearly, and
 * getUniqueSources reduces network sources to distinct AdConst.Source values. A later load
 * replaces ads when an "ads" array exists, but the maps are never cleared, so their entries
 * accumulate.
 */
package com.valvatec.sdk.rest;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.valvatec.sdk.AdConst;
import com.valvatec.sdk.util.EnumUtil;
import com.valvatec.sdk.util.Preconditions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfig {
  public static final String TAG = "AdConfig";
  private static final String AD_VERSION = "ad_version";
  private static final String APP_ID = "app_id";
  private static final String ADS = "ads";
  private static final String UNITS = "units";
  private static final String SOURCE = "source";
  private static final String UNIT_ID = "unit_id";
  private static final String TYPE = "type";
  private static final String NAME = "name";

  public int ad_version;
  public int app_id;
  public List<AdNetwork> ads = new ArrayList<>();

  /**
   * Keyed by unit name. A later unit with the same name and type replaces the earlier entry.
   */
  private HashMap<String, AdUnit> mRewardedMap = new HashMap<>();
  private HashMap<String, AdUnit> mInterMap = new HashMap<>();
  private HashMap<String, AdUnit> mBannerMap = new HashMap<>();
  private HashMap<String, AdUnit> mNativeMap = new HashMap<>();

  public AdConfig(String jsonStr) {
    load(jsonStr);
  }

  /**
   * Returns 0 when the JSON is malformed or has no "ad_version": "{\"ad_version\":3}" gives 3, and
   * "" gives 0.
   */
  public static int getAdVersion(String jsonStr) {
    int ad_version = 0;
    try {
      JSONObject jsonObject = new JSONObject(jsonStr);
      ad_version = jsonObject.optInt(AD_VERSION);
    } catch (JSONException ignored) {
    }
    return ad_version;
  }

  /**
   * Only the JSONObject constructor can throw here. On malformed input every field keeps its
   * previous value, as does ads when no "ads" array is present; ads starts empty.
   */
  public void load(String jsonStr) {
    try {
      final JSONObject jsonObject = new JSONObject(jsonStr);
      ad_version = jsonObject.optInt(AD_VERSION);
      app_id = jsonObject.optInt(APP_ID);
      JSONArray jsonAds = jsonObject.optJSONArray(ADS);
      if (jsonAds != null) {
        // Replaced with a fresh list only when the array exists.
        ads = new ArrayList<>();
        int nAdsNum = jsonAds.length();
        for (int i = 0; i < nAdsNum; i++) {
          JSONObject adJsonObj = jsonAds.optJSONObject(i);
          AdNetwork network = new AdNetwork();
          network.source = adJsonObj.optString(SOURCE);
          network.app_id = adJsonObj.optString(APP_ID);
          JSONArray adUnitsJsonArray = adJsonObj.optJSONArray(UNITS);
          if (adUnitsJsonArray != null) {
            // Without a "units" array, network.units stays at its default.
            network.units = new ArrayList<>();
            int nAdUnitNum = adUnitsJsonArray.length();
            for (int j = 0; j < nAdUnitNum; j++) {
              JSONObject unitJsonObj = adUnitsJsonArray.optJSONObject(j);
              AdUnit unit = new AdUnit();
              // optString yields "" for absent keys.
              unit.unit_id = unitJsonObj.optString(UNIT_ID);
              unit.source = unitJsonObj.optString(SOURCE);
              unit.type = unitJsonObj.optString(TYPE);
              unit.name = unitJsonObj.optString(NAME);
              network.units.add(unit);

              // The type string is compared with each constant's declared field called name.
              AdConst.Type adType =
                  EnumUtil.valueOf(AdConst.Type.class, NAME, unit.type);
              switch (adType) {
                case TYPE_REWARDED_VIDEO: {
                  mRewardedMap.put(unit.name, unit);
                  break;
                }
                case TYPE_INTERSTITIAL: {
                  mInterMap.put(unit.name, unit);
                  break;
                }
                case TYPE_BANNER: {
                  mBannerMap.put(unit.name, unit);
                  break;
                }
                case TYPE_NATIVE: {
                  mNativeMap.put(unit.name, unit);
                  break;
                }
              }
            }
          }
          ads.add(network);
        }
      }
    } catch (JSONException ignored) {
    }
  }

  /**
   * TextUtils.equals treats two nulls as equal. The first match wins.
   */
  @Nullable public AdNetwork getNetworkBySource(String sourceStr) {
    for (AdNetwork network : ads) {
      if (TextUtils.equals(sourceStr, network.source)) {
        return network;
      }
    }
    return null;
  }

  public Map<String, AdUnit> getAdUnitMap(AdConst.Type type) {
    Map<String, AdUnit> adUnitMap = null;
    // Only these four types have maps. For any other value, adUnitMap stays null when it reaches
    // the checkNotNull call.
    switch (type) {
      case TYPE_REWARDED_VIDEO:
        adUnitMap = mRewardedMap;
        break;
      case TYPE_INTERSTITIAL:
        adUnitMap = mInterMap;
        break;
      case TYPE_BANNER:
        adUnitMap = mBannerMap;
        break;
      case TYPE_NATIVE:
        adUnitMap = mNativeMap;
        break;
    }

    Preconditions.checkNotNull(adUnitMap);
    return adUnitMap;
  }

  @Nullable public AdUnit getAdUnit(AdConst.Type type, String alias) {
    Map<String, AdUnit> adUnitMap = getAdUnitMap(type);
    if (adUnitMap != null) {
      // An alias not in the map yields null, which is reported through NoThrow and then returned.
      AdUnit adUnit = adUnitMap.get(alias);
      Preconditions.NoThrow.checkNotNull(adUnit);
      return adUnit;
    }
    return null;
  }

  public List<AdConst.Source> getUniqueSources() {
    // The HashSet removes duplicates, so the order of the returned list is not defined.
    Set<AdConst.Source> sources = new HashSet<>();
    for (AdNetwork network : ads) {
      AdConst.Source source =
          EnumUtil.valueOf(AdConst.Source.class, NAME, network.source);
      sources.add(source);
    }

    return new ArrayList<>(sources);
  }
}
