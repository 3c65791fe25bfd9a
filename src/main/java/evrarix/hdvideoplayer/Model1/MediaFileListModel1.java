package evrarix.hdvideoplayer.Model1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One file found on storage: its name and path, its parent folder's name and path, its size as
 * text ("12 MB"), its last-modified time as text and as a Date, and its extension as type.
 */
public class MediaFileListModel1 implements Parcelable {
    private String fileName;
    private String filePath;
    private String parentDirectory;
    private String parentDirectoryPath;
    private String fileSize;
    private String fileCreatedTime;
    private Date fileCreatedTimeDate;
    private String fileType;

    public MediaFileListModel1() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; a date of -1 stands for null.
     */
    protected MediaFileListModel1(Parcel in) {
        fileName = in.readString();
        filePath = in.readString();
        parentDirectory = in.readString();
        parentDirectoryPath = in.readString();
        fileSize = in.readString();
        fileCreatedTime = in.readString();
        long time = in.readLong();
        fileCreatedTimeDate = time == -1 ? null : new Date(time);
        fileType = in.readString();
    }

    public static final Creator<MediaFileListModel1> CREATOR = new Creator<MediaFileListModel1>() {
        @Override
        public MediaFileListModel1 createFromParcel(Parcel in) {
            return new MediaFileListModel1(in);
        }

        @Override
        public MediaFileListModel1[] newArray(int size) {
            return new MediaFileListModel1[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(parentDirectory);
        dest.writeString(parentDirectoryPath);
        dest.writeString(fileSize);
        dest.writeString(fileCreatedTime);
        dest.writeLong(fileCreatedTimeDate == null ? -1 : fileCreatedTimeDate.getTime());
        dest.writeString(fileType);
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getParentDirectory() {
        return parentDirectory;
    }

    public void setParentDirectory(String parentDirectory) {
        this.parentDirectory = parentDirectory;
    }

    public void setParentDirectoryPath(String parentDirectoryPath) {
        this.parentDirectoryPath = parentDirectoryPath;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileCreatedTime(String fileCreatedTime) {
        this.fileCreatedTime = fileCreatedTime;
    }

    public void setFileCreatedTimeDate(Date fileCreatedTimeDate) {
        this.fileCreatedTimeDate = fileCreatedTimeDate;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }
}
