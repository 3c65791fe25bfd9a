/*
 * Shows a list of videos as RecyclerView rows and tracks which rows are selected for multi-select
 * actions. onBindViewHolder fills each row from the shared filesData list and the user's display
 * preferences, and reads each video's duration with a short-lived MediaPlayer. A tap either
 * toggles selection or hands the whole list, with the tapped position and group_pos, to
 * VideoListActivity11.startAct. Long-press and toggleSelection go through selectView, which keeps
 * mSelectedItemsIds and multi_select_flag in step and then calls activity.BottomMenuHandlar so the
 * activity can refresh its menu.
 */
package evrarix.hdvideoplayer.Ui.Adapters1;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import evrarix.hdvideoplayer.Extra1.preferences1;
import evrarix.hdvideoplayer.Model1.Video_Data1;
import evrarix.hdvideoplayer.R;
import evrarix.hdvideoplayer.Ui.Activityes1.MainActivity1;
import evrarix.hdvideoplayer.Ui.Activityes1.VideoListActivity11;
import evrarix.hdvideoplayer.Utils1.Utils1;
import evrarix.hdvideoplayer.widgets1.CustomTextView;
import evrarix.hdvideoplayer.widgets1.roundedimageview.RoundedImageView;

public class FilesGridAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ArrayList<Video_Data1> filesData;
    private final Utils1 utils;
    private final Context mContext;
    /**
     * VIEW_TYPE_ADVERTIZE and VIEW_TYPE_HEADER share the value 2, and onCreateViewHolder builds a
     * holder only for VIEW_TYPE_ITEM (1).
     */
    public final int VIEW_TYPE_ADVERTIZE = 2;
    public final int VIEW_TYPE_HEADER = 2;
    public final int VIEW_TYPE_ITEM = 1;
    /**
     * Receives the tap (startAct) and selection-change (BottomMenuHandlar) callbacks.
     */
    VideoListActivity11 activity;
    private MainActivity1 mainActivity;
    /**
     * Holds only selected positions: selectView stores true or deletes the key, so size() is the
     * selection count.
     */
    private SparseBooleanArray mSelectedItemsIds;
    /**
     * Passed unchanged to activity.startAct alongside the tapped position.
     */
    int group_pos = 0;
    /**
     * True while at least one row is selected; selectView and removeSelection are the only methods
     * here that change it.
     */
    public boolean multi_select_flag = false;


    public FilesGridAdapter1(VideoListActivity11 activity, Context context, ArrayList<Video_Data1> filesData, int pos) {
        mContext = context;
        // The caller's list is kept by reference, not copied, so changes the caller makes show
        // after addAll or another notify call.
        this.filesData = filesData;
        group_pos = pos;
        this.activity = activity;
        Log.e("TAG", "FilesGridAdapter1: "+filesData.size() );
        // mainActivity stays null unless the context passed in is a MainActivity1.
        if (mContext instanceof MainActivity1) {
            this.mainActivity = (MainActivity1) mContext;
        }
        utils = new Utils1(context);
        mSelectedItemsIds = new SparseBooleanArray();
        // Item ids are the row positions, see getItemId; called here so it runs before any
        // observer is registered, which RecyclerView requires.
        setHasStableIds(true);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Log.d("TAG", "onCreateViewHolder: " + viewType);
        switch (viewType) {
            case VIEW_TYPE_ITEM:
                View view = inflater.inflate(R.layout.row_video_item, parent, false);
                viewHolder = new DataViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final Video_Data1 video_item = filesData.get(position);


        if (holder.getItemViewType() == VIEW_TYPE_ITEM) {

            Video_Data1 files_data = filesData.get(position);

            final String mime_type = files_data.mime_type;

            FilesGridAdapter1.DataViewHolder dataViewHolder = (FilesGridAdapter1.DataViewHolder) holder;
                try {
                    // Only the thumbnail is loaded when the thumbnail preference is 0.
                    if (preferences1.getThumbnail(mContext, "thumbnail") == 0) {
                        Glide.with(mContext).load(files_data.path).into(dataViewHolder.thumbnail);
                    }

                    dataViewHolder.duratio.setVisibility(View.VISIBLE);
                    try {
                        // MediaPlayer.create returns null for a file it cannot open; the null
                        // dereference then lands in the catch and shows "00:00". The player made
                        // here is released once its duration is read.
                        MediaPlayer mp = MediaPlayer.create(mContext, Uri.parse(filesData.get(position).path));

                        int durationMs = mp.getDuration();
                        mp.release();
                        dataViewHolder.duratio.setText(getDuration(durationMs));
                    } catch (Exception e) {
                        dataViewHolder.duratio.setText("00:00");
                    }
                    // Preference value 2 shows the full file name; any other value drops the
                    // extension.
                    if (preferences1.getFileExtention(mContext, "file_extention") == 2) {
                        String fileName = filesData.get(position).title;
                        String displayName = fileName;
                        // strip a leading dot of hidden files
                        if (fileName.startsWith(".")) {
                            // replaceFirst takes a regex, and "." matches any character, so this
                            // removes the first character, which the startsWith check guarantees
                            // is the dot.
                            displayName = fileName.replaceFirst(".", "");
                        }


                        dataViewHolder.video_name.setText(displayName);
                    } else {
                        String fileName = filesData.get(position).title;
                        String displayName = fileName;
                        // show the name without its extension
                        if (fileName.indexOf(".") > 0) {
                            displayName = fileName.substring(0, fileName.lastIndexOf("."));
                        }


                        dataViewHolder.video_name.setText(displayName);
                    }
                    dataViewHolder.resolution.setVisibility(View.VISIBLE);
                    // Shown as width, "x", height, for example "1920x1080".
                    dataViewHolder.resolution.setText(filesData.get(position).width + "x" + filesData.get(position).height);
                    dataViewHolder.date.setText(filesData.get(position).date);
                    // The size line is shown only for preference value 5; otherwise it is hidden
                    // with GONE so it takes no space.
                    if (preferences1.getSize(mContext, "size") == 5) {


                        dataViewHolder.size.setVisibility(View.VISIBLE);


                        dataViewHolder.size.setText(humanReadableByteCount(Long.parseLong(filesData.get(position).size)));
                    } else {


                        dataViewHolder.size.setVisibility(View.GONE);

                    }


                    dataViewHolder.date.setText(filesData.get(position).date);
                    if (preferences1.getSize(mContext, "size") == 5) {


                        dataViewHolder.size.setVisibility(View.VISIBLE);


                        dataViewHolder.size.setText(humanReadableByteCount(Long.parseLong(filesData.get(position).size)));
                    } else {


                        dataViewHolder.size.setVisibility(View.GONE);

                    }


                    // Compares the setting stored under the video's bucket name with its title;
                    // both branches apply the same colours, gray details with a black name.
                    if (preferences1.getSettings(mContext, filesData.get(position).bucket_name).equals(filesData.get(position).title)) {

                        dataViewHolder.duratio.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                        dataViewHolder.video_name.setTextColor(ContextCompat.getColor(mContext, R.color.black));

                        dataViewHolder.size.setTextColor(ContextCompat.getColor(mContext, R.color.gray));

                        dataViewHolder.date.setTextColor(ContextCompat.getColor(mContext, R.color.gray));

                        dataViewHolder.location.setTextColor(ContextCompat.getColor(mContext, R.color.gray));

                        dataViewHolder.resolution.setTextColor(ContextCompat.getColor(mContext, R.color.gray));

                    } else {
                        dataViewHolder.duratio.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
                        dataViewHolder.video_name.setTextColor(ContextCompat.getColor(mContext, R.color.black));

                        dataViewHolder.size.setTextColor(ContextCompat.getColor(mContext, R.color.gray));

                        dataViewHolder.date.setTextColor(ContextCompat.getColor(mContext, R.color.gray));

                        dataViewHolder.location.setTextColor(ContextCompat.getColor(mContext, R.color.gray));

                        dataViewHolder.resolution.setTextColor(ContextCompat.getColor(mContext, R.color.gray));

                    }

                    Log.i("jj", "onBindViewHolder: " + filesData.get(position).folderpath);
                    dataViewHolder.location.setText(filesData.get(position).path);


                    // The listener captures the position from this bind, so each rebind installs a
                    // fresh listener with the current position.
                    dataViewHolder.mainlayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.d("TAG", "onClick: "+position+" >> "+filesData.get(position).getViewType());
                            // While multi-select is active a tap changes selection instead of
                            // opening the video.
                            if (multi_select_flag) {
                                toggleSelection(position);
                            } else {
                                multi_select_flag = false;

                                // videosWithPath is built but the full list filesData is what goes
                                // into the bundle, so entries with a null path are passed on too.
                                ArrayList<Video_Data1> videosWithPath = new ArrayList<>();

                                for (Video_Data1 video : filesData) {
                                    if (video.path != null) {
                                        videosWithPath.add(video);
                                    }
                                }

                                Bundle bundle = new Bundle();

                                bundle.putSerializable("Data", filesData);
                                // The activity gets the whole list under the key "Data" plus the
                                // tapped index and group_pos.
                                activity.startAct(position,group_pos,bundle);
                            }
                        }
                    });


                    // SparseBooleanArray.get returns false for a missing key, so check is never
                    // null and unselected rows always get the white background, which clears a
                    // recycled row's highlight.
                    Boolean check = mSelectedItemsIds.get(position);
                    if (check != null) {
                        if (check) {
                            dataViewHolder.selection_bg.setBackgroundResource(R.drawable.bg_video_selected);

                        } else {
                            dataViewHolder.selection_bg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                        }
                    }

                    dataViewHolder.mainlayout.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {


                            // Returning true consumes the long press, so the click listener does
                            // not also fire.
                            toggleSelection(position);

                            return true;
                        }
                    });
                } catch (Exception e) {
                }


        }
    }

    /**
     * Replaces the array instead of clearing it, so a SparseBooleanArray obtained earlier from
     * getSelectedIds keeps the old selection.
     */
    public void removeSelection() {

        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
        multi_select_flag = false;
        activity.BottomMenuHandlar(mContext);
    }





    /**
     * The flag is first set true and then cleared when no key remains, so after any call it equals
     * getSelectedCount() > 0; BottomMenuHandlar runs last and sees the updated state.
     */
    public void selectView(int position, boolean value) {
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);

        notifyDataSetChanged();
        if (!multi_select_flag) {
            multi_select_flag = true;

        }
        if (getSelectedCount() <= 0) {
            multi_select_flag = false;
        }
        activity.BottomMenuHandlar(mContext);
    }

    public void toggleSelection(int position) {
        // get defaults to false, so toggling an unselected position selects it.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    /**
     * Returns the live array, so callers see later changes until removeSelection swaps it out.
     */
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public static class DataViewHolder extends RecyclerView.ViewHolder {


        CustomTextView duratio;
        ImageView default_image;
        private final RelativeLayout selection_bg;
        private final FrameLayout mainlayout;
        RoundedImageView thumbnail;
        CustomTextView size;
        CustomTextView resolution;
        CustomTextView location;
        CustomTextView date;
        CustomTextView video_name;

        public DataViewHolder(View view) {

            super(view);

            duratio = (CustomTextView) view.findViewById(R.id._time);
            selection_bg = (RelativeLayout) view.findViewById(R.id.selection_bg);
            mainlayout = (FrameLayout) view.findViewById(R.id.mainlayout);
            thumbnail = (RoundedImageView) view.findViewById(R.id.video_img);

            default_image = (ImageView) view.findViewById(R.id.default_img);
            video_name = (CustomTextView) view.findViewById(R.id.video_name);
            size = (CustomTextView) view.findViewById(R.id.size);
            date = (CustomTextView) view.findViewById(R.id.date);
            location = (CustomTextView) view.findViewById(R.id.location);
            resolution = (CustomTextView) view.findViewById(R.id.resolution);

        }
    }

    /**
     * Integer division splits the milliseconds: 3,725,000 gives 1 h, 2 min, 5 s and "1:02:05";
     * 65,000 gives "01:05". Hours are not capped, and minutes and seconds wrap at 60.
     */
    public static String getDuration(int milliseconds) {
        int seconds = (milliseconds / 1000) % 60;
        int minutes = (milliseconds / (1000 * 60)) % 60;
        int hours = milliseconds / (1000 * 60 * 60);

        StringBuilder mFormatBuilder;
        Formatter mFormatter;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            // Only inputs from -1000 to -1999 ms produce seconds of -1 (for example -1500 / 1000 =
            // -1) and return an empty string; -1 ms gives seconds 0 and "00:00".
            if (seconds == -1) {
                return mFormatter.format("").toString();
            } else {
                return mFormatter.format("%02d:%02d", minutes, seconds).toString();
            }
        }
    }

    /**
     * Formats as minutes, a colon and two-digit seconds with a trailing space, minutes uncapped:
     * 3,725,000 ms gives "62:05 ". Any failure, including a null player, gives "0:00".
     */
    private String getVideoLength(String videoPath) {
        String duration;
        try {
            MediaPlayer mp = MediaPlayer.create(mContext, Uri.parse(videoPath));
            int durationMs = mp.getDuration();
            mp.release();
            duration = String.format("%s:%s ", TimeUnit.MILLISECONDS.toMinutes((long) durationMs), DigitPad(TimeUnit.MILLISECONDS.toSeconds((long) durationMs) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) durationMs))));
        } catch (Exception e) {
            duration = "0" + ":" + "00";
        }
        return duration;


    }

    /**
     * Pads to two digits by length: 7 gives "07", 42 gives "42"; -5 already has two characters and
     * stays "-5".
     */
    public String DigitPad(long number) {
        String digits;
        digits = String.valueOf(number);
        if (digits.length() >= 2) {
            return digits;
        } else {
            return "0" + digits;
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when the list is null.
        return filesData == null ? 0 : filesData.size();
    }


    @Override
    public int getItemViewType(int position) {

        // The row type comes from each item itself, and onCreateViewHolder handles only type 1.
        return filesData.get(position).getViewType();
    }

    public boolean isMultiSelected() {
        return multi_select_flag;
    }

    /**
     * Only redraws; the data changes themselves are made by whoever holds the shared filesData
     * list.
     */
    public void addAll() {

        notifyDataSetChanged();

    }

    /**
     * Picks the largest 1024-based unit whose value is strictly greater than 1, formatted with one
     * decimal in the default locale: 1536 gives "1.5 KB", but exactly 1024 gives "1024.0 B" and
     * 1,048,576 gives "1024.0 KB".
     */
    public String humanReadableByteCount(long bytes) {

        double k = bytes / 1024.0;
        double m = ((bytes / 1024.0) / 1024.0);
        double g = (((bytes / 1024.0) / 1024.0) / 1024.0);
        double t = ((((bytes / 1024.0) / 1024.0) / 1024.0) / 1024.0);

        DecimalFormat dec = new DecimalFormat("0.0");

        if (t > 1) {
            return dec.format(t).concat(" TB");
        } else if (g > 1) {
            return dec.format(g).concat(" GB");
        } else if (m > 1) {
            return dec.format(m).concat(" MB");
        } else if (k > 1) {
            return dec.format(k).concat(" KB");
        } else {
            return dec.format(bytes).concat(" B");
        }

    }

    private String getViewType(int position) {
        return "item";
    }
}
