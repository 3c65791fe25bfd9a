/*
 * Drives VideoPlayActivity1 under Robolectric, with SampleEqualizer shadowing the platform
 * Equalizer. setUp builds MainActivity1 and runs the services so Constant1.groups holds the sample
 * folders. The tests then launch the player through play, using the intents the app's screens
 * send. The activity exposes its MediaPlayer, SurfaceView, seek bars and layout params as static
 * fields, which the tests read directly, and playback starts only once SampleDevice.createSurface
 * gives the SurfaceView a surface. Time moves only when the main looper is idled or advanced, so
 * seeking, hiding controls, completion and dialog dismissal are checked after advance.
 */
package evrarix.hdvideoplayer;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import evrarix.hdvideoplayer.Extra1.Constant1;
import evrarix.hdvideoplayer.Extra1.preferences1;
import evrarix.hdvideoplayer.Model1.Video_Data1;
import evrarix.hdvideoplayer.Ui.Activityes1.MainActivity1;
import evrarix.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;
import evrarix.hdvideoplayer.Utils1.Utils1;

import static android.os.Looper.getMainLooper;
import static evrarix.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1.mediaPlayer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SampleEqualizer.class)
public class PlayerTest {

    private MainActivity1 main;
    private ArrayList<Video_Data1> holiday;
    private ActivityController<VideoPlayActivity1> player;

    @Before
    public void setUp() throws Exception {
        SampleDevice.install();
        main = Robolectric.buildActivity(MainActivity1.class).setup().get();
        SampleDevice.runServices();
        // The Holiday list of group 0 itself; folder wraps a new ArrayList of it in each intent.
        holiday = Constant1.groups.get(0).getPathlist();
    }

    /** Closes the player that ran before, starts one with the launcher's intent and creates its surface. */
    private VideoPlayActivity1 play(Intent intent) {
        if (player != null) {
            // The player's MediaPlayer and views are static, so the earlier activity is taken
            // through pause, stop and destroy before a new one is built and sets them again.
            player.pause().stop().destroy();
        }
        player = Robolectric.buildActivity(VideoPlayActivity1.class, intent).setup();
        // The surface is created after setup; the URL case shows the loading view stays up until
        // this call.
        SampleDevice.createSurface(VideoPlayActivity1.surfaceView);
        return player.get();
    }

    private Intent intent(String type, int position) {
        return new Intent(main, VideoPlayActivity1.class).putExtra("type", type).putExtra("position", position);
    }

    /** As VideoListActivity11.startAct sends a row of the Holiday folder (the list arrives as a copy). */
    private Intent folder(int position) {
        // Position indexes this list, and group "0" names the Holiday folder as a string.
        return intent("folder", position).putExtra("Data", new ArrayList<>(holiday)).putExtra("group", "0");
    }

    private static void advance(long ms) {
        // Runs every main-looper task due within the given time, moving the simulated clock;
        // completion of a video is checked this way too.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private <T extends View> T find(int id) {
        return (T) player.get().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    private static int icon(View view) {
        // The resource id the ImageView's current drawable was created from, so icons compare as
        // R.drawable ids.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time 0 and meta state 0; the event goes through dispatchTouchEvent so the view's
        // own touch handling runs.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs what the button click posted before the caller checks the player.
        shadowOf(getMainLooper()).idle();
    }

    private void assertPlaying(Video_Data1 video) {
        assertEquals(video.title, text(R.id.title));
        assertTrue(mediaPlayer.isPlaying());
        // The data source shows which file was actually opened, beyond the title shown.
        assertEquals(DataSource.toDataSource(video.path), shadowOf(mediaPlayer).getDataSource());
    }

    @Test
    public void eachLaunchTypePlaysItsList() throws Exception {
        preferences1.saveSettings(main, Constant1.SHOW_RESUME1, "1");
        ArrayList<Video_Data1> camera = Constant1.groups.get(1).getPathlist();
        // "file" plays from the "data" list at the given position: Camera index 1.
        play(intent("file", 1).putExtra("data", new ArrayList<>(camera)));
        assertPlaying(camera.get(1));
        // "list" holds indices into group "pos" in play order: "2:0" opens holiday index 2 first,
        // and next moves to index 0.
        play(intent("group_file_selected", 0).putExtra("pos", "0").putExtra("list", "2:0"));
        assertPlaying(holiday.get(2));
        find(R.id.next_layout).performClick();
        assertPlaying(holiday.get(0));
        // Here the indices "1:2" point into the "Data" list, and position 0 picks their first
        // entry, holiday index 1.
        play(intent("file_selected", 0).putExtra("Data", new ArrayList<>(holiday)).putExtra("list", "1:2"));
        assertPlaying(holiday.get(1));

        String url = "http://example.com/live/clip.mp4";
        // Registers a 20000 ms duration and a 500 ms preparation delay for the URL so the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(20000, 500));
        player.pause().stop().destroy();
        // Built by hand instead of through play so the loading view can be checked before the
        // surface exists.
        player = Robolectric.buildActivity(VideoPlayActivity1.class, intent("URL", 0).putExtra("VURL", url)).setup();
        assertEquals(View.VISIBLE, find(R.id.app_video_loading).getVisibility());
        SampleDevice.createSurface(VideoPlayActivity1.surfaceView);
        assertEquals(View.GONE, find(R.id.app_video_loading).getVisibility());
        assertTrue(mediaPlayer.isPlaying());
        assertEquals(url, text(R.id.title));

        play(folder(2));
        assertPlaying(holiday.get(2));
        advance(5000);
        // current1 is updated from a scheduled executor rather than by the looper, so this waits
        // up to 50 × 100 ms of real time, idling the looper each round to run what it posts.
        for (int i = 0; i < 50 && !text(R.id.current1).equals("00:05"); i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
        String total = Utils1.stringForTime(holiday.get(2).duration);
        // Both pairs of time labels show five seconds played against the video's full length.
        assertEquals(Arrays.asList("00:05", total, "00:05", total), Arrays.asList(text(R.id.current), text(R.id.total), text(R.id.current1), text(R.id.total1)));
        assertEquals(5000, VideoPlayActivity1.skProgress.getProgress(), 500);
        assertEquals(5000, VideoPlayActivity1.skProgress1.getProgress(), 500);
        // The second bar's maximum is the duration itself, so its progress is in milliseconds.
        assertEquals(holiday.get(2).duration, VideoPlayActivity1.skProgress1.getMax());
    }

    @Test
    public void playPauseSeekNextPreviousAndTheBarsHiding() {
        VideoPlayActivity1 activity = play(folder(0));
        SeekBar bar = VideoPlayActivity1.skProgress;
        // A tap at half the bar's width seeks to about half the duration, within a tenth of it.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, 1);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 2f, 1);
        int dragged = bar.getProgress();
        assertEquals(holiday.get(0).duration / 2, dragged, holiday.get(0).duration / 10);
        // The seek reaches the player only after the looper runs.
        shadowOf(getMainLooper()).idle();
        assertEquals(dragged, mediaPlayer.getCurrentPosition(), 100);

        View start = find(R.id.start);
        start.performClick();
        assertFalse(mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, icon(start));
        start.performClick();
        assertTrue(mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause, icon(start));
        // 3000 ms without input hides the controls: the bottom bar goes GONE while the title bar
        // becomes only INVISIBLE.
        advance(3000);
        assertEquals(View.GONE, find(R.id.bottom_control).getVisibility());
        assertEquals(View.INVISIBLE, find(R.id.title_container).getVisibility());

        find(R.id.next_layout).performClick();
        assertPlaying(holiday.get(1));
        find(R.id.previous_layout).performClick();
        assertPlaying(holiday.get(0));
        // Previous on the first video closes the screen and leaves the static player null; next on
        // the last video (index 2) closes it too.
        find(R.id.previous_layout).performClick();
        assertTrue(activity.isFinishing());
        assertNull(mediaPlayer);
        activity = play(folder(2));
        find(R.id.next_layout).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockFullscreenScaleModesAndTheNavigateArrow() {
        VideoPlayActivity1 activity = play(folder(0));
        // Locking shows the unlock button and a transparent overlay and hides the bottom bar.
        find(R.id.lock_view).performClick();
        assertEquals(View.VISIBLE, find(R.id.ivunlock_view).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.rel_transpernt_view).getVisibility());
        assertEquals(View.INVISIBLE, find(R.id.bottom_control).getVisibility());
        find(R.id.ivunlock_view).performClick();
        assertEquals(View.GONE, find(R.id.ivunlock_view).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.bottom_control).getVisibility());

        // The button switches to sensor landscape and shows the full_screen icon; the second tap
        // returns to sensor portrait.
        find(R.id.btn_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(R.drawable.full_screen, icon(find(R.id.fullscreen)));
        find(R.id.fullscreeen_layout).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(R.drawable.portrait, icon(find(R.id.fullscreen)));

        List<Integer> icons = new ArrayList<>();
        // Four taps step the scale mode through scale, original, zoom and strach.
        for (int i = 0; i < 4; i++) {
            find(R.id.scale_layout).performClick();
            icons.add(icon(find(R.id.ratio)));
        }
        assertEquals(Arrays.asList(R.drawable.scale, R.drawable.original, R.drawable.zoom, R.drawable.strach), icons);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, VideoPlayActivity1.mRootParam.width);
        // The surface's params then take the screen width and a 4:3 height from integer division,
        // e.g. 720 / 4 * 3 = 540.
        assertEquals(width / 4 * 3, VideoPlayActivity1.mRootParam.height);
        // The other scale button continues the cycle past strach back to scale.
        find(R.id.btn_scale_layout).performClick();
        assertEquals(R.drawable.scale, icon(find(R.id.ratio)));

        find(R.id.btn_navigate).performClick();
        assertEquals(View.VISIBLE, find(R.id.btn_list).getVisibility());
        assertEquals(R.drawable.down_arrow, icon(find(R.id.img_nav_arrow)));
        find(R.id.btn_navigate).performClick();
        assertEquals(View.GONE, find(R.id.btn_list).getVisibility());
        assertEquals(R.drawable.arrow_up, icon(find(R.id.img_nav_arrow)));
    }

    /** Opens the more-options dialog and taps one of its buttons; returns the dialog. */
    private Dialog more(int id) {
        // The dialog is returned so callers can check whether the tapped button closed it.
        find(R.id.more_items_opt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        return dialog;
    }

    @Test
    public void muteVolumeBrightnessAndTheMoreOptionsDialog() {
        VideoPlayActivity1 activity = play(folder(0));
        AudioManager audio = (AudioManager) activity.getSystemService(AudioManager.class);
        find(R.id.btn_mute_vol).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // Mute drops the music stream to 0 and shows a notice that closes itself after one second.
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        advance(1000);
        assertFalse(notice.isShowing());

        find(R.id.btn_volume).performClick();
        SeekBar volume = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seek_vol);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        // The dialog's bar range equals the stream maximum, so its progress is the volume index
        // itself.
        volume.setProgress(9);
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        find(R.id.btn_brightness).performClick();
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seek_bright)).setProgress(102);
        // Progress 102 gives a window brightness of 102 / 255 = 0.4, and the same 102 is written
        // to the system setting.
        assertEquals(0.4f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(102, Settings.System.getInt(activity.getContentResolver(), "screen_brightness", 0));

        // The equalizer button closes the dialog and opens the equalizer panel.
        assertFalse(more(R.id.btn_equlizer).isShowing());
        assertEquals(View.VISIBLE, find(R.id.layout_equilizer).getVisibility());
        more(R.id.btn_mute_vol);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        advance(1000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        more(R.id.btn_volume);
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seek_vol)).setProgress(4);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        more(R.id.btn_brightness);
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seek_bright)).setProgress(51);
        // 51 / 255 = 0.2.
        assertEquals(0.2f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        more(R.id.btn_scale_layout);
        assertEquals(R.drawable.scale, icon(find(R.id.ratio)));
        // The fullscreen button closes the dialog and turns the screen to landscape.
        assertFalse(more(R.id.btn_fullscreen).isShowing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void gesturesToggleControlsSeekAndSetVolumeAndBrightness() {
        VideoPlayActivity1 activity = play(folder(0));
        View screen = find(R.id.main_layout);
        float width = screen.getWidth();
        // A tap on the left quarter; its effect is read only after 400 ms of looper time.
        touch(screen, MotionEvent.ACTION_DOWN, width / 4, 200);
        touch(screen, MotionEvent.ACTION_UP, width / 4, 200);
        advance(400);
        assertEquals(View.GONE, find(R.id.bottom_control).getVisibility());

        int before = mediaPlayer.getCurrentPosition();
        touch(screen, MotionEvent.ACTION_DOWN, width / 4, 200);
        // A mostly horizontal drag seeks: the forward label shows and the player is muted while
        // dragging.
        touch(screen, MotionEvent.ACTION_MOVE, width / 4 + 40, 201);
        assertEquals(View.VISIBLE, find(R.id.forward_text).getVisibility());
        assertEquals(0f, shadowOf(mediaPlayer).getLeftVolume(), 0);
        advance(10);
        // A 40-pixel drag to the right moves the position 2000 ms ahead; releasing hides the label
        // and restores the left volume to 1.
        assertEquals(before + 2000, mediaPlayer.getCurrentPosition(), 100);
        touch(screen, MotionEvent.ACTION_UP, width / 4 + 40, 201);
        assertEquals(View.GONE, find(R.id.forward_text).getVisibility());
        assertEquals(1f, shadowOf(mediaPlayer).getLeftVolume(), 0);

        AudioManager audio = (AudioManager) activity.getSystemService(AudioManager.class);
        // On the right side an upward drag of 250 pixels sets the volume, here up to the stream
        // maximum.
        touch(screen, MotionEvent.ACTION_DOWN, width * 3 / 4, 300);
        touch(screen, MotionEvent.ACTION_MOVE, width * 3 / 4 + 1, 50);
        assertEquals(View.VISIBLE, find(R.id.volume_seek).getVisibility());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        touch(screen, MotionEvent.ACTION_UP, width * 3 / 4 + 1, 50);

        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        // With write-settings denied, the brightness drag shows its bar but leaves the system
        // value unchanged and opens a dialog asking for the grant.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        int brightness = Settings.System.getInt(activity.getContentResolver(), "screen_brightness", 0);
        touch(screen, MotionEvent.ACTION_DOWN, width / 4, 300);
        touch(screen, MotionEvent.ACTION_MOVE, width / 4 + 1, 250);
        assertEquals(View.VISIBLE, find(R.id.broght_seek).getVisibility());
        assertEquals(brightness, Settings.System.getInt(activity.getContentResolver(), "screen_brightness", 0));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        // The dialog's positive button opens the system write-settings screen for this package.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, ask.getAction());
        assertEquals("package:" + activity.getPackageName(), ask.getDataString());
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // With the grant allowed, moving a further 50 pixels up raises the setting by 10, and the
        // window brightness follows as (brightness + 10) / 255.
        touch(screen, MotionEvent.ACTION_MOVE, width / 4 + 2, 200);
        assertEquals(brightness + 10, Settings.System.getInt(activity.getContentResolver(), "screen_brightness", 0));
        assertEquals((brightness + 10) / 255f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void equalizerPanelPresetsAndBands() {
        play(folder(0));
        View panel = find(R.id.layout_equilizer);
        int[] bars = {R.id.equilizer_Band1, R.id.equilizer_Band2, R.id.equilizer_Band3, R.id.equilizer_Band4, R.id.equilizer_Band5};
        // lin_equalizer toggles the panel, while btn_equlizer only opens it.
        find(R.id.lin_equalizer).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        find(R.id.lin_equalizer).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        find(R.id.btn_equlizer).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The bars are filled from the equalizer once looper time passes.
        advance(100);
        for (int k = 0; k < 5; k++) {
            // Each bar spans 0 to 3000 with the band level offset by 1500, so level 0 shows as
            // 1500 and level -750 as 750.
            assertEquals(3000, ((SeekBar) find(bars[k])).getMax());
            assertEquals(SampleEqualizer.PRESETS[0][k] + 1500, ((SeekBar) find(bars[k])).getProgress());
        }

        ((Spinner) find(R.id.spinnergo)).setSelection(9);
        advance(100);
        // The activity keeps its Equalizer in a private field, read here by reflection.
        Equalizer equalizer = ReflectionHelpers.getField(player.get(), "equalizer");
        for (int k = 0; k < 5; k++) {
            assertEquals(SampleEqualizer.PRESETS[9][k], equalizer.getBandLevel((short) k));
            assertEquals(SampleEqualizer.PRESETS[9][k] + 1500, ((SeekBar) find(bars[k])).getProgress());
        }
        SeekBar band3 = find(R.id.equilizer_Band3);
        // A tap three quarters down the vertical bar sets progress 750, which becomes band level
        // 750 - 1500 = -750.
        touch(band3, MotionEvent.ACTION_DOWN, 1, band3.getHeight() * 3 / 4f);
        touch(band3, MotionEvent.ACTION_UP, 1, band3.getHeight() * 3 / 4f);
        assertEquals(750, band3.getProgress());
        assertEquals(-750, equalizer.getBandLevel((short) 2));
    }

    /** The bars open at the device's own band levels before any preset is chosen; the one equalizer serves each video until the player closes. */
    @Test
    public void equalizerBarsOpenAtEachBandsLevelAndOneEqualizerServesUntilClose() {
        // Only create runs, so the bars are checked before start, resume or any preset choice.
        player = Robolectric.buildActivity(VideoPlayActivity1.class, folder(0)).create();
        Equalizer equalizer = ReflectionHelpers.getField(player.get(), "equalizer");
        int[] bars = {R.id.equilizer_Band1, R.id.equilizer_Band2, R.id.equilizer_Band3, R.id.equilizer_Band4, R.id.equilizer_Band5};
        for (int k = 0; k < 5; k++) {
            assertEquals(SampleEqualizer.PRESETS[0][k], equalizer.getBandLevel((short) k));
            assertEquals(SampleEqualizer.PRESETS[0][k] + 1500, ((SeekBar) find(bars[k])).getProgress());
        }

        // Completes the lifecycle; playback then waits for the surface.
        player.start().postCreate(null).resume().visible();
        SampleDevice.createSurface(VideoPlayActivity1.surfaceView);
        find(R.id.next_layout).performClick();
        assertPlaying(holiday.get(1));
        // Moving to the next video keeps the same Equalizer, still enabled.
        assertSame(equalizer, ReflectionHelpers.getField(player.get(), "equalizer"));
        assertTrue(equalizer.getEnabled());
        ScheduledExecutorService ticks = ReflectionHelpers.getField(player.get(), "myScheduledExecutorService");
        player.pause().stop().destroy();
        player = null;
        // After destroy the Equalizer has been released, so reading it throws, and the tick
        // executor has been shut down.
        assertThrows(IllegalStateException.class, equalizer::getEnabled);
        assertTrue(ticks.isShutdown());
    }

    /** A device whose audio effect cannot be made: the video plays without the equalizer. */
    @Test
    @Config(shadows = MissingEqualizer.class)
    public void withoutAnEqualizerTheVideoStillPlays() {
        play(folder(0));
        assertPlaying(holiday.get(0));
        ((Spinner) find(R.id.spinnergo)).setSelection(9);
        // Playback carries on after a preset is chosen with no equalizer present.
        advance(100);
        assertTrue(mediaPlayer.isPlaying());
    }

    /** The effect engine does not answer, so the Equalizer constructor throws. */
    @Implements(Equalizer.class)
    public static class MissingEqualizer extends SampleEqualizer {
        /**
         * Every native parameter read reports ERROR_NO_INIT; everything else comes from
         * SampleEqualizer.
         */
        @Implementation
        @Override
        protected int native_getParameter(int psize, byte[] param, int vsize, byte[] value) {
            return AudioEffect.ERROR_NO_INIT;
        }
    }

    @Test
    public void brightnessDialogsWithoutTheGrantAskForItInstead() {
        VideoPlayActivity1 activity = play(folder(0));
        AppOpsManager appOps = activity.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        // A known value, so the test can show that neither dialog changed it.
        Settings.System.putInt(activity.getContentResolver(), "screen_brightness", 128);
        find(R.id.btn_brightness).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof android.support.v7.app.AlertDialog);
        ((android.support.v7.app.AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        more(R.id.btn_brightness);
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        // The more-options path builds its own request dialog rather than reusing the first one.
        assertTrue(ShadowDialog.getLatestDialog() != ask);
        assertEquals(128, Settings.System.getInt(activity.getContentResolver(), "screen_brightness", 0));
    }

    @Test
    public void leavingPartWaySavesAndReopeningOffersResumeOrStartOver() {
        play(folder(0));
        // 20 seconds in, going back saves the position under "duration0".
        advance(20000);
        player.get().onBackPressed();
        assertTrue(player.get().isFinishing());
        assertEquals(20000, preferences1.getDuration(main, "duration0"), 100);

        play(folder(0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(holiday.get(0).title, shadowOf(dialog).getTitle());
        // Negative resumes at the saved position; positive, below, starts over at 0.
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(preferences1.getDuration(main, "duration0"), mediaPlayer.getCurrentPosition(), 100);
        assertTrue(mediaPlayer.isPlaying());

        advance(5000);
        player.get().onBackPressed();
        play(folder(0));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, mediaPlayer.getCurrentPosition(), 100);
        assertTrue(mediaPlayer.isPlaying());
    }

    @Test
    public void completionPlaysTheNextThenClosesAndLastPlayReopens() {
        preferences1.saveSettings(main, Constant1.SHOW_RESUME1, "1");
        play(folder(1));
        // On completion the next video starts; after the last one the screen closes.
        advance(holiday.get(1).duration + 100);
        assertPlaying(holiday.get(2));
        advance(holiday.get(2).duration + 100);
        assertTrue(player.get().isFinishing());
        // The last-played title and path are read after pause.
        player.pause();
        assertEquals(holiday.get(2).title, preferences1.getSettings(main, Constant1.LAST_PLYED_VIDEO1));
        assertEquals(holiday.get(2).path, preferences1.getSettings(main, Constant1.LAST_VIDEO_PATH1));

        main.findViewById(R.id.lin_last_play).performClick();
        // The intent the main screen started for last play is used to launch the player.
        play(shadowOf(main).getNextStartedActivity());
        assertEquals(holiday.get(2).title, text(R.id.title));
        assertEquals(DataSource.toDataSource(holiday.get(2).path), shadowOf(mediaPlayer).getDataSource());
    }

    /** As the video list sends its first row once sorted by Size: the list is in another order than the folder's. */
    @Test
    public void lastPlayedPlaysTheVideoPlayedLastFromAReorderedList() {
        // Position 0 of this reordered list is holiday index 2, and last play must reopen that
        // same file.
        play(intent("folder", 0).putExtra("Data", new ArrayList<>(Arrays.asList(holiday.get(2), holiday.get(0), holiday.get(1)))).putExtra("group", "0"));
        player.pause();
        main.findViewById(R.id.lin_last_play).performClick();
        play(shadowOf(main).getNextStartedActivity());
        assertPlaying(holiday.get(2));
    }

    @Test
    public void aSourceThatCannotPlayIsReportedAndOkMovesOn() {
        File broken = new File(Environment.getExternalStorageDirectory(), "Movies/Holiday/broken.mp4");
        // setDataSource for this path throws the given IOException in the shadow player.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getPath()), new IOException("unsupported format"));
        Video_Data1 video = new Video_Data1();
        video.path = broken.getPath();
        video.title = broken.getName();
        play(intent("file", 1).putExtra("data", new ArrayList<>(Arrays.asList(holiday.get(0), video, holiday.get(1)))));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("broken.mp4", shadowOf(dialog).getTitle());
        assertEquals("This video can't play", shadowOf(dialog).getMessage());
        // OK skips to the next entry of the list, holiday index 1.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertPlaying(holiday.get(1));
    }

    /** Resume or Start over chosen in settings; the list's last entry is a path the device does not know. */
    @Test
    public void withResumeChosenALastSourceThatCannotPlayIsReportedAndOkCloses() {
        preferences1.saveSettings(main, Constant1.SHOW_RESUME1, "1");
        Video_Data1 video = new Video_Data1();
        video.path = new File(Environment.getExternalStorageDirectory(), "Movies/Holiday/missing.mp4").getPath();
        video.title = "missing.mp4";
        play(intent("file", 1).putExtra("data", new ArrayList<>(Arrays.asList(holiday.get(0), video))));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("missing.mp4", shadowOf(dialog).getTitle());
        // Because that entry is the last one, OK closes the screen instead of moving on.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(player.get().isFinishing());
    }

    @Test
    public void autoRotateSettingRunsTheOrientationListener() {
        SensorManager sensors = main.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        preferences1.saveSettings(main, Constant1.AUTO_ROTATED1, "0");
        VideoPlayActivity1 activity = play(folder(0));
        // Gravity along the y axis is the reading of a device held upright.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 9.8f, 0}).build());
        // With AUTO_ROTATED1 "0" this reading turns the screen to sensor portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());

        preferences1.saveSettings(main, Constant1.AUTO_ROTATED1, "1");
        activity = play(folder(0));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 9.8f, 0}).build());
        // With AUTO_ROTATED1 "1" the same reading leaves the request unspecified.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
    }
}
