/*
 * Shows a folder's videos as a one-column RecyclerView, with a bottom toolbar to select all,
 * delete or share the selected rows. The rows come from the "FilesList" argument into getArgument,
 * but the adapter is the static videosListAdapter, which this fragment attaches and notifies but
 * never creates, so its positions are taken to match getArgument's indexes. A delete removes
 * MediaStore rows, drops the items, re-sorts the rest with the saved comparator and then asks
 * NewGetFilesService1 to reload albums, with the answer coming back through
 * GetFilesResultReceiver. Song_Data turns the multi-select preference into one stored code per
 * display column and then refreshes the location label and both list adapters.
 */
package evrarix.hdvideoplayer.Fragments1;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import evrarix.hdvideoplayer.Ui.Adapters1.FilesGridAdapter1;
import evrarix.hdvideoplayer.Utils1.Utils1;
import evrarix.hdvideoplayer.widgets1.CustomTextView;
import evrarix.hdvideoplayer.widgets1.DividerItemDecoration;

public class VideoListFragmnet21 extends Fragment {

    /**
     * Static, so it is shared by every instance of this fragment and is also refreshed from
     * onResume and Song_Data; every toolbar handler calls it without a null check, so it must be
     * set before a button is pressed.
     */
    public static FilesGridAdapter1 videosListAdapter;
    /**
     * Static like the listener below, so each newInstance call overwrites the values left by the
     * previous instance.
     */
    private static String FromNavigate = "";
    private static FragmentChange1 fragmentChangeListener;
    Context mContext;
    ConnectionDetector1 connectionDetector;
    Button btn1;
    /**
     * Column flags written by Song_Data on a background thread; each one is true only if its index
     * appeared in the last multi-select preference it read.
     */
    boolean thumbnail;
    boolean length;
    boolean file_extention;
    boolean resolution;
    boolean location;
    public CustomTextView tvLocation;
    LinearLayout lin_last_play;
    boolean size = false;
    /**
     * Starts empty so the size checks in initView and the toolbar handlers work when no
     * "FilesList" argument is given; positions in the adapter's selection are used directly as
     * indexes into this list.
     */
    public ArrayList<Video_Data1> getArgument = new ArrayList<>();
    /**
     * Stays "0" unless the arguments supply a value; a delete that removes every entry clears it
     * to "", which GetFilesResultReceiver then checks.
     */
    public String group_pos = "0";
    public MainActivity1 MAIN_ACTIVITY;
    Boolean isInternetPresent = false;
    RelativeLayout toolbar_bottom;
    ImageView menu_allselect, menu_delete, menu_share;
    private ArrayList<Video_Data1> tempPhotoList;
    private RecyclerView Image_recyclerview;
    private boolean mUseBackKey;
    private GetFilesResultReceiver resultReceiever;
    private VideoListFragmnet21 fragment;
    private MenuItem menu_removeads;
    private Utils1 utils;

    /**
     * The given path is stored only in the bundle under "path"; the listener and navigation tag go
     * into the static fields before the fragment exists.
     */
    public static VideoListFragmnet21 newInstance(String filePath, FragmentChange1 listener, String fromNavigate) {
        FromNavigate = fromNavigate;
        fragmentChangeListener = listener;
        VideoListFragmnet21 fragment = new VideoListFragmnet21();
        Bundle bundle = new Bundle();
        bundle.putString("path", filePath);
        fragment.setArguments(bundle);
        return fragment;
    }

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
        View rootView = inflater.inflate(R.layout.fragment_test2, container, false);
        // Any exception thrown while wiring the view is caught with no action, so the inflated
        // layout is still returned even if initView stopped partway.
        try {
            setHasOptionsMenu(true);
            mContext = getActivity();
            mUseBackKey = true;


            Log.e("TAGG", "onCreate view:-------------- ");
            fragment = this;
            mContext = getActivity();
            utils = new Utils1(getActivity());
            // MAIN_ACTIVITY is set only when the host is MainActivity1 and stays null under any
            // other activity.
            if (mContext instanceof MainActivity1) {
                MAIN_ACTIVITY = (MainActivity1) mContext;
            }


            setHasOptionsMenu(true);
            initView(rootView);
        } catch (Exception e) {
        }
        return rootView;
    }


    private void initView(View rootView) {
        tvLocation = (CustomTextView) rootView.findViewById(R.id.location);
        lin_last_play = (LinearLayout) rootView.findViewById(R.id.lin_last_play_song_list);
        Image_recyclerview = (RecyclerView) rootView.findViewById(R.id.Image_recyclerview_new);
        // A fixed size and a cache of 20 off-screen row views let scrolling reuse bound rows
        // instead of binding them again.
        Image_recyclerview.setHasFixedSize(true);
        Image_recyclerview.setItemViewCacheSize(20);
        Image_recyclerview.setDrawingCacheEnabled(true);
        Image_recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


        Image_recyclerview.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(
                R.drawable.devider)));
        Image_recyclerview.setItemAnimator(new DefaultItemAnimator());
        toolbar_bottom = (RelativeLayout) rootView.findViewById(R.id.toolbar_bottom);
        toolbar_bottom.setVisibility(View.GONE);
        menu_allselect = (ImageView) rootView.findViewById(R.id.menu_allselect);
        menu_delete = (ImageView) rootView.findViewById(R.id.menu_delete);
        menu_share = (ImageView) rootView.findViewById(R.id.menu_share);


        // Connectivity is checked once, when the view is built; isInternetPresent is not updated
        // afterwards.
        connectionDetector = new ConnectionDetector1(getActivity());
        isInternetPresent = connectionDetector.isConnectingToInternet();


        mContext = getActivity();
        // newInstance puts only "path", so without a "FilesList" argument the list stays empty.
        if (getArguments() != null && getArguments().containsKey("FilesList")) {

            getArgument = new ArrayList<>();
            // The list comes from the "FilesList" argument.
            getArgument = (ArrayList<Video_Data1>) getArguments().getSerializable("FilesList");
            Log.e("TAG", "onCreate: " + getArgument.size() + " >>  " + getArgument.toArray());
            group_pos = getArguments().getString("group_pos");
        }


        // The adapter is attached before the layout manager; a grid with one span lays the rows
        // out as a single column.
        Image_recyclerview.setAdapter(videosListAdapter);
        Image_recyclerview.setVisibility(View.VISIBLE);
        Image_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 1));
        // The location label is the parent folder of the first item; an empty list sets none.
        if (getArgument.size() > 0) {
            File file = new File(getArgument.get(0).path);
            tvLocation.setText(file.getParent().toString());
            Log.e("TAGG", " set Adapter :-------------- " + file.getParent().toString());
            tvLocation.setVisibility(View.VISIBLE);
        }

        btn1 = (Button) rootView.findViewById(R.id.button2);
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), " >>>Toast ", Toast.LENGTH_LONG).show();
            }
        });

        lin_last_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), " >>>Toast ", Toast.LENGTH_LONG).show();
            }
        });


        // This must run after the toolbar views above are found, because it sets listeners on
        // them.
        onBottomMenuClickEvent();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Notifying both adapters on resume shows changes made while this fragment was hidden,
        // such as deletes or a column setting changed elsewhere.
        if (videosListAdapter != null) {
            videosListAdapter.notifyDataSetChanged();
        }
        if (AlbumListFragment1.albumListAdapter != null) {
            AlbumListFragment1.albumListAdapter.notifyDataSetChanged();
        }
    }


    public void onBottomMenuClickEvent() {

        menu_allselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Works as a toggle: if the selected count already equals the list size it clears
                // the selection, otherwise it selects every row whose view type is 1. For example,
                // with 5 rows and 2 selected, the loop selects the type-1 rows, and the toolbar is
                // shown as soon as the count becomes non-zero.
                if (videosListAdapter.getSelectedCount() == getArgument.size()) {
                    videosListAdapter.removeSelection();
                } else {
                    for (int i = 0; i < getArgument.size(); i++) {
                        if (getArgument.get(i).getViewType() == 1) {
                            videosListAdapter.selectView(i, true);
                        }
                        boolean hasCheckedInput = videosListAdapter.getSelectedCount() > 0;
                        if (hasCheckedInput && toolbar_bottom.getVisibility() == View.GONE) {
                            toolbar_bottom.setVisibility(View.VISIBLE);
                        } else if (!hasCheckedInput && toolbar_bottom.getVisibility() == View.VISIBLE) {
                            toolbar_bottom.setVisibility(View.GONE);
                        }
                    }
                }


            }
        });

        menu_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(" Delete ");
                builder.setMessage("Are you sure?");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // The SparseBooleanArray is keyed by adapter position, and each value says
                        // whether that position is selected.
                        SparseBooleanArray selected = videosListAdapter
                                .getSelectedIds();//Get selected ids on delete
                        int[] selectedPositions = new int[selected.size()];
                        ArrayList<Video_Data1> selectedVideos = new ArrayList<>();
                        StringBuilder positions = new StringBuilder();
                        for (int i = 0; i < selected.size(); i++) {
                            if (selected.valueAt(i)) {
                                selectedPositions[i] = selected.keyAt(i);
                                positions.append(selected.keyAt(i));
                                positions.append(":");
                                // The item objects are kept as well as their positions, because
                                // removeAll below removes by object, not by index.
                                selectedVideos.add(getArgument.get(selectedPositions[i]));
                                Log.e("selecteditem", String.valueOf(getArgument.get(selectedPositions[i]).path));
                            }
                        }

                        // selected.size() counts every entry in the array, so a delete whose
                        // entries match the whole list clears group_pos, and the receiver reads
                        // that as the folder now being empty.
                        if (selected.size() == getArgument.size()) {
                            group_pos = "";
                        }

                        // Only indexes whose flag was true were copied into selectedPositions; slots for
                        // false flags stay 0, so those entries point at position 0 of getArgument
                        // and that item's path is passed to the MediaStore delete as well.
                        for (int i = 0; i < selectedPositions.length; i++) {
                            try {
                                File file = new File(getArgument.get(selectedPositions[i]).path);
                                // Only paths that still exist as regular files are passed on;
                                // deleteFiles removes only the MediaStore row through a
                                // ContentResolver, and this fragment never calls File.delete
                                // itself.
                                if (file.exists() && file.isFile()) {
                                    deleteVideoFromMediaStore(getArgument.get(selectedPositions[i]).path);
                                }
                            } catch (Exception e) {
                            }
                        }
                        getArgument.removeAll(selectedVideos);
                        // The rest is put in the saved sort order only now, after the selected
                        // positions have been read in the order shown.
                        sortArraylist(getArgument);

                        toolbar_bottom.setVisibility(View.GONE);
                        // An empty list leaves this screen through the back stack.
                        if (getArgument.size() > 0)
                            videosListAdapter.removeSelection();
                        else
                            getFragmentManager().popBackStack();

                        // Starts the album reload last, after the local list and selection are
                        // already updated.
                        RefreshData();
                    }
                });
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancelling closes the dialog and leaves the list and the
                                // selection as they were.
                                dialog.cancel();
                            }
                        });
                AlertDialog deleteDialog = builder.create();
                deleteDialog.show();


            }
        });


        menu_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SparseBooleanArray selected = videosListAdapter
                        .getSelectedIds();//Get selected ids to share
                int[] selectedPositions = new int[selected.size()];

                ArrayList<Video_Data1> selectedVideos = new ArrayList<>();
                StringBuilder positions = new StringBuilder();
                for (int i = 0; i < selected.size(); i++) {
                    if (selected.valueAt(i)) {
                        selectedPositions[i] = selected.keyAt(i);

                        positions.append(selected.keyAt(i));
                        positions.append(":");

                        // Unlike the delete handler, this adds the item at the loop counter i, not
                        // at the selected key, so selectedVideos can differ from the items actually shared.
                        selectedVideos.add(getArgument.get(i));
                    }
                }

                Intent share = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
                share.setType("video/*");
                ArrayList<Uri> uris = new ArrayList<Uri>();
                // selectedPositions has one slot per selection entry; entries whose flag was false keep 0 and
                // share the first item's file.
                for (int i = 0; i < selectedPositions.length; i++) {
                    String path = getArgument.get(selectedPositions[i]).path;
                    Log.e("path", path);
                    Uri uri = Uri.fromFile(new File(path));
                    uris.add(uri);
                    Log.e("usi path", String.valueOf(uri));
                    // The same list object is put again on each pass, so after the loop the extra
                    // holds every URI added.
                    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                }


                // The selection is cleared as soon as the chooser starts, without waiting for the
                // share to finish.
                getActivity().startActivity(Intent.createChooser(share, "share Video!"));
                videosListAdapter.removeSelection();
                BottomMenuHandlar(getActivity());
            }
        });


    }

    /**
     * Wraps the path in a File so deleteFiles can resolve its canonical form.
     */
    public void deleteVideoFromMediaStore(String videoPath) {
        File file = new File(videoPath);
        deleteFiles(file);
    }


    public void deleteFiles(File file) {
        // Takes the resolver from the application context held by AppController1, so the delete
        // does not use this fragment's activity.
        ContentResolver contentResolver = AppController1.getInstance().getApplicationContext().getContentResolver();
        String canonicalPath = null;
        // The canonical path resolves symbolic links and "." or ".." segments; if that throws, the
        // absolute path is used so there is always a value to match.
        try {
            canonicalPath = file.getCanonicalPath();
        } catch (Exception e) {
            canonicalPath = file.getAbsolutePath();
        }

        // The "external" Files table holds rows for every media type on shared storage, so video
        // rows are matched here by their DATA path.
        Uri filesUri = MediaStore.Files.getContentUri("external");


        // The path is bound as a selection argument rather than written into the clause; the
        // result is the number of rows removed.
        int result = contentResolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});

        // if no MediaStore row matched the canonical path, retry with the absolute path
        if (result == 0 && !file.getAbsolutePath().equals(canonicalPath)) {
            contentResolver.delete(filesUri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        }
    }


    private void RefreshData() {
        // The Handler is created on the calling thread, which is the main thread when this is
        // reached from the dialog, so onReceiveResult runs there and may touch views.
        resultReceiever = new GetFilesResultReceiver(new Handler());
        try {
            Intent intent = new Intent(getActivity(), NewGetFilesService1.class);
            intent.putExtra("receiver", resultReceiever);
            // The "Album" action is the only request this fragment makes of NewGetFilesService1.
            intent.putExtra("action", "Album");
            getActivity().startService(intent);
        } catch (Exception e) {

        }

    }


    // Receives the reloaded album list after a delete
    public class GetFilesResultReceiver extends ResultReceiver {
        /**
         * Results are posted to the given handler instead of running on the service's thread.
         */
        public GetFilesResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Only the success code is handled here; any other code goes straight to the
            // superclass call.
            if (resultCode == NewGetFilesService1.LOADING_FILES_SUCCESSFULLY) {
                ArrayList<Video_Data1> filesList = (ArrayList<Video_Data1>) resultData.getSerializable("FilesList");
                // The toast appears only after a delete that cleared group_pos and when the
                // reloaded list still has entries; in every other success case the adapter's
                // selection is cleared.
                if (filesList != null && filesList.size() > 0 && group_pos.isEmpty()) {
                    Toast.makeText(getActivity(), "This folder is empty", Toast.LENGTH_SHORT).show();
                } else {
                    videosListAdapter.removeSelection();

                }
            }
            super.onReceiveResult(resultCode, resultData);
        }
    }


    public void BottomMenuHandlar(Context context) {

    }


    /**
     * Sorts the given list in place with the comparator that matches the "selected_index"
     * preference: 0 title, 1 duration, 2 size, 3 date, 4 resolution, 5 type, 6 location. Any other
     * value leaves the order as it is.
     */
    public void sortArraylist(ArrayList<Video_Data1> getArgument) {


        //Sort by Title
        if (preferences1.getSelectedIndex(mContext, "selected_index") == 0) {
            Collections.sort(getArgument, NewGetFilesService1.titleComparator);
        }
        //sort by Duration
        else if (preferences1.getSelectedIndex(mContext, "selected_index") == 1) {
            Collections.sort(getArgument, NewGetFilesService1.durationComparator);
        }
        //Sort By Size
        else if (preferences1.getSelectedIndex(mContext, "selected_index") == 2) {
            Collections.sort(getArgument, NewGetFilesService1.sizeComparator);
        }
        //Sort By Date
        else if (preferences1.getSelectedIndex(mContext, "selected_index") == 3) {
            Collections.sort(getArgument, NewGetFilesService1.dateComparator);
        }
        //Sort By Resolution
        else if (preferences1.getSelectedIndex(mContext, "selected_index") == 4) {
            Collections.sort(getArgument, NewGetFilesService1.resolutionComparator);
        }
        //Sort By Type
        else if (preferences1.getSelectedIndex(mContext, "selected_index") == 5) {
            Collections.sort(getArgument, NewGetFilesService1.typeComparator);
        }
        //Sort By Location
        else if (preferences1.getSelectedIndex(mContext, "selected_index") == 6) {
            Collections.sort(getArgument, NewGetFilesService1.locationComparator);
        }
    }


    public void sortFolderList() {

    }

    /**
     * Runs off the main thread to turn the "multiselected_index" preference, a list of column
     * indexes joined by ":", into one stored value per column. For "0:3", thumbnail saves 0 and
     * resolution saves 3, while length, extension, location and size save 20, 30, 50 and 60.
     */
    public class Song_Data extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The flags are fields of the enclosing fragment, so they are cleared first and then
            // set again from the current preference alone.
            thumbnail = length = file_extention = resolution = location = size = false;
            String strSelectedIndex = preferences1.getMultiSelectedIndex(mContext,
                    "multiselected_index");
            // Each piece must parse as a decimal integer, otherwise Integer.parseInt throws
            // NumberFormatException and doInBackground ends with that exception.
            String[] arrSelectedIndex = strSelectedIndex.split(":");
            Integer[] intSelectedIndex = new Integer[arrSelectedIndex.length];
            for (int i = 0; i < arrSelectedIndex.length; i++) {

                if (arrSelectedIndex[i] != null) {
                    intSelectedIndex[i] = Integer.parseInt(arrSelectedIndex[i]);

                    // Indexes from 0 to 5 each set one flag and store the index itself; any other
                    // number matches no branch and is ignored.
                    if (intSelectedIndex[i] == 0) {
                        preferences1.saveThumbnail(mContext, "thumbnail", intSelectedIndex[i]);
                        thumbnail = true;
                    } else if (intSelectedIndex[i] == 1) {
                        length = true;
                        preferences1.saveLength(mContext, "length", intSelectedIndex[i]);
                    } else if (intSelectedIndex[i] == 2) {
                        file_extention = true;
                        preferences1.saveFileExtention(mContext, "file_extention", intSelectedIndex[i]);
                    } else if (intSelectedIndex[i] == 3) {
                        resolution = true;
                        preferences1.saveResolution(mContext, "resolution", intSelectedIndex[i]);
                    } else if (intSelectedIndex[i] == 4) {
                        location = true;
                        preferences1.saveLocation(mContext, "location", intSelectedIndex[i]);
                    } else if (intSelectedIndex[i] == 5) {
                        size = true;
                        preferences1.saveSize(mContext, "size", intSelectedIndex[i]);
                    }
                }
            }
            // Unchosen columns save 10, 20, 30, 40, 50 or 60 instead, which can never equal a
            // chosen index. The flags are cleared at the start of each run, so a column chosen in
            // an earlier run and dropped since gets its code again.
            if (!thumbnail) {
                preferences1.saveThumbnail(mContext, "thumbnail", 10);
            }
            if (!length) {
                preferences1.saveLength(mContext, "length", 20);
            }
            if (!file_extention) {
                preferences1.saveFileExtention(mContext, "file_extention", 30);
            }
            if (!resolution) {
                preferences1.saveResolution(mContext, "resolution", 40);
            }
            if (!location) {
                preferences1.saveLocation(mContext, "location", 50);
            }
            if (!size) {
                preferences1.saveSize(mContext, "size", 60);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread after the background work, so the label and
            // the adapters can be updated here.
            Toast.makeText(getActivity(), "Data Change", Toast.LENGTH_SHORT).show();


            // The location preference holds 4 only when index 4 was chosen in the last run; the
            // code 50 saved for an unchosen column hides the label.
            if (preferences1.getLocation(mContext, "location") == 4) {
                tvLocation.setVisibility(View.VISIBLE);
            } else {
                tvLocation.setVisibility(View.GONE);
            }
            // Notifying both adapters lets rows already shown pick up the new column settings; the
            // album adapter is skipped when no album list exists.
            videosListAdapter.notifyDataSetChanged();

            if (AlbumListFragment1.albumListAdapter != null) {
                AlbumListFragment1.albumListAdapter.notifyDataSetChanged();
            }


        }
    }

}
