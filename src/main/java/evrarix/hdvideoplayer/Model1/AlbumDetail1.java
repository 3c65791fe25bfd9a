/*
 * Serializable record for one media album, that is one MediaStore bucket: its bucket id, display
 * name, parent folder path, the bucket's videos and a few display values. GetFileList1's album
 * scans set the public fields directly rather than through the setters.
 */
package evrarix.hdvideoplayer.Model1;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumDetail1 implements Serializable {
    public String bucket_id;
    public String foldername1;
    public Bitmap bitmap1;
    public String FolderPath1;
    public String size;
    /**
     * The album scans fill this from getVideoData for bucket_id, so it is sorted by display name
     * ignoring case.
     */
    public ArrayList<Video_Data1> pathlist;
    /**
     * MediaStore _ID of the first row the scan met for this bucket.
     */
    public String id;
    /**
     * Package-private, so code in other packages reaches it only through getType and setType.
     */
    int type;
    public int isLastOpen = 0;

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getIsLastOpen() {
        return isLastOpen;
    }

    public void setIsLastOpen(int isLastOpen) {
        this.isLastOpen = isLastOpen;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getid() {
        return id;
    }

    public void setid(String id) {
        this.id = id;
    }

    public ArrayList<Video_Data1> getPathlist() {
        return pathlist;
    }

    public void setPathlist(ArrayList<Video_Data1> pathlist) {
        this.pathlist = pathlist;
    }

    public Bitmap getBitmap1() {
        return bitmap1;
    }

    public void setBitmap1(Bitmap bitmap1) {
        this.bitmap1 = bitmap1;
    }

    public String getFoldername1() {
        return foldername1;
    }

    public void setFoldername1(String foldername1) {
        this.foldername1 = foldername1;
    }

    public String getBucket_id() {
        return bucket_id;
    }

    public void setBucket_id(String bucket_id) {
        this.bucket_id = bucket_id;
    }

    public String getFolderPath1() {
        return FolderPath1;
    }

    public void setFolderPath1(String folderPath1) {
        FolderPath1 = folderPath1;
    }

}
