/*
 * Opens the boost screen from MainActivity1's menu and works it only through touches, clicks and
 * broadcasts. It then reads back the info line, the seek bar, the music stream index, the static
 * enhancer and the preset button images. setUp starts every test with the stream at index 7 of 15,
 * which the screen reads as 46%. The helpers build raw MotionEvents for the knob and slider, so
 * the views' own touch handling runs. They idle the main looper after each gesture so posted work
 * is done before the checks.
 */
package evrarix.hdvideoplayer;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import evrarix.hdvideoplayer.Ui.Activityes1.MainActivity1;
import evrarix.hdvideoplayer.mandoline.boost.BoostMainActivity;
import evrarix.hdvideoplayer.mandoline.boost.BoostNotificationService;
import evrarix.hdvideoplayer.mandoline.boost.BoostVolumeBoosterService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The speaker boost screen, opened from MainActivity1's menu as a person would: knob, boost
 * slider, presets, song info, the headphones popup and the play button.
 */
@RunWith(RobolectricTestRunner.class)
public class BoostTest {

    private MainActivity1 activity;
    private AudioManager audio;
    private View screen;

    @Before
    public void setUp() throws Exception {
        SampleDevice.install();
        activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        SampleDevice.runServices();
        audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
    }

    private void openBoost() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_boost);
        idle();
        SampleDevice.runServices();
        // The screen is the view of the BoostMainActivity fragment placed in main_container, so
        // all lookups below search only that fragment.
        screen = ((BoostMainActivity) activity.getSupportFragmentManager().findFragmentById(R.id.main_container)).getView();
    }

    private static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private String info() {
        return ((TextView) screen.findViewById(R.id.infoTextView)).getText().toString();
    }

    private static LoudnessEnhancer enhancer() {
        return ReflectionHelpers.getStaticField(BoostVolumeBoosterService.class, "enhancer");
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same moment and meta state is 0; the event is recycled
        // once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags a finger round the knob, clockwise, in 3 degree steps from 3 o'clock. */
    private void turnKnob(int steps) {
        View knob = screen.findViewById(R.id.potentiometerView);
        // The circle has a radius of a third of the knob's width about its centre. Screen y grows
        // downward, so rising angles run clockwise.
        float cx = knob.getWidth() / 2f, cy = knob.getHeight() / 2f, r = knob.getWidth() / 3f;
        touch(knob, MotionEvent.ACTION_DOWN, cx + r, cy);
        for (int i = 1; i <= steps; i++) {
            // Move i sits at 5 + 3i degrees, so the first move is at 8 degrees and five moves end
            // at 20. The tests expect one percent per step, as five steps take 46% to 51%.
            double a = Math.toRadians(5 + 3 * i);
            touch(knob, MotionEvent.ACTION_MOVE, (float) (cx + r * Math.cos(a)), (float) (cy + r * Math.sin(a)));
        }
        touch(knob, MotionEvent.ACTION_UP, cx, cy + r);
        idle();
    }

    /** Slides the boost bar's thumb to the given percent. */
    private void slideBoost(int percent) {
        SeekBar bar = (SeekBar) screen.findViewById(R.id.boostSeekBar);
        // Width of the track inside the padding. The x for a percent p is left + width × p / 100,
        // so p 30 on a 200 px track is 60 px past the left padding.
        float left = bar.getPaddingLeft(), width = bar.getWidth() - left - bar.getPaddingRight();
        float y = bar.getHeight() / 2f;
        touch(bar, MotionEvent.ACTION_DOWN, left + width / 2, y);
        touch(bar, MotionEvent.ACTION_MOVE, left + width * percent / 100f, y);
        touch(bar, MotionEvent.ACTION_UP, left + width * percent / 100f, y);
        idle();
    }

    @Test
    public void menuOpensBoostAndBackReturnsToFolders() throws Exception {
        openBoost();
        // While the boost screen is shown the folder list is not in the view tree; after back it
        // returns with the two folders.
        assertTrue(screen.findViewById(R.id.potentiometerView).isShown());
        assertNull(activity.findViewById(R.id.album_recyclerview));
        Typeface font = ((TextView) screen.findViewById(R.id.infoTextView)).getTypeface();
        // The info line's font must come from the bundled DejaVuSansMono asset.
        assertEquals("fonts/DejaVuSansMono.ttf", shadowOf(font).getFontDescription().getFamilyName());
        activity.onBackPressed();
        idle();
        RecyclerView folders = (RecyclerView) activity.findViewById(R.id.album_recyclerview);
        assertEquals(2, folders.getAdapter().getItemCount());
    }

    @Test
    public void knobSetsVolumeAndSliderSetsBoost() throws Exception {
        openBoost();
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(15, max);
        turnKnob(5);
        assertEquals("Speaker Booster Pro \nVolume: 51%   Boost: 0%", info());
        // 51% of 15 is 7.65, which rounds to index 8.
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        slideBoost(30);
        assertEquals(30, ((SeekBar) screen.findViewById(R.id.boostSeekBar)).getProgress());
        assertEquals("Speaker Booster Pro \nVolume: 51%   Boost: 30%", info());
        // A 30% boost × 20 mB per percent gives 600 mB.
        assertEquals(600, (int) enhancer().getTargetGain());
        assertTrue(enhancer().getEnabled());
        // Sixty more steps would pass 100%, so the volume stops at 100% and the stream at its
        // maximum of 15.
        turnKnob(60);
        assertEquals("Speaker Booster Pro \nVolume: 100%   Boost: 30%", info());
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        slideBoost(0);
        assertFalse(enhancer().getEnabled());
    }

    private int image(int id) {
        // Resource id the image's drawable was created from, so each button's state is compared by
        // drawable resource.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void preset(int id, int volume, int boost, int stream, int mute, int normal, int boostImage) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Letting a second pass ends the earlier preset's 100 ms vibration, so isVibrating must
        // turn true again from this click alone.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(shadowOf(vibrator).isVibrating());
        screen.findViewById(id).performClick();
        idle();
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
        assertEquals("Speaker Booster Pro \nVolume: " + volume + "%   Boost: " + boost + "%", info());
        assertEquals(boost, ((SeekBar) screen.findViewById(R.id.boostSeekBar)).getProgress());
        assertEquals(stream, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Gain is the boost percent × 20 mB, and the enhancer is on only for a boost above 0.
        assertEquals(boost * 20, (int) enhancer().getTargetGain());
        assertEquals(boost > 0, enhancer().getEnabled());
        assertEquals(mute, image(R.id.muteImageView));
        assertEquals(normal, image(R.id.normalImageView));
        assertEquals(boostImage, image(R.id.boostImageView));
    }

    @Test
    public void presetsSetKnobSliderButtonsAndVibrate() throws Exception {
        openBoost();
        // BOOST gives 100% volume, index 15 and boost 100. In each preset only the clicked button
        // shows its on drawable.
        preset(R.id.boostImageView, 100, 100, 15, R.drawable.mute_button_off, R.drawable.normal_button_off, R.drawable.boost_button_on);
        preset(R.id.muteImageView, 0, 0, 0, R.drawable.mute_button_on, R.drawable.normal_button_off, R.drawable.boost_button_off);
        // NORMAL gives 80% of 15 steps, index 12, with boost 0.
        preset(R.id.normalImageView, 80, 0, 12, R.drawable.mute_button_off, R.drawable.normal_button_on, R.drawable.boost_button_off);
        // The knob was put at 80%: one step further gives 81% and clears the preset buttons.
        turnKnob(1);
        assertEquals("Speaker Booster Pro \nVolume: 81%   Boost: 0%", info());
        assertEquals(R.drawable.normal_button_off, image(R.id.normalImageView));
    }

    @Test
    public void draggedBoostIsSavedForTheNotificationAndItsUpdates() throws Exception {
        openBoost();
        slideBoost(30);
        SampleDevice.runServices();
        // The dragged value must reach the "VATSpkPro" preferences that BoostVolumeBoosterService
        // reads on start, and the notification posted under 710927 must show it.
        assertEquals(30, activity.getSharedPreferences("VATSpkPro", 0).getInt("boost", -1));
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Boost: 30%", shadowOf(manager).getNotification(710927).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // An update from the notification keeps the dragged boost.
        BoostNotificationService.notificationUpdate.onNotificationUpdate(false);
        assertEquals(30, ((SeekBar) screen.findViewById(R.id.boostSeekBar)).getProgress());
        // The volume part stays at 46%, read from the untouched index 7 of 15.
        assertEquals("Speaker Booster Pro \nVolume: 46%   Boost: 30%", info());
    }

    private static void broadcast(String action, String artist, String track) {
        Intent intent = new Intent(action);
        if (artist != null) {
            intent.putExtra("artist", artist);
        }
        if (track != null) {
            intent.putExtra("track", track);
        }
        // Sent from the application context and delivered when the main looper is idled.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    @Test
    public void songInfoShowsTrackAndArtistAndVolumeTextForTwoSeconds() throws Exception {
        openBoost();
        broadcast("com.android.music.metachanged", "Nina Simone", "Feeling Good");
        // Track and artist are shown on two lines, track first.
        assertEquals("Feeling Good\nNina Simone", info());
        turnKnob(5);
        assertEquals("Speaker Booster Pro \nVolume: 51%   Boost: 0%", info());
        // Turning the knob swaps in the volume text. At 1900 ms it is still shown, and at 2000 ms
        // the song text is back.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals("Speaker Booster Pro \nVolume: 51%   Boost: 0%", info());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Feeling Good\nNina Simone", info());
        // A play-state broadcast without song extras keeps what is shown.
        broadcast("com.android.music.playstatechanged", null, null);
        assertEquals("Feeling Good\nNina Simone", info());
        // A broadcast with only a track shows that track alone, with no second line.
        broadcast("com.htc.music.metachanged", null, "Sinnerman");
        assertEquals("Sinnerman", info());
    }

    @Test
    public void popupShowsWithoutHeadsetUntilDontShowAgain() throws Exception {
        // With a wired headset reported, no popup is created at all.
        audio.setWiredHeadsetOn(true);
        openBoost();
        assertNull(ShadowDialog.getLatestDialog());
        activity.onBackPressed();
        audio.setWiredHeadsetOn(false);
        openBoost();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals(activity.getString(R.string.for_maximum_results_2_colors),
                ((TextView) popup.findViewById(R.id.textView1)).getText().toString());
        // Got it only closes the popup; the next opening shows it again.
        popup.findViewById(R.id.gotItButton).performClick();
        assertFalse(popup.isShowing());
        activity.onBackPressed();
        openBoost();
        popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.stopItButton).performClick();
        assertFalse(popup.isShowing());
        assertFalse(activity.getSharedPreferences("VATSpkPro", 0).getBoolean("showPopupDialog", true));
        activity.onBackPressed();
        openBoost();
        // No new dialog was made on this opening: the latest one is still the closed popup from
        // before.
        assertTrue(popup == ShadowDialog.getLatestDialog());
    }

    @Test
    public void playOpensMusicPlayerOrToastsWhenNoneAnswers() throws Exception {
        // checkActivities(true) makes startActivity fail for an intent no activity answers, and
        // the screen turns that failure into the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        openBoost();
        screen.findViewById(R.id.playImageView).performClick();
        assertEquals("No music player found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent player = new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.android.music";
        info.activityInfo.name = "com.android.music.MusicBrowserActivity";
        // Registering a music browser for the music-player intent lets the click start it, with no
        // toast.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(player, info);
        ShadowToast.reset();
        screen.findViewById(R.id.playImageView).performClick();
        assertEquals(MediaStore.INTENT_ACTION_MUSIC_PLAYER, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(ShadowToast.getLatestToast());

        // Once that answer is removed, the click falls back to the toast again.
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(player, "com.android.music");
        screen.findViewById(R.id.playImageView).performClick();
        assertEquals("No music player found", ShadowToast.getTextOfLatestToast());
    }
}
