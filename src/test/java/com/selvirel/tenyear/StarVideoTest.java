/*
 * Tests video playback on the stars tab and in the full-screen screen, using Robolectric's media
 * player shadow and a surface fed by hand. surfaceAppears registers a 90-second clip for CLIP and
 * calls the texture view's listener, so playback starts only after a test has called it. The main
 * looper's fake clock is then advanced to move progress, pause, resume and reach the end. The
 * second test checks that pause is disabled without a video, that the full-screen screen shows the
 * clip's length from its url extra, and that its progress stops once it is destroyed.
 */
package com.selvirel.tenyear;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.google.android.exoplayer.text.SubtitleLayout;
import com.quaviro.videolib.YYTVideoView;
import com.selvirel.tenyear.activity.FullScreenVideoActivity;
import com.selvirel.tenyear.activity.MainActivity;
import com.selvirel.tenyear.fragment.MainStarFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The stars tab; a selected star's video plays, pauses, resumes, goes full screen and ends. */
public class StarVideoTest extends AppTestCase {
    /**
     * The one clip the media player shadow is given. The full-screen intent must carry it as its
     * url.
     */
    private static final String CLIP = "http://127.0.0.1:18081/files/star3.mp4";

    /** The device's compositor hands the video view its surface; the media decoder knows the clip (90 s). */
    static void surfaceAppears(YYTVideoView video) {
        // Without this registration the shadow player has no duration for the clip.
        // MediaInfo(90000, 0) gives it a length of 90000 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CLIP), new ShadowMediaPlayer.MediaInfo(90000, 0));
        // The TextureView is the first child of the video view's first child. The subtitle layout
        // is that container's second child.
        TextureView texture = (TextureView) ((ViewGroup) video.getChildAt(0)).getChildAt(0);
        texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 180);
        // Idling runs the posted work, so the player is prepared and playing before the caller
        // checks it.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void selectedStarsVideoPlaysPausesGoesFullScreenAndEnds() {
        MainActivity main = launch(MainActivity.class);
        View stars = fragments(main.getSupportFragmentManager(), MainStarFragment.class).get(0).getView();
        waitForRows(stars, R.id.star_head_list, 3);
        assertEquals("小雨 Rain", text(stars, R.id.star_name));

        // Row 1, 小明, has no video, so play shows 未找到该视频 and the cover stays up. Row 2, 小红, has the
        // clip.
        row(stars.findViewById(R.id.star_head_list), 1).performClick();
        assertEquals("小明 Ming", text(stars, R.id.star_name));
        stars.findViewById(R.id.btn_play).performClick();
        assertEquals("未找到该视频", lastToast());
        assertEquals(View.VISIBLE, stars.findViewById(R.id.video_cover).getVisibility());

        row(stars.findViewById(R.id.star_head_list), 2).performClick();
        assertEquals("小红 Hong", text(stars, R.id.star_name));
        stars.findViewById(R.id.btn_play).performClick();
        assertEquals(View.GONE, stars.findViewById(R.id.video_cover).getVisibility());
        YYTVideoView video = stars.findViewById(R.id.star_video_vide);
        surfaceAppears(video);
        assertTrue("subtitles drawn over the picture", ((ViewGroup) video.getChildAt(0)).getChildAt(1) instanceof SubtitleLayout);
        SeekBar seek = stars.findViewById(R.id.video_seek);
        assertEquals(90000, seek.getMax());
        // 90000 ms is 1 min 30 s, printed as 00:01:30. It is also the seek bar's maximum.
        assertEquals("00:01:30", text(stars, R.id.all_time));
        assertTrue(video.isPlaying());

        // Advancing the fake clock by 3.5 s shows 00:00:03 and moves the seek bar to at least 2900
        // ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:00:03", text(stars, R.id.now_time));
        assertTrue(seek.getProgress() >= 2900);

        stars.findViewById(R.id.pause).performClick();
        assertFalse(video.isPlaying());
        // While paused, the position stays at pausedAt even as 5 s pass. A second press on pause
        // resumes playback.
        long pausedAt = video.getCurrentPosition();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(pausedAt, video.getCurrentPosition());
        stars.findViewById(R.id.pause).performClick();
        assertTrue(video.isPlaying());

        // resize starts FullScreenVideoActivity with the clip in its url extra.
        stars.findViewById(R.id.resize).performClick();
        Intent fullScreen = shadowOf(main).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), fullScreen.getComponent().getClassName());
        assertEquals(CLIP, fullScreen.getStringExtra("url"));

        // 90 more seconds runs past the clip's end from any position. The end toast then shows,
        // the cover returns and the video view is hidden.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(90));
        assertEquals("视频播放结束!", lastToast());
        assertEquals(View.VISIBLE, stars.findViewById(R.id.video_cover).getVisibility());
        assertEquals(View.GONE, video.getVisibility());
    }

    @Test
    public void fullScreenPlaysTheGivenUrlAndWithoutAVideoPauseDoesNothing() {
        // The network is dropped before launch, so the stars tab has no video, and tapping pause
        // leaves the button disabled.
        dropNetwork();
        MainActivity main = launch(MainActivity.class);
        View stars = fragments(main.getSupportFragmentManager(), MainStarFragment.class).get(0).getView();
        tap(stars.findViewById(R.id.pause));
        assertFalse(stars.findViewById(R.id.pause).isEnabled());

        ActivityController<FullScreenVideoActivity> full = Robolectric.buildActivity(FullScreenVideoActivity.class,
                new Intent().putExtra("url", CLIP)).setup();
        FullScreenVideoActivity screen = full.get();
        surfaceAppears(screen.findViewById(R.id.video_view));
        assertEquals(90000, ((SeekBar) screen.findViewById(R.id.video_seek)).getMax());
        assertEquals("00:01:30", text(screen, R.id.all_time));
        click(screen, R.id.resize);
        // After pause, stop and destroy, the now_time text is captured. It must not change over 3
        // s, so no progress update outlives the screen.
        full.pause().stop().destroy();
        String shown = text(screen, R.id.now_time);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("no progress once the screen is gone", shown, text(screen, R.id.now_time));

        // Launched with no url extra, the screen toasts 未找到该视频 and its pause button stays
        // disabled.
        screen = launch(FullScreenVideoActivity.class);
        assertEquals("未找到该视频", lastToast());
        tap(screen.findViewById(R.id.pause));
        assertFalse(screen.findViewById(R.id.pause).isEnabled());
    }
}
