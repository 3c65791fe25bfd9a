/*
 * Drives MainActivity1's folder list under Robolectric. Each test taps views inside laid-out
 * RecyclerView rows and picks up whichever dialog opened through ShadowDialog.getLatestDialog. It
 * then checks the files under external storage, the started Intent, Constant1.groups or the bottom
 * menu's visibility. setUp calls SampleDevice.install before the activity is built and
 * SampleDevice.runServices after it. layout() is rerun whenever the list data changes, so that
 * rows exist and show current names. The assertions expect two folders: Holiday in row 0 with
 * three videos and Camera in row 1 with two.
 */
package evrarix.hdvideoplayer;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import evrarix.hdvideoplayer.Extra1.Constant1;
import evrarix.hdvideoplayer.Model1.Video_Data1;
import evrarix.hdvideoplayer.Ui.Activityes1.MainActivity1;
import evrarix.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;
import evrarix.hdvideoplayer.Ui.Fragments1.AlbumListFragment1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The folder row's "more" sheet (play, rename, delete) and the multi-select bottom menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderActionsTest {

    private MainActivity1 activity;
    private RecyclerView folders;
    /**
     * The selection bottom menu; it is GONE until a row is long-pressed, and GONE again once the
     * selection empties or one of its actions opens a dialog.
     */
    private View bottomMenu;

    @Before
    public void setUp() throws Exception {
        SampleDevice.install();
        // setup() takes the activity through create, start and resume, so the views looked up
        // below already exist.
        activity = Robolectric.buildActivity(MainActivity1.class).setup().get();
        SampleDevice.runServices();
        folders = (RecyclerView) activity.findViewById(R.id.album_recyclerview);
        bottomMenu = activity.findViewById(R.id.lin_bottom_menu);
        // Laying out once here gives the RecyclerView its row views before any test reaches row().
        layout();
    }

    /**
     * RecyclerView creates child views only during layout, so the decor view is measured exactly
     * at 720 by 1280 pixels and laid out at that size; tests call this again after a rename or
     * delete so rows are rebound to the new data.
     */
    private void layout() {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    /**
     * Child index matches the list position only because both rows fit on the 1280-pixel screen
     * without scrolling; before layout() this returns null.
     */
    private View row(int position) {
        return folders.getChildAt(position);
    }

    /** A long press on a row lands on lay_folder, the view that also takes its taps. */
    private void longPress(int position) {
        row(position).findViewById(R.id.lay_folder).performLongClick();
    }

    /**
     * Taps the row's more icon, then the rename entry of the sheet that opens; the rename dialog
     * is then the latest dialog, which is what is returned.
     */
    private Dialog openRename(int position) {
        row(position).findViewById(R.id.img_folder_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lay_rename_folder).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void renameRenamesTheFolderOnDisk() {
        // Kept to check that the old path is gone and, through its parent Movies, where the
        // renamed folder lands.
        File holiday = new File(Environment.getExternalStorageDirectory(), "Movies/Holiday");
        Dialog rename = openRename(0);
        TextView name = (TextView) rename.findViewById(R.id.edt_rename);
        assertEquals("Holiday", name.getText().toString());
        name.setText("Trip");
        TextView ok = (TextView) rename.findViewById(R.id.btn_ok_rename);
        assertEquals("Rename", ok.getText().toString());
        ok.performClick();
        // A real rename closes the dialog, shows the toast text "true" and moves the folder's
        // contents, so beach.mp4 ends up under Movies/Trip.
        assertFalse(rename.isShowing());
        assertEquals("true", ShadowToast.getTextOfLatestToast());
        assertFalse(holiday.exists());
        assertTrue(new File(holiday.getParentFile(), "Trip/beach.mp4").exists());

        // The row takes the new name, and the next rename starts from the folder's new path.
        layout();
        assertEquals("Trip", ((TextView) row(0).findViewById(R.id.folder_name)).getText().toString());
        // The second dialog prefills "Trip", showing the row's model now holds the new path rather
        // than the Holiday one.
        rename = openRename(0);
        name = (TextView) rename.findViewById(R.id.edt_rename);
        assertEquals("Trip", name.getText().toString());
        name.setText("Holiday 2019");
        rename.findViewById(R.id.btn_ok_rename).performClick();
        assertEquals("true", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(holiday.getParentFile(), "Holiday 2019/beach.mp4").exists());
    }

    @Test
    public void renameWithTheNameUnchangedDoesNothing() {
        // Row 1 is Camera; the OK button's label stays empty while the field equals the current
        // name and becomes "Rename" as soon as it differs, as with "Cam".
        Dialog rename = openRename(1);
        TextView ok = (TextView) rename.findViewById(R.id.btn_ok_rename);
        assertEquals("", ok.getText().toString());
        TextView name = (TextView) rename.findViewById(R.id.edt_rename);
        name.setText("Cam");
        assertEquals("Rename", ok.getText().toString());
        name.setText("Camera");
        assertEquals("", ok.getText().toString());
        // With the name back to "Camera", clicking the blank button neither closes the dialog nor
        // shows a toast.
        ok.performClick();
        assertTrue(rename.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheFolderFromDisk() {
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        assertTrue(camera.exists());
        // Deleting Camera closes the sheet and removes DCIM/Camera, while Holiday's beach.mp4 is
        // untouched, so only the chosen folder goes.
        row(1).findViewById(R.id.img_folder_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.lay_delete_folder).performClick();
        assertFalse(more.isShowing());
        assertFalse(camera.exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Movies/Holiday/beach.mp4").exists());
    }

    @Test
    public void deletedFolderLeavesTheListAndTheSelectionMenus() {
        row(0).findViewById(R.id.img_folder_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lay_delete_folder).performClick();
        // After Holiday in row 0 is deleted, layout leaves one row and Camera moves up into row 0.
        layout();
        assertEquals(1, folders.getChildCount());
        assertEquals("Camera", ((TextView) row(0).findViewById(R.id.folder_name)).getText().toString());
        // The bottom menu's properties count the folder now in the first row.
        longPress(0);
        activity.findViewById(R.id.menu_share).performClick();
        MaterialDialog properties = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Camera holds two videos, the same count getVideoFolder reports as "Camera 2 3584".
        assertEquals("2 videos", ((TextView) properties.findViewById(R.id.contain_name)).getText().toString());
    }

    @Test
    public void playPlaysTheFolderFromItsFirstVideo() {
        // Playing Camera starts VideoPlayActivity1 with the folder's two videos as the
        // serializable "Data" list and position 0, so playback begins at its first video,
        // birthday.mp4.
        row(1).findViewById(R.id.img_folder_more).performClick();
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.lay_play_folder).performClick();
        assertFalse(more.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity1.class.getName(), intent.getComponent().getClassName());
        assertEquals("folder", intent.getStringExtra("type"));
        ArrayList<Video_Data1> videos = (ArrayList<Video_Data1>) intent.getSerializableExtra("Data");
        assertEquals("birthday.mp4", videos.get(0).title);
        assertEquals(2, videos.size());
        assertEquals(0, intent.getIntExtra("position", -1));
        assertEquals("1", intent.getStringExtra("group"));
    }

    @Test
    public void longPressSelectsAndShowsTheBottomMenu() {
        // Long press swaps the floating button for the selection menu: the menu becomes visible
        // and lin_fab_button is hidden.
        assertEquals(View.GONE, bottomMenu.getVisibility());
        longPress(1);
        assertEquals(View.VISIBLE, bottomMenu.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lin_fab_button).getVisibility());
        layout();
        // While selecting, a tap toggles the row instead of opening it.
        row(1).findViewById(R.id.lay_folder).performClick();
        // Deselecting the only selected row empties the selection, which hides the menu and brings
        // the floating button back.
        assertEquals(View.GONE, bottomMenu.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lin_fab_button).getVisibility());
    }

    @Test
    public void selectAllTogglesEveryFolder() {
        // The first menu_allselect tap selects both folders; the second clears them, and the empty
        // selection hides the bottom menu.
        longPress(0);
        activity.findViewById(R.id.menu_allselect).performClick();
        assertEquals(2, AlbumListFragment1.albumListAdapter.getSelectedCount());
        activity.findViewById(R.id.menu_allselect).performClick();
        assertEquals(0, AlbumListFragment1.albumListAdapter.getSelectedCount());
        assertEquals(View.GONE, bottomMenu.getVisibility());
    }

    @Test
    public void deleteAsksThenRemovesTheSelectedFoldersFromTheList() throws Exception {
        longPress(1);
        activity.findViewById(R.id.menu_delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative answer only dismisses; idling the main looper runs any posted work, and
        // Constant1.groups still holds both folders.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertEquals(2, Constant1.groups.size());

        // Camera is still selected, so delete asks again; after the positive answer, idling the
        // looper, running the services and laying out again leave one folder, Holiday, in the menu
        // state, the group list and the rows.
        activity.findViewById(R.id.menu_delete).performClick();
        ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SampleDevice.runServices();
        layout();
        assertEquals(View.GONE, bottomMenu.getVisibility());
        assertEquals(1, Constant1.groups.size());
        assertEquals(1, folders.getChildCount());
        assertEquals("Holiday", ((TextView) row(0).findViewById(R.id.folder_name)).getText().toString());
        // The search list is rebuilt too: only Holiday's three videos are left to find.
        assertEquals(3, ((ListView) activity.findViewById(R.id.search_list)).getAdapter().getCount());
    }

    @Test
    public void propertiesShowsTheSelectedFoldersCountAndSize() {
        longPress(0);
        longPress(1);
        // Both folders are selected, so properties sums them: 3 + 2 = 5 videos, and 7168 + 3584 =
        // 10752 bytes, which is 10752 / 1024 = 10.5 KB.
        activity.findViewById(R.id.menu_share).performClick();
        MaterialDialog properties = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("5 videos", ((TextView) properties.findViewById(R.id.contain_name)).getText().toString());
        assertEquals("10.5 KB", ((TextView) properties.findViewById(R.id.totalsize_name)).getText().toString());
        // Opening properties ends selection mode, and the dialog's positive action button closes
        // it.
        assertEquals(View.GONE, bottomMenu.getVisibility());
        properties.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(properties.isShowing());
    }
}
