/*
 * Drives the boost notification through its buttons. After each tap it checks the posted text and
 * buttons, the saved "boost" preference, the music stream index, the static enhancer and the open
 * screen's seek bar and info line. Each tap sends the button's own pending intent, so it runs the
 * same action a person's tap would. A second test checks AppRater1's launch count and its answers
 * in the "apprater" preferences across three instances.
 */
package evrarix.hdvideoplayer;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import evrarix.hdvideoplayer.Ui.Activityes1.MainActivity1;
import evrarix.hdvideoplayer.mandoline.boost.AppRater1;
import evrarix.hdvideoplayer.mandoline.boost.BoostNotificationService;
import evrarix.hdvideoplayer.mandoline.boost.BoostVolumeBoosterService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * BoostNotificationService's actions, each started as the notification's buttons start them, with
 * the boost screen open; the BoostVolumeBoosterService they start; and AppRater1's launch count.
 */
@RunWith(RobolectricTestRunner.class)
public class BoostServiceTest {

    private MainActivity1 activity;
    private AudioManager audio;

    private Notification notification() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must be posted; it is then looked up by the id 710927.
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getNotification(710927);
    }

    /** Checks the posted text and buttons: the ON/OFF toggle (with the action it sends) and the presets. */
    private void assertNotification(String text, String toggle, String toggleAction) {
        Notification n = notification();
        assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        String[] titles = {toggle, "MUTE", "NORMAL", "BOOST"};
        String[] actions = {toggleAction, BoostNotificationService.ACTION_MUTE, BoostNotificationService.ACTION_NORMAL, BoostNotificationService.ACTION_BOOST};
        assertEquals(4, n.actions.length);
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], n.actions[i].title.toString());
            // Compares the action of the intent saved in each button's pending intent, so a wrong
            // button order or a toggle sending the wrong action fails here.
            assertEquals(actions[i], shadowOf(n.actions[i].actionIntent).getSavedIntent().getAction());
        }
    }

    /** Taps the notification button at index, as the person would, and lets the device run it. */
    private void tap(int index) throws Exception {
        notification().actions[index].actionIntent.send();
        SampleDevice.runServices();
    }

    private int savedBoost() {
        // The default -1 tells a missing value apart from a saved 0.
        return activity.getSharedPreferences("VATSpkPro", 0).getInt("boost", -1);
    }

    private String info() {
        return ((TextView) activity.findViewById(R.id.infoTextView)).getText().toString();
    }

    private static void assertBoost(int gain) {
        // Reads the private static enhancer by reflection. The target gain is compared only when
        // the boost is on; gain 0 is checked through the disabled state alone.
        LoudnessEnhancer enhancer = ReflectionHelpers.getStaticField(BoostVolumeBoosterService.class, "enhancer");
        assertEquals(gain > 0, enhancer.getEnabled());
        if (gain > 0) {
            assertEquals(gain, (int) enhancer.getTargetGain());
        }
    }

    @Test
    public void notificationActionsPostTextAndButtonsSaveBoostAndApplyVolume() throws Exception {
        SampleDevice.install();
        activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        SampleDevice.runServices();
        audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Index 6 of the 15 steps is the 40% the info line shows after the first tap, since START
        // changes only the boost.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
        shadowOf(activity).clickMenuItem(R.id.action_boost);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SampleDevice.runServices();
        // The screen's start sends INIT: nothing saved yet, so boost is off and the toggle starts it.
        assertNotification("Boost: OFF", "OFF", BoostNotificationService.ACTION_START);

        tap(0);
        assertNotification("Boost: 100%", "ON", BoostNotificationService.ACTION_STOP);
        assertEquals(100, savedBoost());
        assertBoost(2000);
        assertEquals(100, ((SeekBar) activity.findViewById(R.id.boostSeekBar)).getProgress());
        assertEquals("Speaker Booster Pro \nVolume: 40%   Boost: 100%", info());

        // MUTE sets the stream to 0 and saves boost 0, so the toggle goes back to OFF.
        tap(1);
        assertNotification("Boost: OFF", "OFF", BoostNotificationService.ACTION_START);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertBoost(0);
        assertEquals(0, savedBoost());
        assertEquals("Speaker Booster Pro \nVolume: 0%   Boost: 0%", info());

        // NORMAL sets 80% of 15 steps, which is index 12, with the enhancer off.
        tap(2);
        assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertBoost(0);
        assertEquals("Speaker Booster Pro \nVolume: 80%   Boost: 0%", info());

        // BOOST sets 100%, all 15 steps, and saves 100, so the enhancer gets 100 × 20 = 2000 mB.
        tap(3);
        assertNotification("Boost: 100%", "ON", BoostNotificationService.ACTION_STOP);
        assertEquals(100, savedBoost());
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertBoost(2000);
        assertEquals("Speaker Booster Pro \nVolume: 100%   Boost: 100%", info());

        // A fresh INIT reads the saved boost of 100, so the toggle stays ON and now sends STOP.
        BoostNotificationService.start(activity, BoostNotificationService.ACTION_INIT);
        SampleDevice.runServices();
        assertNotification("Boost: 100%", "ON", BoostNotificationService.ACTION_STOP);

        // The same button now stops the boost: it saves 0 and moves the screen's seek bar to 0.
        tap(0);
        assertNotification("Boost: OFF", "OFF", BoostNotificationService.ACTION_START);
        assertEquals(0, savedBoost());
        assertBoost(0);
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.boostSeekBar)).getProgress());

        // Back on the folders, a notification button still sets the volume.
        activity.onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Index 3 is the BOOST button, so the stream goes to 15 and the enhancer to 2000 mB.
        tap(3);
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertBoost(2000);
    }

    @Test
    public void appRaterCountsLaunchesAndAnswersOncePerInstance() {
        activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        AppRater1 rater = new AppRater1(activity);
        // A first call on a new instance returns false and records one launch and the first-launch
        // time. A second call on the same instance returns true and the count stays 1.
        assertFalse(rater.doRate());
        assertTrue(rater.doRate());
        assertEquals(1, activity.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
        assertTrue(activity.getSharedPreferences("apprater", 0).getLong("date_firstlaunch", 0) > 0);
        // Each new instance adds a launch, so the count reaches 2.
        assertFalse(new AppRater1(activity).doRate());
        assertEquals(2, activity.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
        activity.getSharedPreferences("apprater", 0).edit().putBoolean("dontshowagain", true).commit();
        // With "dontshowagain" set, doRate returns true and the launch count is not raised.
        assertTrue(new AppRater1(activity).doRate());
        assertEquals(2, activity.getSharedPreferences("apprater", 0).getLong("launch_count", 0));
    }
}
