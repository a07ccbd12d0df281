/*
 * Callback that PlayerProxy calls with true after it releases an existing player.
 */
package com.quaviro.videolib.exoplayer.listener;

public interface OnIdleListener {
    void onIdle(boolean isDead);
}
