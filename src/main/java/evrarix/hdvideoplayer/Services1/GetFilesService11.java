/*
 * Scans storage folders for video files and sends the list back to the caller's ResultReceiver.
 * onHandleIntent reads the "receiver", "action" and "albumDirPath" extras, sends LOADING_FILES,
 * resolves the internal and external storage roots through Utils1, and picks which roots to scan
 * from the action. loadVideos passes each root to getAllFile, which walks the tree depth-first and
 * appends a FileDetails model to the shared FilesList field for every file whose extension passes
 * isValidFile. Each action branch must create FilesList before the walk starts, because the
 * walkers add to it directly. The finished list goes back under "FilesList" with
 * LOADING_FILES_SUCCESSFULLY.
 */
package evrarix.hdvideoplayer.Services1;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.ResultReceiver;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import evrarix.hdvideoplayer.Model1.AlbumListModel1;
import evrarix.hdvideoplayer.Model1.MediaFileListModel1;
import evrarix.hdvideoplayer.Utils1.Utils1;

public class GetFilesService11 extends IntentService {

    /**
     * Result codes sent to the receiver: 10 before the scan and 11 with the finished list.
     */
    public static final int LOADING_FILES = 10;
    public static final int LOADING_FILES_SUCCESSFULLY = 11;
    /**
     * Shared result list, replaced by each action branch and appended to by both walkers; its
     * current value is what the reply bundle carries.
     */
    private ArrayList<MediaFileListModel1> FilesList;
    private String action = "";
    /**
     * When true, the walkers record an empty Pictures subfolder as a folder entry; the Album
     * actions reset it to false before scanning.
     */
    private boolean emptyAlbum;
    private CountDownTimer countDown;
    private String ExternalStoragePath = "";
    private String InternalStoragePath = "";
    private ArrayList<AlbumListModel1> AlbumsList;
    private Utils1 utils;


    public GetFilesService11(String name){
        super(name);

    }
    public GetFilesService11() {
        super("GetFilesService11");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The caller must put a ResultReceiver under "receiver". LOADING_FILES is sent before any
        // work so the UI can show progress.
        final ResultReceiver receiver = intent.getParcelableExtra("receiver");
        receiver.send(LOADING_FILES, Bundle.EMPTY);
        utils=new Utils1(this);

        // If reading the action or resolving either storage root throws, the service replies at
        // once with the success code and whatever FilesList holds, and skips the scan.
        try{
            this.action=intent.getStringExtra("action");
            InternalStoragePath= utils.StoragePath("InternalStorage");
            ExternalStoragePath= utils.StoragePath("ExternalStorage");
        }catch (Exception e){
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("FilesList", FilesList);
            receiver.send(LOADING_FILES_SUCCESSFULLY, bundle);
            return;
        }


        try {


            // An empty albumDirPath scans both storage roots; otherwise only the given folder and
            // its subfolders are scanned.
            if (action.equalsIgnoreCase("AllImages")) {
                FilesList = new ArrayList<MediaFileListModel1>();
                FilesList.clear();
                String dirPath= intent.getStringExtra("albumDirPath");
                if (dirPath.equals("")){
                    loadVideos(InternalStoragePath);
                    loadVideos(ExternalStoragePath);
                }else{
                    loadVideos(dirPath);
                }
            }

            // With no folder given, only the DCIM folder under each root is scanned, e.g. root
            // "/storage/emulated/0" gives "/storage/emulated/0/DCIM".
            if (action.equalsIgnoreCase("Camera")) {
                FilesList = new ArrayList<MediaFileListModel1>();
                FilesList.clear();
                String dirPath= intent.getStringExtra("albumDirPath");
                Log.e("TAG", "onHandleIntent: "+dirPath );
                if (dirPath.equals("")){
                    loadVideos(InternalStoragePath+"/DCIM");
                    loadVideos(ExternalStoragePath+"/DCIM");
                }else{
                    loadVideos(dirPath);
                }
            }

            // Album and AllAlbum run the same scan of both roots; AlbumsList is recreated here,
            // but the walkers fill only FilesList.
            if (action.equalsIgnoreCase("Album")) {

                emptyAlbum =false;
                FilesList = new ArrayList<MediaFileListModel1>();
                FilesList.clear();

                AlbumsList = new ArrayList<AlbumListModel1>();
                AlbumsList.clear();

                loadVideos(InternalStoragePath);
                loadVideos(ExternalStoragePath);

            }

            if (action.equalsIgnoreCase("AllAlbum")) {

                emptyAlbum =false;
                FilesList = new ArrayList<MediaFileListModel1>();
                FilesList.clear();
                AlbumsList = new ArrayList<AlbumListModel1>();
                AlbumsList.clear();
                loadVideos(InternalStoragePath);
                loadVideos(ExternalStoragePath);

            }

        } catch (Exception e) {
        }
        // Reached after the scan or after any exception it swallows, so the caller still gets the
        // completion code with the list built so far.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("FilesList", FilesList);
        receiver.send(LOADING_FILES_SUCCESSFULLY, bundle);
    }

    /**
     * A path that doesn't exist makes listFiles return null, so nothing is added unless the
     * empty-folder rule applies.
     */
    private void loadVideos(String dirPath) {
            getAllFile(new File(dirPath));
    }

    /**
     * Non-recursive variant that looks only at the direct children of parentDir and ignores
     * subfolders.
     */
    public  void getAllFileFromRoot(File parentDir) {
        File[] files = parentDir.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (!files[i].isDirectory()) {
                    if (isValidFile(files[i])) FilesList.add(FileDetails(files[i]));
                }
            }
        } else if(emptyAlbum){
            if (parentDir.exists()) {
                if (action.equalsIgnoreCase("Album")) {
                    File parentFile = new File(parentDir.getParent());
                    if ((InternalStoragePath + "/Pictures").equalsIgnoreCase(parentFile.getPath()) || (ExternalStoragePath + "/Pictures").equalsIgnoreCase(parentFile.getPath())) {
                        if (parentDir.isDirectory()) {
                            FilesList.add(FolderDetails(parentDir));
                        }
                    }
                }
            }
        }

    }

    /**
     * Recursive walk: subfolders are entered first as they are met, and files that pass
     * isValidFile are appended in listing order.
     */
    public  void getAllFile(File parentDir) {
        File[] files = parentDir.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    // skip hidden, Android and build-output folders
                    if (files[i].getName().charAt(0) != '.' && !files[i].getName().equalsIgnoreCase("Android")&& !files[i].getName().equalsIgnoreCase("intermediates"))
                        getAllFile(files[i]);
                } else {
                    if (isValidFile(files[i])) FilesList.add(FileDetails(files[i]));
                }
            }
        } else if(emptyAlbum){
            // The same empty-folder rule as in getAllFileFromRoot.
            if (parentDir.exists()) {
                if (action.equalsIgnoreCase("Album")) {
                    File parentFile = new File(parentDir.getParent());
                    if ((InternalStoragePath + "/Pictures").equalsIgnoreCase(parentFile.getPath()) || (ExternalStoragePath + "/Pictures").equalsIgnoreCase(parentFile.getPath())) {
                            if (parentDir.isDirectory()) {
                                FilesList.add(FolderDetails(parentDir));
                            }
                    }
                }
            }
        }
    }

    /**
     * The extension is the text after the last dot, matched ignoring case, so "CLIP.MP4" passes. A
     * name with no dot is compared whole.
     */
    private boolean isValidFile(File file) {
        String fileName=file.getName();
        String fileExtension=fileName.substring(fileName.lastIndexOf(".")+1);

        if (fileExtension.equalsIgnoreCase("m4v") ||
                fileExtension.equalsIgnoreCase("wmv") ||
                fileExtension.equalsIgnoreCase("3gp") ||
                fileExtension.equalsIgnoreCase("mp4") ||
                fileExtension.equalsIgnoreCase("mkv") ||
                fileExtension.equalsIgnoreCase("flv") ||
                fileExtension.equalsIgnoreCase("avi")
                )
            return true;
        else
            return false;


    }

    /**
     * A folder is modelled as its own parent directory, with both name and path taken from the
     * folder itself.
     */
    private MediaFileListModel1 FolderDetails(File file) {

        MediaFileListModel1 listModel = new MediaFileListModel1();
        //set file name
        listModel.setFileName(file.getName());
        //set file path
        listModel.setFilePath(file.getAbsolutePath());
        listModel.setParentDirectory(file.getName());
        listModel.setParentDirectoryPath(file.getPath());
        try {
            File f = new File(file.getPath());
            // Integer division truncates: 1,572,864 bytes gives 1536 KB and then "1 MB", while 500
            // bytes gives "0 KB".
            long size = f.length() / 1024; // Get size and convert bytes into Kb.
            if (size >= 1024) {
                listModel.setFileSize((size / 1024) + " MB");
            } else {
                listModel.setFileSize(size + " KB");
            }
            //Get File Created At Date with Time
            Date date = new Date(f.lastModified());
            listModel.setFileCreatedTime(date.toString());
            listModel.setFileCreatedTimeDate(date);
        } catch (Exception e) {
            listModel.setFileSize("unknown");
        }
        String filePath = file.toString();
        // The type is whatever follows the last dot in the full path, e.g. "/a/b/clip.mkv" gives
        // "mkv".
        listModel.setFileType(filePath.substring(filePath.lastIndexOf(".") + 1));
        return listModel;
    }

    /**
     * The parent name and path come from the containing folder, so callers can group entries by
     * folder.
     */
    private MediaFileListModel1 FileDetails(File file) {
        MediaFileListModel1 listModel = new MediaFileListModel1();
        //set file name
        listModel.setFileName(file.getName());
        //set file path
        listModel.setFilePath(file.getAbsolutePath());
        File parentDir = new File(file.getParent());

        listModel.setParentDirectory(parentDir.getName());
        listModel.setParentDirectoryPath(parentDir.getPath());
        try {
            File f = new File(file.getPath());
            long size = f.length() / 1024; // Get size and convert bytes into Kb.
            if (size >= 1024) {
                listModel.setFileSize((size / 1024) + " MB");
            } else {
                listModel.setFileSize(size + " KB");
            }
            //Get File Created At Date with Time
            Date date = new Date(f.lastModified());
            listModel.setFileCreatedTime(date.toString());
            listModel.setFileCreatedTimeDate(date);
        } catch (Exception e) {
            listModel.setFileSize("unknown");
        }
        String filePath = file.toString();
        listModel.setFileType(filePath.substring(filePath.lastIndexOf(".") + 1));
        return listModel;
    }

}
