/*
 * Gathers the six state callbacks and adds the video size report, so PlayerProxy needs only one
 * listener object for every event.
 */
package com.quaviro.videolib.exoplayer.listener;

/**
 * PlayerProxy 把播放器的状态都报给它
 */
public interface ProxyListener extends OnCompletionListener, OnReadyListener, VideoErrorListener, OnBufferingListener,
        OnIdleListener, OnPreparingListener {
    void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);
}
