/*
 * Tests the settings screen reached from the main screen's menu, on the sample library that
 * SampleDevice installs. Each test starts from the main activity that setUp builds and opens
 * settings through openSettings. It then taps a row and checks the stored preference. back hands
 * the result to the main activity, so its folder list can be checked afterwards. Order matters in
 * setUp: the device and the saved folder go in before the activity is built, and services run only
 * after it exists.
 */
package evrarix.hdvideoplayer;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import evrarix.hdvideoplayer.Extra1.Constant1;
import evrarix.hdvideoplayer.Extra1.preferences1;
import evrarix.hdvideoplayer.Ui.Activityes1.MainActivity1;
import evrarix.hdvideoplayer.Ui.Activityes1.SettingActivity11;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen as the main screen's action bar menu opens it, and what its rows change.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private MainActivity1 activity;

    @Before
    public void setUp() throws Exception {
        SampleDevice.install();
        // As the player leaves it after a video in Camera was played.
        preferences1.saveSettings(RuntimeEnvironment.getApplication(), Constant1.LAST_BUCKET1, "Camera");
        // Built after the preference is saved, so the main screen reads Camera as the last folder
        // from its first setup.
        activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        SampleDevice.runServices();
    }

    /**
     * Robolectric only records the intent a menu click starts, so the settings activity is built
     * here by hand from that intent, after checking it targets SettingActivity11 with request code
     * 100.
     */
    private SettingActivity11 openSettings() {
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SettingActivity11.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(100, opened.requestCode);
        return Robolectric.buildActivity(SettingActivity11.class, opened.intent).setup().get();
    }

    /**
     * Back must finish settings with RESULT_OK. Separately built activities don't pass results to
     * each other, so receiveResult delivers it to the main activity as its onActivityResult would
     * get it. That is what lets the main screen react to a changed setting.
     */
    private void back(SettingActivity11 settings) {
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        shadowOf(activity).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
    }

    /**
     * The list has no child rows until it is measured and laid out, here at 720x1280. position is
     * a child index, so it matches the adapter position only while the list is unscrolled.
     */
    private int folderNameColour(int position) {
        RecyclerView folders = (RecyclerView) activity.findViewById(R.id.album_recyclerview);
        folders.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        folders.layout(0, 0, 720, 1280);
        return ((TextView) folders.getChildAt(position).findViewById(R.id.folder_name)).getCurrentTextColor();
    }

    /**
     * Row 0 starts black and row 1, the highlighted one, uses the primary colour. Unticking the
     * row stores "0", and once the result returns, row 1 is black too.
     */
    @Test
    public void lastPlayedRowTurnsTheLastFolderHighlightOnAndOff() {
        int black = ContextCompat.getColor(activity, R.color.black);
        assertEquals(black, folderNameColour(0));
        assertEquals(ContextCompat.getColor(activity, R.color.colorPrimary), folderNameColour(1));

        SettingActivity11 settings = openSettings();
        assertTrue(((CheckBox) settings.findViewById(R.id.last_check)).isChecked());
        settings.findViewById(R.id.last_play).performClick();
        assertFalse(((CheckBox) settings.findViewById(R.id.last_check)).isChecked());
        assertEquals("0", preferences1.getSettings(settings, Constant1.LAST_PLAYED1));
        back(settings);
        assertEquals(black, folderNameColour(1));
    }

    /**
     * The stored value runs opposite to the box: ticked saves "0" and unticked saves "1". Both the
     * row and the box itself toggle it.
     */
    @Test
    public void autoRotateRowSwitchesTheSettingThePlayerReads() {
        SettingActivity11 settings = openSettings();
        CheckBox check = (CheckBox) settings.findViewById(R.id.check_folders);
        assertFalse(check.isChecked());
        settings.findViewById(R.id.folder_layout).performClick();
        assertTrue(check.isChecked());
        assertEquals("0", preferences1.getSettings(settings, Constant1.AUTO_ROTATED1));
        check.performClick();
        assertFalse(check.isChecked());
        assertEquals("1", preferences1.getSettings(settings, Constant1.AUTO_ROTATED1));
    }

    @Test
    public void resumeRowSavesTheChosenItem() {
        SettingActivity11 settings = openSettings();
        settings.findViewById(R.id.resume_layout).performClick();
        // The dialog is only shown after the main looper runs the work the row click posted.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Three choices with the first preselected. Tapping index 2 saves "2", and the dialog
        // closes once the looper runs again.
        assertEquals(3, dialog.getItems().size());
        assertEquals(0, dialog.getSelectedIndex());
        RecyclerView items = dialog.getRecyclerView();
        items.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2", preferences1.getSettings(settings, Constant1.SHOW_RESUME1));
        assertFalse(dialog.isShowing());
    }
}
