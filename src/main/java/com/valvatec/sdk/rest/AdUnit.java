/*
 * Holds one configured ad unit. Units are equal when the other unit's unit_id is non-empty and
 * matches this one's.
 */
package com.valvatec.sdk.rest;

import android.text.TextUtils;

public class AdUnit {
  public String unit_id;
  public String source;
  public String type;
  public String name;

  @Override public boolean equals(Object obj) {
    if (obj instanceof AdUnit) {
      AdUnit adUnit = (AdUnit) obj;
      String unitId = adUnit.unit_id;

      // An empty unit_id on the argument never matches, so such a unit is not equal even to
      // itself.
      if (TextUtils.isEmpty(unitId)) return false;
      return unitId.equals(this.unit_id);
    }
    return super.equals(obj);
  }

  /**
   * Equal units share a unit_id, so they hash alike.
   */
  @Override public int hashCode() {
    return unit_id != null ? unit_id.hashCode() : 0;
  }
}
