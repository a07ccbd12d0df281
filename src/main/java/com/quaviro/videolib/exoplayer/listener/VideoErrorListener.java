/*
 * Callback that receives a failure as an exception plus a message for the user; PlayerProxy passes
 * the same message for every error.
 */
package com.quaviro.videolib.exoplayer.listener;

public interface VideoErrorListener {
    void onVideoError(Exception e, String errorMsg);
}
