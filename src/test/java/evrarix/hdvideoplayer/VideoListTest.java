/*
 * Tests one folder's video list on the sample library. setUp makes AsyncTask work run inline and
 * opens folder row 0 through startFolder. startFolder taps the row on a freshly built main screen
 * and builds VideoListActivity11 from the intent that tap records. openFolder replaces the
 * activity, fragment and list fields, so tests that change saved preferences or files call it
 * again to see the list rebuilt. The tests drive menus, dialogs and long-press selection as a user
 * would. They then check rows, started intents, stored preferences and MediaStore rows.
 */
package evrarix.hdvideoplayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import evrarix.hdvideoplayer.Extra1.Constant1;
import evrarix.hdvideoplayer.Extra1.preferences1;
import evrarix.hdvideoplayer.Model1.Video_Data1;
import evrarix.hdvideoplayer.Services1.NewGetFilesService1;
import evrarix.hdvideoplayer.Ui.Activityes1.MainActivity1;
import evrarix.hdvideoplayer.Ui.Activityes1.VideoListActivity11;
import evrarix.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;
import evrarix.hdvideoplayer.Ui.Fragments1.VideoListFragment1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One folder's videos: VideoListActivity11 with VideoListFragment1, opened from the main screen's
 * folder row as a person would, on the sample library.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    /**
     * Set by openFolder and replaced each time it runs, together with fragment and list.
     */
    private VideoListActivity11 activity;
    private VideoListFragment1 fragment;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        SampleDevice.install();
        // AsyncTask background work runs on the calling thread, so its results are in place as
        // soon as the click that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        openFolder(0);
    }

    /** Taps the folder row on the main screen and starts the screen that tap asks for. */
    static VideoListActivity11 startFolder(int row) throws Exception {
        MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
        // Run after the main activity is set up and before its folder list is read, as in the
        // other tests.
        SampleDevice.runServices();
        RecyclerView folders = (RecyclerView) main.findViewById(R.id.album_recyclerview);
        layout(folders);
        // The click goes to the lay_folder view inside the row, and the intent that click starts
        // is what opens the list screen.
        folders.getChildAt(row).findViewById(R.id.lay_folder).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(VideoListActivity11.class, intent).setup().get();
    }

    private void openFolder(int row) throws Exception {
        activity = startFolder(row);
        fragment = (VideoListFragment1) activity.getSupportFragmentManager().findFragmentById(R.id.video_list_container);
        list = (RecyclerView) activity.findViewById(R.id.Image_recyclerview2);
        // The whole window is laid out so the list and views outside it, such as the location bar,
        // have measured children.
        layout(activity.getWindow().getDecorView());
    }

    /**
     * Lists create child rows only when laid out. The 720x1280 size matches the one used by the
     * other screen tests.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Lays out again first, so sorting, deleting or field changes show up as children. The
     * video_name texts are joined with spaces and the trailing one is trimmed, giving for example
     * "beach city_walk sunset".
     */
    private String names() {
        layout(activity.getWindow().getDecorView());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(text(list.getChildAt(i), R.id.video_name)).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * Consumes the recorded intent and returns null when nothing was started. Tests use the null
     * to show that a tap did not navigate.
     */
    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Runs tasks posted to the main looper, such as dialog callbacks and dismissals.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void rowsShowEachVideoOfTheFolder() {
        // Row 1, city_walk, shows its duration, resolution, date and a 4.0 KB size. A Glide
        // Request tag on the thumbnail shows a load was started. The location bar holds the folder
        // path but is hidden by default.
        assertEquals("beach city_walk sunset", names());
        View row = list.getChildAt(1);
        assertEquals("02:05", text(row, R.id._time));
        assertEquals("1920x1080", text(row, R.id.resolution));
        assertEquals("Nov 14", text(row, R.id.date));
        assertEquals("4.0 KB", text(row, R.id.size));
        assertEquals(View.VISIBLE, row.findViewById(R.id.size).getVisibility());
        assertTrue(row.findViewById(R.id.video_img).getTag() instanceof com.bumptech.glide.request.Request);
        TextView location = (TextView) activity.findViewById(R.id.location);
        assertTrue(location.getText().toString().endsWith("Movies/Holiday"));
        assertEquals(View.GONE, location.getVisibility());
    }

    @Test
    public void tapOnRowPlaysTheFolderFromThatRow() {
        // Tapping row 1 sends the whole folder as "Data" with position 1 and type "folder", so the
        // player starts at city_walk.
        list.getChildAt(1).performClick();
        Intent play = nextStarted();
        assertEquals(VideoPlayActivity1.class.getName(), play.getComponent().getClassName());
        assertEquals("folder", play.getStringExtra("type"));
        assertEquals(1, play.getIntExtra("position", -1));
        assertEquals("0", play.getStringExtra("group"));
        ArrayList<Video_Data1> data = (ArrayList<Video_Data1>) play.getSerializableExtra("Data");
        assertEquals("city_walk.mp4", data.get(1).title);
    }

    @Test
    public void sortByReordersTheRows() throws Exception {
        openFolder(1);
        assertEquals("birthday garden", names());
        shadowOf(activity).clickMenuItem(R.id.sort_by);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        layout(dialog.getRecyclerView());
        // A single-choice pick closes the dialog at once. Item 3 is saved under "selected_index"
        // and turns "birthday garden" into "garden birthday".
        dialog.getRecyclerView().getChildAt(3).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(3, preferences1.getSelectedIndex(context(), "selected_index"));
        assertEquals("garden birthday", names());
    }

    @Test
    public void listOpensInTheSavedOrderAndDeletesTheRowShown() throws Exception {
        // Saved before reopening, so the list is built in order 1: city_walk, beach, sunset.
        preferences1.saveSelectedIndex(context(), "selected_index", 1);
        openFolder(0);
        assertEquals("city_walk beach sunset", names());
        // In this order row 1 is beach. Deleting it removes beach's MediaStore row, not the one at
        // index 1 of the unsorted list.
        list.getChildAt(1).performLongClick();
        deleteSelected();
        assertEquals(0, videoRows("beach.mp4"));
        // The product of two non-negative counts is 1 only when each is exactly 1.
        assertEquals(1, videoRows("city_walk.mp4") * videoRows("sunset.3gp"));
    }

    @Test
    public void sizeOrderTakesFilesOverTwoGiB() throws Exception {
        File big = new File(Environment.getExternalStorageDirectory(), "Movies/Holiday/zoo.mp4");
        try (RandomAccessFile data = new RandomAccessFile(big, "rw")) {
            // 3000000000 bytes is more than the largest int, 2147483647, so sorting by size must
            // compare long values.
            data.setLength(3000000000L);
        }
        SampleDevice.addVideo(big, "Holiday", 1000, "640", "480", "video/mp4", 1L);
        openFolder(0);
        shadowOf(activity).clickMenuItem(R.id.sort_by);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        layout(dialog.getRecyclerView());
        dialog.getRecyclerView().getChildAt(2).performClick();
        // Item 2 puts zoo first, ahead of the smaller files.
        assertEquals("zoo city_walk beach sunset", names());
        // the saved Size order: the main screen's folders and the "Album" scan it runs
        openFolder(0);
        // Reopening shows the saved order is reused, and the "Album" scan run by the main screen
        // stored zoo in ALL_VIDEO1.
        assertEquals("zoo city_walk beach sunset", names());
        assertTrue(preferences1.getSettings(context(), Constant1.ALL_VIDEO1).contains("zoo.mp4"));
    }

    @Test
    public void rowsWithoutThumbnailStillShowTheirFields() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.fields);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        layout(dialog.getRecyclerView());
        // Item 0 toggles the thumbnail field off. After the positive button and idle, the reopened
        // rows have no thumbnail request tag but still show their duration.
        dialog.getRecyclerView().getChildAt(0).performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        openFolder(0);
        assertEquals("beach city_walk sunset", names());
        assertEquals("02:05", text(list.getChildAt(1), R.id._time));
        assertNull(list.getChildAt(1).findViewById(R.id.video_img).getTag());
    }

    @Test
    public void fieldsSaveTheSixCodesAndRowsFollow() {
        shadowOf(activity).clickMenuItem(R.id.fields);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        layout(dialog.getRecyclerView());
        dialog.getRecyclerView().getChildAt(2).performClick();
        dialog.getRecyclerView().getChildAt(4).performClick();
        dialog.getRecyclerView().getChildAt(5).performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        // Read directly from the shared preferences file so the raw int stored for each field key
        // can be checked.
        android.content.SharedPreferences prefs = context().getSharedPreferences(Constant1.SHARED_PREFS1, Context.MODE_PRIVATE);
        // The chosen indices, each followed by a colon, trailing one included.
        assertEquals("0:1:2:4:", preferences1.getMultiSelectedIndex(context(), "multiselected_index"));
        assertEquals(0, prefs.getInt("thumbnail", -1));
        assertEquals(1, prefs.getInt("length", -1));
        assertEquals(2, prefs.getInt("file_extention", -1));
        assertEquals(40, prefs.getInt("resolution", -1));
        assertEquals(4, prefs.getInt("location", -1));
        assertEquals(60, prefs.getInt("size", -1));
        // With the current fields, names carry their extensions, the size view is hidden and the
        // location bar is visible.
        assertEquals("beach.mp4 city_walk.mp4 sunset.3gp", names());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.size).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.location).getVisibility());
    }

    @Test
    public void longPressSelectsAndSelectAllToggles() {
        View toolbar = activity.findViewById(R.id.toolbar_bottom);
        // A long press enters selection mode: the bottom toolbar appears and the last-play bar is
        // hidden.
        list.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, toolbar.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_last_play).getVisibility());
        // in multi-select a tap selects instead of playing
        list.getChildAt(1).performClick();
        assertNull(nextStarted());
        // Select-all first selects all 3 rows. A second tap clears them and leaves selection mode,
        // which restores both bars.
        activity.findViewById(R.id.menu_allselect).performClick();
        // The adapter is read through a static field on the fragment class.
        assertEquals(3, VideoListFragment1.videosListAdapter.getSelectedCount());
        activity.findViewById(R.id.menu_allselect).performClick();
        assertEquals(0, VideoListFragment1.videosListAdapter.getSelectedCount());
        assertEquals(View.GONE, toolbar.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_last_play).getVisibility());
    }

    /**
     * With no name it counts every row of the external video table. With one name it counts rows
     * whose _display_name equals it.
     */
    private int videoRows(String... name) {
        return context().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                name.length == 0 ? null : "_display_name=?", name.length == 0 ? null : name, null).getCount();
    }

    /**
     * Confirms with the AlertDialog's positive button, then idles so the work posted by the delete
     * finishes.
     */
    private void deleteSelected() {
        activity.findViewById(R.id.menu_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void deleteRemovesTheSelectedVideosAndRescans() throws Exception {
        // Rows 0 and 2, beach and sunset, are selected.
        list.getChildAt(0).performLongClick();
        list.getChildAt(2).performClick();
        deleteSelected();
        // Five MediaStore rows before the delete, three after.
        assertEquals(3, videoRows());
        assertEquals("city_walk", names());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Movies/Holiday/beach.mp4").exists());
        assertEquals(0, VideoListFragment1.videosListAdapter.getSelectedCount());
        // Peeking leaves the service intent in the queue. The rescan is an "Album" scan that
        // reports to the fragment's result receiver.
        Intent rescan = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
        assertEquals(NewGetFilesService1.class.getName(), rescan.getComponent().getClassName());
        assertEquals("Album", rescan.getStringExtra("action"));
        assertTrue(rescan.getParcelableExtra("receiver") instanceof VideoListFragment1.GetFilesResultReceiver);
        // Running the queued scan rewrites ALL_VIDEO1 without the deleted files.
        SampleDevice.runServices();
        String stored = preferences1.getSettings(context(), Constant1.ALL_VIDEO1);
        assertFalse(stored.contains("beach.mp4"));
        assertFalse(stored.contains("sunset.3gp"));
        assertTrue(stored.contains("city_walk.mp4"));
    }

    @Test
    public void deleteOfMissingFilesRemovesNoRow() throws Exception {
        // "FilesList" holds the list the fragment shows. Removing beach's file beforehand makes
        // its delete fail.
        ArrayList<Video_Data1> videos = (ArrayList<Video_Data1>) fragment.getArguments().getSerializable("FilesList");
        assertTrue(new File(videos.get(0).path).delete());
        list.getChildAt(0).performLongClick();
        deleteSelected();
        // The failed delete leaves all 5 MediaStore rows, and beach.mp4 stays in the stored list
        // after the rescan.
        assertEquals(5, videoRows());
        SampleDevice.runServices();
        assertTrue(preferences1.getSettings(context(), Constant1.ALL_VIDEO1).contains("beach.mp4"));
    }

    @Test
    public void shareSendsTheSelectedFilesAndClearsTheSelection() {
        list.getChildAt(0).performLongClick();
        list.getChildAt(2).performClick();
        // Rows 0 and 2 are shared as one ACTION_SEND_MULTIPLE inside a chooser, with their URIs in
        // row order. Afterwards the selection is cleared and the toolbar is hidden.
        activity.findViewById(R.id.menu_share).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("video/*", share.getType());
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertTrue(uris.get(0).toString().endsWith("beach.mp4"));
        assertTrue(uris.get(1).toString().endsWith("sunset.3gp"));
        assertEquals(0, VideoListFragment1.videosListAdapter.getSelectedCount());
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_bottom).getVisibility());
    }

    @Test
    public void lastPlayPlaysTheFoldersFirstVideo() {
        // The last-play bar starts the player at position 0 with type "lastplay".
        activity.findViewById(R.id.lin_last_play).performClick();
        Intent play = nextStarted();
        assertEquals(VideoPlayActivity1.class.getName(), play.getComponent().getClassName());
        assertEquals("lastplay", play.getStringExtra("type"));
        assertEquals(0, play.getIntExtra("position", -1));
        assertEquals("0", play.getStringExtra("group"));
    }

    /**
     * Replaces the active network info with a Wi-Fi entry that is connected or disconnected, so
     * code that checks connectivity sees the chosen state.
     */
    private void setConnected(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /**
     * Opens the stream dialog, fills in the URL and presses OK. The dialog is returned so the
     * caller can check whether it closed.
     */
    private android.app.Dialog streamDialog(String url) {
        shadowOf(activity).clickMenuItem(R.id.network_stream);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_url)).setText(url);
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        return dialog;
    }

    @Test
    public void networkStreamPlaysAValidUrl() {
        setConnected(true);
        // A valid URL while connected closes the dialog and starts the player with type "URL" and
        // the address in "VURL".
        assertFalse(streamDialog("http://example.com/clip.mp4").isShowing());
        Intent play = nextStarted();
        assertEquals(VideoPlayActivity1.class.getName(), play.getComponent().getClassName());
        assertEquals("URL", play.getStringExtra("type"));
        assertEquals("http://example.com/clip.mp4", play.getStringExtra("VURL"));
    }

    @Test
    public void networkStreamRejectsAnInvalidUrlAndWaitsForAConnection() {
        setConnected(true);
        // A malformed URL shows a toast and starts nothing. While disconnected, even a valid URL
        // leaves the dialog open.
        streamDialog("ftp//x y");
        assertEquals("Video url is invalid.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        setConnected(false);
        assertTrue(streamDialog("http://example.com/clip.mp4").isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void notConnectedDialogClosesOnlyOnceConnected() throws Exception {
        setConnected(false);
        // Reopened after going offline, so the screen is built with no connection.
        openFolder(0);
        shadowOf(activity).clickMenuItem(R.id.network_stream);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        // OK does nothing while offline. Once connected, the same press closes the dialog.
        assertTrue(dialog.isShowing());
        setConnected(true);
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rowsReleaseThePlayersThatReadTheirDuration() throws Exception {
        ArrayList<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener records the shadow of every MediaPlayer created. Folder 1's two
        // videos make 2 players, and each must end in the END state.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        try {
            openFolder(1);
            assertEquals("birthday garden", names());
            assertEquals(2, players.size());
            for (ShadowMediaPlayer player : players) {
                assertEquals(ShadowMediaPlayer.State.END, player.getState());
            }
        } finally {
            // Cleared in finally because the listener is static and would otherwise catch players
            // made in later tests.
            ShadowMediaPlayer.setCreateListener(null);
        }
    }

    @Test
    public void fragmentFromNewInstanceSaysThereIsNoData() {
        String folder = new File(Environment.getExternalStorageDirectory(), "Movies/Holiday").getPath();
        // Built with a null list. Swapping it in shows the "No any data" toast. The last-play bar
        // still handles the click but starts nothing.
        VideoListFragment1 made = VideoListFragment1.newInstance(folder, null, "album");
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.video_list_container, made).commitNow();
        assertEquals("No any data", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.lin_last_play).performClick());
        assertNull(nextStarted());
    }
}
