/*
 * Single-method callback that receives a video ratio as a float.
 */
package com.quaviro.videolib.exoplayer.listener;

public interface OnGetVideoRatioListener {
    void onGetVideoRatio(float videoRatio);
}
