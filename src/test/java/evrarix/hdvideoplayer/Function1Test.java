/*
 * Calls Function1 directly and steers its lists through two preferences: the JSON array of folder
 * paths written by storePaths, and the "selected_index" sort choice. Results are reduced by fields
 * to titles, or to "name count size" strings for folders, so one assertEquals pins both content
 * and order. OpenCursors wraps the registered media provider to count cursors a call leaves open.
 * A FutureTask on its own thread bounds a call that could loop forever. The sample library seen by
 * these tests holds Camera with two videos and Holiday with three, five in all.
 */
package evrarix.hdvideoplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import evrarix.hdvideoplayer.Extra1.Function1;
import evrarix.hdvideoplayer.Extra1.preferences1;
import evrarix.hdvideoplayer.Model1.Video_Data1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Function1's public calls over the MediaStore stand-in filled with the sample library.
 */
@RunWith(RobolectricTestRunner.class)
public class Function1Test {

    private Context context;
    private Function1 function;
    /**
     * External storage root, the base of the sample folder paths handed to storePaths.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // install runs before Function1 is built, so the media rows and preferences are in place
        // before any call.
        SampleDevice.install();
        function = new Function1(context);
        root = Environment.getExternalStorageDirectory();
    }

    /**
     * With folders true each entry reads "bucket_name No_of_Video size", such as "Camera 2 3584";
     * otherwise it is just the title, so a whole list compares in one assertEquals and a wrong
     * order fails.
     */
    private static List<String> fields(List<Video_Data1> videos, boolean folders) {
        List<String> out = new ArrayList<>();
        for (Video_Data1 video : videos) {
            out.add(folders ? video.bucket_name + " " + video.No_of_Video + " " + video.size : video.title);
        }
        return out;
    }

    /**
     * Stores the paths as a JSON array of strings through preferences1.setPaths; the tests below
     * show Function1 limits its folders to these paths.
     */
    private void storePaths(String... paths) {
        preferences1.setPaths(context, new Gson().toJson(Arrays.asList(paths)));
    }

    @Test
    public void videoFolderGivesEachFolderWithCountAndSizeInTheSavedOrder() {
        // With no saved index Camera comes first; saving index 2 puts Holiday first, so the folder
        // order follows that preference.
        assertEquals(Arrays.asList("Camera 2 3584", "Holiday 3 7168"), fields(function.getVideoFolder(), true));
        preferences1.saveSelectedIndex(context, "selected_index", 2);
        assertEquals(Arrays.asList("Holiday 3 7168", "Camera 2 3584"), fields(function.getVideoFolder(), true));
    }

    /**
     * Stands before the MediaStore stand-in and keeps each cursor it hands out, to tell which
     * ones the caller left open.
     */
    static class OpenCursors extends ContentProvider {
        /**
         * The provider already registered for the video URI; every call is passed on to it.
         */
        private final ContentProvider media;
        /**
         * Every cursor handed out, kept even after the caller closes it so open() can check
         * isClosed on each.
         */
        private final List<Cursor> cursors = new ArrayList<>();

        private OpenCursors(ContentProvider media) {
            this.media = media;
        }

        static OpenCursors install() {
            // Looks up the existing provider first, then registers the wrapper under the same
            // "media" authority, so later resolver calls reach the wrapper; a provider must
            // already be registered for the video URI.
            OpenCursors recorder = new OpenCursors(ShadowContentResolver.getProvider(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
            ShadowContentResolver.registerProviderInternal("media", recorder);
            return recorder;
        }

        /**
         * Counts cursors whose isClosed is false; 0 means every query the caller made was closed.
         */
        int open() {
            int open = 0;
            for (Cursor cursor : cursors) {
                open += cursor.isClosed() ? 0 : 1;
            }
            return open;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Passes the query through unchanged and records the cursor before returning it.
            Cursor cursor = media.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining overrides forward unchanged, so only queries are recorded.
            return media.getType(uri);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return media.insert(uri, values);
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return media.delete(uri, selection, selectionArgs);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return media.update(uri, values, selection, selectionArgs);
        }
    }

    @Test
    public void videoFolderListsOnlyTheChosenFolder() {
        // With only Movies stored, Camera under DCIM lies outside every path and only Holiday is
        // listed.
        storePaths(new File(root, "Movies").getPath());
        assertEquals(Arrays.asList("Holiday 3 7168"), fields(function.getVideoFolder(), true));
    }

    @Test
    public void folderAndVideoListsCloseEveryCursor() {
        storePaths(root.getPath());
        // The wrapper is installed before the calls so every query they make is recorded;
        // getVideoData takes Holiday's bucket_id from the second folder entry, and afterwards none
        // of the recorded cursors may still be open.
        OpenCursors cursors = OpenCursors.install();
        assertEquals(2, function.getVideoFolder().size());
        assertEquals(3, function.getVideoData(function.getVideoFolder().get(1).bucket_id).size());
        assertEquals(5, function.getAllVideo().size());
        assertEquals(5, function.getAllVideoBysize().size());
        assertEquals(0, cursors.open());
    }

    @Test
    public void videoFolderReadsEveryStoredPathWhateverTheSortOrder() {
        // the first path's "%0%" query finds Set10 but not Trips; "/storage" finds every folder
        SampleDevice.addVideo(new File("/mnt/media/Set10/c.mp4"), "Set10", 1000, "640", "480", "video/mp4", 1L);
        SampleDevice.addVideo(new File("/mnt/media/Trips/a.mp4"), "Trips", 1000, "640", "480", "video/mp4", 2L);
        storePaths("/storage/emulated/0", "/storage");
        preferences1.saveSelectedIndex(context, "selected_index", 1);
        List<String> folders = fields(function.getVideoFolder(), true);
        // Four folders with Trips among them shows the second stored path is queried too, not just
        // the first, while index 1 is saved.
        assertEquals(4, folders.size());
        assertTrue(folders.contains("Trips 1 0"));
    }

    @Test
    public void allVideoBySizeListsEveryVideoInTheSavedOrder() {
        storePaths(root.getPath());
        // Index 1 gives the order listed; with index 4 the first video has a 1920 × 1080 frame,
        // 2073600 pixels, and the fifth is 640 wide.
        preferences1.saveSelectedIndex(context, "selected_index", 1);
        assertEquals(Arrays.asList("city_walk.mp4", "birthday.mp4", "beach.mp4", "sunset.3gp", "garden.mkv"),
                fields(function.getAllVideoBysize(), false));
        preferences1.saveSelectedIndex(context, "selected_index", 4);
        List<Video_Data1> videos = function.getAllVideoBysize();
        assertEquals(1920 * 1080, videos.get(0).width * videos.get(0).height);
        assertEquals(640, videos.get(4).width);
    }

    @Test
    public void allVideoBySizeReadsNoRowsForAPathThatIsNotEnabled() {
        String music = new File(root, "Music").getPath();
        String podcasts = new File(root, "Podcasts").getPath();
        // Music and Podcasts are stored around the root and flagged "1" with save_dialog_path; the
        // count of 5 equals the whole sample library, so neither flagged path adds rows.
        preferences1.save_dialog_path(context, music, "1");
        preferences1.save_dialog_path(context, podcasts, "1");
        storePaths(music, root.getPath(), podcasts);
        assertEquals(5, function.getAllVideoBysize().size());
    }

    @Test
    public void allVideoAndCutterVideosGoPastARowWithoutFolderName() throws Exception {
        // VideoAlbum_BUCKET_NAME is used as a directory path and created so files can be added
        // under it.
        final File cutter = new File(Function1.VideoAlbum_BUCKET_NAME);
        cutter.mkdirs();
        SampleDevice.addVideo(new File(cutter, "trim1.mp4"), "Video_Cutter", 3000, "640", "480", "video/mp4", 6L);
        // Two rows get a null bucket name, one in the cutter folder and one in Holiday;
        // "[trim1.mp4] 3" expects only the named cutter video and Holiday's three sample videos,
        // so both lists step past the nameless rows.
        SampleDevice.addVideo(new File(cutter, "nameless.mp4"), null, 4000, "640", "480", "video/mp4", 5L);
        SampleDevice.addVideo(new File(root, "Movies/Holiday/untitled.mp4"), null, 4000, "640", "480", "video/mp4", 7L);
        // run on a thread of its own, so that a list that never ends fails the test
        FutureTask<String> lists = new FutureTask<>(() -> {
            storePaths(cutter.getPath());
            String cut = fields(function.getSpcificAllVideo(), false).toString();
            storePaths(new File(root, "Movies").getPath());
            return cut + " " + function.getAllVideo().size();
        });
        // A daemon thread does not keep the JVM alive if the task hangs, and get with a 60-second
        // limit turns a hang into a TimeoutException.
        Thread thread = new Thread(lists);
        thread.setDaemon(true);
        thread.start();
        assertEquals("[trim1.mp4] 3", lists.get(60, TimeUnit.SECONDS));
    }

    @Test
    public void allVideoAndCutterVideosKeepOnlyVideosUnderEnabledStoredPaths() throws Exception {
        File cutter = new File(Function1.VideoAlbum_BUCKET_NAME);
        cutter.mkdirs();
        // trim2 gets bucket name "Video_Cutter" and trim1 gets "0"; both the cutter folder and its
        // parent are stored, and the parent is flagged "1".
        SampleDevice.addVideo(new File(cutter, "trim2.mp4"), "Video_Cutter", 4000, "640", "480", "video/mp4", 5L);
        SampleDevice.addVideo(new File(cutter, "trim1.mp4"), "0", 3000, "640", "480", "video/mp4", 6L);
        storePaths(cutter.getPath(), cutter.getParent());
        preferences1.save_dialog_path(context, cutter.getParent(), "1");

        List<Video_Data1> cut = function.getSpcificAllVideo();
        // trim1 comes first, and its bucket_name reads "Internal Memory" rather than the "0" it
        // was added with.
        assertEquals(Arrays.asList("trim1.mp4", "trim2.mp4"), fields(cut, false));
        assertEquals("Internal Memory", cut.get(0).bucket_name);

        // With the flag set back to "0" and only the root stored, the first five entries are the
        // sample videos in title order.
        preferences1.save_dialog_path(context, cutter.getParent(), "0");
        storePaths(root.getPath());
        assertEquals(Arrays.asList("beach.mp4", "birthday.mp4", "city_walk.mp4", "garden.mkv", "sunset.3gp"),
                fields(function.getAllVideo(), false).subList(0, 5));
    }

    @Test
    public void videoDataListsOneBucketByNameWithItsThumbnail() {
        // The bucket id is the string form of the hash of the lowercased folder path; getVideoData
        // is queried with it and returns it in bucket_id.
        String holiday = String.valueOf(new File(root, "Movies/Holiday").getPath().toLowerCase().hashCode());
        ContentValues thumb = new ContentValues();
        thumb.put("_data", "/thumbs/sunset.jpg");
        // This thumbnail row points at video id 3; the assertions show it attached to sunset.3gp,
        // the third title, while beach.mp4 gets none.
        thumb.put("video_id", 3);
        context.getContentResolver().insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumb);

        List<Video_Data1> videos = function.getVideoData(holiday);
        assertEquals(Arrays.asList("beach.mp4", "city_walk.mp4", "sunset.3gp"), fields(videos, false));
        assertEquals("/thumbs/sunset.jpg", videos.get(2).video_thumnail);
        assertNull(videos.get(0).video_thumnail);
        assertEquals("2048", videos.get(0).size);
        assertEquals(holiday, videos.get(0).bucket_id);
    }

    @Test
    public void durationAndByteCountTexts() {
        // 3725000 ms is 3725 s, or 1 h 2 min 5 s, giving "1:02:05"; 65000 ms is 65 s, and with no
        // hours the text is "01:05" with padded minutes.
        assertEquals("1:02:05", function.getDuration(3725000));
        assertEquals("01:05", function.getDuration(65000));
        // Exactly 1024 bytes still reads "1024.0 B", so the unit changes only above 1024; 1536 /
        // 1024 = 1.5 KB, 2621440 / 1024² = 2.5 MB, and 3 << 30 is 3 × 1024³ = 3.0 GB.
        assertEquals("1024.0 B", function.humanReadableByteCount(1024));
        assertEquals("1.5 KB", function.humanReadableByteCount(1536));
        assertEquals("2.5 MB", function.humanReadableByteCount(2621440));
        assertEquals("3.0 GB", function.humanReadableByteCount(3L << 30));
    }

    @Test
    public void deleteSongRemovesOnlyThatAudioRow() {
        for (String title : new String[]{"one", "two"}) {
            ContentValues values = new ContentValues();
            values.put("title", title);
            context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        }
        // The two rows get ids 1 and 2 in insert order, so deleting id 1 leaves only "two".
        Function1.deleteSongFromMediaStore(context, 1);
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"title"}, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("two", cursor.getString(0));
        cursor.close();
    }
}
