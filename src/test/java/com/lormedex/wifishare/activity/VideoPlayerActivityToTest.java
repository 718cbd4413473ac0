/*
 * Robolectric tests for the video player screen: the first-run guide, right-edge drags that set
 * the volume, middle drags that seek, the time formatter, and the lock and back buttons. play
 * writes the first_run flag into the isFirstRun preferences before building the activity, so the
 * screen reads the intended guide state at start-up. drag turns screen fractions into pixels and
 * feeds one down, move and up event straight into onTouchEvent. The volume tests read STREAM_MUSIC
 * back from the AudioManager, and the no-argument play sets it to 7 first.
 */
package com.lormedex.wifishare.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lormedex.wifishare.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityToTest {
    private static final String URL = "http://192.168.25.1:8082/movies/b.mp4";

    private VideoPlayerActivityTo play(Intent intent, boolean guideSeen) {
        // commit writes synchronously, so the flag is stored before the activity is built;
        // guideSeen true means the guide is skipped.
        RuntimeEnvironment.getApplication().getSharedPreferences("isFirstRun", 0).edit().putBoolean("first_run", guideSeen).commit();
        return Robolectric.buildActivity(VideoPlayerActivityTo.class, intent).setup().get();
    }

    /** A player past its guide, at volume 7 of 15. */
    private VideoPlayerActivityTo play() {
        VideoPlayerActivityTo player = play(new Intent().putExtra("path", URL), true);
        // Set after setup so each volume test starts from a known 7.
        shadowOf((AudioManager) player.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(7);
        return player;
    }

    /** Drags from (x1, y1) to (x2, y2) as fractions of the screen, then lets go. */
    private void drag(VideoPlayerActivityTo player, double x1, double y1, double x2, double y2) {
        Display display = player.getWindowManager().getDefaultDisplay();
        // Fractions are multiplied by the display size in pixels; on a 480-pixel-wide display, 0.9
        // gives x = 432.
        int w = display.getWidth(), h = display.getHeight();
        long t = SystemClock.uptimeMillis();
        // All three events share down time t; move and up follow 100 and 200 ms later, and up
        // lands on the move's point so the release is where the drag stopped.
        player.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (float) (x1 * w), (float) (y1 * h), 0));
        player.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, (float) (x2 * w), (float) (y2 * h), 0));
        player.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, (float) (x2 * w), (float) (y2 * h), 0));
    }

    private int volume(Context context) {
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Test
    public void firstRunGuideGoesRightLeftMiddleAndIsRemembered() {
        VideoPlayerActivityTo player = play(new Intent().putExtra("path", URL), false);
        assertEquals(URL, shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_right_row).getVisibility());
        // The guide steps in a fixed order: an upward drag on the right hides the right row and
        // shows the left, then an upward left drag shows the middle, then a sideways middle drag
        // hides it.
        drag(player, 0.9, 0.6, 0.9, 0.3);
        assertEquals(View.GONE, player.findViewById(R.id.layout_right_row).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_left_row).getVisibility());
        drag(player, 0.1, 0.6, 0.1, 0.3);
        assertEquals(View.GONE, player.findViewById(R.id.layout_left_row).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_m_row).getVisibility());
        drag(player, 0.4, 0.5, 0.7, 0.5);
        assertEquals(View.GONE, player.findViewById(R.id.layout_m_row).getVisibility());

        // A second launch with ACTION_VIEW and a data Uri, not a path extra, plays that Uri; the
        // guide stays hidden because finishing it above was stored.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://pc.hotspot-app.example/c.mp4"));
        player = Robolectric.buildActivity(VideoPlayerActivityTo.class, view).setup().get();
        assertEquals("http://pc.hotspot-app.example/c.mp4", shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
        assertEquals(View.GONE, player.findViewById(R.id.layout_right_row).getVisibility());
    }

    @Test
    public void rightFifthDragStepsVolumeWithinRange() {
        VideoPlayerActivityTo player = play();
        // The asserts fit a step of the dragged height fraction times the maximum of 15,
        // truncated: 0.25 × 15 = 3.75 gives +3, so 7 becomes 10.
        drag(player, 0.9, 0.6, 0.9, 0.35);
        assertEquals(10, volume(player));
        // 0.8 of the height is +12 and would pass 15, so the volume stops at the maximum.
        drag(player, 0.9, 0.9, 0.9, 0.1);
        assertEquals(15, volume(player));
        // A downward drag of 0.7 × 15 = 10.5 gives -10, so 15 becomes 5.
        drag(player, 0.9, 0.1, 0.9, 0.8);
        assertEquals(5, volume(player));
    }

    @Test
    public void middleDragSeeksOnReleaseWithinTheVideo() {
        VideoPlayerActivityTo player = play();
        VideoView video = (VideoView) player.findViewById(R.id.video_view);
        TextView overlay = (TextView) player.findViewById(R.id.player_overlay_info);
        video.seekTo(5000);
        // The jump is limited so the target stays between 0 and the duration: from 0:05 a leftward
        // drag of 0.3 of the width can only go back 5 s, to 0:00.
        drag(player, 0.6, 0.5, 0.3, 0.5);
        assertEquals("-0:05 (0:00)", overlay.getText().toString());
        assertEquals(0, video.getCurrentPosition());

        // 3725000 ms is 1:02:05, and 3715000 is 10 s before the end, so a forward drag can add at
        // most 10 s.
        shadowOf(video).setDuration(3725000);
        video.seekTo(3715000);
        drag(player, 0.4, 0.5, 0.6, 0.5);
        assertEquals("+0:10 (1:02:05)", overlay.getText().toString());
        assertEquals(3725000, video.getCurrentPosition());
        // The overlay hides on its own within 500 ms of the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void millisToStringShowsMinutesOrHours() {
        // 3725000 ms is 1 h 2 min 5 s, so hours are shown; 3599999 ms is 59 min 59.999 s, shown as
        // 59:59 with the fraction dropped; -12000 gets a leading minus.
        assertEquals("1:02:05", VideoPlayerActivityTo.millisToString(3725000));
        assertEquals("-0:12", VideoPlayerActivityTo.millisToString(-12000));
        assertEquals("59:59", VideoPlayerActivityTo.millisToString(3599999));
    }

    @Test
    public void lockStopsGesturesAndBackCloses() {
        VideoPlayerActivityTo player = play();
        ImageView lock = (ImageView) player.findViewById(R.id.lock_overlay_button);
        // A drag that does not move acts as a tap and brings up the overlay with the lock button.
        drag(player, 0.5, 0.5, 0.5, 0.5);
        assertEquals(View.VISIBLE, lock.getVisibility());
        lock.performClick();
        assertEquals(R.mipmap.video_lock, shadowOf(lock.getDrawable()).getCreatedFromResId());
        drag(player, 0.9, 0.9, 0.9, 0.1);
        // While locked, a full upward drag leaves the volume at 7; after unlocking the same drag
        // reaches 15.
        assertEquals(7, volume(player));
        lock.performClick();
        assertEquals(R.mipmap.video_unlock, shadowOf(lock.getDrawable()).getCreatedFromResId());
        drag(player, 0.9, 0.9, 0.9, 0.1);
        assertEquals(15, volume(player));

        // The lock button hides along with the media controller once the looper runs the hide.
        VideoPlayerActivityTo.getMediaController(player).hide();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, lock.getVisibility());
        player.findViewById(R.id.back_overlay_button).performClick();
        assertEquals(true, player.isFinishing());
    }
}
