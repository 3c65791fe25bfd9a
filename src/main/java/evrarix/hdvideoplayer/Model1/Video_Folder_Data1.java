/*
 * Serializable folder entry with a title, path, size text, last-open flag and the folder's videos.
 * Equality and hashing use the title alone, so two folders with the same title but different paths
 * count as one in a HashSet or as one HashMap key.
 */
package evrarix.hdvideoplayer.Model1;

import java.io.Serializable;
import java.util.ArrayList;

public class Video_Folder_Data1 implements Serializable {
    public String title;
    public String path;
    public String size;
    public int isLastOpen = 0;

    public int getIsLastOpen() {
        return isLastOpen;
    }

    public void setIsLastOpen(int isLastOpen) {
        this.isLastOpen = isLastOpen;
    }

    /**
     * Package-private and set through setVideo_data1s; toString prints the whole list, calling
     * toString on each video.
     */
    ArrayList<Video_Data1> video_data1s;

    public ArrayList<Video_Data1> getVideo_data1s() {
        return video_data1s;
    }

    public void setVideo_data1s(ArrayList<Video_Data1> video_data1s) {
        this.video_data1s = video_data1s;
    }

    @Override
    public String toString() {
        return "Video_Folder_Data1{" +
                "title='" + title + '\'' +
                ", path='" + path + '\'' +
                ", size='" + size + '\'' +
                ", video_data1s=" + video_data1s +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSize() {
        return size;
    }



    /**
     * Folders compare and hash by title only. A null title on this object throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof Video_Folder_Data1) {
            // Uses the getter on both sides; a null title on the other object just yields false.
            return this.getTitle().equals(((Video_Folder_Data1) obj).getTitle());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getTitle() != null ? getTitle().hashCode() : 0;
    }


}
