/*
 * Shows a list of videos handed in as the serialized "FilesList" argument, in a one-column grid
 * backed by the adapter held in a static field that other screens also reach. Selections made in
 * that adapter drive a bottom toolbar with three actions. Select-all marks the rows of view type
 * 1. Delete asks for confirmation, removes the matching MediaStore rows, drops the items from the
 * list, re-sorts them by the saved sort index and starts a service whose answer comes back through
 * a ResultReceiver. Share sends the selected files through a chooser. The Song_Data task turns the
 * saved multi-select display options into per-option preference codes and then refreshes the list.
 */
package evrarix.hdvideoplayer.Ui.Fragments1;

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
     * The list the screen shows. Positions taken from the adapter's selection are used directly as
     * indexes into it, so it must stay in the order the adapter displays until those positions
     * have been read.
     */
    public ArrayList<Video_Data1> getArgument = new ArrayList<Video_Data1>();
    public static FilesGridAdapter1 videosListAdapter;
    /**
     * Comes from the "group_pos" argument. The delete flow sets it to "" when every row was
     * selected, and the result receiver reads that to choose between its two outcomes.
     */
    public String group_pos = "0";
    private RecyclerView Image_recyclerview;
    ConnectionDetector1 connectionDetector;
    Boolean isInternetPresent = false;
    private MenuItem menu_removeads;
    private GetFilesResultReceiver resultReceiever;
    /**
     * Static, so every call to newInstance overwrites it for all instances.
     */
    private static String FromNavigate = "";
    Button btn1;
    public CustomTextView tvLocation;
    RelativeLayout toolbar_bottom;
    ImageView menu_allselect, menu_delete, menu_share;
    private Utils1 utils;

    private VideoListFragmnet21 fragment;
    private ArrayList<Video_Data1> tempPhotoList;
    private boolean mUseBackKey;
    Context mContext;
    public MainActivity1 MAIN_ACTIVITY;
    /**
     * Static, so the listener passed to the most recent newInstance call is the one every instance
     * sees.
     */
    private static FragmentChange1 fragmentChangeListener;
    LinearLayout lin_last_play;

    /**
     * Set and read by Song_Data while it maps the saved options. They are fields, not locals,
     * which is why that task clears them at the start of each run.
     */
    boolean thumbnail;
    boolean length;
    boolean file_extention;
    boolean resolution;
    boolean location;
    boolean size = false;


    /**
     * Stores action and listener in static fields rather than in the Bundle, so they do not
     * survive fragment re-creation the way arguments do. The Bundle gets only "path", which
     * initView never reads.
     */
    public static VideoListFragmnet21 newInstance(String filePath, FragmentChange1 listener, String action) {
        FromNavigate = action;
        fragmentChangeListener = listener;
        VideoListFragmnet21 fragment = new VideoListFragmnet21();
        Bundle args = new Bundle();
        args.putString("path", filePath);
        fragment.setArguments(args);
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

        // Everything after inflation sits in a try with an empty catch, so a failure during setup
        // still returns the inflated view, possibly with listeners or the adapter left unset.
        View view = inflater.inflate(R.layout.fragment_test2, container, false);
        try {
            setHasOptionsMenu(true);
            mContext = getActivity();
            mUseBackKey = true;
            Log.e("TAGG", "onCreate view:-------------- ");

            fragment = this;
            mContext = getActivity();
            utils = new Utils1(getActivity());
            // MAIN_ACTIVITY stays null when the host activity is some other class.
            if (mContext instanceof MainActivity1) {
                MAIN_ACTIVITY = ((MainActivity1) mContext);
            }
            setHasOptionsMenu(true);
            initView(view);
        } catch (Exception e) {
        }
        return view;
    }



    /**
     * The list comes from the "FilesList" argument, and the first entry's parent folder becomes
     * the location label. Without that argument (newInstance puts only "path") the list stays
     * empty and no label is set.
     */
    private void initView(View view) {

        tvLocation = (CustomTextView) view.findViewById(R.id.location);
        lin_last_play = (LinearLayout) view.findViewById(R.id.lin_last_play_song_list);
        Image_recyclerview = (RecyclerView) view.findViewById(R.id.Image_recyclerview_new);
        // Fixed size, a cache of 20 off-screen views and high-quality drawing cache are tuned for
        // scrolling. A GridLayoutManager with span 1 lays the grid out as a single column.
        Image_recyclerview.setHasFixedSize(true);
        Image_recyclerview.setItemViewCacheSize(20);
        Image_recyclerview.setDrawingCacheEnabled(true);
        Image_recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        Image_recyclerview.addItemDecoration(new DividerItemDecoration(getResources().getDrawable(R.drawable.devider)));
        Image_recyclerview.setItemAnimator(new DefaultItemAnimator());
        toolbar_bottom = (RelativeLayout) view.findViewById(R.id.toolbar_bottom);
        toolbar_bottom.setVisibility(View.GONE);
        menu_allselect = (ImageView) view.findViewById(R.id.menu_allselect);
        menu_delete = (ImageView) view.findViewById(R.id.menu_delete);
        menu_share = (ImageView) view.findViewById(R.id.menu_share);
        connectionDetector = new ConnectionDetector1(getActivity());
        isInternetPresent = connectionDetector.isConnectingToInternet();
        mContext = getActivity();
        if (getArguments() != null && getArguments().containsKey("FilesList")) {
            getArgument = new ArrayList<>();
            getArgument = (ArrayList<Video_Data1>) getArguments().getSerializable("FilesList");
            Log.e("TAG", "onCreate: " + getArgument.size() + " >>  " + getArgument.toArray());
            group_pos = getArguments().getString("group_pos");
        }


        // The adapter is the shared static one, not one built from getArgument here.
        Image_recyclerview.setAdapter(videosListAdapter);
        Image_recyclerview.setVisibility(View.VISIBLE);
        Image_recyclerview.setLayoutManager(new GridLayoutManager(mContext, 1));
        if (getArgument.size() > 0) {
            File file = new File(getArgument.get(0).path);
            // Uses only the first entry's folder as the label, so a list mixing folders still
            // shows a single location.
            String parentPath = file.getParent().toString();
            tvLocation.setText(parentPath);
            Log.e("TAGG", " set Adapter :-------------- " + parentPath);
            tvLocation.setVisibility(View.VISIBLE);
        }

        btn1 = (Button) view.findViewById(R.id.button2);
        btn1.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(getActivity(), " >>>Toast ", Toast.LENGTH_LONG).show();

                    }
                });

        lin_last_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(getActivity(), " >>>Toast ", Toast.LENGTH_LONG).show();
            }
        });

        onBottomMenuClickEvent();
    }

    /**
     * Refreshes both the shared list adapter and the album adapter, so display option or data
     * changes made while this screen was hidden show when it returns. Each is skipped while null.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (videosListAdapter != null) {
            videosListAdapter.notifyDataSetChanged();
        }
        if (AlbumListFragment1.albumListAdapter != null) {
            AlbumListFragment1.albumListAdapter.notifyDataSetChanged();
        }

    }

    public void onBottomMenuClickEvent() {
        menu_allselect.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // When the selected count already equals the list length the tap clears
                        // every selection. Otherwise it selects each row whose view type is 1. For
                        // a list with types 1, 0, 1 and nothing selected, positions 0 and 2 get
                        // selected.
                        if (videosListAdapter.getSelectedCount() == getArgument.size()) {
                            videosListAdapter.removeSelection();
                        } else {
                            for (int i = 0; i < getArgument.size(); i++) {
                                int ViewType = getArgument.get(i).getViewType();
                                if (ViewType == 1) {
                                    videosListAdapter.selectView(i, true);
                                }

                                // Toolbar visibility is rechecked after every row, so the bar
                                // appears as soon as the first row is selected, and only changes
                                // when its state disagrees with the selection count.
                                boolean hasCheckItem = videosListAdapter.getSelectedCount() > 0;
                                if (hasCheckItem && toolbar_bottom.getVisibility() == View.GONE) {
                                    toolbar_bottom.setVisibility(View.VISIBLE);
                                } else if (!hasCheckItem && toolbar_bottom.getVisibility() == View.VISIBLE) {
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
                                                   public void onClick(DialogInterface dialog, int id) {
                                                       // The adapter's SparseBooleanArray keys are list
                                                       // positions and its values say whether each is
                                                       // selected. Only entries with a true value are
                                                       // copied into selectedPositions and selectedVideos.
                                                       SparseBooleanArray selected = videosListAdapter.getSelectedIds();
                                                       int[] selectedPositions = new int[selected.size()];
                                                       ArrayList<Video_Data1> selectedVideos = new ArrayList<>();
                                                       StringBuilder positions = new StringBuilder();
                                                       for (int i = 0; i < selected.size(); ++i) {
                                                           if (selected.valueAt(i)) {
                                                               selectedPositions[i] = selected.keyAt(i);
                                                               positions.append(selected.keyAt(i)).append(":");
                                                               selectedVideos.add(getArgument.get(selectedPositions[i]));
                                                               Log.e("selecteditem", String.valueOf(getArgument.get(selectedPositions[i]).path));

                                                           }
                                                       }
                                                       // Compares the number of selection entries with the
                                                       // list length before anything is removed. An empty
                                                       // group_pos later makes the receiver show its
                                                       // "empty" message instead of clearing the selection.
                                                       if (selected.size() == getArgument.size()) {
                                                           group_pos = "";
                                                       }
                                                       // Each selected file that still exists as a regular
                                                       // file has its MediaStore row removed. A failure on
                                                       // one file is swallowed so the rest are still
                                                       // processed.
                                                       for (int j = 0; j < selectedPositions.length; ++j) {
                                                           try {
                                                               File file = new File(getArgument.get(selectedPositions[j]).path);
                                                               if (file.exists() && file.isFile()) {
                                                                   deleteVideoFromMediaStore(getArgument.get(selectedPositions[j]).path);
                                                               }
                                                           } catch (Exception e) {
                                                           }
                                                       }
                                                       // Removing by object rather than by position avoids
                                                       // the index shift that position-based removal would
                                                       // cause after the first deletion.
                                                       getArgument.removeAll(selectedVideos);
                                                       // The rest is put in the saved sort order only
                                                       // now, after the selected positions have been
                                                       // read in the order shown.
                                                       sortArraylist(getArgument);
                                                       toolbar_bottom.setVisibility(View.GONE);
                                                       // With rows left, the selection is cleared to match
                                                       // the shorter list. With none left, the screen is
                                                       // popped from the back stack.
                                                       if (getArgument.size() > 0) {
                                                           videosListAdapter.removeSelection();
                                                       } else {
                                                           getFragmentManager().popBackStack();
                                                       }
                                                       // Asks the file service to reload even after
                                                       // popping, so other screens get fresh data.
                                                       RefreshData();
                                                   }
                                               });

                                               builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                   public void onClick(DialogInterface dialog, int id) {
                                                       dialog.cancel();
                                                   }
                                               });

                                               AlertDialog deleteDialog = builder.create();
                                               deleteDialog.show();

                                           }
                                       }
        );
        menu_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the selected positions the same way the delete flow does, reading them
                // against the current, unsorted order of getArgument.
                SparseBooleanArray selected = videosListAdapter.getSelectedIds();
                int[] selectedPositions = new int[selected.size()];
                ArrayList<Video_Data1> selectedVideos = new ArrayList<>();
                StringBuilder positions = new StringBuilder();
                for (int i = 0; i < selected.size(); ++i) {
                    if (selected.valueAt(i)) {
                        selectedPositions[i] = selected.keyAt(i);
                        positions.append(selected.keyAt(i)).append(":");
                        selectedVideos.add(getArgument.get(selectedPositions[i]));
                    }
                }
                Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                shareIntent.setType("video/*");
                ArrayList<Uri> uris = new ArrayList<Uri>();
                // Builds a file Uri from each path. The whole list is put into EXTRA_STREAM again
                // on every pass, so the intent ends up holding all of them.
                for (int j = 0; j < selectedPositions.length; ++j) {
                    String path = getArgument.get(selectedPositions[j]).path;
                    Log.e("path", path);
                    Uri uri = Uri.fromFile(new File(path));
                    uris.add(uri);
                    Log.e("usi path", String.valueOf(uri));
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                }
                // Selection is cleared right after the chooser is started, not after the user
                // picks a target.
                getActivity().startActivity(Intent.createChooser(shareIntent, "share Video!"));
                videosListAdapter.removeSelection();
                BottomMenuHandlar(getActivity());
            }
        });

    }




    public void sortFolderList() {

    }

    /**
     * Despite the name, removes only the MediaStore entry for the path, by way of deleteFiles.
     */
    public void deleteVideoFromMediaStore(String videoPath) {
        File fileToDelete = new File(videoPath);
        deleteFiles(fileToDelete);
    }

    /**
     * Removes rows from the external MediaStore files table whose DATA column equals the file's
     * path. The canonical path is tried first and the absolute path is the fallback. For
     * "/x/../y/a.mp4" the first delete uses "/y/a.mp4", and only if that removes no rows is
     * "/x/../y/a.mp4" tried.
     */
    public void deleteFiles(File file) {
        // Takes the resolver from the application context, so it works even when the fragment's
        // activity is gone.
        final ContentResolver resolver = AppController1.getInstance().getApplicationContext().getContentResolver();
        String canonicalPath;
        try {
            // getCanonicalPath can throw IOException, which is when the absolute path is used for
            // both attempts and the second delete is skipped.
            canonicalPath = file.getCanonicalPath();
        } catch (Exception e) {
            canonicalPath = file.getAbsolutePath();
        }
        final Uri uri = MediaStore.Files.getContentUri("external");
        final int result = resolver.delete(uri,
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{canonicalPath});

        // The retry runs only when the first delete matched nothing and the two path forms differ,
        // so a path never goes to the resolver twice.
        if (result == 0 && !file.getAbsolutePath().equals(canonicalPath)) {
            resolver.delete(uri, MediaStore.Files.FileColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
        }
    }

    public void BottomMenuHandlar(Context context) {
    }


    private void RefreshData() {
        // A Handler built on the calling thread, which is the dialog callback on the main thread,
        // makes onReceiveResult run there too, so it may touch views and show toasts.
        resultReceiever = new GetFilesResultReceiver(new Handler());
        try {
            // The service gets the receiver and the action "Album" as extras. Any exception while
            // starting it, for example when the fragment is detached and getActivity returns null,
            // is swallowed.
            Intent intent = new Intent(getActivity(), NewGetFilesService1.class);
            intent.putExtra("receiver", resultReceiever);
            intent.putExtra("action", "Album");
            getActivity().startService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Inner, non-static class, so it reads group_pos and the adapter of the fragment that created
     * it.
     */
    public class GetFilesResultReceiver extends ResultReceiver {
        public GetFilesResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Process the resulting data from this service
            if (resultCode == NewGetFilesService1.LOADING_FILES_SUCCESSFULLY) {
                // Only the LOADING_FILES_SUCCESSFULLY code is handled. The toast shows only when
                // the returned list is non-null and non-empty and group_pos was cleared by a
                // delete-all. Every other success clears the adapter's selection.
                ArrayList<Video_Data1> filesList = (ArrayList<Video_Data1>) resultData.getSerializable("FilesList");
                if (filesList != null && filesList.size() > 0 && group_pos.isEmpty()) {
                    Toast.makeText(getActivity(), "This folder is empty", Toast.LENGTH_SHORT).show();
                } else {
                    videosListAdapter.removeSelection();
                }

            }

            super.onReceiveResult(resultCode, resultData);
        }
    }

    /**
     * Sorts the list in place by the saved "selected_index": 0 title, 1 duration, 2 size, 3 date,
     * 4 resolution, 5 type, 6 location. Any other value leaves the order unchanged. The preference
     * is read again for each branch tested.
     */
    public void sortArraylist(ArrayList<Video_Data1> getArgument) {
        if (preferences1.getSelectedIndex(mContext, "selected_index") == 0) {
            Collections.sort(getArgument, NewGetFilesService1.titleComparator);
        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 1) {
            Collections.sort(getArgument, NewGetFilesService1.durationComparator);
        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 2) {
            Collections.sort(getArgument, NewGetFilesService1.sizeComparator);
        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 3) {
            Collections.sort(getArgument, NewGetFilesService1.dateComparator);
        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 4) {
            Collections.sort(getArgument, NewGetFilesService1.resolutionComparator);
        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 5) {
            Collections.sort(getArgument, NewGetFilesService1.typeComparator);
        } else if (preferences1.getSelectedIndex(mContext, "selected_index") == 6) {
            Collections.sort(getArgument, NewGetFilesService1.locationComparator);
        }
    }

    /**
     * Runs the preference mapping off the main thread and updates views in onPostExecute on the
     * main thread.
     */
    public class Song_Data extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            thumbnail = length = file_extention = resolution = location = size = false;
            // The saved value is a colon-separated list of option indexes. For "0:3:5", thumbnail,
            // resolution and size are flagged and saved with codes 0, 3 and 5.
            String strSelectedIndex = preferences1.getMultiSelectedIndex(mContext, "multiselected_index");
            String regExpn = ":";
            // Every index goes through Integer.parseInt, so each piece of the split string has to
            // be a decimal integer.
            String[] arrSelectedIndex = strSelectedIndex.split(regExpn);
            Integer[] intSelectedIndex = new Integer[arrSelectedIndex.length];
            for (int k = 0; k < arrSelectedIndex.length; k++) {
                if (arrSelectedIndex[k] != null) {
                    intSelectedIndex[k] = Integer.parseInt(arrSelectedIndex[k]);
                    if (intSelectedIndex[k] == 0) {
                        preferences1.saveThumbnail(mContext, "thumbnail", intSelectedIndex[k]);
                        // The flags are fields, cleared at the start of each run, so an option
                        // dropped since an earlier run gets its fallback code again.
                        thumbnail = true;
                    } else if (intSelectedIndex[k] == 1) {
                        length = true;
                        preferences1.saveLength(mContext, "length", intSelectedIndex[k]);

                    } else if (intSelectedIndex[k] == 2) {
                        file_extention = true;
                        preferences1.saveFileExtention(mContext, "file_extention", intSelectedIndex[k]);
                    } else if (intSelectedIndex[k] == 3) {
                        resolution = true;
                        preferences1.saveResolution(mContext, "resolution", intSelectedIndex[k]);
                    } else if (intSelectedIndex[k] == 4) {
                        location = true;
                        preferences1.saveLocation(mContext, "location", intSelectedIndex[k]);
                    } else if (intSelectedIndex[k] == 5) {
                        size = true;
                        preferences1.saveSize(mContext, "size", intSelectedIndex[k]);
                    }
                }
            }
            // Each option that was not listed is saved with its fallback code, which is ten times
            // its position plus ten. For "0:3:5" that stores 20 for length, 30 for file extension
            // and 50 for location.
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
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);
            Toast.makeText(getActivity(), "Data Change", Toast.LENGTH_SHORT).show();
            // The label is shown only when location was among the selected options, which stores
            // 4. The fallback code 50 hides it.
            int savedLocation = preferences1.getLocation(mContext, "location");
            if (savedLocation == 4) {
                tvLocation.setVisibility(View.VISIBLE);
            } else {
                tvLocation.setVisibility(View.GONE);
            }
            // The shared adapter is notified without a null check, unlike the album adapter below.
            videosListAdapter.notifyDataSetChanged();
            if (AlbumListFragment1.albumListAdapter != null) {
                AlbumListFragment1.albumListAdapter.notifyDataSetChanged();
            }
        }
    }

}
