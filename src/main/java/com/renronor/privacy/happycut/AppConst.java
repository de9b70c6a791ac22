/*
 * Constants: the app id sent with channel setup, and the attribution dev key.
 */
package com.renronor.privacy.happycut;

public class AppConst {
    public static final int APP_ID = 3;

    public static final String APPSFLYER_KEY = "YOUR_APPSFLYER_DEV_KEY";

}
