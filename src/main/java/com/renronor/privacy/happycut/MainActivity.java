package com.renronor.privacy.happycut;

import android.app.Activity;
import android.os.Bundle;

import com.valvatec.sdk.AdsManager;
import com.valvatec.sdk.EventManager;
import com.valvatec.sdk.FirebaseManager;

/**
 * Launcher activity: stands where the game's player activity would, and sets the SDK going.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdsManager.getInstance(this);
        EventManager.getInstance(this);
        FirebaseManager.getInstance();
    }
}
