/*
 * Wraps a video player in an Android layout: each playVideo call stores the URL, quality, start
 * position, key and auto-play flag, then swaps in a fresh TextureView inside a centered
 * aspect-ratio frame with a subtitle layer. Playback is driven by the texture callbacks rather
 * than by playVideo itself. When the surface becomes available, a new PlayerProxy is built and
 * given the surface, orientation and subtitle view, and it starts the stored URL if auto-play is
 * set. When the surface is destroyed, the current position is saved and the player released.
 * Player events go to whichever listeners are set, and control methods pass through to the current
 * proxy, doing nothing or returning a default when none exists.
 */
package com.quaviro.videolib;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.exoplayer.AspectRatioFrameLayout;
import com.google.android.exoplayer.MediaCodecUtil;
import com.google.android.exoplayer.YYTErrorCatchListener;
import com.google.android.exoplayer.text.CaptionStyleCompat;
import com.google.android.exoplayer.text.SubtitleLayout;
import com.google.android.exoplayer.util.Util;
import com.quaviro.videolib.bf.cloud.vr.BFVRConst;
import com.quaviro.videolib.exoplayer.builder.HlsRendererBuilder;
import com.quaviro.videolib.exoplayer.listener.OnBufferingListener;
import com.quaviro.videolib.exoplayer.listener.OnCompletionListener;
import com.quaviro.videolib.exoplayer.listener.OnGetVideoRatioListener;
import com.quaviro.videolib.exoplayer.listener.OnIdleListener;
import com.quaviro.videolib.exoplayer.listener.OnPreparingListener;
import com.quaviro.videolib.exoplayer.listener.OnReadyListener;
import com.quaviro.videolib.exoplayer.listener.ProxyListener;
import com.quaviro.videolib.exoplayer.listener.VideoErrorListener;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class YYTVideoView extends RelativeLayout implements TextureView.SurfaceTextureListener {

    /**
     * One cookie store shared by every instance and created once in the static block;
     * ACCEPT_ORIGINAL_SERVER keeps only cookies set by the host that answered the request.
     */
    private static final CookieManager defaultCookieManager;
    private AspectRatioFrameLayout aspectRatioFrameLayout;
    private TextureView surfaceView;
    private SubtitleLayout subtitleLayout;
    /**
     * Replaced with a new instance each time a surface becomes available, and null until the first
     * surface, which is why most public methods check it before use.
     */
    private PlayerProxy playerProxy;
    private String playUrl;
    /**
     * Start offset handed to the player; overwritten with the live position when the surface is
     * destroyed, so a new surface resumes where the old one stopped.
     */
    private long playPosition;
    /**
     * playType is the quality passed to the player (fixed at 2 for encrypted playback); playerType
     * is passed along with the surface to setSurface.
     */
    private int playType, playerType;
    /**
     * Null for unencrypted playback; passed unchanged to the player's playVideo.
     */
    byte[] decryptionKey;
    OnCompletionListener onCompletionListener;
    OnReadyListener onReadyListener;
    OnBufferingListener onBufferingListener;
    OnIdleListener onIdleListener;
    OnPreparingListener onPreparingListener;
    OnGetVideoRatioListener onGetVideoRatioListener;
    VideoErrorListener errorListener;
    HlsRendererBuilder.MediaPlaylistLoadCompletedListener completedListener;

    View rootView;
    /**
     * Passed to the PlayerProxy constructor; true only after the URL-only playVideo overload.
     */
    boolean isKing;
    /**
     * Consumed once: cleared after the player is started, so a later surface recreation does not
     * start playback again unless setAutoPlay(true) is called.
     */
    boolean autoPlay = false;

    static {
        defaultCookieManager = new CookieManager();
        defaultCookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    public YYTVideoView(Context context) {
        super(context);
        initExoPlayer(context);
    }

    public YYTVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initExoPlayer(context);
    }

    public YYTVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initExoPlayer(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public YYTVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initExoPlayer(context);
    }

    /**
     * Adds the aspect-ratio frame that later holds the TextureView and subtitles. It also installs
     * the shared cookie manager as the process-wide default, so java.net HTTP connections store
     * and send cookies through it. The identity check skips that call when an earlier instance
     * already installed it.
     */
    void initExoPlayer(Context context) {
        subtitleLayout = new SubtitleLayout(context);
        aspectRatioFrameLayout = new AspectRatioFrameLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(aspectRatioFrameLayout, layoutParams);
        CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != defaultCookieManager) {
            CookieHandler.setDefault(defaultCookieManager);
        }
    }

    /**
     * Stores the request and replaces the surface; nothing plays here, since the player is started
     * from onSurfaceTextureAvailable once the new TextureView has a surface. The quality argument
     * becomes playType.
     */
    public void playVideo(int type, String playUrl, int quality, long playPosition, boolean autoPlay) {
        this.playUrl = playUrl;
        this.playType = quality;
        this.playerType = type;
        this.decryptionKey = null;
        this.autoPlay = autoPlay;
        //开播
        initSurfaceView();
        // Set after initSurfaceView: dropping the old surface saves the old player's position.
        this.playPosition = playPosition;
        isKing = false;
    }

    /**
     * Reuses playType, decryptionKey and playPosition from earlier state, so playPosition ends up
     * as the value saved when the previous surface was destroyed, or 0 on a view that never
     * played. Fields set after initSurfaceView still apply because the surface callback comes
     * later.
     */
    public void playVideo(String playUrl) {
        this.playUrl = playUrl;
        //开播
        initSurfaceView();
        this.playerType = 2;
        this.autoPlay = true;
        isKing = true;
    }

    /**
     * 播放带加密的视频
     **/
    public void playVideo(int type, String playUrl, long playPosition, byte[] decryptionKey, boolean autoPlay) {
        this.playUrl = playUrl;
        this.playType = 2;
        this.playerType = type;
        // Stays set until the next call of the quality overload resets it to null; the URL-only
        // overload leaves it unchanged.
        this.decryptionKey = decryptionKey;
        this.autoPlay = autoPlay;
        //开播
        initSurfaceView();
        this.playPosition = playPosition;
        isKing = false;
    }

    /**
     * Clearing the frame detaches any previous TextureView and so releases its surface. A new
     * TextureView is then added with this view as its listener, so the surface callbacks below
     * drive the player.
     */
    private void initSurfaceView() {
        aspectRatioFrameLayout.removeAllViews();
        surfaceView = new TextureView(getContext());
        surfaceView.setSurfaceTextureListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The same params object is shared by both children, so the gravity set below applies to
        // the subtitle layout too. The TextureView goes in first, so the subtitles are drawn above
        // it.
        aspectRatioFrameLayout.addView(subtitleLayout, params);
        params.gravity = Gravity.CENTER;
        aspectRatioFrameLayout.addView(surfaceView, 0, params);
        this.invalidate();


    }

    /**
     * Reads the user's system caption font scale; CaptioningManager exists from API 19, so callers
     * check SDK_INT first.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private float getUserCaptionFontScaleV19() {
        CaptioningManager captioningManager =
                (CaptioningManager) getContext().getSystemService(Context.CAPTIONING_SERVICE);
        return captioningManager.getFontScale();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private CaptionStyleCompat getUserCaptionStyleV19() {
        CaptioningManager captioningManager =
                (CaptioningManager) getContext().getSystemService(Context.CAPTIONING_SERVICE);
        return CaptionStyleCompat.createFromCaptionStyle(captioningManager.getUserStyle());
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (playerProxy != null) {
            playerProxy.resetSurfaceSize(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (playerProxy != null) {
            // Read while the player still exists; the next surface resumes playback from this
            // value.
            playPosition = getCurrentPosition();
            playerProxy.DestroySurface();
            releaseViews();
        }
        // Returning true lets TextureView release the SurfaceTexture itself, as the player no
        // longer renders to it.
        return true;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        configureSubtitleView();
        onShown();
        if (playerProxy != null) {
            playerProxy.setSurface(playerType, new Surface(surface));
            playerProxy.setLand(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
            // Plays only if auto-play was requested and a URL is set; otherwise the new player
            // gets the surface but nothing is loaded here.
            if (autoPlay && !TextUtils.isEmpty(playUrl)) {
                // Attached before playVideo so it is already in place when the load begins.
                if (completedListener != null) {
                    playerProxy.setCompletedListener(completedListener);
                }
                playerProxy.playVideo(playUrl, playType, playPosition, decryptionKey);
                autoPlay = false;
            }
        }

    }

    private void configureSubtitleView() {
        CaptionStyleCompat captionStyle;
        float captionFontScale;
        // Below API 19 there is no CaptioningManager, so the default style at scale 1 is used.
        if (Util.SDK_INT >= 19) {
            captionStyle = getUserCaptionStyleV19();
            captionFontScale = getUserCaptionFontScaleV19();
        } else {
            captionStyle = CaptionStyleCompat.DEFAULT;
            captionFontScale = 1;
        }
        subtitleLayout.setStyle(captionStyle);
        // 0.0533 is the base fractional text size, scaled by the user setting: a font scale of 1.5
        // gives 0.07995.
        subtitleLayout.setFractionalTextSize(0.0533f * captionFontScale);
    }

    /**
     * Applies the same caption settings as configureSubtitleView, then creates a new PlayerProxy,
     * wires its events to this view's listeners and gives it the subtitle and texture views. Runs
     * on every surface availability, replacing any previous proxy.
     */
    private void onShown() {

        CaptionStyleCompat captionStyle;
        float captionFontScale;
        if (Util.SDK_INT >= 19) {
            captionStyle = getUserCaptionStyleV19();
            captionFontScale = getUserCaptionFontScaleV19();
        } else {
            captionStyle = CaptionStyleCompat.DEFAULT;
            captionFontScale = 1;
        }
        subtitleLayout.setStyle(captionStyle);
        subtitleLayout.setFractionalTextSize(0.0533f * captionFontScale);

        playerProxy = new PlayerProxy(getContext(), isKing);
        playerProxy.setListener(new ProxyListener() {
            @Override
            public void onVideoError(Exception e, String errorMsg) {
                if (YYTVideoView.this.errorListener != null) {
                    YYTVideoView.this.errorListener.onVideoError(e, errorMsg);
                } else {
                    if (errorMsg != null) {
                        Toast.makeText(getContext(), errorMsg, Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                // Display ratio is width times pixel aspect over height: 1920x1080 with square
                // pixels (1.0) gives about 1.778; a height of 0 falls back to 1 to avoid dividing
                // by zero.
                float videoRatio = height == 0 ? 1 : (float) width * pixelWidthHeightRatio / height;
                if (onGetVideoRatioListener != null) {
                    onGetVideoRatioListener.onGetVideoRatio(videoRatio);
                }
                // The frame reshapes itself to this ratio while staying centered in this view.
                aspectRatioFrameLayout.setAspectRatio(videoRatio);
            }

            @Override
            public void onIdle(boolean isDead) {
                if (YYTVideoView.this.onIdleListener != null) {
                    YYTVideoView.this.onIdleListener.onIdle(isDead);
                }
            }

            @Override
            public void onPreparing(boolean isDead) {
                if (YYTVideoView.this.onPreparingListener != null) {
                    YYTVideoView.this.onPreparingListener.onPreparing(isDead);
                }
            }

            @Override
            public void onBuffer(boolean isDead) {
                if (YYTVideoView.this.onBufferingListener != null) {
                    YYTVideoView.this.onBufferingListener.onBuffer(isDead);
                }
            }

            @Override
            public void onPlayReady(boolean isLoading) {
                if (YYTVideoView.this.onReadyListener != null) {
                    YYTVideoView.this.onReadyListener.onPlayReady(isLoading);
                }
            }

            @Override
            public void onCompletion(boolean isLoading) {
                if (YYTVideoView.this.onCompletionListener != null) {
                    YYTVideoView.this.onCompletionListener.onCompletion(isLoading);
                }
            }
        });

        playerProxy.setSubtitleLayout(subtitleLayout);
        playerProxy.setSurfaceView(surfaceView);
    }

    public void pause() {
        if (playerProxy != null) {
            playerProxy.pause();
        }
    }

    /**
     * Falls back to 0 before any surface has created a player; getDuration and getBufferPercentage
     * do the same.
     */
    public long getCurrentPosition() {
        return playerProxy != null ? playerProxy.getCurrentPosition() : 0;
    }

    public long getBufferPercentage() {
        return playerProxy != null ? playerProxy.getBufferedPercentage() : 0;
    }

    public void seekTo(long position) {
        if (playerProxy != null) {
            playerProxy.seekTo(position);
        }
    }

    public long getDuration() {
        return playerProxy != null ? playerProxy.getDuration() : 0;
    }

    public boolean isPlaying() {
        return playerProxy != null ? playerProxy.isPlaying() : false;
    }

    public boolean haveTracks() {
        return playerProxy != null ? playerProxy.haveTracks() : false;
    }

    /**
     * Passed to a static MediaCodecUtil setter rather than stored on this view, so it is not tied
     * to this instance.
     */
    public void setYYYTErrorListener(YYTErrorCatchListener listener) {
        MediaCodecUtil.setYytErrorCatchListener(listener);
    }

    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
    }

    public void setOnReadyListener(OnReadyListener onReadyListener) {
        this.onReadyListener = onReadyListener;
    }

    public void setOnBufferingListener(OnBufferingListener onBufferingListener) {
        this.onBufferingListener = onBufferingListener;
    }

    public void setOnIdleListener(OnIdleListener onIdleListener) {
        this.onIdleListener = onIdleListener;
    }

    /**
     * Only updates an existing player; onSurfaceTextureAvailable sets orientation from the current
     * configuration for each new player anyway.
     */
    public void setLand(boolean isLand) {
        if (playerProxy != null) {
            playerProxy.setLand(isLand);
        }
    }

    public void setOnPreparingListener(OnPreparingListener listener) {
        this.onPreparingListener = listener;
    }

    public void setBackgrounded(boolean isBack) {
        if (playerProxy != null) {
            playerProxy.setBackgrounded(isBack);
        }
    }

    public void start() {
        if (playerProxy != null) {
            playerProxy.start();
        }
    }

    /**
     * Releases the player but keeps the proxy reference; the surface-destroyed callback also calls
     * this.
     */
    public void releaseViews() {
        if (playerProxy != null) {
            playerProxy.releasePlayer();
        }
    }

    /**
     * -1 is returned when no player has been created yet.
     */
    public int getPlaybackState() {
        return playerProxy != null ? playerProxy.getPlaybackState() : -1;
    }


    public void setRootView(View view) {
        rootView = view;
    }

    public void setOnGetVideoRatioListener(OnGetVideoRatioListener onGetVideoRatioListener) {
        this.onGetVideoRatioListener = onGetVideoRatioListener;
    }

    public void setErrorListener(VideoErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    /**
     * Called directly on playerProxy, so a surface must have become available before this is used.
     */
    public void setVRControlModel(BFVRConst.ControlMode mode) {
        playerProxy.setVRControlModel(mode);
    }

    public void setVRRenderMode(BFVRConst.RenderMode mode) {
        playerProxy.setVRRenderMode(mode);
    }

    /**
     * Takes effect at the next onSurfaceTextureAvailable; setting it while a surface already
     * exists does not start playback.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Handed to the player only when auto-play starts a video in onSurfaceTextureAvailable.
     */
    public void setCompletedListener(HlsRendererBuilder.MediaPlaylistLoadCompletedListener completedListener) {
        this.completedListener = completedListener;
    }
}
