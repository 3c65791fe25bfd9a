/*
 * Shows a list of videos handed in through the fragment's "FilesList" argument, sorted by a saved
 * sort choice, with a bottom toolbar for selecting all, deleting and sharing the selected rows.
 * The list lives in getArgument, while the static videosListAdapter holds the selection state that
 * the toolbar handlers read by position. Deleting removes each selected file's MediaStore row,
 * trims getArgument, then starts NewGetFilesService1 with a GetFilesResultReceiver to reload. The
 * options menu opens a sort dialog that feeds sortArraylist, a fields dialog whose choices
 * Song_Data turns into one preference per field, and a network-stream dialog that starts
 * VideoPlayActivity1 with a URL.
 */
package evrarix.hdvideoplayer.Ui.Fragments1;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import evrarix.hdvideoplayer.AppController1;
import evrarix.hdvideoplayer.Extra1.ConnectionDetector1;
import evrarix.hdvideoplayer.Extra1.preferences1;
import evrarix.hdvideoplayer.Model1.Video_Data1;
import evrarix.hdvideoplayer.R;
import evrarix.hdvideoplayer.Services1.NewGetFilesService1;
import evrarix.hdvideoplayer.Ui.Activityes1.MainActivity1;
import evrarix.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;
import evrarix.hdvideoplayer.Ui.Adapters1.FilesGridAdapter1;
import evrarix.hdvideoplayer.Utils1.Utils1;
import evrarix.hdvideoplayer.widgets1.CustomTextView;

public class VideoListFragment1 extends Fragment {

    //region Member Variable
    private static String FromNavigate = "";
    Boolean isInternetPresent = false;
    /**
     * Set by Song_Data for each field index found in the saved multi-select string. The fields
     * menu resets all six to false before its dialog opens, so only fields still selected end up
     * true.
     */
    boolean thumbnail, length, file_extention, resolution, location, size;
    ConnectionDetector1 connectionDetector;
    Context mContext;
    private boolean mUseBackKey;
    public MainActivity1 MAIN_ACTIVITY;
    private RecyclerView Image_recyclerview;
    /**
     * Static, so it is shared by every instance, by Song_Data and by the toolbar handlers. The
     * toolbar handlers call it with no null check, so it must be set before those buttons are
     * tapped.
     */
    public static FilesGridAdapter1 videosListAdapter;
    private ProgressBar images_loader;
    private LinearLayout noMediaLayout;
    private InterstitialAd mInterstitialAdMob;
    /**
     * Replaced by a new receiver on each RefreshData call.
     */
    private GetFilesResultReceiver resultReceiever;
    private ArrayList<Video_Data1> tempPhotoList;
    private Utils1 utils;
    public CustomTextView tvLocation;
    private static FragmentChange1 fragmentChangeListener;
    private MenuItem menu_removeads;
    private Menu menu;
    /**
     * Videos on screen. The delete and share handlers use the adapter's selection keys as indices
     * into this list, so its order must match the adapter's rows.
     */
    ArrayList<Video_Data1> getArgument = new ArrayList<>();
    /**
     * Passed to the player as "group". Cleared to an empty string when every selected entry covers
     * the whole list.
     */
    String group_pos = "0";
    LinearLayout lin_last_play;
    RelativeLayout toolbar_bottom;
    ImageView menu_allselect, menu_delete, menu_share;
    Button btn1;
    //endregion

    //region onCreate Call

    public static VideoListFragment1 newInstance(String path, FragmentChange1 listener, String FromNavigate) {
        // Both statics are written before the instance exists, so the listener and FromNavigate
        // apply to all instances, not only the one returned.
        VideoListFragment1.FromNavigate = FromNavigate;
        fragmentChangeListener = listener;
        VideoListFragment1 sampleSubFragment = new VideoListFragment1();

        // Only "path" goes into the arguments. The list that initView reads comes from a
        // "FilesList" key set elsewhere.
        Bundle args = new Bundle();
        args.putString("path", path);
        sampleSubFragment.setArguments(args);

        return sampleSubFragment;
    }

    private VideoListFragment1 fragment;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true);
        // Any exception during setup is swallowed, and the view is still returned, possibly only
        // partly wired.
        try {
            mContext = getActivity();
            mUseBackKey = true;
            Log.e("TAGG", "onCreate view:-------------- ");
            fragment = this;
            mContext = getActivity();
            utils = new Utils1(getActivity());
            initView(view);

            // MAIN_ACTIVITY stays null when the host is some other activity.
            if (mContext instanceof MainActivity1) {
                MAIN_ACTIVITY = (MainActivity1) mContext;
            }

        } catch (Exception e) {

        }

        return view;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the shared adapter's rows each time the fragment resumes. This picks up
        // preference changes made while the fragment was away.
        if (videosListAdapter != null) {
            videosListAdapter.notifyDataSetChanged();
        }
    }

    private void initView(View view) {
        tvLocation = (CustomTextView) view.findViewById(R.id.location);
        lin_last_play = (LinearLayout) view.findViewById(R.id.lin_last_play);
        images_loader = (ProgressBar) view.findViewById(R.id.images_loader);
        noMediaLayout = (LinearLayout) view.findViewById(R.id.noMediaLayout);
        Image_recyclerview = (RecyclerView) view.findViewById(R.id.Image_recyclerview2);
        // Hidden until initView finds a non-empty list.
        Image_recyclerview.setVisibility(View.GONE);

        toolbar_bottom = (RelativeLayout) view.findViewById(R.id.toolbar_bottom);
        // Hidden until at least one row is selected.
        toolbar_bottom.setVisibility(View.GONE);

        menu_allselect = (ImageView) view.findViewById(R.id.menu_allselect);
        menu_delete = (ImageView) view.findViewById(R.id.menu_delete);
        menu_share = (ImageView) view.findViewById(R.id.menu_share);

        // The listeners read getArgument when clicked, not now, so they see the list as it is at
        // tap time.
        onBottomMenuClickEvent();


        try {
            connectionDetector = new ConnectionDetector1(getActivity());
            // A single connectivity snapshot. The network-stream menu item branches on it, while
            // the dialogs check again on their own.
            isInternetPresent = connectionDetector.isConnectingToInternet();

            mContext = getActivity();
            // newInstance puts only "path", so without a "FilesList" argument the list stays
            // empty and the screen says there is no data.
            if (getArguments() != null && getArguments().containsKey("FilesList")) {

                getArgument = new ArrayList<>();
                // The cast trusts the argument to be a list of Video_Data1. If "group_pos" is
                // absent, Bundle.getString returns null and group_pos becomes null.
                getArgument = (ArrayList) getArguments().getSerializable("FilesList");
                group_pos = getArguments().getString("group_pos");
            }
            Log.e("TAG", "lin_video_cutter: " + getArgument.size() + " ?? " + group_pos);
            if (getArgument != null && getArgument.size() > 0) {
                // Sorts in place by the saved sort index before the list is shown.
                sortArraylist(getArgument);

                Image_recyclerview.setAdapter(videosListAdapter);
                Image_recyclerview.setVisibility(View.VISIBLE);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                Log.e("TAGG", " set Adapter :-------------- ");
                Image_recyclerview.setLayoutManager(mLayoutManager);
                // The label shows the folder of the first video. For example,
                // "/sdcard/Movies/a.mp4" gives "/sdcard/Movies".
                tvLocation.setText(new File(getArgument.get(0).path).getParent().toString());

                // Song_Data stores 4 under "location" only when field index 4 is selected and 50
                // otherwise, so the label shows only for that field choice.
                if (preferences1.getLocation(mContext, "location") == 4) {
                    tvLocation.setVisibility(View.VISIBLE);
                } else {
                    tvLocation.setVisibility(View.GONE);
                }
            } else {
                Toast.makeText(getActivity(), "No any data", Toast.LENGTH_SHORT).show();

            }
            // Opens the player for position 0 with request code 200. Both branches below build the
            // same intent, so the preference comparison only changes what is logged.
            lin_last_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("TAG", "onBindViewHolder: " + getArgument.size());
                    if (getArgument.size() > 0) {
                        Log.e("TAG", "onBindViewHolder: " + preferences1.getSettings(mContext, getArgument.get(0).bucket_name) + "   >   " + getArgument.get(0).title + " >> 0");
                        // Compares the setting stored under the first video's bucket name with
                        // that video's title.
                        if (preferences1.getSettings(mContext, getArgument.get(0).bucket_name).equals(getArgument.get(0).title)) {
                            Log.e("TAG", "onClick:------ " + group_pos);

                            Intent intent = new Intent(mContext, VideoPlayActivity1.class);
                            intent.putExtra("position", 0);
                            intent.putExtra("group", group_pos);
                            intent.putExtra("type", "lastplay");
                            startActivityForResult(intent, 200);

                        } else {
                            Log.e("TAG", "onClick:------ 0000000000");
                            Intent intent = new Intent(mContext, VideoPlayActivity1.class);
                            intent.putExtra("position", 0);
                            intent.putExtra("group", group_pos);
                            intent.putExtra("type", "lastplay");
                            startActivityForResult(intent, 200);

                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the superclass runs, so the result of request 200 causes no change here.
        super.onActivityResult(requestCode, resultCode, data);


    }

    public void onBottomMenuClickEvent() {
        menu_allselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping when every list entry is selected clears the selection. Otherwise it
                // selects each row whose view type is 1.
                if (videosListAdapter.getSelectedCount() == getArgument.size()) {
                    videosListAdapter.removeSelection();
                } else {
                    for (int i = 0; i < getArgument.size(); i++) {

                        if (getArgument.get(i).getViewType() == 1) {
                            videosListAdapter.selectView(i, true);
                        }

                        // Toolbar visibility is checked again after each row. It becomes visible
                        // as soon as one row is selected.
                        boolean isRowSelected = videosListAdapter.getSelectedCount() > 0;
                        if (isRowSelected && toolbar_bottom.getVisibility() == View.GONE) {
                            toolbar_bottom.setVisibility(View.VISIBLE);
                        } else if (!isRowSelected && toolbar_bottom.getVisibility() == View.VISIBLE) {
                            toolbar_bottom.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        menu_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deletion below runs only when the user taps Yes.
                final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                alertDialog.setTitle(" Delete ");
                alertDialog.setMessage("Are you sure?");
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each key is a row position and each value shows whether that row is
                        // selected. Only entries with a true value are gathered.
                        SparseBooleanArray selectedIds = videosListAdapter.getSelectedIds();
                        int[] selectedPositions = new int[selectedIds.size()];
                        ArrayList<Video_Data1> selectedVideos = new ArrayList<>();
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < selectedIds.size(); i++) {
                            //Add selectec images to arraylist.
                            if (selectedIds.valueAt(i)) {
                                selectedPositions[i] = selectedIds.keyAt(i);
                                sb.append(selectedIds.keyAt(i) + ":");
                                selectedVideos.add(getArgument.get(selectedPositions[i]));
                                Log.e("selecteditem", String.valueOf(getArgument.get(selectedPositions[i]).path));
                            }
                        }
                        // Compares the count of selection entries, not of true values, with the
                        // list size.
                        if (selectedIds.size() == getArgument.size()) {
                            group_pos = "";
                        }

                        // Each position's file must exist and be a regular file before its row is
                        // removed. A failure on one file is ignored so the rest still go ahead.
                        for (int i = 0; i < selectedPositions.length; i++) {
                            try {

                                File file = new File(getArgument.get(selectedPositions[i]).path);

                                if (file.exists()) {
                                    if (file.isFile()) {
                                        deleteVideoFromMediaStore(getArgument.get(selectedPositions[i]).path);
                                    }
                                }

                            } catch (Exception e) {
                            }
                        }
                        // Removes entries by Video_Data1 equality, using the same objects gathered
                        // above.
                        getArgument.removeAll(selectedVideos);
                        toolbar_bottom.setVisibility(View.GONE);
                        // If items remain, the selection is cleared. An emptied list pops this
                        // fragment off the back stack.
                        if (getArgument.size() > 0) {
                            videosListAdapter.removeSelection();
                        } else {
                            getFragmentManager().popBackStack();
                        }
                        // Asks the service to reload, and the receiver reacts to the result.
                        RefreshData();
                    }
                });
                // Runs when the dialog is built, before the user answers, so the list is re-sorted
                // even if No is tapped.
                sortArraylist(getArgument);
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });

                AlertDialog alertDialog_new = alertDialog.create();

                alertDialog_new.show();

            }

        });
        menu_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection keys index into getArgument, as in the delete handler.
                SparseBooleanArray selectedIds = videosListAdapter.getSelectedIds();
                int[] selectedPositions = new int[selectedIds.size()];
                ArrayList<Video_Data1> selectedVideos = new ArrayList<>();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < selectedIds.size(); i++) {
                    //Add selectec images to arraylist.
                    if (selectedIds.valueAt(i)) {
                        selectedPositions[i] = selectedIds.keyAt(i);
                        sb.append(selectedIds.keyAt(i) + ":");
                        selectedVideos.add(getArgument.get(i));
                    }
                }

                // A multi-item send of file URIs typed as any video, so chooser targets can accept
                // several at once.
                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("video/*");

                ArrayList<Uri> uris = new ArrayList<Uri>();
                for (int i = 0; i < selectedPositions.length; i++) {
                    String path = getArgument.get(selectedPositions[i]).path;
                    Log.e("path", path);

                    Uri uri = Uri.fromFile(new File(path));
                    uris.add(uri);
                    Log.e("usi path", String.valueOf(uri));

                    // The same growing list is put again on each pass. The last put leaves the
                    // extra holding every URI.
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                }
                getActivity().startActivity(Intent.createChooser(shareIntent, "share Video!"));
                // The selection is cleared right after the chooser starts. BottomMenuHandlar then
                // hides the toolbar and shows the last-play row again.
                videosListAdapter.removeSelection();
                BottomMenuHandlar(getActivity());
            }
        });

    }

    public void deleteVideoFromMediaStore(String videoPath) {
        deleteFiles(new File(videoPath));
    }


    public void deleteFiles(File file) {

        // Takes the application-wide context from AppController1 rather than the fragment's own.
        Context mContext = AppController1.getInstance().getApplicationContext();
        ContentResolver resolver = mContext.getContentResolver();

        String filePath = "";
        try {
            // The canonical path resolves links and "." or ".." parts. If that throws, the
            // absolute path is used instead.
            filePath = file.getCanonicalPath();

        } catch (Exception e) {
            filePath = file.getAbsolutePath();
        }
        // The "external" Files table holds rows for every media type, so one query covers video
        // files.
        Uri uri = MediaStore.Files.getContentUri("external");
        // Deletes the rows whose DATA column equals the path exactly and returns how many were
        // removed.
        int result = resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?",
                new String[]{filePath});

        // If nothing matched the canonical path, retry with the absolute path.
        if (result == 0) {
            final String absolutePath = file.getAbsolutePath();
            // Skipped when both forms are the same string, since that query has already matched
            // nothing.
            if (!absolutePath.equals(filePath))
                resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?",
                        new String[]{absolutePath});
        }
    }

    private void RefreshData() {
        // A Handler built here is bound to the calling thread's looper, so onReceiveResult runs on
        // that thread.
        resultReceiever = new GetFilesResultReceiver(new Handler());
        // If starting the service throws, the reload is silently skipped.
        try {
            Intent intent = new Intent(getActivity(), NewGetFilesService1.class);
            intent.putExtra("receiver", resultReceiever);
            // Asks the service for the "Album" action. The result comes back through
            // resultReceiever.
            intent.putExtra("action", "Album");
            getActivity().startService(intent);
        } catch (Exception e) {

        }

    }


    /**
     * Handles the service's reply. On LOADING_FILES_SUCCESSFULLY with a missing or empty
     * "FilesList" it clears the adapter's selection; a non-empty list and every other code leave
     * the fragment unchanged, and all codes then reach the superclass.
     */
    public class GetFilesResultReceiver extends ResultReceiver {


        public GetFilesResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode,  Bundle resultData) {
            switch (resultCode) {
                case NewGetFilesService1.LOADING_FILES_SUCCESSFULLY:
                    ArrayList<Video_Data1> filesList = (ArrayList<Video_Data1>) resultData.getSerializable("FilesList");
                    if (filesList == null || filesList.size() <= 0) {
                        videosListAdapter.removeSelection();
                    }

                    break;
            }
            super.onReceiveResult(resultCode, resultData);
        }
    }
    //endregion


    ////////-- Event for Menu Item & Sotting Setup --////////
    //region Menu Setting
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removes whatever items the menu already holds, so only this fragment's items appear.
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.menu_filie_list_settings, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Keeps the latest prepared menu.
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.sort_by) {
            // The dialog preselects the saved sort index. Choosing an item saves it, re-sorts
            // getArgument, reattaches the adapter and redraws.
            new MaterialDialog.Builder(mContext)
                    .title("Sort by")
                    .items(R.array.sort_by)
                    .itemsCallbackSingleChoice(preferences1.getSelectedIndex(mContext, "selected_index"), new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence
                                text) {
                            // Saved before sorting because sortArraylist reads the index from
                            // preferences.
                            preferences1.saveSelectedIndex(mContext, "selected_index", which);
                            sortArraylist(getArgument);
                            Image_recyclerview.setAdapter(videosListAdapter);
                            sortFolderList();
                            videosListAdapter.notifyDataSetChanged();
                            return true;
                        }
                    })
                    .show();
        } else if (id == R.id.fields) {
            // Reset here so Song_Data marks only the fields still present in the saved string.
            thumbnail = false;
            length = false;
            file_extention = false;
            resolution = false;
            location = false;
            size = false;
            String save = preferences1.getMultiSelectedIndex(getActivity(), "multiselected_index");
            // A saved value such as "0:1:5" splits into "0", "1" and "5", which preselect items 0,
            // 1 and 5.
            String parts[] = save.split(":");
            Integer[] indices = new Integer[parts.length];
            for (int i = 0; i < parts.length; i++) {
                if (parts[i] != null) {
                    indices[i] = Integer.parseInt(parts[i]);
                }
            }
            new MaterialDialog.Builder(mContext)
                    .title("Fields")
                    .items(R.array.fields)
                    .itemsCallbackMultiChoice(indices, new MaterialDialog.ListCallbackMultiChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {

                            StringBuilder sb = new StringBuilder();
                            // With alwaysCallMultiChoiceCallback this runs on every toggle. The
                            // string is rebuilt and saved on each pass, so after the last pass, a
                            // choice of 0 and 2 is stored as "0:2:".
                            if (which.length > 0) {
                                for (Integer index : which) {
                                    sb.append(index).append(":");
                                    preferences1.saveMultiSelectedIndex(getActivity(), "multiselected_index", sb.toString());
                                }
                            } else {
                                // An empty choice saves the default "0:1:5" instead.
                                preferences1.saveMultiSelectedIndex(getActivity(), "multiselected_index", "0:1:5");
                            }

                            return true;
                        }
                    }).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    // On OK, Song_Data turns the saved string into one preference per field.
                    new Song_Data().execute();
                    dialog.dismiss();
                }
            }).cancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                }
            })
                    .alwaysCallMultiChoiceCallback() // the callback will always be called, to check if selection is still allowed
                    .positiveText("Ok")
                    .negativeText("Cancle")
                    .show();
        } else if (id == R.id.network_stream) {
            // Uses the snapshot taken in initView.
            if (isInternetPresent) {
                OpenNetworkStreamDialog();
            } else {
                NetNotConnected();
            }
        }
        // The superclass result is returned even for the items handled above.
        return super.onOptionsItemSelected(item);
    }



    public void BottomMenuHandlar(Context mContext) {

        // The toolbar and the last-play row swap places, so exactly one of them is visible.
        boolean isRowSelected = videosListAdapter.getSelectedCount() > 0;

        if (isRowSelected) {
            toolbar_bottom.setVisibility(View.VISIBLE);
            lin_last_play.setVisibility(View.GONE);
        } else {

            toolbar_bottom.setVisibility(View.GONE);
            lin_last_play.setVisibility(View.VISIBLE);
        }
    }


    public void sortArraylist(ArrayList<Video_Data1> videos) {

        // Sorts the list in place, so the caller's list itself changes. Indices 0 to 6 map in
        // order to the title, duration, size, date, resolution, type and location comparators, and
        // any other value leaves the order as it is.
        if (preferences1.getSelectedIndex(mContext, "selected_index") == 0) {
            Collections.sort(videos, NewGetFilesService1.titleComparator);

        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 1) {

            Collections.sort(videos, NewGetFilesService1.durationComparator);
        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 2) {
            Collections.sort(videos, NewGetFilesService1.sizeComparator);

        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 3) {
            Collections.sort(videos, NewGetFilesService1.dateComparator);

        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 4) {
            Collections.sort(videos, NewGetFilesService1.resolutionComparator);

        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 5) {
            Collections.sort(videos, NewGetFilesService1.typeComparator);

        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 6) {
            Collections.sort(videos, NewGetFilesService1.locationComparator);

        }

    }

    public void sortFolderList() {
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // When the model repeats the manufacturer, only the model is returned. For example, "abc"
        // with "abc one" gives "Abc One". Otherwise the capitalized manufacturer is returned with
        // a trailing space, without the model: "abc" with "z9" gives "Abc ".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " ";
        }
    }

    private static String capitalize(String s) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        String phrase = "";
        for (char c : arr) {
            // Uppercases the first letter at the start and after each whitespace. Non-letters
            // before that letter do not use up the flag, so "x-ray one" becomes "X-ray One" and
            // "9a" becomes "9A".
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }


    /**
     * Runs off the UI thread to turn the saved multi-select string into six field preferences: a
     * selected index i stores i, and an unselected field stores a fixed marker from 10 to 60.
     * Afterwards, on the UI thread, it sets the location label's visibility and redraws this
     * fragment's adapter and the album adapter.
     */
    public class Song_Data extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Reads the string saved by the fields dialog. The flags it sets belong to the
            // fragment and were reset when the dialog opened.
            String save = preferences1.getMultiSelectedIndex(mContext, "multiselected_index");
            String parts[] = save.split(":");
            Integer[] indices = new Integer[parts.length];
            for (int i = 0; i < parts.length; i++) {
                if (parts[i] != null) {
                    indices[i] = Integer.parseInt(parts[i]);
                    // String.split drops trailing empty strings, so "0:4:" yields "0" and "4".
                    // That stores 0 under "thumbnail" and 4 under "location" and sets those two
                    // flags.
                    if (indices[i] == 0) {
                        preferences1.saveThumbnail(mContext, "thumbnail", indices[i]);
                        thumbnail = true;
                    } else if (indices[i] == 1) {
                        length = true;
                        preferences1.saveLength(mContext, "length", indices[i]);
                    } else if (indices[i] == 2) {
                        file_extention = true;
                        preferences1.saveFileExtention(mContext, "file_extention", indices[i]);
                    } else if (indices[i] == 3) {
                        resolution = true;
                        preferences1.saveResolution(mContext, "resolution", indices[i]);
                    } else if (indices[i] == 4) {
                        location = true;
                        preferences1.saveLocation(mContext, "location", indices[i]);
                    } else if (indices[i] == 5) {
                        size = true;
                        preferences1.saveSize(mContext, "size", indices[i]);
                    }
                }
            }

            // Each unselected field gets a marker (10, 20 up to 60) that never equals its own
            // index. For example, an unselected location stores 50, which the == 4 checks treat as
            // hidden.
            if (thumbnail == false) {
                preferences1.saveThumbnail(mContext, "thumbnail", 10);
            }
            if (length == false) {
                preferences1.saveLength(mContext, "length", 20);
            }
            if (file_extention == false) {
                preferences1.saveFileExtention(mContext, "file_extention", 30);
            }
            if (resolution == false) {
                preferences1.saveResolution(mContext, "resolution", 40);
            }
            if (location == false) {
                preferences1.saveLocation(mContext, "location", 50);
            }
            if (size == false) {
                preferences1.saveSize(mContext, "size", 60);
            }

            return null;
        }


        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Toast.makeText(getActivity(), "Data Change", Toast.LENGTH_SHORT).show();
            // Shows the location label only when the stored value is 4, the value saved when field
            // 4 is selected.
            if (preferences1.getLocation(mContext, "location") == 4) {
                tvLocation.setVisibility(View.VISIBLE);
            } else {
                tvLocation.setVisibility(View.GONE);
            }
            videosListAdapter.notifyDataSetChanged();
            // The static album adapter is redrawn only when it exists.
            if (AlbumListFragment1.albumListAdapter != null) {
                AlbumListFragment1.albumListAdapter.notifyDataSetChanged();
            }


        }
    }



    public static boolean isValidURL(String url) {
        // Rejects null and empty input before URLUtil checks the format.
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return URLUtil.isValidUrl(url);
    }

    public void NetNotConnected() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_not_connected);
        TextView button = (TextView) dialog.findViewById(R.id.dialogButtonOK);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks connectivity again on each tap of OK, rather than trusting the snapshot
                // from initView.
                connectionDetector = new ConnectionDetector1(getActivity());
                isInternetPresent = connectionDetector.isConnectingToInternet();

                // The dialog closes only once a connection is present and
                // MainActivity1.isAdDisplay is false. Otherwise tapping OK leaves it open.
                if (isInternetPresent && !MainActivity1.isAdDisplay) {
                    dialog.dismiss();
                }
            }

        });
        // Shown without a cancel button. Whether it can be left another way depends on Dialog
        // defaults.
        dialog.show();
    }

    public void OpenNetworkStreamDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_network_stream);
        final TextView text = (TextView) dialog.findViewById(R.id.text);
        final EditText et_url = (EditText) dialog.findViewById(R.id.et_url);
        TextView dialogButtonCancel = (TextView) dialog.findViewById(R.id.dialogButtonCancel);
        TextView dialogButtonOK = (TextView) dialog.findViewById(R.id.dialogButtonOK);
        dialogButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                connectionDetector = new ConnectionDetector1(getActivity());
                isInternetPresent = connectionDetector.isConnectingToInternet();
                // When offline, tapping OK does nothing and the dialog stays open.
                if (isInternetPresent) {
                    final String url = et_url.getText().toString();
                    // A valid URL starts the player with "VURL" and type "URL". An invalid one
                    // shows a toast, and the dialog is dismissed in both cases.
                    if (isValidURL(url)) {
                        Intent intent = new Intent(mContext, VideoPlayActivity1.class);
                        intent.putExtra("position", 0);
                        intent.putExtra("VURL", url);
                        intent.putExtra("type", "URL");
                        startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "Video url is invalid.", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                }


            }
        });
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without checking the URL or connectivity.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //endregion

}
