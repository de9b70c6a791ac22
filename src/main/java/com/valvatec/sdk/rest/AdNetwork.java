package com.valvatec.sdk.rest;

import android.text.TextUtils;

import java.util.List;

public class AdNetwork {
  public String source;
  public String app_id;
  public List<AdUnit> units;

  /**
   * Returns null when there are no units or no unit_id matches.
   */
  public AdUnit getUnitByAdUnitID(String adUnitID) {
    if (units == null) {
      return null;
    }
    for (AdUnit unit : units) {
      if (TextUtils.equals(unit.unit_id, adUnitID)) {
        return unit;
      }
    }
    return null;
  }

  public String getAdPlacementNameByAdUnitId(String adUnitId) {
    if (units != null) {
      for (AdUnit adUnit : units) {
        if (adUnit.unit_id.equals(adUnitId)) {
          return adUnit.name;
        }
      }
    }

    // Ids that match no unit, or a network without units, get this fixed placement name instead of
    // null.
    return "default_placement";
  }
}
