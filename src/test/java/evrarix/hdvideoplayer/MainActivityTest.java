/*
 * Drives the main screen under Robolectric. setUp builds MainActivity1 on the sample device, runs
 * its services and lays the window out by hand. Each test then reads the folder RecyclerView, the
 * search ListView or the intent the activity started. Folder and video data come from the static
 * Constant1.groups, which the assertions index directly, and the last-played test also writes a
 * path into preferences1 before clicking. Search results are published asynchronously, so those
 * tests poll through waitFor after each query change.
 */
package evrarix.hdvideoplayer;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import evrarix.hdvideoplayer.Extra1.Constant1;
import evrarix.hdvideoplayer.Extra1.preferences1;
import evrarix.hdvideoplayer.Model1.Video_Data1;
import evrarix.hdvideoplayer.Ui.Activityes1.MainActivity1;
import evrarix.hdvideoplayer.Ui.Activityes1.VideoListActivity11;
import evrarix.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;
import evrarix.hdvideoplayer.Ui.Adapters1.Search_Adapter1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity1 activity;
    /**
     * Looked up once in setUp after the layout pass, so its children are the bound folder rows.
     */
    private RecyclerView folders;

    @Before
    public void setUp() throws Exception {
        // Runs before the activity is built, so whatever it installs is in place when onCreate
        // runs.
        SampleDevice.install();
        activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        // Called after setup and before the layout pass; the folder rows asserted later are bound
        // from Constant1.groups as it stands by then.
        SampleDevice.runServices();
        View root = activity.getWindow().getDecorView();
        // A RecyclerView creates no child views until it is measured and laid out, so without this
        // 720x1280 pass getChildCount would be 0.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        folders = (RecyclerView) activity.findViewById(R.id.album_recyclerview);
    }

    @Test
    public void folderListShowsEachFolderWithItsCount() {
        assertEquals(2, Constant1.groups.size());
        assertEquals(2, folders.getChildCount());
        assertEquals("Holiday", ((TextView) folders.getChildAt(0).findViewById(R.id.folder_name)).getText().toString());
        // Folder 0 (Holiday) holds three videos and folder 1 two, so the counts read "3 Video" and
        // "2 Video".
        assertEquals("3 Video", ((TextView) folders.getChildAt(0).findViewById(R.id.no_video)).getText().toString());
        assertEquals("2 Video", ((TextView) folders.getChildAt(1).findViewById(R.id.no_video)).getText().toString());
    }

    @Test
    public void tappingAFolderOpensItsVideoList() {
        // Clicking the second row sends its index as the string "1" together with that group's
        // bucket id.
        folders.getChildAt(1).findViewById(R.id.lay_folder).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoListActivity11.class.getName(), intent.getComponent().getClassName());
        ArrayList<Video_Data1> videos = (ArrayList<Video_Data1>) intent.getSerializableExtra("FilesList");
        assertEquals(2, videos.size());
        // The list arrives in the folder's own order: birthday.mp4 before garden.mkv.
        assertEquals("birthday.mp4", videos.get(0).title);
        assertEquals("garden.mkv", videos.get(1).title);
        assertEquals("1", intent.getStringExtra("group_pos"));
        assertEquals(Constant1.groups.get(1).getBucket_id(), intent.getStringExtra("bucket_id"));
    }

    @Test
    public void lastPlayedOpensThePlayerOnTheSavedVideo() {
        // Nothing is saved under LAST_VIDEO_PATH1 yet, so the click starts no activity.
        activity.findViewById(R.id.lin_last_play).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Saves the path of the third Holiday video; the player intent must then carry its index 2
        // as an int and its group 0 as the string "0".
        preferences1.saveSettings(activity, Constant1.LAST_VIDEO_PATH1, Constant1.groups.get(0).getPathlist().get(2).path);
        activity.findViewById(R.id.lin_last_play).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity1.class.getName(), intent.getComponent().getClassName());
        assertEquals("lastplay", intent.getStringExtra("type"));
        assertEquals(2, intent.getIntExtra("position", -1));
        assertEquals("0", intent.getStringExtra("group"));
    }

    @Test
    public void searchFiltersAllVideosByTitleAndPlaysThePick() throws Exception {
        // Runs the tasks already queued on the main looper before the search action is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.action_search).performClick();
        ListView results = (ListView) activity.findViewById(R.id.search_list);
        assertEquals(View.VISIBLE, results.getVisibility());
        // An empty query lists every video of both folders: 3 + 2 = 5.
        assertEquals(5, results.getAdapter().getCount());

        // The text field inside the appcompat SearchView; setting its text feeds the query
        // listener as typing would.
        TextView query = (TextView) activity.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        query.setText("Beach");
        waitFor(results, 1);
        // "Beach" matches beach.mp4 although the case differs, so the match ignores case.
        assertEquals("beach.mp4", ((Video_Data1) results.getAdapter().getItem(0)).title);

        // "MP4" keeps beach.mp4, birthday.mp4 and city_walk.mp4 and drops garden.mkv and
        // sunset.3gp, giving 3 rows.
        query.setText("MP4");
        waitFor(results, 3);
        // Position 2 of the filtered rows; the player gets that index and only the three filtered
        // videos, not all five.
        results.performItemClick(null, 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity1.class.getName(), intent.getComponent().getClassName());
        assertEquals("file", intent.getStringExtra("type"));
        assertEquals(2, intent.getIntExtra("position", -1));
        ArrayList<Video_Data1> data = (ArrayList<Video_Data1>) intent.getSerializableExtra("data");
        assertEquals(3, data.size());
        assertEquals("city_walk.mp4", data.get(2).title);
    }

    @Test
    public void searchFindsVideosAddedAfterAFilterRan() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.action_search).performClick();
        ListView results = (ListView) activity.findViewById(R.id.search_list);
        TextView query = (TextView) activity.findViewById(android.support.v7.appcompat.R.id.search_src_text);
        query.setText("Beach");
        waitFor(results, 1);

        // Copies the Camera group's list, so adding the new video does not change the group's own
        // list.
        ArrayList<Video_Data1> videos = new ArrayList<>(Constant1.groups.get(1).getPathlist());
        Video_Data1 added = new Video_Data1();
        added.title = "zebra_run.mp4";
        added.path = "/sdcard/Movies/Holiday/zebra_run.mp4";
        videos.add(added);
        ((Search_Adapter1) results.getAdapter()).addAll(videos);
        query.setText("zebra");
        waitFor(results, 1);
        assertEquals("zebra_run.mp4", ((Video_Data1) results.getAdapter().getItem(0)).title);
        // With the query cleared the list shows the three videos passed to addAll, not the
        // original five.
        query.setText("");
        waitFor(results, 3);
    }

    /** The filter runs on its own thread and publishes on the main looper. */
    private static void waitFor(ListView list, int count) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, idling the main looper each round;
        // the closing assert reports the count seen if it never matched.
        for (int i = 0; i < 500 && list.getAdapter().getCount() != count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getAdapter().getCount());
    }
}
