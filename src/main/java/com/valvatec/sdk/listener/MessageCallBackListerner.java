/*
 * Callbacks for SDK initialization and video ad events, keyed by a non-null ad id; errors carry an
 * int code and a message string instead of a TolerError.
 */
package com.valvatec.sdk.listener;

import android.support.annotation.NonNull;

public interface MessageCallBackListerner {

    // 初始化成功
    void initSuccessful();

    // 有视频可用
    void ready(@NonNull String adId);

    // 视频播放完成
    void rewared(@NonNull String adId);

    // 视频开始播放
    void shown(@NonNull String adId);

    // 视频打开
    void opened(@NonNull String adId);

    // 视频关闭
    void closed(@NonNull String adId);

    // 发生错误
    void error(@NonNull String adId, int code, String error);

}
