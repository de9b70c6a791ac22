package com.valvatec.sdk;

import android.app.Activity;

import com.renronor.privacy.happycut.AppHost;
import com.valvatec.sdk.listener.MessageCallBackListerner;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's side of the ad callbacks: each event is recorded as "event:adId".
 */
public class RecordingListener implements MessageCallBackListerner {
    public final List<String> events = new ArrayList<>();

    /**
     * As a game does: the listener is set right after AdsManager.getInstance, before init has run.
     */
    public AdsManager attachTo(Activity activity) {
        AdsManager adsManager = AdsManager.getInstance(activity);
        adsManager.setMessageCallBackListerner(this);
        AppHost.idle();
        return adsManager;
    }

    @Override
    public void initSuccessful() {
        events.add("initSuccessful");
    }

    @Override
    public void ready(String adId) {
        events.add("ready:" + adId);
    }

    @Override
    public void rewared(String adId) {
        events.add("rewared:" + adId);
    }

    @Override
    public void shown(String adId) {
        events.add("shown:" + adId);
    }

    @Override
    public void opened(String adId) {
        events.add("opened:" + adId);
    }

    @Override
    public void closed(String adId) {
        events.add("closed:" + adId);
    }

    @Override
    public void error(String adId, int code, String error) {
        events.add("error:" + adId + ":" + error);
    }
}
