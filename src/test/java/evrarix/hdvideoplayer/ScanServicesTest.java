/*
 * Tests that the scan services answer a caller the way it expects, on the sample library that
 * SampleDevice writes under external storage before each test. Each test starts a service with an
 * Intent carrying a callback, then runs it with SampleDevice.runServices. The callbacks append to
 * the shared codes and results lists, which the helpers clear before every request.
 * GetFilesService11 answers through a ResultReceiver, GetFileList1 through a Messenger, and
 * NewGetFilesService1, started by MainActivity1, stores its folder groups as JSON in preferences.
 */
package evrarix.hdvideoplayer;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.ResultReceiver;
import android.provider.MediaStore;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import evrarix.hdvideoplayer.Extra1.Constant1;
import evrarix.hdvideoplayer.Extra1.preferences1;
import evrarix.hdvideoplayer.Model1.AlbumDetail1;
import evrarix.hdvideoplayer.Model1.MediaFileListModel1;
import evrarix.hdvideoplayer.Model1.Video_Folder_Data1;
import evrarix.hdvideoplayer.Services1.GetFileList1;
import evrarix.hdvideoplayer.Services1.GetFilesService11;
import evrarix.hdvideoplayer.Ui.Activityes1.MainActivity1;

import static org.junit.Assert.assertEquals;

/**
 * The scan services as a caller starts them: GetFilesService11 answering through its "receiver",
 * GetFileList1's other scans answering through the caller's "messenger", and NewGetFilesService1's
 * folder grouping.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanServicesTest {

    private Context context;
    private File root;
    /**
     * Parallel lists: entry i of results belongs to entry i of codes. Clearing them at the start
     * of each helper lets one test make two requests and check only the second.
     */
    private final List<Integer> codes = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Must run before any service starts, since the scans read the MediaStore provider and the
        // files it registers.
        SampleDevice.install();
        root = Environment.getExternalStorageDirectory();
    }

    private ArrayList<MediaFileListModel1> scanFiles(String action, String dirPath) throws Exception {
        codes.clear();
        results.clear();
        Intent intent = new Intent(context, GetFilesService11.class);
        intent.putExtra("action", action);
        intent.putExtra("albumDirPath", dirPath);
        // The handler posts to the main looper, and runServices idles that looper after each
        // service, so both callbacks have arrived by the assertion below.
        intent.putExtra("receiver", new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
                results.add(resultData.getParcelableArrayList("FilesList"));
            }
        });
        context.startService(intent);
        SampleDevice.runServices();
        // The service must send exactly a loading notice and then a success; only the second
        // answer's FilesList is returned.
        assertEquals(Arrays.asList(GetFilesService11.LOADING_FILES, GetFilesService11.LOADING_FILES_SUCCESSFULLY), codes);
        return (ArrayList<MediaFileListModel1>) results.get(1);
    }

    private static TreeSet<String> names(List<MediaFileListModel1> files) {
        TreeSet<String> names = new TreeSet<>();
        for (MediaFileListModel1 file : files) {
            // Keys are "folder/name size", so the expected sets below check folder, name and
            // displayed size at once, and the TreeSet makes the scan order irrelevant.
            names.add(file.getParentDirectory() + "/" + file.getFileName() + " " + file.getFileSize());
        }
        return names;
    }

    @Test
    public void getFilesServiceSendsTheVideosUnderTheStorageRootsOnce() throws Exception {
        // A non-video file, a video under Android/data and a video in a dot-folder are added, and
        // none of them appears in the expected set, so the scan must skip all three.
        new File(root, "Movies/Holiday/notes.txt").createNewFile();
        for (String skipped : new String[]{"Android/data/cache.mp4", ".hidden/secret.mp4"}) {
            File file = new File(root, skipped);
            file.getParentFile().mkdirs();
            file.createNewFile();
        }
        assertEquals(new TreeSet<>(Arrays.asList("Camera/birthday.mp4 3 KB", "Camera/garden.mkv 0 KB",
                        "Holiday/beach.mp4 2 KB", "Holiday/city_walk.mp4 4 KB", "Holiday/sunset.3gp 1 KB")),
                names(scanFiles("AllImages", "")));
    }

    @Test
    public void getFilesServiceScansOnlyDcimForCameraAndOnlyTheGivenFolder() throws Exception {
        assertEquals(new TreeSet<>(Arrays.asList("Camera/birthday.mp4 3 KB", "Camera/garden.mkv 0 KB")),
                names(scanFiles("Camera", "")));
        // The lower-case action and a folder path restrict the scan to Movies/Holiday, which holds
        // three sample videos.
        assertEquals(3, scanFiles("allimages", new File(root, "Movies/Holiday").getPath()).size());
    }

    private void askFileList(String action) throws Exception {
        codes.clear();
        results.clear();
        Intent intent = new Intent(context, GetFileList1.class);
        intent.putExtra("action", action);
        intent.putExtra("messenger", new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                codes.add(msg.what);
                results.add(msg.obj);
            }
        }));
        context.startService(intent);
        SampleDevice.runServices();
    }

    /**
     * Only the path, bucket fields and date are inserted, and no file is created. The bucket_id
     * hash matches SampleDevice.addVideo, so an image and a video in one folder share a bucket.
     */
    private String addImage(String path, String bucket, long dateTaken) {
        File file = new File(root, path);
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("bucket_id", String.valueOf(file.getParent().toLowerCase().hashCode()));
        values.put("bucket_display_name", bucket);
        values.put("datetaken", dateTaken);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file.getPath();
    }

    @Test
    public void fileListPhotoAndAlbumScansReachTheCallersMessenger() throws Exception {
        // Dates 100, 300 and 200 are inserted out of order, so the expected list last, middle,
        // first shows the photo scan sorts by datetaken, newest first.
        String first = addImage("Pictures/Trips/a.jpg", "Trips", 100);
        String last = addImage("Pictures/Trips/b.jpg", "Trips", 300);
        String middle = addImage("DCIM/Camera/c.jpg", "Camera", 200);

        askFileList("photo");
        assertEquals(Arrays.asList(21), codes);
        assertEquals(Arrays.asList(last, middle, first), results.get(0));

        askFileList("album");
        assertEquals(Arrays.asList(21), codes);
        List<AlbumDetail1> albums = (List<AlbumDetail1>) results.get(0);
        assertEquals(2, albums.size());
        // The albums come back in the same newest-first order as the photos: Trips holds the date
        // 300 image, Camera the date 200 one.
        assertEquals("Trips", albums.get(0).foldername1);
        assertEquals(new File(root, "Pictures/Trips").getPath(), albums.get(0).FolderPath1);
        // Trips' pathlist is empty because no sample videos live in Pictures/Trips, while Camera's
        // shares its bucket with the two DCIM videos.
        assertEquals(0, albums.get(0).pathlist.size());
        assertEquals("Camera", albums.get(1).foldername1);
        // an image bucket's pathlist holds the videos of the same folder
        assertEquals("birthday.mp4", albums.get(1).pathlist.get(0).title);
        assertEquals(2, albums.get(1).pathlist.size());
    }

    @Test
    public void fileListToolsScanClosesEveryCursor() throws Exception {
        // Tracks every cursor opened from here on, so the check below fails if the tools scan
        // leaves any open.
        Function1Test.OpenCursors cursors = Function1Test.OpenCursors.install();
        askFileList("tools");
        assertEquals(Arrays.asList(21), codes);
        assertEquals(2, ((List<AlbumDetail1>) results.get(0)).size());
        assertEquals(0, cursors.open());
    }

    @Test
    public void fileListVideoScanGroupsVideosByDayNewestFirst() throws Exception {
        // Holiday files get one time on the 10th and the Camera files two times on the 12th, 23:40
        // and 06:05. The expected keys are midnight of each day, newest first, so both Camera
        // files must fall under a single day key.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        for (String holiday : new String[]{"beach.mp4", "city_walk.mp4", "sunset.3gp"}) {
            new File(root, "Movies/Holiday/" + holiday).setLastModified(format.parse("2023-11-10 08:15").getTime());
        }
        new File(root, "DCIM/Camera/birthday.mp4").setLastModified(format.parse("2023-11-12 23:40").getTime());
        new File(root, "DCIM/Camera/garden.mkv").setLastModified(format.parse("2023-11-12 06:05").getTime());

        askFileList("video");
        // Unlike the photo, album and tools scans, which answer with code 21, the video scan
        // answers with code 2.
        assertEquals(Arrays.asList(2), codes);
        TreeMap<Date, ArrayList<MediaFileListModel1>> days = (TreeMap<Date, ArrayList<MediaFileListModel1>>) results.get(0);
        assertEquals(Arrays.asList(format.parse("2023-11-12 00:00"), format.parse("2023-11-10 00:00")), new ArrayList<>(days.keySet()));
        assertEquals(new TreeSet<>(Arrays.asList("Camera/birthday.mp4 3 KB", "Camera/garden.mkv 0 KB")), names(days.firstEntry().getValue()));
        assertEquals(3, days.lastEntry().getValue().size());
    }

    @Test
    public void newGetFilesServiceGroupsTheVideosByFolderTitle() throws Exception {
        // Setting up the activity asks for the scan service, and runServices then runs it and any
        // service it starts, so the preference is written before it is read.
        Robolectric.buildActivity(MainActivity1.class).setup();
        SampleDevice.runServices();
        List<Video_Folder_Data1> groups = new Gson().fromJson(preferences1.getSettings(context, Constant1.ALL_AL1),
                new TypeToken<List<Video_Folder_Data1>>() {
                }.getType());
        assertEquals(2, groups.size());
        assertEquals("Holiday", groups.get(0).getTitle());
        assertEquals(3, groups.get(0).getVideo_data1s().size());
        // Sizes are compared as strings, so any change in how the group total is formatted breaks
        // these checks.
        assertEquals("7168", groups.get(0).getSize());
        assertEquals("Camera", groups.get(1).getTitle());
        assertEquals(2, groups.get(1).getVideo_data1s().size());
        assertEquals("3584", groups.get(1).getSize());
    }
}
