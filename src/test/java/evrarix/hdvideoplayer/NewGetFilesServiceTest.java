/*
 * Starts NewGetFilesService1 with the "Album" action and a ResultReceiver, then lets the sample
 * device run the service. The test then checks the result codes in the order they arrived, the
 * video list in the last answer, and the JSON lists the service left in preferences1 under
 * ALL_VIDEO1 and ALL_AL1.
 */
package evrarix.hdvideoplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import evrarix.hdvideoplayer.Extra1.Constant1;
import evrarix.hdvideoplayer.Extra1.preferences1;
import evrarix.hdvideoplayer.Model1.Video_Data1;
import evrarix.hdvideoplayer.Model1.Video_Folder_Data1;
import evrarix.hdvideoplayer.Services1.NewGetFilesService1;

import static org.junit.Assert.assertEquals;

/**
 * The "Album" rescan the video list asks for after a delete: all videos, sorted, grouped into
 * folders with their size totals, both lists stored, and one answer to the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class NewGetFilesServiceTest {

    @Test
    public void albumScanStoresBothListsAndAnswersOnce() throws Exception {
        SampleDevice.install();
        Context context = RuntimeEnvironment.getApplication();
        // Filled by the receiver in arrival order; final so the anonymous receiver can add to
        // them.
        final List<Integer> codes = new ArrayList<>();
        final List<Bundle> answers = new ArrayList<>();
        Intent intent = new Intent(context, NewGetFilesService1.class);
        // The receiver's Handler is on the main looper, so each answer is delivered only when that
        // looper runs.
        intent.putExtra("receiver", new ResultReceiver(new Handler(Looper.getMainLooper())) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                codes.add(resultCode);
                answers.add(resultData);
            }
        });
        intent.putExtra("action", "Album");
        context.startService(intent);
        SampleDevice.runServices();

        // Two answers arrive, codes 10 then 11, and the video list is read from the second one.
        assertEquals("[10, 11]", codes.toString());
        ArrayList<Video_Data1> files = (ArrayList<Video_Data1>) answers.get(1).getSerializable("FilesList");
        StringBuilder titles = new StringBuilder();
        for (Video_Data1 video : files) {
            titles.append(video.title).append(' ');
        }
        // The titles of both folders come back in one list sorted by title.
        assertEquals("beach.mp4 birthday.mp4 city_walk.mp4 garden.mkv sunset.3gp", titles.toString().trim());
        // The stored value is JSON; the TypeToken gives Gson the generic List type it needs to
        // rebuild Video_Data1 items.
        List<Video_Data1> stored = new Gson().fromJson(preferences1.getSettings(context, Constant1.ALL_VIDEO1), new TypeToken<List<Video_Data1>>() {}.getType());
        assertEquals(5, stored.size());
        List<Video_Folder_Data1> folders = new Gson().fromJson(preferences1.getSettings(context, Constant1.ALL_AL1), new TypeToken<List<Video_Folder_Data1>>() {}.getType());
        assertEquals(2, folders.size());
        assertEquals("Holiday", folders.get(0).getTitle());
        // Sizes are stored as strings: Holiday's three videos total 7168 and Camera's two total
        // 3584.
        assertEquals("7168", folders.get(0).getSize());
        assertEquals(3, folders.get(0).getVideo_data1s().size());
        assertEquals("Camera", folders.get(1).getTitle());
        assertEquals("3584", folders.get(1).getSize());
    }
}
