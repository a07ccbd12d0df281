/*
 * Callback that PlayerProxy calls with true just before it starts asynchronous preparation.
 */
package com.quaviro.videolib.exoplayer.listener;

public interface OnPreparingListener {
    void onPreparing(boolean isDead);
}
