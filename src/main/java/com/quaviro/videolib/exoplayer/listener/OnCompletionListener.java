/*
 * Callback that PlayerProxy calls with true when playback reaches the end.
 */
package com.quaviro.videolib.exoplayer.listener;

public interface OnCompletionListener {
    void onCompletion(boolean isLoading);
}
