/*
 * Checks AdConfig on partial JSON: a network without units gives a null unit, an unknown unit id
 * maps to the placement name default_placement, and a config without an ads array gives a null
 * network for mopub.
 */
package com.valvatec.sdk.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.valvatec.sdk.AdConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @Test
    public void whatAConfigLacksGivesNullOrTheDefaultPlacement() {
        AdConfig config = new AdConfig("{\"ad_version\":2,\"ads\":[{\"source\":\"mopub\",\"app_id\":\"app\"}]}");

        assertNull(config.getAdUnit(AdConst.Type.TYPE_BANNER, "banner"));
        assertEquals("default_placement", config.getNetworkBySource("mopub").getAdPlacementNameByAdUnitId("unit"));
        assertNull(new AdConfig("{\"ad_version\":2}").getNetworkBySource("mopub"));
    }
}
