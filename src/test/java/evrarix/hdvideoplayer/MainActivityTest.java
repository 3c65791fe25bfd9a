package evrarix.hdvideoplayer;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import evrarix.hdvideoplayer.Extra1.Constant1;
import evrarix.hdvideoplayer.Ui.Activityes1.MainActivity1;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity1 activity;

    @Before
    public void setUp() throws Exception {
        SampleDevice.install();
        activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        SampleDevice.runServices();
    }

    @Test
    public void folderListShowsEachFolderWithItsCount() {
        RecyclerView folders = (RecyclerView) activity.findViewById(R.id.album_recyclerview);
        folders.measure(0, 0);
        folders.layout(0, 0, 720, 1280);
        assertEquals(2, Constant1.groups.size());
        assertEquals(2, folders.getChildCount());
        assertEquals("Holiday", ((TextView) folders.getChildAt(0).findViewById(R.id.folder_name)).getText().toString());
        assertEquals("3 Video", ((TextView) folders.getChildAt(0).findViewById(R.id.no_video)).getText().toString());
        assertEquals("2 Video", ((TextView) folders.getChildAt(1).findViewById(R.id.no_video)).getText().toString());
    }
}
