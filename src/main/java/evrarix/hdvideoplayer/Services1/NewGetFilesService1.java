/*
 * For the "Album" action, loads all videos through Function1, sorts them by a saved preference
 * index, groups them into folders by bucket name with summed byte sizes, and saves both lists as
 * JSON through preferences1. getExternalMounts must run before getPreferenceData, because it sets
 * the static SDCARD_PATH that getPreferenceData uses when seeding the default scan paths. The
 * extension and path lists are seeded from defaults when nothing is saved and read back from JSON
 * otherwise. The static comparators are the sort orders that sortArraylist chooses from. The
 * receiver gets LOADING_FILES first and then LOADING_FILES_SUCCESSFULLY with the video list.
 */
package evrarix.hdvideoplayer.Services1;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import evrarix.hdvideoplayer.Extra1.Function1;
import evrarix.hdvideoplayer.Extra1.preferences1;
import evrarix.hdvideoplayer.Model1.AlbumDetail1;
import evrarix.hdvideoplayer.Model1.Video_Data1;
import evrarix.hdvideoplayer.Model1.Video_Folder_Data1;

public class NewGetFilesService1 extends IntentService {

    public static final int LOADING_FILES = 10;
    public static final int LOADING_FILES_SUCCESSFULLY = 11;
    /**
     * Longest duration first, ordered by the difference of the two durations.
     */
    public static Comparator<Video_Data1> durationComparator = new Comparator<Video_Data1>() {
        public int compare(Video_Data1 o1, Video_Data1 o2) {
            return o2.duration-o1.duration;
        }
    };
    /**
     * A to Z by bucket name, ignoring case.
     */
    public static Comparator<Video_Data1> locationComparator = new Comparator<Video_Data1>() {
        public int compare(Video_Data1 o1, Video_Data1 o2) {
            return (o1.bucket_name.compareToIgnoreCase(o2.bucket_name));
        }
    };
    /**
     * Largest pixel area first, e.g. 1920x1080 (2,073,600) sorts before 1280x720 (921,600); each
     * comparison is also logged.
     */
    public static Comparator<Video_Data1> resolutionComparator = new Comparator<Video_Data1>() {
        public int compare(Video_Data1 o1, Video_Data1 o2) {
            Log.e("sortingresolution", String.valueOf(o2.width * o2.height - o1.width * o1.height));
            return (o2.width * o2.height - o1.width * o1.height);
        }
    };
    /**
     * Folders A to Z by path, ignoring case.
     */
    public static Comparator<AlbumDetail1> folderLocationComparator = new Comparator<AlbumDetail1>() {
        public int compare(AlbumDetail1 o1, AlbumDetail1 o2) {
            return o1.getFolderPath1().compareToIgnoreCase(o2.getFolderPath1());
        }
    };
    /**
     * Set by getExternalMounts to "/storage/" plus the last segment of a matching mount point;
     * stays null while nothing matches.
     */
    private static String SDCARD_PATH = null;
    public static Comparator<AlbumDetail1> folderTitleComparator = new Comparator<AlbumDetail1>() {
        public int compare(AlbumDetail1 o1, AlbumDetail1 o2) {
            return o1.getFoldername1().compareToIgnoreCase(o2.getFoldername1());
        }
    };
    /**
     * The size strings compared here are the byte totals written in onHandleIntent's grouping
     * step.
     */
    public static Comparator<AlbumDetail1> folderSizeComparator = new Comparator<AlbumDetail1>() {
        public int compare(AlbumDetail1 o1, AlbumDetail1 o2) {

            // Sizes are stored as strings and parsed here as long, largest folder first.
            return Long.compare(Long.parseLong(o2.getSize()), Long.parseLong(o1.getSize()));
        }
    };
    /**
     * Videos from Function1: sorted, grouped, saved as JSON and sent back to the receiver.
     */
    ArrayList<Video_Data1> allFileDatas ;
    Function1 function;
    private String action = "";
    /**
     * Folder groups are looked up with contains and indexOf using a fresh object that carries only
     * the title, so matching relies on Video_Folder_Data1's equals.
     */
    ArrayList<Video_Folder_Data1> groups = new ArrayList<Video_Folder_Data1>();
    ArrayList<String> extensionList = new ArrayList<String>();
    ArrayList<String> AlbumpathStringArrayList = new ArrayList<String>();
    Gson gson = new Gson();
    /**
     * Gson needs these TypeToken types to rebuild generic lists from JSON.
     */
    Type stringListType = new TypeToken<List<String>>(){}.getType();
    Type arry_type = new TypeToken<List<Video_Data1>>(){}.getType();
    int no_of_song=0;
    long folder_size=0;
    /**
     * Newest first by date1.
     */
    public static Comparator<Video_Data1> dateComparator = new Comparator<Video_Data1>() {
        public int compare(Video_Data1 lhs, Video_Data1 rhs) {
            if (lhs.date1 > rhs.date1)
                return -1;
            else if (lhs.date1 < rhs.date1)
                return 1;
            else
                return 0;
        }
    };
    /**
     * Sizes are parsed as long strings, largest first.
     */
    public static Comparator<Video_Data1> sizeComparator = new Comparator<Video_Data1>() {
        public int compare(Video_Data1 lhs, Video_Data1 rhs) {
            return  Long.compare(Long.parseLong(rhs.size), Long.parseLong(lhs.size));
        }
    };
    /**
     * Default extensions, saved on first run when no extension list is stored.
     */
    String[] File_extention = new String[]{"avi", "3gp", "3g2", "mp4", "mkv", "mov", "m4v", "webm", "vob", "wmv"};
    ArrayList<String> pathList=new ArrayList<String> ();
    public static Comparator<Video_Data1> titleComparator = new Comparator<Video_Data1>() {
        public int compare(Video_Data1 o1, Video_Data1 o2) {

            return o1.title.compareToIgnoreCase(o2.title);
        }
    };
    /**
     * Reverse alphabetical by MIME type, ignoring case.
     */
    public static Comparator<Video_Data1> typeComparator = new Comparator<Video_Data1>() {
        public int compare(Video_Data1 o1, Video_Data1 o2) {

            return o2.mime_type.compareToIgnoreCase(o1.mime_type);
        }
    };



    public NewGetFilesService1(String name) {
        super(name);
        arry_type = new TypeToken<List<String>>(){}.getType();

    }

    public NewGetFilesService1() {
        super("NewGetFilesService1");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The caller must pass a ResultReceiver under "receiver".
        final ResultReceiver receiver = intent.getParcelableExtra("receiver");
        receiver.send(LOADING_FILES, Bundle.EMPTY);
        allFileDatas = new ArrayList<Video_Data1>();
        function = new Function1(getApplicationContext());
        try {
            this.action = intent.getStringExtra("action");
            // Only the Album action does any work. The result bundle is sent once, after the scan.
            if (action.equalsIgnoreCase("Album")) {

                // Must come before getPreferenceData so SDCARD_PATH is known when the default
                // paths are seeded.
                getExternalMounts();
                getPreferenceData();
                allFileDatas = function.getAllVideo();
                Log.d("TAG", "getData: mediadata" + allFileDatas.size());
                // Sorting before grouping keeps both the videos inside each folder and the order
                // in which folders first appear in the chosen sort order.
                sortArraylist(allFileDatas);
                groups = new ArrayList<>();
                // group videos into folders by bucket name
                for (int i = 0; i < allFileDatas.size(); i++) {

                    // A folder probe keyed by bucket name. If no equal group exists, it becomes
                    // the group and holds this first video and its folder path; otherwise the
                    // video joins the existing group.
                    ArrayList<Video_Data1> folderVideos = new ArrayList<Video_Data1>();
                    Video_Folder_Data1 folder = new Video_Folder_Data1();
                    folder.setTitle(allFileDatas.get(i).bucket_name);
                    if (!groups.contains(folder)) {
                        folder.setPath(allFileDatas.get(i).folderpath);
                        folderVideos.add(allFileDatas.get(i));
                        folder.setVideo_data1s(folderVideos);
                        folder.setIsLastOpen(0);
                        groups.add(folder);
                    } else {
                        if (groups.indexOf(folder) != -1) {
                            groups.get(groups.indexOf(folder)).getVideo_data1s().add(allFileDatas.get(i));
                        }
                    }
                }

                // Sums each group's byte sizes, e.g. "1000" and "2500" give "3500". A size that is
                // not a number throws, and the catch below ends the work.
                for (int i = 0; i < groups.size(); i++) {
                    long total_size=0;
                    for (int j = 0; j < groups.get(i).getVideo_data1s().size(); j++) {
                        total_size=total_size+Long.parseLong(groups.get(i).getVideo_data1s().get(j).size);
                    }
                    groups.get(i).setSize(String.valueOf(total_size));
                }
                // The video list is saved as JSON; both branches of the index check then save the
                // same album JSON.
                preferences1.setVideoData(getApplicationContext(), gson.toJson(allFileDatas));
                if (preferences1.getSelectedIndex(getApplicationContext(), "selected_index") == 0) {
                    preferences1.setAlbumData(getApplicationContext(), gson.toJson(groups));
                } else {
                    preferences1.setAlbumData(getApplicationContext(), gson.toJson(groups));
                }
            }

        } catch (Exception e) {
        }
        // Sent even after a caught exception, with whatever allFileDatas holds, so the caller is
        // not left waiting.
        Bundle bundle = new Bundle();
        bundle.putSerializable("FilesList", allFileDatas);
        receiver.send(LOADING_FILES_SUCCESSFULLY, bundle);
    }

    public static HashSet<String> getExternalMounts() {
        // Matches mount lines that contain vold, one of the listed filesystems and rw, ignoring
        // case.
        String reg = "(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*";
        String mountOutput = "";
        HashSet<String> out = new HashSet<String>();
        try {
            final Process process = new ProcessBuilder().command("mount")
                    .redirectErrorStream(true).start();
            // The output is read while the mount command runs, so a full pipe cannot hold it up,
            // and the command is waited for once all of it is gathered.
            final InputStream is = process.getInputStream();
            final byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                // Only the bytes this read filled are decoded.
                mountOutput = mountOutput + new String(buffer, 0, read);
            }
            is.close();
            process.waitFor();
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // Lines containing "asec" are skipped. Every space-separated token of a matching line goes
        // into the result set. Tokens that start with "/" and lack "vold" also set SDCARD_PATH
        // from their last segment, so the last such token wins, e.g. "/mnt/media_rw/sdcard1" gives
        // "/storage/sdcard1".
        for (String line : mountOutput.split("\n")) {
            if (!line.toLowerCase(Locale.US).contains("asec")) {
                if (line.matches(reg)) {
                    String[] parts = line.split(" ");
                    for (String part : parts) {
                        if (part.startsWith("/"))
                            if (!part.toLowerCase(Locale.US).contains("vold")) {
                                Log.e("sdcarddata", part);
                                String[] segments = part.split("/");
                                SDCARD_PATH = "/storage/" + segments[segments.length - 1];
                            }
                        out.add(part);
                    }
                }
            }
        }

        return out;
    }

    /**
     * Loads the extension and path lists from preferences, or seeds and saves the defaults when
     * nothing is stored yet.
     */
    public void getPreferenceData() {

        // An empty saved string means no list is stored yet, so the default extensions are saved
        // as JSON.
        if (preferences1.getExtention(getApplicationContext()).equals("")) {
            extensionList = new ArrayList<String>();
            for (String extension : File_extention) {
                extensionList.add(extension);
            }
            preferences1.setExtention(getApplicationContext(), gson.toJson(extensionList));
        } else {
            extensionList = gson.fromJson(preferences1.getExtention(getApplicationContext()), stringListType);
        }
        // The default paths are primary external storage plus SDCARD_PATH when it was found; each
        // path is also recorded through save_dialog_path with "0".
        if (preferences1.getPaths(getApplicationContext()).equals("")) {
            pathList = new ArrayList<String>();
            pathList.add(Environment.getExternalStorageDirectory().getAbsolutePath());
            if (!pathList.contains(SDCARD_PATH)&&SDCARD_PATH!=null) {
                pathList.add(SDCARD_PATH);
            }

            if(SDCARD_PATH!=null) {
                preferences1.save_dialog_path(getApplicationContext(), SDCARD_PATH, "0");
            }


            preferences1.save_dialog_path(getApplicationContext(), Environment.getExternalStorageDirectory().toString(), "0");
            preferences1.setPaths(getApplicationContext(), gson.toJson(pathList));
        } else {
            // Otherwise the saved path list is read back from JSON.
            pathList = gson.fromJson(preferences1.getPaths(getApplicationContext()), stringListType);
            if(SDCARD_PATH== null)
            pathList.remove(SDCARD_PATH);
        }
        // Runs once: the flag moves from "0" to "1", and the "All" extension entry is switched on
        // at the same time.
        if (preferences1.get_extention(getApplicationContext(), "extention").equals("0")) {
            preferences1.save_extention(getApplicationContext(), "extention", "1");
            preferences1.save_extention(getApplicationContext(), "All", "1");
        }
    }

    /**
     * Maps the saved index to a comparator: 0 title, 1 duration, 2 size, 3 date, 4 resolution, 5
     * type, 6 location. Any other value leaves the list in its loaded order.
     */
    public void sortArraylist(ArrayList<Video_Data1> videoDatas) {
        if (preferences1.getSelectedIndex(getApplicationContext(), "selected_index") == 0) {
            Collections.sort(videoDatas, titleComparator);
        } else if (preferences1.getSelectedIndex(getApplicationContext(), "selected_index") == 1) {
            Collections.sort(videoDatas, durationComparator);
        } else if (preferences1.getSelectedIndex(getApplicationContext(), "selected_index") == 2) {
            Collections.sort(videoDatas, sizeComparator);
        } else if (preferences1.getSelectedIndex(getApplicationContext(), "selected_index") == 3) {
            Collections.sort(videoDatas, dateComparator);
        } else if (preferences1.getSelectedIndex(getApplicationContext(), "selected_index") == 4) {
            Collections.sort(videoDatas, resolutionComparator);
        } else if (preferences1.getSelectedIndex(getApplicationContext(), "selected_index") == 5) {
            Collections.sort(videoDatas, typeComparator);
        } else if (preferences1.getSelectedIndex(getApplicationContext(), "selected_index") == 6) {
            Collections.sort(videoDatas, locationComparator);
        }
    }
}
