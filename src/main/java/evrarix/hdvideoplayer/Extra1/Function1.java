/*
 * Queries the MediaStore video table and turns its rows into Video_Data1 lists for three views:
 * one entry per folder, the videos of one bucket, and flat lists of every video. It also has
 * helpers that format durations and byte counts, scale bitmaps and delete a media row. A JSON list
 * of storage paths, kept in preferences1, decides what is loaded: a path counts only while its
 * dialog flag reads "0". getGsonData fills pathStringArrayList, which drives the per-path queries
 * in getVideoFolder and getAllVideoBysize. getpaths fills pathList, which filters rows in
 * getAllVideo and getSpcificAllVideo. Each of those methods reloads its list before its loop, and
 * the preference "selected_index" chooses which static comparator sorts the result.
 */
package evrarix.hdvideoplayer.Extra1;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import evrarix.hdvideoplayer.Model1.Video_Data1;

/**
 * Each instance method except the number formatters and scaleDown queries through the Context
 * given to the constructor. The path lists are instance state, reloaded on every call that uses
 * them.
 */
public class Function1 {
    /**
     * The album folder under the external storage root. Only the bucket id derived from it is used
     * here.
     */
    public static final String VideoAlbum_BUCKET_NAME = (Environment.getExternalStorageDirectory().toString() + "/Video_Cutter");
    /**
     * Computed once, when the class is loaded, by passing the folder name to getBucketId.
     * getSpcificAllVideo keeps only rows whose bucket_id equals this value.
     */
    public static final String VideoAlbum_BUCKET_ID = getBucketId(VideoAlbum_BUCKET_NAME);
     /**
      * Replaced by a new detector on every getAllVideo call.
      */
     ConnectionDetector1 connectionDetector;
    Context context;
    /**
     * Starts false and is overwritten by the connection check at the start of getAllVideo.
     */
    Boolean isInternetPresent = false;
    /**
     * Filled by getpaths. getAllVideo and getSpcificAllVideo keep a row only when its path starts
     * with an entry of this list whose dialog flag is "0".
     */
    ArrayList<String> pathList = new ArrayList<>();
    /**
     * Filled by getGsonData. getVideoFolder and getAllVideoBysize run one query for each entry
     * whose flag is "0".
     */
    ArrayList<String> pathStringArrayList = new ArrayList<>();
    /**
     * Gives Gson the generic type List<String>, so the stored JSON array is read back as a list of
     * strings rather than as untyped objects.
     */
    Type type = new TypeToken<List<String>>() {
    }.getType();
    /**
     * Reassigned to a new object for each row in getAllVideo and getSpcificAllVideo. The list
     * entries are therefore distinct objects, and afterwards the field holds only the last one
     * built.
     */
    Video_Data1 video_data1;
    Gson gson = new Gson();
    /**
     * Ascending by folder name, ignoring case.
     */
    public static Comparator<Video_Data1> bucketNameComparator = new Comparator<Video_Data1>() {
        public int compare(Video_Data1 o1, Video_Data1 o2) {
            return o1.bucket_name.compareToIgnoreCase(o2.bucket_name);
        }
    };
    /**
     * Longest first, by subtracting the durations. For example, comparing 5000 with 9000 returns
     * 4000, so the 9000 entry sorts ahead.
     */
    public static Comparator<Video_Data1> durationComparator = new Comparator<Video_Data1>() {
        public int compare(Video_Data1 o1, Video_Data1 o2) {
            return o2.duration - o1.duration;
        }
    };
    /**
     * Orders videos by size, largest first. The size string must parse as a long; a null or
     * non-numeric size throws NumberFormatException out of the sort.
     */
    public static Comparator<Video_Data1> sizeComparator = new Comparator<Video_Data1>() {
        public int compare(Video_Data1 o1, Video_Data1 o2) {
            return Long.compare(Long.parseLong(o2.size), Long.parseLong(o1.size));
        }
    };
    /**
     * Newest first by the lastModified time in date1. Equal times compare as 0, and because
     * Collections.sort is stable, such entries keep their insertion order.
     */
    public static Comparator<Video_Data1> dateComparator = new Comparator<Video_Data1>() {
        public int compare(Video_Data1 o1, Video_Data1 o2) {
            if (o1.date1 > o2.date1) {
                return -1;
            }
            return o1.date1 < o2.date1 ? 1 : 0;
        }
    };
    /**
     * Largest pixel count first. For example, 1920x1080 (2073600 pixels) sorts before 1280x720
     * (921600 pixels). Every comparison also writes a log line.
     */
    public static Comparator<Video_Data1> resolutionComparator = new Comparator<Video_Data1>() {
        public int compare(Video_Data1 o1, Video_Data1 o2) {
            Log.e("sortingresolution", String.valueOf((o2.width * o2.height) - (o1.width * o1.height)));
            return (o2.width * o2.height) - (o1.width * o1.height);
        }
    };
    /**
     * Ascending by title, ignoring case. The list builders store the display name in title, so in
     * practice this orders by file name.
     */
    public static Comparator<Video_Data1> titleComparator = new Comparator<Video_Data1>() {
        public int compare(Video_Data1 o1, Video_Data1 o2) {
            return o1.title.compareToIgnoreCase(o2.title);
        }
    };
    /**
     * Descending by mime type, ignoring case, so "video/x-matroska" sorts ahead of "video/mp4".
     */
    public static Comparator<Video_Data1> typeComparator = new Comparator<Video_Data1>() {
        public int compare(Video_Data1 o1, Video_Data1 o2) {
            return o2.mime_type.compareToIgnoreCase(o1.mime_type);
        }
    };

    public Function1(Context context) {
        this.context = context;
    }

    /**
     * Starts from the one-entry default ["/storage"] and replaces it with the stored JSON whenever
     * preferences hold a non-empty string. It then writes the result back. On the first run this
     * persists the default; on later runs the stored list is rewritten unchanged. It must run
     * before any loop over pathStringArrayList.
     */
    public void getGsonData() {
        pathStringArrayList = new ArrayList<>();
        pathStringArrayList.add(0, "/storage");
        if (!preferences1.getPaths(context).equals("")) {
            pathStringArrayList = gson.fromJson(preferences1.getPaths(context), type);
        }
        preferences1.setPaths(context, gson.toJson( pathStringArrayList));
    }

    /**
     * Builds one entry per MediaStore bucket (folder) found under the enabled paths. The entry
     * carries the folder name, its video count and its total size in bytes. It returns a raw list
     * that may be sorted by name, size or date.
     */
    public ArrayList<Video_Data1> getVideoFolder() {
        Cursor cursor = null;
        ArrayList video_data1s = new ArrayList();
        ArrayList bucket_ids = new ArrayList();
        // The projection has no _size column. Folder sizes come from get_bucket_size instead.
        String[] projection = new String[]{"_data", "bucket_display_name", "bucket_id", "title", "duration", "title", "mime_type"};
        // Reloads pathStringArrayList so the loop sees the current preferences.
        getGsonData();
        for (int i = 0; i < this.pathStringArrayList.size(); i++) {
            // Only paths whose dialog flag equals "0" issue a new query. For any other path the
            // cursor is null, so nothing is read for it.
            if (preferences1.get_dialog_path(this.context, this.pathStringArrayList.get(i)).equals("0")) {
                // The last path segment picks the query. For "/storage" the segment is "storage",
                // so there is no selection and all external videos come back. For
                // "/storage/emulated/0/Movies" the segment is "Movies", so _data is matched with
                // LIKE "%Movies%", which also hits any path containing that text anywhere.
                String paths[] = pathStringArrayList.get(i).split("/");
                String lastone = paths[paths.length - 1];
                Log.e("lastonestring", String.valueOf(MediaStore.Video.Media.EXTERNAL_CONTENT_URI));
                if (lastone.equalsIgnoreCase("storage")) {
                    cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                }
                else {
                cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,  MediaStore.Audio.Media.DATA + " like?",
                        new String[]{"%" + lastone + "%"},
                        null);
            }
        }
    // Each enabled path's rows are read, so overlapping paths can bring the same buckets back.
    // bucket_ids keeps one entry per bucket across all iterations.
    if (cursor != null) {
        if (cursor.moveToFirst()) {
            do {
                Video_Data1 video_data;
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                String video_Title = cursor.getString(cursor.getColumnIndex("title"));
                int video_length = cursor.getInt(cursor.getColumnIndex("duration"));
                String bucket_id = cursor.getString(cursor.getColumnIndex("bucket_id"));
                String bucket_name = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                String mime_type = cursor.getString(cursor.getColumnIndex("mime_type"));
                // A bucket named "0" is shown as "Internal Memory". Apart from that name, both
                // branches set the same fields.
                if (bucket_name.equals("0")) {
                    video_data = new Video_Data1();
                    video_data.path = path;
                    video_data.title = video_Title;
                    video_data.duration = video_length;
                    video_data.bucket_id = bucket_id;
                    video_data.bucket_name = "Internal Memory";
                    // Each row runs two more bucket queries, even a row whose bucket is already
                    // listed and is dropped below.
                    video_data.No_of_Video = get_noof_video(bucket_id);
                    video_data.size = String.valueOf(get_bucket_size(bucket_id));
                    File file = new File(path);
                    video_data.date1 = file.lastModified();
                    // The first row seen for a bucket becomes its representative, so its path,
                    // title and file date stand for the whole folder.
                    if (!bucket_ids.contains(bucket_id)) {
                    Log.e("videoname", path + "  >>>> " + video_Title);
                    video_data1s.add(video_data);
                    bucket_ids.add(bucket_id);

                    }

                } else {
                    video_data = new Video_Data1();
                    video_data.path = path;
                    video_data.title = video_Title;
                    video_data.duration = video_length;
                    video_data.bucket_id = bucket_id;

                    video_data.bucket_name = bucket_name;
                    video_data.No_of_Video = get_noof_video(bucket_id);
                    video_data.size = String.valueOf(get_bucket_size(bucket_id));
                    File file = new File(path);
                    video_data.date1 = file.lastModified();
                    if (!bucket_ids.contains(bucket_id)) {
                        Log.e("videoname", path + "  >>>> " + video_Title);
                        video_data1s.add(video_data);
                        bucket_ids.add(bucket_id);
                    }
                }

            } while (cursor.moveToNext());
        }
        cursor.close();
        // Setting the cursor to null means that a later path whose flag is not "0" skips the read
        // block instead of reaching this closed cursor.
        cursor = null;
        // Sort index 0 sorts by name, 2 by size and 3 by date.
        if (preferences1.getSelectedIndex(context, "selected_index") == 0) {
            Collections.sort(video_data1s, bucketNameComparator);
        } else if (preferences1.getSelectedIndex(context, "selected_index") == 2) {
                                    Collections.sort(video_data1s, sizeComparator);

        }else {
            if (preferences1.getSelectedIndex(context, "selected_index") == 3) {
                Collections.sort(video_data1s,    dateComparator);
            }
        }


    }
    }
        // An empty list is returned when no stored path is enabled or no rows match.
        return video_data1s;
}

    /**
     * Counts the rows in one bucket by stepping through the cursor, so the sort order asked of the
     * query does not change the count. An empty bucket gives 0.
     */
    public int get_noof_video(String bucket_id) {
        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = cr.query(uri, new String[]{"_data", "bucket_display_name", "bucket_id", "title", "duration"}, "bucket_id = ?", new String[]{bucket_id}, "datetaken DESC");
        int no_of_video = 0;
        if (cursor.moveToFirst()) {
            do {
                no_of_video++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return no_of_video;
    }

    /**
     * Adds up the _size column, in bytes, over every video in the bucket. An empty bucket returns
     * 0 before any summing. getVideoFolder stores the result as a string so that sizeComparator
     * can parse it back.
     */
    public long get_bucket_size(String bucket_id) {

        ContentResolver cr = context.getContentResolver();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = cr.query(uri, new String[]{"_data", "bucket_display_name", "bucket_id", "title", "duration", "_size"}, "bucket_id = ?", new String[]{bucket_id}, "datetaken DESC");
        if (!cursor.moveToFirst()) {
            cursor.close();
            return 0;
        }
        long size = 0;
        do {
            size += cursor.getLong(cursor.getColumnIndex("_size"));
        } while (cursor.moveToNext());
        cursor.close();
        return size;
    }

    /**
     * Loads the stored path list into pathList. If preferences hold an empty string, pathList
     * keeps its previous contents.
     */
    public void getpaths() {
        if (!preferences1.getPaths(context).equals("")) {
            pathList = gson.fromJson(preferences1.getPaths(context), type);
        }

    }
    /**
     * Lists the videos in the album bucket VideoAlbum_BUCKET_ID, keeps those under an enabled
     * stored path, and returns them sorted by title.
     */
    public ArrayList<Video_Data1> getSpcificAllVideo() {

        ArrayList<Video_Data1> video_data1s = new ArrayList();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media.DATA, "bucket_display_name", "bucket_id", "_id", "_size", "datetaken", "resolution", "height", "width", "title", "duration", "title", "mime_type", "_display_name"}, "bucket_id = ?", new String[]{VideoAlbum_BUCKET_ID}, null);
        // Must run before the loop, because pathList decides which rows are kept.
        getpaths();
        String path;
        // The loop exits only through moveToNext returning false. An exception thrown before the
        // inner try is swallowed by the outer catch, which moves on to the next row.
        if (cursor != null && cursor.moveToFirst()) {
            while (true) {
                try {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    int duration = cursor.getInt(cursor.getColumnIndex("duration"));
                    String bucket_id = cursor.getString(cursor.getColumnIndex("bucket_id"));
                    String bucket_name = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                    String mime_type = cursor.getString(cursor.getColumnIndex("mime_type"));
                    String display_name = cursor.getString(cursor.getColumnIndex("_display_name"));
                    String video_id = cursor.getString(cursor.getColumnIndex("_id"));
                    String size = cursor.getString(cursor.getColumnIndex("_size"));
                    long timeinmiles = cursor.getLong(cursor.getColumnIndex("datetaken"));
                    int height = cursor.getInt(cursor.getColumnIndex("height"));
                    int width = cursor.getInt(cursor.getColumnIndex("width"));
                    video_data1 = new Video_Data1();
                    Log.d("TAG", "getAllVideo: " + path);
                    video_data1.path = path;
                    video_data1.title = display_name;
                    video_data1.duration = duration;
                    video_data1.bucket_id = bucket_id;
                    // Each row runs one thumbnail lookup, whose result can be null.
                    video_data1.video_thumnail = getThumbnailPathForLocalFile(Long.parseLong(video_id));
                    video_data1.size = size;
                    video_data1.mime_type = mime_type;
                    video_data1.height = height;
                    video_data1.width = width;
                    // Uses the same rule as getVideoFolder: a bucket named "0" is shown as
                    // "Internal Memory".
                    if (bucket_name.equalsIgnoreCase("0")) {
                        video_data1.bucket_name = "Internal Memory";
                    } else {
                        video_data1.bucket_name = bucket_name;
                    }
                    File file = new File(path);
                    // The displayed date is the month and day of the file's lastModified time, not
                    // datetaken. File.lastModified returns 0 for a missing file, which yields the
                    // epoch date.
                    video_data1.date=DateFormat.format("MMM dd", new Date(file.lastModified())).toString();
                    Log.e("File last modified : ", DateFormat.format("MMM dd", new Date(file.lastModified())).toString());

                    try {
                        // Every kept row gets viewType 1.
                        video_data1.viewType = 1;
                        // A row is added once for each enabled entry its path starts with. With
                        // both "/storage" and "/storage/emulated/0" enabled, a video under the
                        // latter is added twice, as the same object. The test is a plain string
                        // prefix, with no check for a separator after it.
                        for (int j = 0; j < this.pathList.size(); j++) {
                            if (preferences1.get_dialog_path(this.context, this.pathList.get(j)).equalsIgnoreCase("0") && path.startsWith(this.pathList.get(j))) {
                                video_data1s.add(video_data1);
                            }
                        }
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    } catch (Exception e) {
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    }
                } catch (Exception e2) {
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            // Both exits close the cursor and return the title-sorted list. The second exit covers
            // a null or empty cursor.
            cursor.close();
            Log.d("TAG", "getAllVideo: " + video_data1s.size());
            Collections.sort(video_data1s, titleComparator);
            return video_data1s;
        }
        if (cursor != null) {
            cursor.close();
        }
        Log.d("TAG", "getAllVideo: " + video_data1s.size());
        Collections.sort(video_data1s, titleComparator);
        return video_data1s;
    }

    /**
     * Lowercases the path before hashing, so paths that differ only in case get the same id. The
     * result is the decimal form of an int and can be negative.
     */
    public static String getBucketId(String path) {
        return String.valueOf(path.toLowerCase().hashCode());
    }

/**
 * Uses the same row mapping and path filtering as getSpcificAllVideo, but over every external
 * video. It also refreshes isInternetPresent first.
 */
public ArrayList<Video_Data1> getAllVideo() {
        connectionDetector = new ConnectionDetector1(context);
        isInternetPresent = connectionDetector.isConnectingToInternet();

        ArrayList<Video_Data1> video_data1s = new ArrayList();
        // The query orders rows by display name, but the case-insensitive title sort at the end
        // sets the final order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media.DATA, "bucket_display_name", "bucket_id", "_id", "_size", "datetaken", "resolution", "height", "width", "title", "duration", "title", "mime_type", "_display_name"}, null, null, MediaStore.Video.Media.DISPLAY_NAME + " ASC");
    // Must come before the loop, because pathList decides which rows are kept.
    getpaths();
        String path;
        if (cursor != null && cursor.moveToFirst()) {
            while (true) {
                try {
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    int duration = cursor.getInt(cursor.getColumnIndex("duration"));
                    String bucket_id = cursor.getString(cursor.getColumnIndex("bucket_id"));
                    String bucket_name = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                    String mime_type = cursor.getString(cursor.getColumnIndex("mime_type"));
                    String display_name = cursor.getString(cursor.getColumnIndex("_display_name"));
                    String video_id = cursor.getString(cursor.getColumnIndex("_id"));
                    String size = cursor.getString(cursor.getColumnIndex("_size"));
                    long timeinmiles = cursor.getLong(cursor.getColumnIndex("datetaken"));
                    int height = cursor.getInt(cursor.getColumnIndex("height"));
                    int width = cursor.getInt(cursor.getColumnIndex("width"));
                    video_data1 = new Video_Data1();
                    Log.d("TAG", "getAllVideo: " + path);
                    video_data1.path = path;
                    video_data1.title = display_name;
                    video_data1.duration = duration;
                    video_data1.bucket_id = bucket_id;
                    video_data1.video_thumnail = getThumbnailPathForLocalFile(Long.parseLong(video_id));
                    video_data1.size = size;
                    video_data1.mime_type = mime_type;
                    video_data1.height = height;
                    video_data1.width = width;
                    if (bucket_name.equalsIgnoreCase("0")) {
                        video_data1.bucket_name = "Internal Memory";
                    } else {
                        video_data1.bucket_name = bucket_name;
                    }
                    File file = new File(path);
                    video_data1.date=DateFormat.format("MMM dd", new Date(file.lastModified())).toString();
                    Log.e("File last modified : ", DateFormat.format("MMM dd", new Date(file.lastModified())).toString());

                    try {
                        video_data1.viewType = 1;
                        // As in getSpcificAllVideo, a video matching several enabled prefixes is
                        // added once for each match.
                        for (int j = 0; j < this.pathList.size(); j++) {
                            if (preferences1.get_dialog_path(this.context, this.pathList.get(j)).equalsIgnoreCase("0") && path.startsWith(this.pathList.get(j))) {
                                video_data1s.add(video_data1);
                            }
                        }
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    } catch (Exception e) {
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    }
                } catch (Exception e2) {
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
            cursor.close();
            Log.d("TAG", "getAllVideo: " + video_data1s.size());
            Collections.sort(video_data1s, titleComparator);
            return video_data1s;
        }
        if (cursor != null) {
            cursor.close();
        }
        Log.d("TAG", "getAllVideo: " + video_data1s.size());
        Collections.sort(video_data1s, titleComparator);
        return video_data1s;
    }
    /**
     * Scales so that the longer side equals maxImageSize while keeping the aspect ratio. For
     * example, a 400x200 image with maxImageSize=100 gives 100x50. A larger maxImageSize enlarges
     * the image; filter is the bitmap filter flag.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        // Each side is rounded separately. A 333x100 image with maxImageSize 100 gives a ratio of
        // about 0.3003 and a result of 100x30.
        int width = Math.round(((float) realImage.getWidth()) * ratio);
        return Bitmap.createScaledBitmap(realImage, width, Math.round(((float) realImage.getHeight()) * ratio), filter);
    }
    /**
     * Returns every video in one bucket, sorted by title. Each entry's bucket_id is set to the
     * argument, and its date comes from datetaken rather than the file time. width and height are
     * not set here.
     */
    public ArrayList<Video_Data1> getVideoData(String bucketId) {
        Video_Data1 video_data;
        ArrayList videos_list = new ArrayList();
        String[] projection = new String[]{"_data", "bucket_display_name", "bucket_id", "_id", "_size", "datetaken", "resolution", "height", "title", "duration", "title", "mime_type", "_display_name"};
        // The query asks for datetaken ascending, but the title sort before returning replaces
        // that order.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "bucket_id = ?", new String[]{bucketId}, "datetaken ASC");
        if (cursor.moveToFirst()) {
            do {
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                String title = cursor.getString(cursor.getColumnIndex("title"));
                int duration = cursor.getInt(cursor.getColumnIndex("duration"));
                String bucket_id = cursor.getString(cursor.getColumnIndex("bucket_id"));
                String bucket_name = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                String mime_type = cursor.getString(cursor.getColumnIndex("mime_type"));
                String display_name = cursor.getString(cursor.getColumnIndex("_display_name"));
                String video_id = cursor.getString(cursor.getColumnIndex("_id"));
                String size = cursor.getString(cursor.getColumnIndex("_size"));
                // The _id string is parsed as a long for the thumbnail lookup.
                String Thumbnail = getThumbnailPathForLocalFile(Long.parseLong(video_id));
                long timeinmiles = cursor.getLong(cursor.getColumnIndex("datetaken"));
                String resolution = cursor.getString(cursor.getColumnIndex("resolution"));
                Log.e("size", size);
                video_data = new Video_Data1();
                video_data.path = path;
                video_data.title = display_name;
                video_data.duration = duration;
                video_data.bucket_id = bucketId;
                video_data.video_thumnail = Thumbnail;
                video_data.video_id = video_id;
                video_data.size = size;
                video_data.mime_type = mime_type;
                video_data.bucket_name = bucket_name;
                // Formats the datetaken milliseconds with the pattern "MMM dd", which gives an
                // abbreviated month and a two-digit day.
                video_data.date = DateFormat.format("MMM dd", new Date(timeinmiles)).toString();
                videos_list.add(video_data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        Collections.sort(videos_list, titleComparator);
        return videos_list;
    }

    /**
     * First asks MediaStore for a micro-kind thumbnail bitmap and discards the returned bitmap. It
     * then reads the DATA column of the thumbnails row whose video_id matches. It returns null
     * when no such row exists or when anything is thrown. The id is concatenated into the
     * selection as a number.
     */
    public String getThumbnailPathForLocalFile(long fileId) {
        String fileName;
        String[] projection = new String[]{MediaStore.MediaColumns.DATA};
        MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), fileId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
        Cursor thumbCursor = null;
        try {
            Uri uri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
            thumbCursor = this.context.getContentResolver().query(uri, projection, "video_id = " + fileId, null, null);
            if (thumbCursor.moveToFirst()) {
                fileName = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.MediaColumns.DATA));
            } else {
                thumbCursor.close();
                fileName = null;
            }
            thumbCursor.close();
            return fileName;
        } catch (Throwable th) {
            if (thumbCursor != null) {
                thumbCursor.close();
            }
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a flat list of every video under each enabled stored path. It sets width, height,
     * mime type and date1, so any comparator can apply, then sorts according to "selected_index".
     */
    public ArrayList<Video_Data1> getAllVideoBysize() {
        Video_Data1 video_data;
        ArrayList videos_list = new ArrayList();
        String[] projection = new String[]{MediaStore.Audio.Media.DATA, "bucket_display_name", "bucket_id", "_id", "_size", "datetaken", "width", "height", "mime_type", "title", "duration", "title", "mime_type", "_display_name"};
        Cursor cursor = null;
        getGsonData();
        // Index 3 asks the database for datetaken ascending, and index 6 for _data ascending.
        // Other indexes get unordered rows that the Java sort then arranges.
        for (int i = 0; i < pathStringArrayList.size(); i++) {
            if (preferences1.get_dialog_path(context, pathStringArrayList.get(i)).equals("0")) {
                String[] split = pathStringArrayList.get(i).split("/");
                String lastone = split[split.length - 1];
                Log.e("lastonestring", lastone);
                // The plain "/storage" entry reads all external videos, with no path pattern.
                if (lastone.equalsIgnoreCase("storage")) {
                    if (preferences1.getSelectedIndex(context, "selected_index") == 3) {
                        cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, "datetaken ASC");
                    } else if (preferences1.getSelectedIndex(context, "selected_index") == 6) {
                        cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, "_data ASC");
                    }
                    else {
                        cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                    }
                }
                else {

                    // The pattern matches any path holding the last path segment. For
                    // example, segment "Movies" gives "%Movies%".
                    String pattern="%"+lastone + "%";
                    if (preferences1.getSelectedIndex(context, "selected_index") == 3) {
                        cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,  MediaStore.Audio.Media.DATA + " like?",
                                new String[]{pattern},
                                "datetaken ASC");
                    } else if (preferences1.getSelectedIndex(context, "selected_index") == 6) {
                        cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,  MediaStore.Audio.Media.DATA + " like?",
                                new String[]{pattern},
                                "_data ASC");
                    }
                    else {
                        cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,  MediaStore.Audio.Media.DATA + " like?",
                                new String[]{pattern},
                                null);
                    }
                }
            }
            // A path that is not enabled opens no cursor, so nothing is read for it.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    int duration = cursor.getInt(cursor.getColumnIndex("duration"));
                    String bucket_id = cursor.getString(cursor.getColumnIndex("bucket_id"));
                    String bucket_name = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                    String mime_type = cursor.getString(cursor.getColumnIndex("mime_type"));
                    String display_name = cursor.getString(cursor.getColumnIndex("_display_name"));
                    String video_id = cursor.getString(cursor.getColumnIndex("_id"));
                    String size = cursor.getString(cursor.getColumnIndex("_size"));
                    int height = cursor.getInt(cursor.getColumnIndex("height"));
                    int width = cursor.getInt(cursor.getColumnIndex("width"));
                    String mime_type1 = cursor.getString(cursor.getColumnIndex("mime_type"));
                    long timeinmiles = cursor.getLong(cursor.getColumnIndex("datetaken"));
                    // Each row runs one thumbnail lookup, whose result can be null.
                    String Thumbnail = getThumbnailPathForLocalFile(Long.parseLong(video_id));
                    video_data = new Video_Data1();
                    video_data.path = path;
                    video_data.title = display_name;
                    video_data.duration = duration;
                    video_data.bucket_id = bucket_id;
                    video_data.video_thumnail = Thumbnail;
                    video_data.size = size;
                    video_data.width = width;
                    video_data.height = height;
                    video_data.mime_type = mime_type1;
                    video_data.bucket_name = bucket_name;
                    File file = new File(path);
                    video_data.date = DateFormat.format("MMM dd", new Date(file.lastModified())).toString();
                    Log.e("File last modified : ", DateFormat.format("MMM dd", new Date(file.lastModified())).toString());
                    // date1 keeps the raw lastModified milliseconds so that dateComparator can
                    // order entries, while date holds only the text shown.
                    video_data.date1 = file.lastModified();
                    // There is no duplicate check here, unlike getVideoFolder, so a video matched
                    // by two enabled paths is added twice.
                    videos_list.add(video_data);
                } while (cursor.moveToNext());
            }
            // Clearing the cursor means a later path whose flag is not "0" reads nothing instead
            // of reusing this one.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            // The sort runs after each path is read, on the whole list so far. Index 6 has no Java
            // sort, so the list keeps each query's _data order, one block per path.
            if (preferences1.getSelectedIndex(context,"selected_index")==0)
                Collections.sort(videos_list, titleComparator);
            else if (preferences1.getSelectedIndex(context,"selected_index")==1)
                Collections.sort(videos_list, durationComparator);
            else if (preferences1.getSelectedIndex(context,"selected_index")==2)
                Collections.sort(videos_list, sizeComparator);
            else if (preferences1.getSelectedIndex(context,"selected_index")==3)
                Collections.sort(videos_list,   dateComparator);
            else if (preferences1.getSelectedIndex(context,"selected_index")==4)
                Collections.sort(videos_list,   resolutionComparator);
            else if (preferences1.getSelectedIndex(context,"selected_index")==5)
                Collections.sort(videos_list,   typeComparator);

        }
        return videos_list;
    }

    /**
     * Converts milliseconds to clock text. For example, 3725000 gives 1 hour, 2 minutes and 5
     * seconds, so "1:02:05". 65000 gives "01:05", because zero hours drops the hour field.
     */
    public String getDuration(int totalDuration) {
        int seconds = (totalDuration / 1000) % 60;
        // Hours do not wrap at a day, so 90000000 gives "25:00:00".
        int hours = (totalDuration / 3600000);
        int minutes = ((totalDuration / 1000) / 60) % 60;

        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Divides by 1024 at each step and picks the largest unit whose value is strictly above 1,
     * printed with one decimal. For example, 1536 gives 1.5 KB, so "1.5 KB".
     */
    public String humanReadableByteCount(long bytes) {

        double kb = (double) bytes / 1024;
        double mb = kb / 1024;
        double gb = mb / 1024;
        double tb = gb / 1024;
        DecimalFormat df = new DecimalFormat("0.0");
        // Because the tests are strict, an exact boundary stays in the smaller unit: 1024 bytes
        // prints "1024.0 B" and 1048576 bytes prints "1024.0 KB".
        if (tb > 1) {
            return df.format(tb).concat(" TB");
        }
        if (gb > 1) {
            return df.format(gb).concat(" GB");
        }
        if (mb > 1) {

            return df.format(mb).concat(" MB");
        }
        if (kb > 1) {
            return df.format(kb).concat(" KB");
        } else {
            return df.format(bytes).concat(" B");
        }


    }


    /**
     * Deletes the row with the given id under the external Audio media table. Any exception is
     * printed and swallowed, and the number of deleted rows is not returned.
     */
    public static void deleteSongFromMediaStore(Context context, long id) {
        try {
            context.getContentResolver().delete(
                    ContentUris.withAppendedId(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            id
                    ),
                    null,
                    null
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
