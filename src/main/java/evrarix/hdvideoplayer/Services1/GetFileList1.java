/*
 * Service that scans MediaStore when started and answers the starter through the Messenger passed
 * in the start Intent. onStartCommand stores the messenger extra in a field, then runs one scan on
 * the calling thread, chosen by the action extra: all image paths, one entry per image or video
 * bucket, or videos grouped by day. Each scan posts a single Message, what 21 carrying a list for
 * photos and albums and what 2 carrying a day-keyed TreeMap for videos, so the messenger must be
 * set first. The album scans call the static getVideoData, which asks getThumbnailPathForLocalFile
 * for each video; the day scan builds its entries with FileDetails.
 */
package evrarix.hdvideoplayer.Services1;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TreeMap;

import evrarix.hdvideoplayer.Model1.AlbumDetail1;
import evrarix.hdvideoplayer.Model1.MediaFileListModel1;
import evrarix.hdvideoplayer.Model1.Video_Data1;

public class GetFileList1 extends Service {
    /**
     * Case-insensitive order of titles, used by the final sort in getVideoData; a null title on
     * either side throws NullPointerException.
     */
    public static Comparator<Video_Data1> titleComparator = new Comparator<Video_Data1>() {

        public int compare(Video_Data1 lhs, Video_Data1 rhs) {
            return lhs.title.compareToIgnoreCase(rhs.title);
        }
    };

    /**
     * The caller's "messenger" extra; each scan sends its Message there.
     */
    private Messenger messenger;

    /**
     * Android creates the service through this public no-argument constructor.
     */
    public GetFileList1() {
    }

    /**
     * The "action" extra selects the scan: "photo" lists all images, "tools" lists video albums,
     * "album" lists image albums and "video" groups videos by day, matched ignoring case. Any
     * other value runs nothing. A missing intent or extra leaves action null, and the resulting
     * exception falls to the catch.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = null;
        // A null intent throws here. The exception is swallowed and action stays null.
        try {
            action = intent.getStringExtra("action");
            // When the extra is absent this is null, and the later send throws inside that scan's
            // own catch, so no result arrives.
            messenger = intent.getParcelableExtra("messenger");
        } catch (Exception e) {
        }
        try {
            if (action.equalsIgnoreCase("photo")) {
                GetAllPhotos();
            } else if (action.equalsIgnoreCase("tools")) {
                GetVideoAlbumLis();
            } else if (action.equalsIgnoreCase("album")) {
                GetPhotoAlbumLis();
            } else if (action.equalsIgnoreCase("video")) {
                GetAllVideos();
            }
            // START_NOT_STICKY: if the process is killed, the system does not recreate the service
            // for this command.
            return START_NOT_STICKY;
        } catch (Exception e) {
            // Only a null action gets here, because every scan catches its own exceptions; the
            // base Service return value then applies instead of START_NOT_STICKY.
            return super.onStartCommand(intent, flags, startId);
        }
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses any bind, so the service is used only through startService.
        return null;
    }


    /**
     * Sends the DATA path of every external image, newest DATE_TAKEN first, as a raw ArrayList of
     * Strings under what 21. With no rows no message is sent at all; any exception, such as a null
     * cursor or messenger, ends the scan silently.
     */
    public void GetAllPhotos() {
        try {
            String imgcol[] = {MediaStore.Images.ImageColumns._ID,
                    MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.ImageColumns.DATE_TAKEN,
                    MediaStore.Images.ImageColumns.DATA};

            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imgcol, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
            ArrayList array = new ArrayList();

            if (cursor.moveToFirst()) {
                int columnDisplayName = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                int columnDateTaken = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
                // getColumnIndexOrThrow throws IllegalArgumentException if DATA is missing, which
                // the catch below absorbs.
                int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                do {
                    String bucketName = cursor.getString(columnDisplayName);
                    array.add(cursor.getString(pathColumn));
                } while (cursor.moveToNext());
                Message msg = new Message();
                msg.what = 21;
                msg.obj = array;
                messenger.send(msg);
            }
            cursor.close();

        } catch (Exception e) {

        }
    }

    /**
     * Groups every external video by the calendar day of its file's lastModified time, not its
     * DATE_TAKEN, and sends the map under what 2. Keys are midnight Dates in the default time zone
     * in reverse order, so the newest day comes first; each list keeps cursor order, DATE_TAKEN
     * descending.
     */
    public void GetAllVideos() {
        try {
            TreeMap<Date, ArrayList<MediaFileListModel1>> treeMap = new TreeMap<Date, ArrayList<MediaFileListModel1>>(Collections.<Date>reverseOrder());
            ArrayList<Video_Data1> array1 = new ArrayList<Video_Data1>();
            // Only parses the dd/MM/yyyy text back into a Date; the format-then-parse round trip
            // drops the time of day.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            String videoColumns[] = {
                    MediaStore.Video.VideoColumns._ID,
                    MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.VideoColumns.DATE_TAKEN,
                    MediaStore.Images.ImageColumns.DATA
            };

            Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, null, null, MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");

            if (cursor.moveToFirst()) {
                int columnDisplayName = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                int columnDateTaken = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
                int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                do {
                    String bucketName = cursor.getString(columnDisplayName);
                    String path = cursor.getString(pathColumn);
                    // A null DATA value makes new File throw, which jumps to the outer catch and
                    // drops the whole result.
                    File videoFile = new File(path);
                    SimpleDateFormat writeFormat = new SimpleDateFormat("dd/MM/yyyy");
                    // Files modified at 10:00 and 18:30 on the same day both format to the same
                    // dd/MM/yyyy text, so they share one key. A missing file has lastModified 0
                    // and lands on the epoch day.
                    String datevalue = writeFormat.format(new Date(videoFile.lastModified()));
                    ArrayList<MediaFileListModel1> data = new ArrayList<>();
                    try {
                        // Date equality is by milliseconds, so a freshly parsed midnight matches
                        // the existing key.
                        if (treeMap.containsKey(simpleDateFormat.parse(datevalue))) {
                            ArrayList<MediaFileListModel1> children = treeMap.get(simpleDateFormat.parse(datevalue));
                            MediaFileListModel1 model = FileDetails(new File(path));
                            children.add(model);
                            treeMap.put(simpleDateFormat.parse(datevalue), children);
                        } else {
                            MediaFileListModel1 model = FileDetails(new File(path));
                            data.add(model);
                            // The first file of a day starts a new list.
                            treeMap.put(simpleDateFormat.parse(datevalue), data);
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } while (cursor.moveToNext());
                Message msg = new Message();
                // what 2 marks the day map, distinct from the what 21 lists.
                msg.what = 2;
                msg.obj = treeMap;
                messenger.send(msg);
            }
            cursor.close();

        } catch (Exception e) {

        }
    }

    /**
     * Builds one AlbumDetail1 per image bucket, taking its display name, parent folder and _ID
     * from the first row of that bucket, and sends the list under what 21. Each pathlist holds the
     * videos that getVideoData finds under the same bucket id.
     */
    public void GetPhotoAlbumLis() {
        String[] columns = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.DATA,};
        try {
            ArrayList<AlbumDetail1> albumDetail1ArrayList = new ArrayList<AlbumDetail1>();
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, null);

            // Bucket ids already emitted; contains is a linear search, so the loop takes about
            // rows times buckets steps.
            ArrayList<String> bucketIds = new ArrayList<>();
            Log.e("array size", bucketIds.size() + "===" + cursor.getCount());
            if (cursor != null) {


                // moveToNext on a fresh cursor moves to the first row, so no row is skipped.
                while (cursor.moveToNext()) {
                    AlbumDetail1 albumDetail = new AlbumDetail1();

                    albumDetail.bucket_id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                    // one entry per bucket
                    if (!bucketIds.contains(albumDetail.bucket_id)) {
                        albumDetail.foldername1 = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                        albumDetail.FolderPath1 = GetParentPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
                        albumDetail.id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));

                        // Runs one video query per new bucket plus one thumbnail lookup per video,
                        // all on this thread.
                        albumDetail.pathlist = getVideoData(getApplicationContext(), "" + albumDetail.bucket_id);
                        albumDetail1ArrayList.add(albumDetail);
                        bucketIds.add(albumDetail.bucket_id);
                    }
                }

                cursor.close();
                // Sent even when no rows matched, in which case the list is empty.
                Message msg = new Message();
                msg.what = 21;
                msg.obj = albumDetail1ArrayList;
                messenger.send(msg);
            }
            Log.e("array size folder", "" + albumDetail1ArrayList.size());
        } catch (Exception e) {

        }
    }

    /**
     * Absolute parent directory of path: /sdcard/Movies/a.mp4 gives /sdcard/Movies. A bare name
     * resolves against the working directory first; a null path throws NullPointerException.
     */
    public String GetParentPath(String path) {
        File file = new File(path);
        return file.getAbsoluteFile().getParent();
    }

    /**
     * Video counterpart of GetPhotoAlbumLis: one AlbumDetail1 per video bucket from the first row
     * seen, with that bucket's videos as pathlist, sent under what 21; an empty list is sent when
     * there are no rows.
     */
    public void GetVideoAlbumLis() {
        String[] columns = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATA,};
        try {
            ArrayList<AlbumDetail1> albumDetail1ArrayList = new ArrayList<AlbumDetail1>();
            Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    columns, null, null, null);

            ArrayList<String> bucketIds = new ArrayList<>();
            Log.e("array size", bucketIds.size() + "===" + cursor.getCount());
            if (cursor != null) {


                while (cursor.moveToNext()) {
                    AlbumDetail1 albumDetail = new AlbumDetail1();

                    albumDetail.bucket_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                    // one entry per bucket
                    if (!bucketIds.contains(albumDetail.bucket_id)) {
                        albumDetail.foldername1 = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                        albumDetail.FolderPath1 = GetParentPath(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
                        albumDetail.id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));

                        albumDetail.pathlist = getVideoData(getApplicationContext(), "" + albumDetail.bucket_id);
                        albumDetail1ArrayList.add(albumDetail);
                        bucketIds.add(albumDetail.bucket_id);
                    }
                }

                cursor.close();
                Message msg = new Message();
                msg.what = 21;
                msg.obj = albumDetail1ArrayList;
                messenger.send(msg);
            }
        } catch (Exception e) {

        }
    }


    /**
     * DATA paths of every video in one bucket, in the provider's default order, or an empty list.
     * Nothing here catches, so a query failure or null cursor throws to the caller.
     */
    public ArrayList<String> getCameraVideoCover(String bucketId) {
        ArrayList<String> array = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Video.Media.BUCKET_ID + " = ?", new String[]{bucketId}, null);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int folderColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
            do {
                array.add(cursor.getString(columnIndex));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return array;
    }

    /**
     * Every video in bucket bucketId. The rows arrive in datetaken ASC order, but the list returned is
     * sorted by display name.
     */
    public static ArrayList<Video_Data1> getVideoData(Context context, String bucketId) {
        ArrayList<Video_Data1> videos_datas = new ArrayList<>();
        String column[] = {MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Video.VideoColumns.BUCKET_ID,
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.VideoColumns.DATE_TAKEN,
                MediaStore.Video.VideoColumns.RESOLUTION,
                MediaStore.Video.VideoColumns.HEIGHT,
                MediaStore.Video.VideoColumns.WIDTH,
                MediaStore.Video.VideoColumns.TITLE,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.VideoColumns.TITLE,
                MediaStore.Video.VideoColumns.MIME_TYPE,
                MediaStore.Video.VideoColumns.DISPLAY_NAME,
        };
        String WHERE = MediaStore.Video.Media.BUCKET_ID + " = ?";
        String[] WHERE_VAL = {bucketId};
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, column, WHERE, WHERE_VAL, "datetaken ASC");

        if (cursor.moveToFirst()) {
            do {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                String bucket_id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                String bucket_name = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                String mime_type = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE));
                String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                // Long.parseLong below throws on a null or non-numeric _ID, and nothing in this
                // method catches it.
                String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String size = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                // One thumbnail query per video, so the cost grows with the bucket size.
                String videoThumnail = getThumbnailPathForLocalFile(context, Long.parseLong(id));
                // This holds DATE_TAKEN in milliseconds.
                long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));

                String resolution = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.RESOLUTION));
                Log.e("TAG", "getVideoData:>>> " + bucketId);
                Log.e("size", size);
                Video_Data1 videos_data = new Video_Data1();
                videos_data.path = path;
                // title takes DISPLAY_NAME (the variable named displayName), which is the value
                // titleComparator sorts by.
                videos_data.title = displayName;
                videos_data.duration = duration;
                // Equal to the row's own bucket, because the query filters on bucketId.
                videos_data.bucket_id = bucketId;
                videos_data.video_thumnail = videoThumnail;
                videos_data.video_id = id;
                videos_data.size = size;
                videos_data.mime_type = mime_type;
                videos_data.bucket_name = bucket_name;
                // Short month and two-digit day in the default locale; for example, the fifth of
                // March gives Mar 05.
                videos_data.date = DateFormat.format("MMM dd", new Date(dateTaken)).toString();
                videos_data.date1 = dateTaken;
                videos_data.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                videos_data.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                videos_datas.add(videos_data);

            } while (cursor.moveToNext());
        }
        cursor.close();
        // Collections.sort is stable, so videos whose names match ignoring case keep their
        // datetaken ASC order.
        Collections.sort(videos_datas, titleComparator);
        return videos_datas;
    }

    /**
     * Requests the micro thumbnail for the video id, which lets MediaStore create one if needed.
     * It then returns the DATA path of the first thumbnail row for that id, or null when there is
     * none.
     */
    public static String getThumbnailPathForLocalFile(Context context, long fileId) {
        String[] thumbColumns = {MediaStore.Video.Thumbnails.DATA};
        MediaStore.Video.Thumbnails.getThumbnail(context.getContentResolver(), fileId, MediaStore.Video.Thumbnails.MICRO_KIND, null);
        Cursor thumb = null;
        try {
            thumb = context.getContentResolver().query(MediaStore.Video.Thumbnails.
                    EXTERNAL_CONTENT_URI, thumbColumns, MediaStore.Video.Thumbnails.VIDEO_ID + " = " + fileId, null, null);
            String thumbPath = null;
            if (thumb.moveToFirst()) {
                thumbPath = thumb.getString(thumb.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                thumb.close();
                return thumbPath;
            }
            thumb.close();
            return null;
        } catch (Throwable e) {
        } finally {
            thumb.close();
        }
        thumb.close();
        return null;
    }

    /**
     * Image counterpart of getCameraVideoCover: every DATA path in the bucket, logging each with
     * its bucket name; exceptions reach the caller.
     */
    public ArrayList<String> getCameraCover(String bucketId) {
        ArrayList<String> list = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                MediaStore.Images.Media.BUCKET_ID + " = ?", new String[]{bucketId}, null);
        if (cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            int folderColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            do {
                Log.e("data", cursor.getString(columnIndex) + "==" + cursor.getString(folderColumn));
                list.add(cursor.getString(columnIndex));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /*
     * To Detail list of a file.
     * */
    private MediaFileListModel1 FileDetails(File file) {
        MediaFileListModel1 showFileModel = new MediaFileListModel1();
        showFileModel.setFileName(file.getName());
        showFileModel.setFilePath(file.getAbsolutePath());

        // A path with no parent gives getParent null, and new File then throws
        // NullPointerException; that is not a ParseException, so it ends GetAllVideos at its outer
        // catch.
        File parentDir = new File(file.getParent());
        showFileModel.setParentDirectory(parentDir.getName());
        showFileModel.setParentDirectoryPath(parentDir.getPath());
        try {
            File f = new File(file.getPath());
            long sizebytes = f.length();
            // Integer division rounds down: 1,572,864 bytes is 1536 KB and shows as 1 MB, while
            // 1,048,575 bytes stays at 1023 KB.
            long sizeInKB = sizebytes / 1024;
            if (sizeInKB >= 1024) {
                long sizeInMB = sizeInKB / 1024;
                showFileModel.setFileSize(sizeInMB + " MB");
            } else {
                showFileModel.setFileSize(sizeInKB + " KB");
            }
            Date lastModDate = new Date(f.lastModified());
            showFileModel.setFileCreatedTime(lastModDate.toString());
            showFileModel.setFileCreatedTimeDate(lastModDate);
        } catch (Exception e) {
            // length and lastModified return 0 for a missing file instead of throwing, so such a
            // file shows 0 KB and the epoch time rather than unknown.
            showFileModel.setFileSize("unknown");
        }

        // Getting file type
        String filePath = file.toString();
        // Takes the text after the last dot anywhere in the path: /a/clip.mp4 gives mp4, but
        // /a.b/clip gives b/clip, and /a/clip with no dot gives the whole path.
        showFileModel.setFileType(filePath.substring(filePath.lastIndexOf(".") + 1));
        return showFileModel;
    }

}
