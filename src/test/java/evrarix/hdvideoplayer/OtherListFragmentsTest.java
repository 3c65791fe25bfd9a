/*
 * Hosts list fragments in place of the ones the app's screens create and runs the same jobs the
 * real screens do. Each test first copies the static adapter the real fragment built
 * (VideoListFragment1.videosListAdapter or Ui.Fragments1.AlbumListFragment1.albumListAdapter) into
 * the fragment under test. Both fragments then share one adapter object, so selection counts can
 * be read through either. Video list fragments are swapped into VideoListActivity11's container
 * with the original fragment's arguments, while the album fragment replaces MainActivity1's
 * container. Deletes are checked against the MediaStore row count and, after the services run
 * again, against Constant1.groups.
 */
package evrarix.hdvideoplayer;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import evrarix.hdvideoplayer.Extra1.Constant1;
import evrarix.hdvideoplayer.Extra1.preferences1;
import evrarix.hdvideoplayer.Ui.Activityes1.MainActivity1;
import evrarix.hdvideoplayer.Ui.Activityes1.VideoListActivity11;
import evrarix.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;
import evrarix.hdvideoplayer.Ui.Fragments1.VideoListFragment1;

import static evrarix.hdvideoplayer.VideoListTest.layout;
import static evrarix.hdvideoplayer.VideoListTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list fragments nothing hosts yet (both VideoListFragmnet21 and the older
 * Fragments1.AlbumListFragment1), hosted as their code expects with the screens' own adapters.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherListFragmentsTest {

    @Before
    public void setUp() throws Exception {
        SampleDevice.install();
        // With the executor replaced by Runnable::run, an AsyncTask's background step runs at once
        // on execute; its result is still posted to the main looper, which is why idle() follows
        // each execute.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int videoRows() {
        // The number of rows the content resolver returns for external videos, used to check that
        // deletes reached the media store.
        return RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount();
    }

    /** Puts the fragment in place of VideoListFragment1, with its arguments. */
    private static VideoListActivity11 host(VideoListActivity11 activity, Fragment list) {
        // Reads the arguments before the replace, while the container still holds the fragment
        // startFolder placed there; after the replace findFragmentById would return the new
        // fragment.
        list.setArguments(activity.getSupportFragmentManager().findFragmentById(R.id.video_list_container).getArguments());
        // commitNow creates the view at once, and the layout pass that follows gives the
        // RecyclerView its rows.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.video_list_container, list).commitNow();
        layout(activity.getWindow().getDecorView());
        return activity;
    }

    /** The jobs both VideoListFragmnet21 copies share on fragment_test2. */
    private static void listSelectShareDelete(VideoListActivity11 activity) throws Exception {
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.Image_recyclerview_new);
        // The Holiday folder's three videos; row names drop the extension, so city_walk.mp4 shows
        // as city_walk.
        assertEquals(3, rows.getChildCount());
        assertEquals("city_walk", text(rows.getChildAt(1), R.id.video_name));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.location).endsWith("Movies/Holiday"));
        activity.findViewById(R.id.button2).performClick();
        assertEquals(" >>>Toast ", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.menu_allselect).performClick();
        // Read through VideoListFragment1's adapter, which the caller copied into the fragment
        // under test.
        assertEquals(3, VideoListFragment1.videosListAdapter.getSelectedCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar_bottom).getVisibility());
        activity.findViewById(R.id.menu_share).performClick();
        // The started activity is a chooser; the share intent rides in its EXTRA_INTENT with one
        // stream per selected video.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", share.getType());
        assertEquals(3, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        // Sharing clears the selection, so all rows are selected again before the delete.
        assertEquals(0, VideoListFragment1.videosListAdapter.getSelectedCount());

        activity.findViewById(R.id.menu_allselect).performClick();
        activity.findViewById(R.id.menu_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Five rows minus Holiday's three leaves the two Camera videos.
        assertEquals(2, videoRows());
        SampleDevice.runServices();
        // the rescan still finds the other folder, so the receiver reports this one empty
        assertEquals("This folder is empty", ShadowToast.getTextOfLatestToast());

        // Index list read by the Song_Data task run next; with "0:2:4" fieldsApplied expects
        // file_extention 2 and size 60.
        preferences1.saveMultiSelectedIndex(activity, "multiselected_index", "0:2:4");
    }

    private static void fieldsApplied(VideoListActivity11 activity) {
        idle();
        assertEquals("Data Change", ShadowToast.getTextOfLatestToast());
        assertEquals(2, preferences1.getFileExtention(activity, "file_extention"));
        assertEquals(60, preferences1.getSize(activity, "size"));
        layout(activity.getWindow().getDecorView());
        // the deleted videos left the list
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.Image_recyclerview_new);
        // All three Holiday videos were deleted in listSelectShareDelete, so no rows remain.
        assertEquals(0, rows.getChildCount());
    }

    /** Runs the fields task again after a field was dropped: that field gets its code back. */
    private static void fieldDropped(VideoListActivity11 activity, android.os.AsyncTask<Void, Void, Void> task) {
        // Drops index 2 from the saved list; after the rerun file_extention reads 30 and location
        // 4.
        preferences1.saveMultiSelectedIndex(activity, "multiselected_index", "0:4:");
        // The caller passes a fresh Song_Data because an AsyncTask instance can be executed only
        // once; a second execute on the same one throws IllegalStateException.
        task.execute();
        idle();
        assertEquals(30, preferences1.getFileExtention(activity, "file_extention"));
        assertEquals(4, preferences1.getLocation(activity, "location"));
    }

    @Test
    public void uiVideoListFragmnet21WorksWithTheListAdapter() throws Exception {
        VideoListActivity11 activity = VideoListTest.startFolder(0);
        // Set before hosting, so the fragment's list and the selection reads in
        // listSelectShareDelete use the same adapter.
        evrarix.hdvideoplayer.Ui.Fragments1.VideoListFragmnet21.videosListAdapter = VideoListFragment1.videosListAdapter;
        evrarix.hdvideoplayer.Ui.Fragments1.VideoListFragmnet21 list = new evrarix.hdvideoplayer.Ui.Fragments1.VideoListFragmnet21();
        host(activity, list);
        listSelectShareDelete(activity);
        // Song_Data is an inner class, so it is created through the hosted fragment instance.
        list.new Song_Data().execute();
        fieldsApplied(activity);
        fieldDropped(activity, list.new Song_Data());
    }

    @Test
    public void fragments1VideoListFragmnet21WorksWithTheListAdapter() throws Exception {
        VideoListActivity11 activity = VideoListTest.startFolder(0);
        evrarix.hdvideoplayer.Fragments1.VideoListFragmnet21.videosListAdapter = VideoListFragment1.videosListAdapter;
        evrarix.hdvideoplayer.Fragments1.VideoListFragmnet21 list = new evrarix.hdvideoplayer.Fragments1.VideoListFragmnet21();
        host(activity, list);
        listSelectShareDelete(activity);
        list.new Song_Data().execute();
        fieldsApplied(activity);
        fieldDropped(activity, list.new Song_Data());
    }

    @Test
    public void olderAlbumListFragmentWorksWithTheFolderAdapter() throws Exception {
        MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
        SampleDevice.runServices();
        // The older album fragment gets the adapter the Ui album fragment built when MainActivity1
        // was set up.
        evrarix.hdvideoplayer.Fragments1.AlbumListFragment1.albumListAdapter = evrarix.hdvideoplayer.Ui.Fragments1.AlbumListFragment1.albumListAdapter;
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new evrarix.hdvideoplayer.Fragments1.AlbumListFragment1()).commitNow();
        layout(main.getWindow().getDecorView());
        RecyclerView folders = (RecyclerView) main.findViewById(R.id.album_recyclerview);
        // Two folder rows; the first, Holiday, counts three videos.
        assertEquals(2, folders.getChildCount());
        assertEquals("3 Video", text(folders.getChildAt(0), R.id.no_video));
        folders.getChildAt(1).findViewById(R.id.lay_folder).performClick();
        assertEquals(VideoListActivity11.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        View bottomMenu = main.findViewById(R.id.lin_bottom_menu);
        main.findViewById(R.id.menu_allselect).performClick();
        assertEquals(View.VISIBLE, bottomMenu.getVisibility());
        // On this screen share opens a properties dialog rather than a share intent, totalling all
        // five selected videos.
        main.findViewById(R.id.menu_share).performClick();
        View properties = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("5 videos", text(properties, R.id.contain_name));
        // 7168 + 3584 = 10752 bytes, and 10752 / 1024 = 10.5, shown as "10.5 KB".
        assertEquals("10.5 KB", text(properties, R.id.totalsize_name));
        assertEquals(View.GONE, bottomMenu.getVisibility());

        main.findViewById(R.id.menu_allselect).performClick();
        main.findViewById(R.id.menu_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Select all on the album screen covers both folders, so every video row is deleted.
        assertEquals(0, videoRows());
        SampleDevice.runServices();
        // After the rescan no folder is left in Constant1.groups.
        assertEquals(0, Constant1.groups.size());
    }

    @Test
    public void olderAlbumListLastPlayedFindsTheSavedVideo() throws Exception {
        MainActivity1 main = Robolectric.buildActivity(MainActivity1.class).setup().get();
        SampleDevice.runServices();
        evrarix.hdvideoplayer.Fragments1.AlbumListFragment1.albumListAdapter = evrarix.hdvideoplayer.Ui.Fragments1.AlbumListFragment1.albumListAdapter;
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new evrarix.hdvideoplayer.Fragments1.AlbumListFragment1()).commitNow();
        // only the group is saved: nothing to play
        preferences1.saveSettings(main, "LAST_GROUP_POSITON1", "0");
        main.findViewById(R.id.lin_last_play).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // garden.mkv is at index 1 of group 1, so the intent carries position 1 and group "1".
        preferences1.saveSettings(main, Constant1.LAST_VIDEO_PATH1, Constant1.groups.get(1).getPathlist().get(1).path);
        main.findViewById(R.id.lin_last_play).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity1.class.getName(), play.getComponent().getClassName());
        assertEquals("lastplay", play.getStringExtra("type"));
        assertEquals(1, play.getIntExtra("position", -1));
        assertEquals("1", play.getStringExtra("group"));
    }

    /** Hosts a fragment made by newInstance, which gives it only the folder's path. */
    private static void newInstanceWired(VideoListActivity11 activity, Fragment list) {
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.video_list_container, list).commitNow();
        layout(activity.getWindow().getDecorView());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.Image_recyclerview_new)).getChildCount());
        // performClick returns true only when a click listener is set, so these asserts check that
        // the buttons were wired.
        assertTrue(activity.findViewById(R.id.button2).performClick());
        assertTrue(activity.findViewById(R.id.lin_last_play_song_list).performClick());
    }

    @Test
    public void videoListFragmnet21sFromNewInstanceSetUpTheirView() throws Exception {
        VideoListActivity11 activity = VideoListTest.startFolder(0);
        // The Holiday folder's directory, the parent of its first video's path.
        String folder = new java.io.File(Constant1.groups.get(0).getPathlist().get(0).path).getParent();
        evrarix.hdvideoplayer.Ui.Fragments1.VideoListFragmnet21.videosListAdapter = VideoListFragment1.videosListAdapter;
        // newInstance gets the folder path, null and "album"; the static adapter field is set
        // first, as in the other tests.
        newInstanceWired(activity, evrarix.hdvideoplayer.Ui.Fragments1.VideoListFragmnet21.newInstance(folder, null, "album"));
        evrarix.hdvideoplayer.Fragments1.VideoListFragmnet21.videosListAdapter = VideoListFragment1.videosListAdapter;
        newInstanceWired(activity, evrarix.hdvideoplayer.Fragments1.VideoListFragmnet21.newInstance(folder, null, "album"));
    }

    private static String shownNames(VideoListActivity11 activity) {
        // Lays the window out first so the RecyclerView's children match its current data.
        layout(activity.getWindow().getDecorView());
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.Image_recyclerview_new);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.append(text(rows.getChildAt(i), R.id.video_name)).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * Confirms the delete dialog with its positive button, then idles so the inline task's result
     * is delivered.
     */
    private static void deleteSelected(VideoListActivity11 activity) {
        activity.findViewById(R.id.menu_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The list shown in title order while Duration is the saved sort: the row picked is the one
     * deleted, the deleted rows leave the list, and deleting the last ones closes the screen.
     */
    private static void deleteAfterTheSortChanged(VideoListActivity11 activity, Fragment list) {
        list.setArguments(activity.getSupportFragmentManager().findFragmentById(R.id.video_list_container).getArguments());
        // commitNow cannot be combined with addToBackStack, so the replace is committed normally
        // and run by the idle() that follows. The final assertion relies on this back stack entry:
        // VideoListFragment1 is found in the container again once the last rows are gone.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.video_list_container, list).addToBackStack(null).commit();
        idle();
        assertEquals("beach city_walk sunset", shownNames(activity));
        // Row 1 in the shown title order is city_walk; the file checks below show the delete
        // follows the shown rows, not the saved sort.
        preferences1.saveSelectedIndex(activity, "selected_index", 1);
        RecyclerView rows = (RecyclerView) activity.findViewById(R.id.Image_recyclerview_new);
        // The long click starts the selection with that row, so only city_walk.mp4 is deleted.
        rows.getChildAt(1).performLongClick();
        deleteSelected(activity);
        java.io.File holiday = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "Movies/Holiday");
        assertFalse(new java.io.File(holiday, "city_walk.mp4").exists());
        assertTrue(new java.io.File(holiday, "beach.mp4").exists());
        assertEquals("beach sunset", shownNames(activity));

        activity.findViewById(R.id.menu_allselect).performClick();
        deleteSelected(activity);
        // Holiday is now empty in the media store; the two Camera rows remain.
        assertEquals(2, videoRows());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.video_list_container) instanceof VideoListFragment1);
    }

    @Test
    public void uiVideoListFragmnet21DeletesTheRowsShown() throws Exception {
        VideoListActivity11 activity = VideoListTest.startFolder(0);
        evrarix.hdvideoplayer.Ui.Fragments1.VideoListFragmnet21.videosListAdapter = VideoListFragment1.videosListAdapter;
        deleteAfterTheSortChanged(activity, new evrarix.hdvideoplayer.Ui.Fragments1.VideoListFragmnet21());
    }

    @Test
    public void fragments1VideoListFragmnet21DeletesTheRowsShown() throws Exception {
        VideoListActivity11 activity = VideoListTest.startFolder(0);
        evrarix.hdvideoplayer.Fragments1.VideoListFragmnet21.videosListAdapter = VideoListFragment1.videosListAdapter;
        deleteAfterTheSortChanged(activity, new evrarix.hdvideoplayer.Fragments1.VideoListFragmnet21());
    }
}
