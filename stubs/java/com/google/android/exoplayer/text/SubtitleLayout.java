/*
 * Stand-in for the modified ExoPlayer v1 (com.google.android.exoplayer) that YYTVideoView uses, which no registry
 * serves: only the members YYTVideoView calls, written from its calls. Playback itself is PlayerProxy's.
 */
package com.google.android.exoplayer.text;

import android.content.Context;
import android.view.View;

/** The view subtitles are drawn in, with the user's style and a text size relative to its height. */
public class SubtitleLayout extends View {
    private CaptionStyleCompat style = CaptionStyleCompat.DEFAULT;
    private float fractionalTextSize;

    public SubtitleLayout(Context context) {
        super(context);
    }

    public void setStyle(CaptionStyleCompat style) {
        this.style = style;
        invalidate();
    }

    public void setFractionalTextSize(float fractionOfHeight) {
        this.fractionalTextSize = fractionOfHeight;
        invalidate();
    }
}
