/*
 * Callback that PlayerProxy calls with true after preparation starts playback, and with false when
 * buffering ends.
 */
package com.quaviro.videolib.exoplayer.listener;

public interface OnReadyListener {
    void onPlayReady(boolean isLoading);
}
