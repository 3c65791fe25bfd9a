package evrarix.hdvideoplayer;

import android.app.IntentService;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device's part for the start and the tests: the MediaStore stand-in filled from
 * sample_library.csv with the files made under external storage, each video registered with
 * ShadowMediaPlayer, and the services the app asks for run as the device would run them.
 */
public final class SampleDevice {

    /**
     * Only static helpers; there is nothing to instantiate.
     */
    private SampleDevice() {
    }

    /** Registers the MediaStore stand-in and fills it with the sample library; returns the paths. */
    public static List<String> install() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File root = Environment.getExternalStorageDirectory();
        List<String> paths = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                SampleDevice.class.getResourceAsStream("/sample_library.csv"), "UTF-8"));
        // Each line that is not a "#" comment needs eight comma-separated fields: relative path,
        // bucket, size in bytes, duration, width, height, mime and date taken. Values cannot
        // contain commas, and a blank line fails on f[2].
        for (String line; (line = reader.readLine()) != null; ) {
            if (line.startsWith("#")) {
                continue;
            }
            String[] f = line.split(",");
            File file = new File(root, f[0]);
            // RandomAccessFile cannot create a file whose folder is missing.
            file.getParentFile().mkdirs();
            // Setting the length gives the file its listed size without writing any content.
            // addVideo reads _size from file.length(), so this must come first.
            try (RandomAccessFile data = new RandomAccessFile(file, "rw")) {
                data.setLength(Long.parseLong(f[2]));
            }
            addVideo(file, f[1], Integer.parseInt(f[3]), f[4], f[5], f[6], Long.parseLong(f[7]));
            paths.add(file.getPath());
        }
        reader.close();
        return paths;
    }

    public static void addVideo(File file, String bucket, int duration, String width, String height, String mime, long dateTaken) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("_display_name", file.getName());
        // Drops only the last extension, so "city_walk.mp4" becomes "city_walk". A name without a
        // dot is kept whole.
        values.put("title", file.getName().replaceFirst("\\.[^.]*$", ""));
        // The bucket id is the hash of the lower-cased parent path, as a string.
        // ScanServicesTest.addImage uses the same rule, so images and videos in one folder share a
        // bucket.
        values.put("bucket_id", String.valueOf(file.getParent().toLowerCase().hashCode()));
        values.put("bucket_display_name", bucket);
        values.put("_size", String.valueOf(file.length()));
        values.put("duration", duration);
        values.put("width", width);
        values.put("height", height);
        values.put("resolution", width + "x" + height);
        values.put("mime_type", mime);
        values.put("datetaken", dateTaken);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // Preparation delay 0, so prepare completes at once with the listed duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    /** Runs every service the app has asked to start, until none is left waiting. */
    @SuppressWarnings("unchecked")
    public static void runServices() throws Exception {
        Intent intent;
        // getNextStartedService removes each intent. Services started by a running service are
        // picked up by later passes.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<?> type = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(type)) {
                // handleIntent runs onHandleIntent on this thread rather than on the service's
                // worker thread.
                Robolectric.buildIntentService((Class<IntentService>) type, intent).create().handleIntent();
            } else {
                Robolectric.buildService((Class<Service>) type, intent).create().startCommand(0, 1);
            }
            // Idling delivers what the service posted to main-looper handlers before the next
            // service starts.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** Creates the surface of a SurfaceView, as the device does once the view is on screen. */
    public static void createSurface(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        // The callbacks are iterated over a copy, so a callback may add or remove callbacks while
        // this loop runs.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
