/*
 * Stand-in for the modified ExoPlayer v1 (com.google.android.exoplayer) that YYTVideoView uses, which no registry
 * serves: only the members YYTVideoView calls, written from its calls. Playback itself is PlayerProxy's.
 */
package com.google.android.exoplayer;

/** Told of decoder errors that the player catches. */
public interface YYTErrorCatchListener {
}
