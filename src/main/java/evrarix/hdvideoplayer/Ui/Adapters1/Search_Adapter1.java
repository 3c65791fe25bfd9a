package evrarix.hdvideoplayer.Ui.Adapters1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import evrarix.hdvideoplayer.Model1.Video_Data1;
import evrarix.hdvideoplayer.R;

/**
 * List adapter for search suggestions. allFileDatas is the list on screen; originalData is a copy taken on
 * the first filter run after construction or addAll and used as the source for every later filter.
 */
public class Search_Adapter1 extends BaseAdapter implements Filterable {

    LayoutInflater inflater;
    DataFilter dataFilter;
    Context context;
    String newString;
    ArrayList<Video_Data1> originalData;
    public ArrayList<Video_Data1> allFileDatas = new ArrayList<>();
    private SparseBooleanArray mSelectedItemsIds;

    @SuppressLint("WrongConstant")
    public Search_Adapter1(Context context, ArrayList<Video_Data1> allData) {
        this.context = context;
        // The caller's list is kept, not copied, so addAll clears and refills the caller's list as
        // well.
        this.allFileDatas = allData;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSelectedItemsIds = new SparseBooleanArray();

    }

    // Add a list of items

    public synchronized void addAll(ArrayList<Video_Data1> pData) {
        try {
            allFileDatas.clear();
            allFileDatas.addAll(pData);
            // The next filter run copies the new videos as its source.
            originalData = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Call notifyDataSetChanged to update UI
        notifyDataSetChanged();
    }

    public ArrayList<Video_Data1> getAll() {
        return allFileDatas;
    }

    // Get the count of items

    public int getCount() {
        try {
            return allFileDatas.size();
        } catch (Exception e) {
            return 0;
        }
    }

    // Get the data item from Base Adapter

    public Object getItem(int position) {
        return allFileDatas.get(position);
    }

    // Get the data item id from Base Adapter

    public long getItemId(int position) {
        return position;
    }

    // Creates a new view for each item

    public View getView(int position, View view, ViewGroup viewgroup) {
        final Search_Adapter1.ViewHolder holder;
        if (view == null) {
            // Inflating with a null parent ignores the root layout params in search_item.
            view = inflater.inflate(R.layout.search_item, null);
            holder = new Search_Adapter1.ViewHolder();
            holder.video_name = (TextView) view
                    .findViewById(R.id.search_title);

            view.setTag(holder);
        } else {
            holder = (Search_Adapter1.ViewHolder) view.getTag();
        }
        // Selection is keyed by the display position; publishResults clears it when the filter
        // changes the list, so it never points at another video.
        view.setBackgroundColor(mSelectedItemsIds.get(position) ? 0x9934B5E4
                : Color.TRANSPARENT);

        holder.video_name.setText(allFileDatas.get(position).title);

        return view;
    }

    public class ViewHolder {
        TextView video_name;


    }

    /**
     * Same split as the grid adapter but without the -1 case; 59,999 ms shows "00:59".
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
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    public void toggleSelection(int position) {
        // A missing key reads as false, so toggling an unselected position selects it.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    // Clear all selections
    public void removeSelection() {

        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    // Item checked on selection
    public void selectView(int position, boolean value) {


        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    // Get number of selected item
    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    // Get selected item ids
    public SparseBooleanArray getSelectedIds() {
        return mSelectedItemsIds;
    }

    public Filter getFilter() {
        if (dataFilter == null) {
            dataFilter = new DataFilter();
            notifyDataSetChanged();
        }
        return dataFilter;
    }

    private class DataFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {


            Locale locale = Locale.getDefault();

            FilterResults fr = new FilterResults();

            // The copy is made from the list on screen at that time, and again after addAll. This
            // thread reads its own copy of it, taken under the adapter's lock, so an addAll on the
            // main thread cannot change the list while it is read.
            ArrayList<Video_Data1> all;
            synchronized (Search_Adapter1.this) {
                if (originalData == null)
                    originalData = new ArrayList<Video_Data1>(
                            allFileDatas);
                all = new ArrayList<Video_Data1>(originalData);
            }

            // if no filter condition, return all data
            if (constraint == null || constraint.toString().length() <= 0) {
                synchronized (this) {
                    fr.values = all;
                    fr.count = all.size();
                }
            } else {
                // get data matching filter condition
                ArrayList<Video_Data1> filtered = new ArrayList<Video_Data1>();
                int count = all.size();
                // iterate through and filter
                for (int i = 0; i < count; i++) {
                    Video_Data1 video = all.get(i);
                    // Title and query are both lowercased, so the match ignores case.
                    if (all.get(i).title
                            .toLowerCase(locale)
                            .contains(constraint.toString().toLowerCase(locale)))
                        filtered.add(video);
                }
                // set filtered data
                fr.count = filtered.size();
                fr.values = filtered;
            }
            return fr;
        }

        @Override
        protected void publishResults(CharSequence contraint, FilterResults results) {
            Log.e("published", "published");
            Log.i("publish result", "publish result");
            // The adapter then shows the filter's own list object: a copy of the full originalData for an
            // empty query, which a later addAll would clear and refill. Rows moved, so the
            // selection by position is dropped.
            allFileDatas = (ArrayList<Video_Data1>) results.values;
            mSelectedItemsIds = new SparseBooleanArray();
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                // Invalidated is used when nothing matches, even though the list is still valid.
                notifyDataSetInvalidated();
            }
        }
    }

}
