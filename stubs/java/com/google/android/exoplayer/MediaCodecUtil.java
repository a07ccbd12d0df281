/*
 * Stand-in for the modified ExoPlayer v1 (com.google.android.exoplayer) that YYTVideoView uses, which no registry
 * serves: only the members YYTVideoView calls, written from its calls. Playback itself is PlayerProxy's.
 */
package com.google.android.exoplayer;

public final class MediaCodecUtil {
    private static YYTErrorCatchListener yytErrorCatchListener;

    private MediaCodecUtil() {
    }

    /** One listener for the whole process. */
    public static void setYytErrorCatchListener(YYTErrorCatchListener listener) {
        yytErrorCatchListener = listener;
    }
}
