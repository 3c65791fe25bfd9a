package evrarix.hdvideoplayer.Utils1;

import android.content.Context;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.util.Locale;

public class Utils1 {
    private final Context context;

    public Utils1(Context context) {
        this.context = context;
    }

    /**
     * "InternalStorage" gives the primary shared storage root. "ExternalStorage" gives the root of
     * the first secondary storage (a removable SD card), found by cutting "/Android/..." off its
     * app-specific files folder, or "" when there is none. Any other name gives "".
     */
    public String StoragePath(String storage) {
        if ("InternalStorage".equals(storage)) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        if ("ExternalStorage".equals(storage)) {
            File[] dirs = ContextCompat.getExternalFilesDirs(context, null);
            // Index 0 is the primary storage; later entries are secondary volumes.
            for (int i = 1; i < dirs.length; i++) {
                if (dirs[i] != null) {
                    String path = dirs[i].getAbsolutePath();
                    int index = path.indexOf("/Android/");
                    if (index > 0) {
                        return path.substring(0, index);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Formats milliseconds as H:MM:SS when at least one hour, otherwise MM:SS. For example,
     * 3725000 gives "1:02:05" and 65000 gives "01:05".
     */
    public static String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
