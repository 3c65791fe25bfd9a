/*
 * Binds folder entries of type AlbumDetail1 to list rows and handles the actions on them. Each row
 * shows the folder name, or "Internal Memory" when the name is "0", and the size of its path list.
 * A tap opens VideoListActivity11 for that folder, or toggles selection while multi-select is on,
 * and a long press always toggles selection. The more button opens a bottom sheet that plays,
 * deletes or renames the folder on disk and then updates data in place. Every selection change is
 * reported to MainActivity1.BottomMenuHandlar, and an interstitial ad is loaded at construction,
 * shown after a folder opens when ready, and reloaded whenever it closes.
 */
package evrarix.hdvideoplayer.Ui.Adapters1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import evrarix.hdvideoplayer.Extra1.Constant1;
import evrarix.hdvideoplayer.Extra1.preferences1;
import evrarix.hdvideoplayer.Model1.AlbumDetail1;
import evrarix.hdvideoplayer.R;
import evrarix.hdvideoplayer.Ui.Activityes1.MainActivity1;
import evrarix.hdvideoplayer.Ui.Activityes1.VideoListActivity11;
import evrarix.hdvideoplayer.Ui.Activityes1.VideoPlayActivity1;
import evrarix.hdvideoplayer.Utils1.Utils1;
import evrarix.hdvideoplayer.widgets1.CustomTextView;

/**
 * Folder list adapter. The selection state is keyed by adapter position, so it only stays valid
 * while data keeps its order. Folder clicks open the video list and may show an interstitial ad.
 */
public class AlbumAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * mInterstitialAd is created only by the three-argument constructor; the load and show helpers
     * skip their work while it is null.
     */
    private InterstitialAd mInterstitialAd,mInterstitialAdMob;
    private Utils1 utils;
    /**
     * True while at least one row is selected; selectView sets and clears it, and removeSelection
     * resets it.
     */
    public boolean multi_select_flag = false;
    ArrayList<AlbumDetail1> data = new ArrayList<>();
    Context mContext;
    MainActivity1 activity;
    /**
     * Row whose isLastOpen flag is reset to 0 when a folder is opened; no method in this class
     * assigns it, so it stays 0.
     */
    int oldLastOpen=0;
    /**
     * Holds only true entries, because selectView deletes a key instead of storing false; size()
     * is therefore the number of selected rows.
     */
    private SparseBooleanArray mSelectedItemsIds;

    public AlbumAdapter1(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * Only this constructor sets up the selection map, utils, activity and the ad. Rows bound
     * after the one-argument constructor throw, and the catch in onBindViewHolder swallows that.
     */
    public AlbumAdapter1(MainActivity1 activity, Context mContext, ArrayList<AlbumDetail1> data) {
        this.data = data;
        this.mContext = mContext;
        this.activity = activity;
        utils = new Utils1(mContext);
        mSelectedItemsIds = new SparseBooleanArray();

        /*Admob Call*/
        initAdmobInterstitial(mContext);
        loadAdmobInterstitial();
    }

    /**
     * Replaces the rows with a copy of the argument and drops every selection. clear() runs on the
     * list held before, which is the caller's list when it came from the constructor, so passing
     * the list this adapter already holds leaves it empty.
     */
    public void AddAll(ArrayList<AlbumDetail1> data) {
        this.data.clear();
        this.data = new ArrayList<AlbumDetail1>();
        this.mSelectedItemsIds = new SparseBooleanArray();
        this.data.addAll(data);
        Log.e("TAG", "AddAll: " + data.size() + " >>> " + this.data.size());
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflating with a null parent means the layout parameters on the row root in XML are not
        // applied.
        return new ViewHolder(inflater.inflate(R.layout.row_album_items, null));
    }

    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final ViewHolder holder = (ViewHolder) holder1;
        try {
            if (data.get(position).getFoldername1().equalsIgnoreCase("0"))
                holder.folder_name.setText("Internal Memory");
            else
                holder.folder_name.setText(data.get(position).getFoldername1());
            holder.No_of_video.setText(data.get(position).getPathlist().size() + " Video");

            // With last_played on, only rows other than the last-played folder, matched by name
            // against last_bucket, get the plain colors; that folder's row keeps whatever colors
            // its view already has.
            if (preferences1.getSettings(mContext, "last_played").equals("1")) {
                if (!preferences1.getSettings(mContext, "last_bucket").equals(data.get(position).getFoldername1())) {
                    holder.folder_name.setTextColor(ContextCompat.getColor(mContext, R.color.black));

                    holder.No_of_video.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                }
            } else {
                holder.folder_name.setTextColor(ContextCompat.getColor(mContext, R.color.black));

                holder.No_of_video.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
            }

            // get returns false for positions never selected.
            if (mSelectedItemsIds.get(position)) {
                holder.selection_bg.setBackgroundResource(R.drawable.bg_video_selected);
            } else {
                holder.selection_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }

            holder.img_folder_more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    final BottomSheetDialog dialog_folder_more = new BottomSheetDialog(mContext);
                    dialog_folder_more.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_folder_more.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog_folder_more.setContentView(R.layout.dialog_folder_more);

                    LinearLayout lay_play_folder = (LinearLayout) dialog_folder_more.findViewById(R.id.lay_play_folder);
                    LinearLayout lay_rename_folder = (LinearLayout) dialog_folder_more.findViewById(R.id.lay_rename_folder);
                    LinearLayout lay_delete_folder = (LinearLayout) dialog_folder_more.findViewById(R.id.lay_delete_folder);
                    lay_play_folder.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog_folder_more.dismiss();
                            Intent intent = new Intent(mContext, VideoPlayActivity1.class);
                            // The whole folder plays from its first item, and the row position
                            // travels as a string in group.
                            intent.putExtra("Data", data.get(position).getPathlist());
                            intent.putExtra("type", "folder");
                            intent.putExtra("position", 0);
                            intent.putExtra("group", String.valueOf(position));
                            mContext.startActivity(intent);
                        }
                    });
                    lay_delete_folder.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog_folder_more.dismiss();

                            // A failed delete of any child leaves the folder in place; the exists
                            // check then keeps the row, and only a folder that is fully gone is
                            // removed.
                            String folderPath = data.get(position).getFolderPath1();
                            deleteRecursive(new File(folderPath));
                            // The multi-select menu reads Constant1.groups by row position, so a
                            // folder that is gone leaves both lists.
                            if (!new File(folderPath).exists()) {
                                Constant1.groups.remove(data.remove(position));
                            }
                            notifyDataSetChanged();
                        }
                    });
                    lay_rename_folder.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            dialog_folder_more.dismiss();
                            final String folderpath = data.get(position).getFolderPath1();
                            final String foldername = new File(folderpath).getName();
                            Log.e("Now folder Name For : ", "======" + new File(folderpath).getName());
                            // Example: folderpath "/storage/emulated/0/Movies" gives foldername
                            // "Movies" and path "/storage/emulated/0/", the parent with its
                            // trailing separator.
                            final String path = folderpath.substring(0, folderpath.length() - foldername.length());
                            Log.e("Now folder Path : ", "=====" + folderpath);
                            Log.e("Now Path : ", "=====" + path);

                            final Dialog dialog_folder_rename = new Dialog(mContext);
                            dialog_folder_rename.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog_folder_rename.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            dialog_folder_rename.setContentView(R.layout.dialog_folder_rename);

                            final EditText edt_rename_text = (EditText) dialog_folder_rename.findViewById(R.id.edt_rename);
                            TextView btn_cancel_rename = (TextView) dialog_folder_rename.findViewById(R.id.btn_cancel_rename);
                            final TextView btn_ok_rename = (TextView) dialog_folder_rename.findViewById(R.id.btn_ok_rename);

                            edt_rename_text.setText(foldername);
                            edt_rename_text.setSelection(edt_rename_text.getText().length());
                            // The OK label is blank while the text equals the old name ignoring
                            // case, and reads Rename otherwise; the button still takes taps when
                            // its label is blank.
                            edt_rename_text.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    if (edt_rename_text.getText().toString().equalsIgnoreCase(foldername)) {
                                        btn_ok_rename.setText("");
                                    } else {
                                        btn_ok_rename.setText("Rename");
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    if (edt_rename_text.getText().toString().equalsIgnoreCase(foldername)) {
                                        btn_ok_rename.setText("");
                                    } else {
                                        btn_ok_rename.setText("Rename");
                                    }
                                }
                            });
                            btn_cancel_rename.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    dialog_folder_rename.dismiss();
                                }
                            });
                            btn_ok_rename.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    // This check is case-sensitive, unlike the watcher, so a
                                    // change only in letter case hides the label but still renames
                                    // on tap. An unchanged name does nothing and leaves the dialog
                                    // open.
                                    if (!edt_rename_text.getText().toString().equals(foldername)) {
                                        dialog_folder_rename.dismiss();
                                        String new_path = folderpath.substring(0, folderpath.length() - foldername.length());
                                        // new_path is the parent prefix, so this renames the
                                        // folder within its own parent; renameTo reports failure
                                        // by returning false, not by throwing.
                                        boolean rename_status = new File(new_path, foldername).renameTo(new File(new_path, edt_rename_text.getText().toString() + ""));
                                        if (rename_status) {
                                            // The row is updated only on success, and the toast
                                            // shows the raw result, true or false.
                                            data.get(position).setFoldername1(edt_rename_text.getText().toString());
                                            data.get(position).setFolderPath1(new File(new_path, edt_rename_text.getText().toString()).getPath());
                                            notifyDataSetChanged();
                                        }
                                        Toast.makeText(mContext, rename_status + "", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                            dialog_folder_rename.show();
                        }
                    });
                    dialog_folder_more.show();
                }
            });

            holder.folder_Lay.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Log.e("mjmjmj", "Click malyu");
                    // While multi-select is on, a tap selects or deselects the row instead of
                    // opening it.
                    if (multi_select_flag) {
                        toggleSelection(position);
                    } else {
                        multi_select_flag = false;
                        Log.e("TAG", "onClick:-- "+position+" >>> "+oldLastOpen);
                        // Marks this folder as the last opened one and clears the mark on row
                        // oldLastOpen.
                        data.get(position).setIsLastOpen(1);
                        data.get(oldLastOpen).setIsLastOpen(0);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("FilesList", data.get(position).getPathlist());
                        bundle.putString("group_pos", String.valueOf(position));
                        bundle.putString("bucket_id", data.get(position).getBucket_id());
                        Intent intent = new Intent(mContext, VideoListActivity11.class);
                        intent.putExtras(bundle);
                        // The ad is shown after the next activity starts, and only if one has
                        // finished loading; otherwise the tap just navigates.
                        mContext.startActivity(intent);
                        /*For Admob Call*/
                        showAdmobIntrestitial();

                    }
                }
            });

            holder.folder_Lay.setOnLongClickListener(new View.OnLongClickListener() {
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    toggleSelection(position);
                    return true;
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Deletes the children, subfolders with all they hold, and then the folder itself. list()
     * returns null if the path cannot be read; then nothing inside is deleted and the folder
     * delete fails.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            if (children != null) {
                for (String child : children) {
                    deleteRecursive(new File(fileOrDirectory, child));
                }
            }
        }
        // Its boolean result is ignored, so callers learn of a failure only by checking the path
        // afterwards, as the delete handler does.
        fileOrDirectory.delete();
    }

    /**
     * Holds the row views found by id in row_album_items, so binding does not repeat the lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        FrameLayout rootview;
        RelativeLayout selection_bg;
        CustomTextView folder_name, No_of_video;
        LinearLayout folder_Lay;
        ImageView img_folder_more;

        public ViewHolder(View convertView) {
            super(convertView);
            rootview = (FrameLayout) convertView.findViewById(R.id.rootview);
            selection_bg = (RelativeLayout) convertView.findViewById(R.id.selection_bg);
            folder_name = (CustomTextView) convertView.findViewById(R.id.folder_name);
            folder_Lay = (LinearLayout) convertView.findViewById(R.id.lay_folder);
            img_folder_more = (ImageView) convertView.findViewById(R.id.img_folder_more);
            No_of_video = (CustomTextView) convertView.findViewById(R.id.no_video);
        }
    }

    /**
     * Leaves multi-select, drops every selection and redraws all rows before telling the activity
     * to update its bottom menu.
     */
    public void removeSelection() {
        multi_select_flag = false;
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
        activity.BottomMenuHandlar(mContext);
    }

    public boolean isMultiSelected() {
        return multi_select_flag;
    }

    /**
     * Example: toggling row 3 twice first stores 3 = true, making the count 1 and the flag true,
     * then deletes key 3, making the count 0 and the flag false. The activity is notified after
     * each change so its menu can follow the count.
     */
    public void selectView(int position, boolean value) {
        if (value) {
            mSelectedItemsIds.put(position, value);
        } else {
            mSelectedItemsIds.delete(position);
        }
        notifyDataSetChanged();
        if (!multi_select_flag) {
            multi_select_flag = true;
        }
        if (getSelectedCount() <= 0) {
            multi_select_flag = false;
        }
        activity.BottomMenuHandlar(mContext);
    }

    /**
     * Absent keys read as false, so an unselected row becomes selected.
     */
    public void toggleSelection(int position) {
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live map, not a copy; it stops tracking the adapter once AddAll or
     * removeSelection replaces the field.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Each unit is 1024 of the one below, and a unit is used only when the value exceeds 1 of it,
     * so 1536 gives "1.5 KB" while exactly 1024 gives "1024.0 B". DecimalFormat follows the
     * default locale, so the decimal mark can be a comma.
     */
    public String humanReadableByteCount(long bytes) {
        double kb = ((double) bytes) / 1024.0d;
        double mb = kb / 1024.0d;
        double gb = mb / 1024.0d;
        double tb = gb / 1024.0d;
        DecimalFormat dec = new DecimalFormat("0.0");
        if (tb > 1.0d) {
            return dec.format(tb).concat(" TB");
        }
        if (gb > 1.0d) {
            return dec.format(gb).concat(" GB");
        }
        if (mb > 1.0d) {
            return dec.format(mb).concat(" MB");
        }
        if (kb > 1.0d) {
            return dec.format(kb).concat(" KB");
        }
        return dec.format((double) bytes).concat(" B");
    }

    private void initAdmobInterstitial(Context con) {
        // The unit id comes from the admob_interstitial string resource.
        mInterstitialAd = new InterstitialAd(con);
        mInterstitialAd.setAdUnitId(con.getResources().getString(R.string.admob_interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            // Loading the next ad as soon as one closes keeps one ready for the next folder tap;
            // the other callbacks only call super.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    private void loadAdmobInterstitial() {
        if (mInterstitialAd != null) {
            // Builds a default request each time; the same ad object is reused for every load.
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void showAdmobIntrestitial() {
        // A show request while the ad is still loading is dropped rather than queued.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
