/*
 * Holds only an empty nested listener interface, which PlayerProxy keeps as a field type.
 */
package com.quaviro.videolib.exoplayer.builder;

/**
 * HLS 播放列表；YYTVideoView 只用到其加载完成的监听类型
 */
public class HlsRendererBuilder {
    public interface MediaPlaylistLoadCompletedListener {
    }
}
