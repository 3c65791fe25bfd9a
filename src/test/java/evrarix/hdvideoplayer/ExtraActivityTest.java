/*
 * Plays the one registered 60 s video in Extra_activiry1 and checks the time texts and both seek
 * bars after five seconds. It also checks the 5 s forward and back steps clamped to the file's
 * ends, the fullscreen orientation toggle, controls that show on a tap and hide again after two
 * seconds, and back closing the screen. A second test tears down and remakes the display surface.
 * It then checks that playback survives and that destroying the screen shuts the tick executor and
 * releases the player.
 */
package evrarix.hdvideoplayer;

import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

import evrarix.hdvideoplayer.Extra1.Extra_activiry1;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExtraActivityTest {

    @Test
    public void playsItsFileWithSeekBarsStepsFullscreenAndTapControls() throws Exception {
        // the device holds the one file this screen plays
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/storage/emulated/0/Movies/abcdefd/MyVideo1454472652.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Extra_activiry1 activity = Robolectric.buildActivity(Extra_activiry1.class).setup().get();
        // The player is checked only after the surface exists; by then playback must have begun
        // and the start button must be hidden.
        SampleDevice.createSurface(Extra_activiry1.surfaceView);
        MediaPlayer player = Extra_activiry1.mediaPlayer;
        assertTrue(player.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.start).getVisibility());

        // Advancing the main looper clock by 5 s moves the shadow player's position to about 5000
        // ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView current = (TextView) activity.findViewById(R.id.current);
        SeekBar bar = (SeekBar) activity.findViewById(R.id.progress);
        SeekBar bar1 = (SeekBar) activity.findViewById(R.id.progress1);
        // The seek bar and text updates may arrive later, so the loop sleeps in real time and
        // idles again until both show five seconds, for at most 50 rounds of 100 ms.
        for (int i = 0; i < 50 && (bar1.getProgress() < 5000 || !current.getText().toString().equals("00 : 05 ")); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("00 : 05 ", current.getText().toString());
        assertEquals("00 : 05 ", ((TextView) activity.findViewById(R.id.current1)).getText().toString());
        // The total uses a different format from the current time: 60000 ms prints as 01:00, while
        // 5 s prints as 00 : 05 with spaces.
        assertEquals("01:00", ((TextView) activity.findViewById(R.id.total)).getText().toString());
        assertEquals("01:00", ((TextView) activity.findViewById(R.id.total1)).getText().toString());
        assertEquals(60000, bar.getMax());
        // Progress may be off by up to 500 ms from the 5 s mark.
        assertEquals(5000, bar.getProgress(), 500);
        assertEquals(5000, bar1.getProgress(), 500);

        int at = player.getCurrentPosition();
        activity.findViewById(R.id.btn_forward).performClick();
        shadowOf(getMainLooper()).idle();
        // Forward adds 5000 ms to the position read before the click, within 100 ms.
        assertEquals(at + 5000, player.getCurrentPosition(), 100);
        player.seekTo(58000);
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.btn_forward).performClick();
        shadowOf(getMainLooper()).idle();
        // From 58000 a 5 s step would pass the end, so the position stops at the 60000 ms
        // duration.
        assertEquals(60000, player.getCurrentPosition(), 100);
        player.seekTo(3000);
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.btn_backword).performClick();
        shadowOf(getMainLooper()).idle();
        // From 3000 a 5 s step back would reach -2000, so the position stops at 0.
        assertEquals(0, player.getCurrentPosition(), 100);

        activity.findViewById(R.id.fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        activity.findViewById(R.id.fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        View controls = activity.findViewById(R.id.bottom_control);
        // A tap on the parent view hides the bottom controls. A second tap shows them and the
        // title again, and both hide on their own after 2 s.
        activity.findViewById(R.id.parentview).performClick();
        assertEquals(View.INVISIBLE, controls.getVisibility());
        activity.findViewById(R.id.parentview).performClick();
        assertEquals(View.VISIBLE, controls.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.title_container).getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.INVISIBLE, controls.getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.title_container).getVisibility());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    /** Home screen and back: the device destroys the surface and makes it again; then the screen closes. */
    @Test
    public void aSurfaceMadeAgainKeepsPlayingAndClosingReleasesThePlayerAndItsTicks() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/storage/emulated/0/Movies/abcdefd/MyVideo1454472652.mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        ActivityController<Extra_activiry1> controller = Robolectric.buildActivity(Extra_activiry1.class).setup();
        Extra_activiry1 activity = controller.get();
        // as a device does, a call the player's state does not allow throws
        shadowOf(Extra_activiry1.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        SampleDevice.createSurface(Extra_activiry1.surfaceView);
        MediaPlayer player = Extra_activiry1.mediaPlayer;
        assertTrue(player.isPlaying());

        controller.pause().stop();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(Extra_activiry1.surfaceView).getFakeSurfaceHolder();
        // Every registered callback gets surfaceDestroyed; looping over a copy keeps the loop
        // steady if a callback removes itself from the list.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceDestroyed(holder);
        }
        controller.restart().start();
        // The surface is remade only after restart and start, in the order a device returns to a
        // screen.
        SampleDevice.createSurface(Extra_activiry1.surfaceView);
        assertFalse(activity.isFinishing());
        assertTrue(player.isPlaying());

        // The private tick executor is fetched before destroy so its shutdown can be checked
        // afterwards.
        ScheduledExecutorService ticks = ReflectionHelpers.getField(activity, "myScheduledExecutorService");
        controller.pause().stop().destroy();
        assertTrue(ticks.isShutdown());
        // END is the state a MediaPlayer enters once released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
