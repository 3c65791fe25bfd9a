package evrarix.hdvideoplayer.Model1;

import java.io.Serializable;

/**
 * One video row from MediaStore. getVideoData fills path, title (the display name), duration, ids,
 * size, mime type, width and height, and the date taken (short text and date1).
 */
public class Video_Data1 implements Serializable {
    public String path;
    public String title;
    public int duration;
    public String bucket_name;
    public String bucket_id;
    public int No_of_Video;
    public String video_thumnail;
    public String video_id;
    public String size;
    public String date;
    public long date1;
    public int height;
    public int width;
    public String mime_type;
    public String folderpath;
    public String frameatTime;
    /**
     * viewType starts at 1, while every other int field starts at 0.
     */
    public int viewType = 1;

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Two videos are equal when their paths match, and all other fields are ignored; hashCode
     * follows the path too. A null path on this object throws NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof Video_Data1) {
            return this.path.equals(((Video_Data1) obj).path);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Video_Data1{" +
                "path='" + path + '\'' +
                ", title='" + title + '\'' +
                ", duration=" + duration +
                ", bucket_name='" + bucket_name + '\'' +
                ", bucket_id='" + bucket_id + '\'' +
                ", No_of_Video=" + No_of_Video +
                ", video_thumnail='" + video_thumnail + '\'' +
                ", video_id='" + video_id + '\'' +
                ", size='" + size + '\'' +
                ", date='" + date + '\'' +
                ", date1=" + date1 +
                ", height=" + height +
                ", width=" + width +
                ", mime_type='" + mime_type + '\'' +
                ", folderpath='" + folderpath + '\'' +
                ", frameatTime='" + frameatTime + '\'' +
                '}';
    }
}
