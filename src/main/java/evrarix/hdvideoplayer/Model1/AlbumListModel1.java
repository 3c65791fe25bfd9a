/*
 * Parcelable record of a folder's name, its path and the paths of the files inside it, so it can
 * be passed in an Intent or Bundle. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them (name, path, then the list), and changing one side without the other
 * shifts every value read.
 */
package evrarix.hdvideoplayer.Model1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AlbumListModel1 implements Parcelable {
    public String foldername,folderpath;
    public ArrayList<String> innerfilePath;

    protected AlbumListModel1(Parcel in) {
        foldername = in.readString();
        folderpath = in.readString();
        innerfilePath = in.createStringArrayList();
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<AlbumListModel1> CREATOR = new Creator<AlbumListModel1>() {
        @Override
        public AlbumListModel1 createFromParcel(Parcel in) {
            return new AlbumListModel1(in);
        }

        @Override
        public AlbumListModel1[] newArray(int size) {
            return new AlbumListModel1[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(foldername);
        dest.writeString(folderpath);
        dest.writeStringList(innerfilePath);
    }


    public String getFoldername() {
        return foldername;
    }

    public void setFoldername(String foldername) {
        this.foldername = foldername;
    }

    public String getFolderpath() {
        return folderpath;
    }

    public void setFolderpath(String folderpath) {
        this.folderpath = folderpath;
    }

    public ArrayList<String> getInnerfilePath() {
        return innerfilePath;
    }

    public void setInnerfilePath(ArrayList<String> innerfilePath) {
        this.innerfilePath = innerfilePath;
    }
}
