package com.valvatec.sdk;

/**
 * Ad sources and ad types. Each constant's name field is the string that the ad config uses for
 * it ("source" and "type"), matched by EnumUtil.valueOf.
 */
public class AdConst {

    public enum Source {
        SOURCE_MOPUB("mopub"),
        SOURCE_ADMOB("admob"),
        SOURCE_FB("facebook"),
        SOURCE_IRONSOURCE("ironsource"),
        SOURCE_UNITY("unity"),
        SOURCE_APPLOVOIN("applovin");

        private final String name;

        Source(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public enum Type {
        TYPE_REWARDED_VIDEO("rewarded_video"),
        TYPE_INTERSTITIAL("interstitial"),
        TYPE_BANNER("banner"),
        TYPE_NATIVE("native");

        private final String name;

        Type(String name) {
            this.name = name;
        }
    }
}
