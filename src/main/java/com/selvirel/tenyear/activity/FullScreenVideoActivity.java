/*
 * Plays one video full screen from the URL passed in by launch, with a seek bar, elapsed and total
 * time labels and a play/pause button. onCreate makes the window full screen and keeps the screen
 * on, wires the player's ready, completion and error callbacks, and starts playback only when the
 * URL is non-empty. The ready callback sizes the seek bar and starts the handler loop. Completion
 * and error both call setVideoView(false), which stops that loop and resets the controls;
 * onDestroy also clears the loop.
 */
package com.selvirel.tenyear.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selvirel.tenyear.BaseActivity;
import com.selvirel.tenyear.R;
import com.selvirel.tenyear.util.TimeUtil;
import com.selvirel.tenyear.util.ToastUtils;
import com.quaviro.videolib.YYTVideoView;

public class FullScreenVideoActivity extends BaseActivity {

    /**
     * The URL goes in under the "url" key, which is the key onCreate reads back.
     */
    public static void launch(String url, Context from) {
        Intent intent = new Intent(from, FullScreenVideoActivity.class);
        intent.putExtra("url", url);
        from.startActivity(intent);
    }

    /**
     * These views are assigned in onCreate, and the handler and every listener use them, so none
     * of them may run before onCreate.
     */
    private YYTVideoView mSurfaceView;
    TextView nowTime;
    TextView allTime;
    SeekBar videoSeek;
    ImageView pause;

    // Refreshes the seek bar and elapsed time once per second while playing
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The long position is cast to int to match the seek bar maximum, which the
                    // ready callback sets from the duration cast the same way.
                    videoSeek.setProgress((int) mSurfaceView.getCurrentPosition());
                    nowTime.setText(TimeUtil.generateHHMMSSTime(mSurfaceView.getCurrentPosition()));
                    // Reposting is what keeps the loop going; it stops only when
                    // setVideoView(false) or onDestroy removes the pending message.
                    handler.sendEmptyMessageDelayed(0, 1000);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen_video);
        nowTime = findViewById(R.id.now_time);
        allTime = findViewById(R.id.all_time);
        videoSeek = findViewById(R.id.video_seek);
        // There is no seek listener here, and the handler is the only thing that moves the bar;
        // setVideoView(true) turns it on.
        videoSeek.setEnabled(false);
        mSurfaceView = findViewById(R.id.video_view);
        // On completion the view is hidden, the loop stops and the labels are cleared before the
        // toast is shown.
        mSurfaceView.setOnCompletionListener(isComplete -> {
            setVideoView(false);
            ToastUtils.showToast(FullScreenVideoActivity.this, "视频播放结束!");
        });
        // The error path does the same reset and also releases the player's views.
        mSurfaceView.setErrorListener((exception, message) -> {
            setVideoView(false);
            mSurfaceView.releaseViews();
            ToastUtils.showToast(FullScreenVideoActivity.this, "播放视频失败!");
        });
        // The loop starts only once the duration is known, so the bar maximum is set before the
        // first progress update.
        mSurfaceView.setOnReadyListener(isReady -> {
            videoSeek.setMax((int) mSurfaceView.getDuration());
            allTime.setText(TimeUtil.generateHHMMSSTime(mSurfaceView.getDuration()));
            nowTime.setText(TimeUtil.generateHHMMSSTime(0));
            handler.sendEmptyMessage(0);
        });
        pause = findViewById(R.id.pause);
        // The button stays disabled until setVideoView(true); with no URL it never becomes usable.
        pause.setEnabled(false);
        // The icon shows the pause drawable while playing and the start drawable while paused.
        pause.setOnClickListener(v -> {
            if (mSurfaceView.isPlaying()) {
                mSurfaceView.pause();
                pause.setImageResource(R.drawable.start);
            } else {
                mSurfaceView.start();
                pause.setImageResource(R.drawable.pause);
            }
        });
        // A missing extra reads as null, and TextUtils.isEmpty treats null the same as an empty
        // string, so either case only shows a toast.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))) {
            setVideoView(true);
            mSurfaceView.playVideo(0, getIntent().getStringExtra("url"), 3, 0l, true);
        } else {
            ToastUtils.showToast(this, "未找到该视频");
        }
        // The resize button just closes this screen, and onDestroy then clears the loop.
        findViewById(R.id.resize).setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // ends the once-a-second progress loop with the screen
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Passing true resets progress to 0 and enables the controls. Passing false first removes
     * pending loop messages, then hides the video and clears both time labels. Both branches set
     * the pause drawable, so the icon is reset for the next playback.
     */
    public void setVideoView(boolean isPlaying) {
        if (isPlaying) {
            mSurfaceView.setVisibility(View.VISIBLE);
            videoSeek.setProgress(0);
            videoSeek.setEnabled(true);
            pause.setImageResource(R.drawable.pause);
            pause.setEnabled(true);
        } else {
            handler.removeCallbacksAndMessages(null);
            mSurfaceView.setVisibility(View.GONE);
            videoSeek.setProgress(0);
            videoSeek.setEnabled(false);
            allTime.setText("");
            nowTime.setText("");
            pause.setEnabled(false);
            pause.setImageResource(R.drawable.pause);
        }
    }
}
