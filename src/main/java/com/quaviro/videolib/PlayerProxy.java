/*
 * Drives one android MediaPlayer at a time. playVideo releases any old player, builds a new one on
 * the stored Surface and starts asynchronous preparation. MediaPlayer callbacks then move
 * playbackState through PREPARING, READY, BUFFERING, ENDED or IDLE, and each step is forwarded to
 * the listener. Control and query methods act only when prepared() sees BUFFERING or above, so
 * calls made while idle or preparing are ignored or return 0. The Surface is kept apart from the
 * player, so it outlives player rebuilds and can be detached or released on its own.
 */
package com.quaviro.videolib;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

import com.google.android.exoplayer.text.SubtitleLayout;
import com.quaviro.videolib.bf.cloud.vr.BFVRConst;
import com.quaviro.videolib.exoplayer.builder.HlsRendererBuilder;
import com.quaviro.videolib.exoplayer.listener.ProxyListener;

import java.io.IOException;

/**
 * 播放器代理：用系统的 MediaPlayer 在 YYTVideoView 给的 Surface 上播放，并把准备、缓冲、就绪、视频尺寸、
 * 结束和出错报给 ProxyListener。VR 渲染不在这里实现，只记下所设的模式。
 */
public class PlayerProxy {
    /**
     * The values are ordered on purpose: prepared() treats every state from 3 up as playable, so
     * any new state must be placed with that comparison in mind.
     */
    public static final int STATE_IDLE = 1;
    public static final int STATE_PREPARING = 2;
    public static final int STATE_BUFFERING = 3;
    public static final int STATE_READY = 4;
    public static final int STATE_ENDED = 5;

    private final Context context;
    private final boolean isKing;
    private ProxyListener listener;
    private SubtitleLayout subtitleLayout;
    private TextureView surfaceView;
    private Surface surface;
    private MediaPlayer player;
    private int playbackState = STATE_IDLE;
    /**
     * Holds the last percent from the buffering-update callback, 0 to 100, and is reset to 0 when
     * the player is released.
     */
    private int bufferedPercentage;
    private boolean isLand;
    private HlsRendererBuilder.MediaPlaylistLoadCompletedListener completedListener;
    private BFVRConst.ControlMode controlMode = BFVRConst.ControlMode.TOUCH;
    private BFVRConst.RenderMode renderMode = BFVRConst.RenderMode.NORMAL;

    public PlayerProxy(Context context, boolean isKing) {
        this.context = context;
        this.isKing = isKing;
    }

    public void setListener(ProxyListener listener) {
        this.listener = listener;
    }

    public void setSubtitleLayout(SubtitleLayout subtitleLayout) {
        this.subtitleLayout = subtitleLayout;
    }

    public void setSurfaceView(TextureView surfaceView) {
        this.surfaceView = surfaceView;
    }

    /**
     * The surface is stored so that every player built later by playVideo attaches to it, and a
     * player that already exists is switched to it at once.
     */
    public void setSurface(int playerType, Surface surface) {
        this.surface = surface;
        if (player != null) {
            player.setSurface(surface);
        }
    }

    public void setLand(boolean isLand) {
        this.isLand = isLand;
    }

    public void setCompletedListener(HlsRendererBuilder.MediaPlaylistLoadCompletedListener completedListener) {
        this.completedListener = completedListener;
    }

    /**
     * 准备 url，就绪后跳到 position 并开始播放。key 为加密视频的密钥，系统播放器不解密，故不使用。
     */
    public void playVideo(String url, int quality, final long position, byte[] key) {
        // Releasing first keeps only one player alive; if one existed, the listener hears onIdle
        // before this call's onPreparing.
        releasePlayer();
        player = new MediaPlayer();
        player.setSurface(surface);
        // The seek comes before start so that playback begins at position, in milliseconds, and 0
        // or less starts from the beginning; the int cast wraps values above Integer.MAX_VALUE.
        player.setOnPreparedListener(mp -> {
            if (position > 0) {
                mp.seekTo((int) position);
            }
            mp.start();
            // READY is set only after start, so prepared() turns true once playback is running;
            // onPlayReady gets true here and false when buffering ends.
            playbackState = STATE_READY;
            listener.onPlayReady(true);
        });
        // MediaPlayer reports only width and height, so rotation 0 and a pixel ratio of 1 are
        // passed.
        player.setOnVideoSizeChangedListener((mp, width, height) -> listener.onVideoSizeChanged(width, height, 0, 1f));
        player.setOnBufferingUpdateListener((mp, percent) -> bufferedPercentage = percent);
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                playbackState = STATE_BUFFERING;
                listener.onBuffer(true);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                playbackState = STATE_READY;
                listener.onPlayReady(false);
            }
            return false;
        });
        player.setOnCompletionListener(mp -> {
            playbackState = STATE_ENDED;
            listener.onCompletion(true);
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener; IDLE turns later controls into no-ops until the next playVideo.
        player.setOnErrorListener((mp, what, extra) -> {
            playbackState = STATE_IDLE;
            listener.onVideoError(new IOException("MediaPlayer error " + what + ", " + extra), "播放视频失败!");
            return true;
        });
        try {
            // setDataSource and prepareAsync can throw checked or runtime exceptions, and both
            // kinds reach the catch; PREPARING and onPreparing come only after the data source is
            // accepted.
            player.setDataSource(url);
            playbackState = STATE_PREPARING;
            listener.onPreparing(true);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            playbackState = STATE_IDLE;
            listener.onVideoError(e, "播放视频失败!");
        }
    }

    public void start() {
        if (prepared()) {
            // After the end, play rewinds to 0 and marks READY, so the video starts over instead
            // of staying at its last frame.
            if (playbackState == STATE_ENDED) {
                player.seekTo(0);
                playbackState = STATE_READY;
            }
            player.start();
        }
    }

    public void pause() {
        if (prepared()) {
            player.pause();
        }
    }

    public void seekTo(long position) {
        if (prepared()) {
            player.seekTo((int) position);
        }
    }

    public long getCurrentPosition() {
        return prepared() ? player.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return prepared() ? player.getDuration() : 0;
    }

    public int getBufferedPercentage() {
        return bufferedPercentage;
    }

    public boolean isPlaying() {
        return prepared() && player.isPlaying();
    }

    public boolean haveTracks() {
        return prepared();
    }

    /**
     * 已准备好（就绪、缓冲或已播完）才可播放、暂停、跳转和读位置
     */
    private boolean prepared() {
        return player != null && playbackState >= STATE_BUFFERING;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /**
     * MediaPlayer 按 Surface 自身大小输出，尺寸变化时无需处理
     */
    public void resetSurfaceSize(int width, int height) {
    }

    /**
     * The surface is detached from the player before it is released, and the field is cleared, so
     * a later playVideo gets no surface until setSurface supplies one.
     */
    public void DestroySurface() {
        if (player != null) {
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    public void releasePlayer() {
        // Does nothing when there is no player, so onIdle is reported only when a player was
        // really released; the listener is null-checked here.
        if (player != null) {
            player.release();
            player = null;
            bufferedPercentage = 0;
            playbackState = STATE_IDLE;
            if (listener != null) {
                listener.onIdle(true);
            }
        }
    }

    /**
     * 切到后台时不再往 Surface 输出画面，回到前台再接上
     */
    public void setBackgrounded(boolean backgrounded) {
        if (player != null) {
            // The surface field is kept, so returning to the foreground attaches the same surface
            // again; with no player, nothing changes.
            player.setSurface(backgrounded ? null : surface);
        }
    }

    public void setVRControlModel(BFVRConst.ControlMode mode) {
        controlMode = mode;
    }

    public void setVRRenderMode(BFVRConst.RenderMode mode) {
        renderMode = mode;
    }
}
