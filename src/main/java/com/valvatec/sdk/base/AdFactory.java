/*
 * Returns the ad-network manager singleton for a source. The source can be given directly, as a
 * string name, or through an ad unit's source field. The string and ad-unit overloads both resolve
 * to a Source and call the enum overload.
 */
package com.valvatec.sdk.base;

import android.support.annotation.NonNull;

import com.valvatec.sdk.AdConst;
import com.valvatec.sdk.mopub.MopubAdManager;
import com.valvatec.sdk.rest.AdUnit;
import com.valvatec.sdk.util.EnumUtil;
import com.valvatec.sdk.util.Preconditions;

public class AdFactory {
    public static BaseAdManager getManager(AdConst.Source source) {
        BaseAdManager baseAdManager = null;
        // Only SOURCE_MOPUB maps to a manager; any other source leaves null for the check below.
        switch (source) {
            case SOURCE_MOPUB:
                baseAdManager = MopubAdManager.getInstance();
                break;
            default:
                break;
        }
        Preconditions.checkNotNull(baseAdManager);
        return baseAdManager;
    }

    public static BaseAdManager getManager(String manager) {
        // Converts the string to a Source through EnumUtil, matching on the enum's "name" field.
        BaseAdManager baseAdManager = getManager(EnumUtil.valueOf(AdConst.Source.class, "name", manager));
        Preconditions.checkNotNull(baseAdManager);
        return baseAdManager;
    }

    public static BaseAdManager getManager(@NonNull AdUnit adUnit) {
        BaseAdManager baseAdManager = getManager(adUnit.source);
        Preconditions.checkNotNull(baseAdManager);
        return baseAdManager;
    }
}
