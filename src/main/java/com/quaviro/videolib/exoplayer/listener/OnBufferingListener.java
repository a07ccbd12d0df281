/*
 * Callback that PlayerProxy calls with true when MediaPlayer reports that buffering has started.
 */
package com.quaviro.videolib.exoplayer.listener;

public interface OnBufferingListener {
    void onBuffer(boolean isDead);
}
