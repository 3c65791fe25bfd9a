/*
 * Shows the video folder groups held in Constant1.groups as a one-column list and drives a bottom
 * menu that selects, deletes or sums up whole groups. Selection state lives in the static
 * albumListAdapter, whose positions are indexes into Constant1.groups. onCreateView builds the
 * view through initView, which wires the menu buttons and then sets the menu or fab visibility
 * from the current selection. Delete removes the MediaStore row of every video in the selected
 * groups and then asks MainActivity1 to rescan. The last play button looks up the saved path in
 * the groups and opens VideoPlayActivity1.
 */
package evrarix.hdvideoplayer.Fragments1;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import evrarix.hdvideoplayer.AppController1;
import evrarix.hdvideoplayer.Extra1.ConnectionDetector1;
import evrarix.hdvideoplayer.Extra1.Constant1;
import evrarix.hdvideoplayer.Extra1.preferences1;
import evrarix.hdvideoplayer.Model1.MediaFileListModel1;
import evrarix.hdvideoplayer.Model1.Video_Data1;
import evrarix.hdvideoplayer.Model1.Video_Folder_Data1;
import evrarix.hdvideoplayer.R;
import evrarix.hdvideoplayer.Ui.Activityes1.MainActivity1;
import evrarix.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;
import evrarix.hdvideoplayer.Ui.Adapters1.AlbumAdapter1;
import evrarix.hdvideoplayer.Utils1.Utils1;
import evrarix.hdvideoplayer.widgets1.DividerItemDecoration;

public class AlbumListFragment1 extends Fragment {

    /**
     * Reloaded from R.anim.refresh_animation each time initView runs; this class only assigns it.
     */
    public static Animation startRotateAnimation;

    private ArrayList<Video_Folder_Data1> album_filesList;

    private Context mContext;
    private ProgressBar images_loader;
    private LinearLayout noMediaLayout;
    private AlbumListFragment1 fragment;
    private Utils1 utils;

    private RecyclerView album_recyclerview;
    /**
     * Shared selection holder whose positions index Constant1.groups; it must be set before
     * onCreateView, because initView ends in BottomMenuHandlar, which calls getSelectedCount.
     */
    public static AlbumAdapter1 albumListAdapter;
    private boolean mUseBackKey;
    private ArrayList<MediaFileListModel1> testAlbumList;
    LinearLayout lin_fab_button,lin_last_play,lin_video_cutter;
    LinearLayout lin_bottom_menu;
    ImageView menu_allselect, menu_delete, menu_share;
    ConnectionDetector1 connectionDetector;
    Boolean isInternetPresent = false;
    /**
     * The tab name is stored under the "fragment" key of the arguments Bundle, which the framework
     * keeps when it recreates the fragment.
     */
    public static AlbumListFragment1 newInstance(String tabName) {
        AlbumListFragment1 tabFragment = new AlbumListFragment1();
        Bundle bundle = new Bundle();
        bundle.putString("fragment", tabName);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_album_list, container,
                false);
        this.mUseBackKey = true;
        mContext = this.getActivity();
        connectionDetector = new ConnectionDetector1(getActivity());
        // Connectivity is checked once, when the view is created, and is not refreshed later.
        isInternetPresent = connectionDetector.isConnectingToInternet();
        this.fragment = this;
        this.utils = new Utils1(this.getActivity());
        initView(view);
        setHasOptionsMenu(true);

        return view;
    }

    /**
     * Looks up the views, wires listeners and configures the list; the menu ImageViews must be
     * found before onBottomMenuClickEvent runs, or setting their listeners throws
     * NullPointerException.
     */
    private void initView(View view) {
        lin_bottom_menu = (LinearLayout) view.findViewById(R.id.lin_bottom_menu);
        images_loader = (ProgressBar) view.findViewById(R.id.images_loader);
        noMediaLayout = (LinearLayout) view.findViewById(R.id.noMediaLayout);
        lin_fab_button = (LinearLayout) view.findViewById(R.id.lin_fab_button);
        lin_last_play = (LinearLayout) view.findViewById(R.id.lin_last_play);
        lin_video_cutter = (LinearLayout) view.findViewById(R.id.lin_video_cutter);
        menu_allselect = (ImageView) view.findViewById(R.id.menu_allselect);
        menu_delete = (ImageView) view.findViewById(R.id.menu_delete);
        menu_share = (ImageView) view.findViewById(R.id.menu_share);

        onBottomMenuClickEvent();

        album_recyclerview = (RecyclerView) view.findViewById(R.id.album_recyclerview);
        // Item changes do not resize the RecyclerView, and up to 20 off-screen item views are kept
        // for reuse.
        album_recyclerview.setHasFixedSize(true);
        album_recyclerview.setItemViewCacheSize(20);
        album_recyclerview.setDrawingCacheEnabled(true);
        album_recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        album_recyclerview.addItemDecoration(new DividerItemDecoration(this.getResources().getDrawable(R.drawable.devider)));
        album_recyclerview.setItemAnimator(new DefaultItemAnimator());
        album_filesList = new ArrayList<>();
        album_recyclerview.setAdapter(albumListAdapter);
        // A GridLayoutManager with a span count of 1 lays the groups out as a single vertical
        // column.
        album_recyclerview.setLayoutManager(new GridLayoutManager(this.mContext, 1));

        lin_last_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replays the last video, found by its saved path (Video_Data1 equality compares
                // paths), as the folder screen's Last played does. The result comes back with
                // request code 200.
                Video_Data1 last = new Video_Data1();
                last.path = preferences1.getSettings(mContext, "LAST_VIDEO_PATH1");
                // Groups are searched in order and the first one holding the path wins; if no
                // group holds it, the click does nothing.
                for (int group = 0; group < Constant1.groups.size(); group++) {
                    int i = Constant1.groups.get(group).getPathlist().indexOf(last);
                    if (i != -1) {
                        Intent intent = new Intent(mContext, VideoPlayActivity1.class);
                        intent.putExtra("position", i);
                        // The position goes in as an int and the group as a String, so the player
                        // must read each extra with the matching type.
                        intent.putExtra("group", String.valueOf(group));
                        intent.putExtra("type", "lastplay");
                        startActivityForResult(intent, 200);
                        return;
                    }
                }
            }
        });
        lin_video_cutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        startRotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.refresh_animation);

        // Brings the menu and fab into line with any selection already held in the static adapter
        // when the view is rebuilt.
        BottomMenuHandlar(getActivity());
    }

    /**
     * Each of the three listeners reads the adapter selection, whose keys are group indexes, and
     * the select-all and share listeners finish by resetting the menu state.
     */
    public void onBottomMenuClickEvent() {
        menu_allselect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Acts as a toggle: with 5 groups and 5 selected it clears the selection; with 3
                // of 5 selected it selects indexes 0 to 4.
                if (albumListAdapter.getSelectedCount() == Constant1.groups.size()) {
                    albumListAdapter.removeSelection();
                } else {
                    for (int i = 0; i < Constant1.groups.size(); i++) {
                        albumListAdapter.selectView(i, true);
                        // The menu state is re-checked on every pass, and BottomMenuHandlar after
                        // the loop sets the final menu and fab state either way.
                        boolean hasCheckedItems = albumListAdapter.getSelectedCount() > 0;
                        if (hasCheckedItems && lin_bottom_menu.getVisibility() == View.GONE)
                            lin_bottom_menu.setVisibility(View.VISIBLE);
                        else if (!hasCheckedItems && lin_bottom_menu.getVisibility() == View.VISIBLE)
                            lin_bottom_menu.setVisibility(View.GONE);

                    }
                }
                BottomMenuHandlar(getActivity());

            }
        });
        menu_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is removed until the user confirms with Yes.
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(" Delete ");
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Only keys whose value is true are copied. Slots for false entries keep
                        // the default 0 in positionArray.
                        SparseBooleanArray selected = albumListAdapter.getSelectedIds();
                        int[] positionArray = new int[selected.size()];
                        StringBuilder positions = new StringBuilder();
                        for (int i = 0; i < selected.size(); i++) {
                            if (selected.valueAt(i)) {
                                positionArray[i] = selected.keyAt(i);
                                positions.append(selected.keyAt(i));
                                positions.append(":");
                            }
                        }
                        // For each selected group, the MediaStore row of every video in its path
                        // list is removed by path.
                        for (int j = 0; j < positionArray.length; j++) {
                            for (Video_Data1 video : Constant1.groups.get(positionArray[j]).getPathlist()) {
                                deleteVideoFromMediaStore(video.path);
                            }
                        }

                        // After the confirmation, the menu is hidden, the fab comes back and the
                        // selection is cleared. Clearing runs only while at least one group exists.
                        lin_bottom_menu.setVisibility(View.GONE);
                        lin_fab_button.setVisibility(View.VISIBLE);
                        if (Constant1.groups.size() > 0) {
                            albumListAdapter.removeSelection();
                        }

                        // The rescan rebuilds the folder data so the list no longer shows the
                        // removed videos.
                        RefreshData();


                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog and leaves the selection and the menu as they were.
                        dialog.cancel();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });
        menu_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gathers the paths and sizes of every video in the selected groups to show a
                // count and a total size in a dialog; no intent is sent.
                SparseBooleanArray selected = albumListAdapter.getSelectedIds();
                int[] positionArray = new int[selected.size()];
                ArrayList<String> mediafilesurllist = new ArrayList<>();
                StringBuilder positions = new StringBuilder();
                for (int i = 0; i < selected.size(); i++) {
                    if (selected.valueAt(i)) {
                        positionArray[i] = selected.keyAt(i);
                        positions.append(selected.keyAt(i));
                        positions.append(":");
                    }
                }
                long totalSize = 0;
                for (int j = 0; j < positionArray.length; j++) {
                    for (Video_Data1 video : Constant1.groups.get(positionArray[j]).getPathlist()) {
                        mediafilesurllist.add(video.path);
                        // Each size string is parsed as a decimal byte count, so a non-numeric
                        // value throws NumberFormatException; sizes "1048576" and "524288" give
                        // 1572864.
                        totalSize += Long.parseLong(video.size);
                    }
                }
                MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                        .title("Properties")
                        .customView(R.layout.multiselectitem_detail_dialog, true)
                        .positiveText("Ok")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            }
                        })
                        .build();
                // The TextViews come from the custom layout and can be looked up once build() has
                // returned, before show().
                TextView video_total = (TextView) dialog.findViewById(R.id.contain_name);
                TextView video_totalsize = (TextView) dialog.findViewById(R.id.totalsize_name);
                // The count is videos across all selected groups, not the number of groups.
                video_total.setText(String.valueOf(mediafilesurllist.size()) + " videos");
                video_totalsize.setText(AlbumListFragment1.getFileSize(totalSize));
                dialog.show();
                // The selection is cleared while the dialog is open, and the menu then switches
                // back to the fab.
                albumListAdapter.removeSelection();
                BottomMenuHandlar(getActivity());
            }

        });
    }

    /**
     * Picks the unit as the floor of log base 1024 of the size: 1572864 gives 6.197 / 3.010 ≈
     * 2.06, so unit index 2, and 1572864 / 1048576 = 1.5 gives "1.5 MB"; 1023 gives index 0 and
     * "1,023 B"; zero or negative returns "0" with no unit.
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0";

        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));

        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];

    }

    /**
     * Turns the path into a File so deleteFiles can try both its canonical and absolute forms.
     */
    public void deleteVideoFromMediaStore(String filePath) {
        File file = new File(filePath);
        deleteFiles(file);
    }

    /**
     * Uses the ContentResolver of the AppController1 application context, tries the canonical path
     * first, falls back to the absolute path when canonicalisation throws, and retries with the
     * absolute path when the first delete matches no row.
     */
    public void deleteFiles(File file) {
        ContentResolver resolver = AppController1.getInstance().getApplicationContext().getContentResolver();
        String searchPath;
        try {
            searchPath = file.getCanonicalPath();
        } catch (Exception e) {
            searchPath = file.getAbsolutePath();
        }

        // The path is bound as a selection argument against the DATA column, and delete returns
        // the number of rows removed.
        int filesDeleted = resolver.delete(MediaStore.Files.getContentUri("external"),
                MediaStore.Files.FileColumns.DATA + "=?",
                new String[]{searchPath});

        if (filesDeleted == 0) {
            // in some case, getCanonicalPath return different path ( real path ) from getAbsolutePath ( symbolic path )
            String absolutePath = file.getAbsolutePath();
            // The retry runs only when the two paths differ, since the same path would match
            // nothing new.
            if (!absolutePath.equals(searchPath)) {
                filesDeleted = resolver.delete(MediaStore.Files.getContentUri("external"),
                        MediaStore.Files.FileColumns.DATA + "=?",
                        new String[]{absolutePath});

                // Logged after every retry, whatever the retry removed.
                Log.e("TAG", "deleteFiles:--------- " + absolutePath);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Keeps exactly one of the bottom menu and the fab visible: the menu while any group is
     * selected, the fab otherwise.
     */
    public void BottomMenuHandlar(Context context) {

        boolean hasCheckedItems = albumListAdapter.getSelectedCount() > 0;
        if (hasCheckedItems) {
            lin_bottom_menu.setVisibility(View.VISIBLE);
            lin_fab_button.setVisibility(View.GONE);
        } else {
            lin_bottom_menu.setVisibility(View.GONE);
            lin_fab_button.setVisibility(View.VISIBLE);

        }
    }



    /**
     * Casts the host to MainActivity1, so the fragment must be attached to that activity or the
     * cast throws.
     */
    private void RefreshData() {
        ((MainActivity1) getActivity()).scanFolders();
    }

}
