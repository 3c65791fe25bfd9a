/*
 * Shows the video folder groups held in Constant1.groups as a one-column list, with a shared
 * static adapter whose selection drives a bottom action bar. Adapter positions are used directly
 * as indices into Constant1.groups. Delete removes the MediaStore row of every video in the
 * selected groups and then asks MainActivity1 to rescan folders. The share button shows a
 * properties dialog with the video count and total size of the selection. A last-played button
 * looks up the saved video path across all groups and opens the player. initView must run before
 * any click handler fires, because the handlers use views bound there.
 */
package evrarix.hdvideoplayer.Ui.Fragments1;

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
import android.widget.ImageButton;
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
     * Bundle key under which newInstance(String) stores the tab name; nothing in this class reads
     * it back.
     */
    private static final String ARG_TAB_NAME = "fragment";
    /**
     * Static, so selection state lives outside any one fragment instance; this class only reads it
     * and never assigns it.
     */
    public static AlbumAdapter1 albumListAdapter;
    /**
     * Loaded again on every initView call; nothing in this class starts it.
     */
    public static Animation startRotateAnimation;
    /**
     * Static fields set only by newInstance(FragmentChange1), so the last call's values apply to
     * every instance.
     */
    private static FragmentChange1 fragmentChangeListener;
    private static String type;
    private RecyclerView album_recyclerview;
    private ArrayList<Video_Folder_Data1> album_filesList;
    private LinearLayout noMediaLayout;
    private Context mContext;
    private ProgressBar images_loader;
    private AlbumListFragment1 fragment;
    private Utils1 utils;
    ConnectionDetector1 connectionDetector;
    Boolean isInternetPresent = false;
    private boolean mUseBackKey;
    LinearLayout lin_last_play, lin_fab_button, lin_video_cutter, lin_bottom_menu;
    ImageButton menu_allselect, menu_delete, menu_share;
    private ArrayList<MediaFileListModel1> testAlbumList;


    /**
     * Stores the listener and the "album" type statically instead of in the arguments Bundle, so
     * they do not survive fragment re-creation from saved state.
     */
    public static AlbumListFragment1 newInstance(FragmentChange1 fragmentChange) {
        fragmentChangeListener = fragmentChange;
        AlbumListFragment1 fragment = new AlbumListFragment1();
        type = "album";
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts the tab name in the arguments Bundle, leaving the static listener and type as they
     * were.
     */
    public static AlbumListFragment1 newInstance(String tabName) {
        AlbumListFragment1 fragment = new AlbumListFragment1();
        Bundle args = new Bundle();
        args.putString(ARG_TAB_NAME, tabName);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_album_list, container, false);

        mUseBackKey = true;
        mContext = getActivity();
        connectionDetector = new ConnectionDetector1(getActivity());
        // Connectivity is checked once per view creation and is not refreshed later.
        isInternetPresent = connectionDetector.isConnectingToInternet();
        fragment = this;
        utils = new Utils1(getActivity());

        initView(view);
        // Must run after initView so that every view field is bound before the fragment is used.
        setHasOptionsMenu(true);

        return view;
    }

    private void initView(View view) {
        lin_bottom_menu = (LinearLayout) view.findViewById(R.id.lin_bottom_menu);
        images_loader = (ProgressBar) view.findViewById(R.id.images_loader);
        noMediaLayout = (LinearLayout) view.findViewById(R.id.noMediaLayout);
        lin_fab_button = (LinearLayout) view.findViewById(R.id.lin_fab_button);
        lin_last_play = (LinearLayout) view.findViewById(R.id.lin_last_play);
        lin_video_cutter = (LinearLayout) view.findViewById(R.id.lin_video_cutter);
        menu_allselect = (ImageButton) view.findViewById(R.id.menu_allselect);
        menu_delete = (ImageButton) view.findViewById(R.id.menu_delete);
        menu_share = (ImageButton) view.findViewById(R.id.menu_share);

        // Needs the three menu buttons found above, since it attaches listeners to them.
        onBottomMenuClickEvent();

        album_recyclerview = (RecyclerView) view.findViewById(R.id.album_recyclerview);
        album_recyclerview.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views cached so scrolling back does not rebind them.
        album_recyclerview.setItemViewCacheSize(20);
        album_recyclerview.setDrawingCacheEnabled(true);
        album_recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        album_recyclerview.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.devider)));
        album_recyclerview.setItemAnimator(new DefaultItemAnimator());
        album_filesList = new ArrayList<>();
        album_recyclerview.setAdapter(albumListAdapter);
        // A grid with span count 1 lays items out as a single column.
        album_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 1));


        lin_last_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video is found by its saved path: the list it was played from may have had
                // another order than Constant1.groups, which a deleted folder also shifts.
                // Video_Data1 equality compares paths, so indexOf finds it.
                Video_Data1 last = new Video_Data1();
                last.path = preferences1.getSettings(mContext, "LAST_VIDEO_PATH1");
                // Groups are scanned in order and the first one containing the path wins; if none
                // contains it, the click does nothing.
                for (int group = 0; group < Constant1.groups.size(); group++) {
                    int i = Constant1.groups.get(group).getPathlist().indexOf(last);
                    if (i != -1) {
                        Intent intent = new Intent(mContext, VideoPlayActivity1.class);
                        // The player receives the index within the group's path list and the group
                        // index as a string, both matching Constant1.groups at click time.
                        intent.putExtra("position", i);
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
        // Syncs the bottom bar and the FAB with any selection the shared adapter already holds
        // when the view is created.
        BottomMenuHandlar(getActivity());
    }

    public void onBottomMenuClickEvent() {

        menu_allselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between selecting every group and clearing the selection
                if (albumListAdapter.getSelectedCount() == Constant1.groups.size()) {
                    albumListAdapter.removeSelection();
                } else {
                    // The visibility check sits inside the loop, so the bottom bar appears right
                    // after the first group is selected.
                    for (int i = 0; i < Constant1.groups.size(); i++) {
                        albumListAdapter.selectView(i, true);

                        boolean hasCheckedItems = albumListAdapter.getSelectedCount() > 0;
                        if (hasCheckedItems && lin_bottom_menu.getVisibility() == View.GONE) {
                            lin_bottom_menu.setVisibility(View.VISIBLE);
                        } else if (!hasCheckedItems && lin_bottom_menu.getVisibility() == View.VISIBLE) {
                            lin_bottom_menu.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        menu_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(" Delete ");
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Keys are adapter positions, which index Constant1.groups directly.
                        SparseBooleanArray selected = albumListAdapter.getSelectedIds();
                        int[] positionArray = new int[selected.size()];
                        StringBuilder positions = new StringBuilder();
                        for (int i = 0; i < selected.size(); i++) {
                            if (selected.valueAt(i)) {
                                positionArray[i] = selected.keyAt(i);
                                positions.append(selected.keyAt(i)).append(":");
                            }
                        }

                        // Every video of every selected group is removed from MediaStore one at a
                        // time before the rescan.
                        for (int i = 0; i < positionArray.length; i++) {
                            for (Video_Data1 video : Constant1.groups.get(positionArray[i]).getPathlist()) {
                                deleteVideoFromMediaStore(video.path);
                            }
                        }
                        lin_bottom_menu.setVisibility(View.GONE);
                        // Clears the adapter selection only when groups remain.
                        if (Constant1.groups.size() > 0) {
                            albumListAdapter.removeSelection();
                        }
                        // The rescan happens after all deletions so the list reflects the new
                        // MediaStore state.
                        RefreshData();
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
        menu_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SparseBooleanArray selected = albumListAdapter.getSelectedIds();
                // Same selection-to-index conversion as the delete handler.
                int[] positionArray = new int[selected.size()];
                StringBuilder positions = new StringBuilder();
                for (int i = 0; i < selected.size(); i++) {
                    if (selected.valueAt(i)) {
                        int item = selected.keyAt(i);
                        positionArray[i] = item;
                        positions.append(item).append(":");
                    }
                }

                // Example: two selected groups with 3 and 2 videos of 1024 bytes each give "5
                // videos" and 5120 bytes, shown as "5 KB".
                int videoCount = 0;
                long totalSize = 0;
                for (int i = 0; i < positionArray.length; i++) {
                    for (Video_Data1 video : Constant1.groups.get(positionArray[i]).getPathlist()) {
                        videoCount++;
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
                // The views come from the custom layout, so they exist once the dialog is built
                // and can be filled before show().
                TextView video_total = (TextView) dialog.findViewById(R.id.contain_name);
                TextView video_totalsize = (TextView) dialog.findViewById(R.id.totalsize_name);
                video_total.setText(String.valueOf(videoCount) + " videos");
                video_totalsize.setText(getFileSize(totalSize));
                dialog.show();
                // The selection is cleared right after the dialog opens, and the bars are reset to
                // match.
                albumListAdapter.removeSelection();
                BottomMenuHandlar(getActivity());
            }
        });
    }

    /**
     * Picks the unit from the base-1024 logarithm. Example: 1536 gives log ratio about 1.06,
     * truncated to 1, then 1536/1024 = 1.5, so "1.5 KB". Sizes of zero or less return "0".
     */
    public static String getFileSize(long size) {
        if (size <= 0)
            return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        // Truncation toward zero maps 1 to 1023 bytes to index 0 (B), 1024 to 1048575 to index 1
        // (KB), and so on.
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return (new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups]);
    }

    /**
     * Deletes by path through deleteFiles; no check is made on whether a row matched.
     */
    public void deleteVideoFromMediaStore(String filePath) {

        deleteFiles(new File(filePath));

    }


    /**
     * Removes the MediaStore Files row whose DATA column equals the file's path, trying two
     * spellings of the path.
     */
    public void deleteFiles(File file) {
        final ContentResolver resolver = AppController1.getInstance().getApplicationContext().getContentResolver();
        String canonicalPath;
        try {
            // Resolves symlinks and "." or ".." segments; if that throws, the absolute path is
            // used instead.
            canonicalPath = file.getCanonicalPath();
        } catch (Exception e) {
            canonicalPath = file.getAbsolutePath();
        }
        // The "external" volume URI covers every file type MediaStore indexes on shared storage,
        // not only videos.
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = resolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});
        // Retry with the absolute path when the canonical one matched no row
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            // A retry only makes sense when the two path spellings differ; otherwise the same
            // query would match nothing again.
            if (!absolutePath.equals(canonicalPath)) {
                resolver.delete(uri,
                        MediaStore.Files.FileColumns.DATA + "=?", new String[]{absolutePath});
                Log.e("TAG", "deleteFiles:--------- " + absolutePath);

            }
        }
    }

    /**
     * Assumes the host activity is a MainActivity1; the cast fails for any other host.
     */
    private void RefreshData() {
        ((MainActivity1) getActivity()).scanFolders();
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
     * Shows the bottom action bar and hides the FAB while any item is selected, and does the
     * reverse when the selection is empty.
     */
    public void BottomMenuHandlar(Context context) {
        if (albumListAdapter.getSelectedCount() > 0) {
            lin_bottom_menu.setVisibility(View.VISIBLE);
            lin_fab_button.setVisibility(View.GONE);
        } else {
            lin_bottom_menu.setVisibility(View.GONE);
            lin_fab_button.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
