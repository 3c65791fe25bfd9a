package evrarix.hdvideoplayer.Extra1;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static settings store over the Constant1.SHARED_PREFS1 file. Keys are the strings callers pass,
 * except the four list values, which use the Constant1 keys named below. The defaults are what a
 * fresh install sees.
 */
public class preferences1 {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(Constant1.SHARED_PREFS1, Context.MODE_PRIVATE);
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * An unsaved key gives "", so "last play" does nothing before a video was played, except for
     * three settings: SHOW_RESUME1 "0" (ask to resume, and a number the Resume dialog can parse),
     * last_played "1" and AUTO_ROTATED1 "1", the values their check boxes show before any tap.
     */
    public static String getSettings(Context context, String key) {
        String def = "";
        if (Constant1.SHOW_RESUME1.equals(key)) {
            def = "0";
        } else if (Constant1.LAST_PLAYED1.equals(key)) {
            def = "1";
        } else if (Constant1.AUTO_ROTATED1.equals(key)) {
            def = "1";
        }
        return prefs(context).getString(key, def);
    }

    public static void saveSettings(Context context, String key, String value) {
        putString(context, key, value);
    }

    /**
     * Sort order index; 0 (by title) until one is chosen.
     */
    public static int getSelectedIndex(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void saveSelectedIndex(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /**
     * Colon-separated chosen field indexes; "0:1:5" (thumbnail, length, size) until the Fields
     * dialog saves a choice.
     */
    public static String getMultiSelectedIndex(Context context, String key) {
        return prefs(context).getString(key, "0:1:5");
    }

    public static void saveMultiSelectedIndex(Context context, String key, String value) {
        putString(context, key, value);
    }

    /**
     * A field holds its own index when shown and its marker (10..60) when hidden. The defaults
     * match "0:1:5": thumbnail 0 and size 5 shown, file extension 30 and location 50 hidden.
     */
    public static int getThumbnail(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static int getFileExtention(Context context, String key) {
        return prefs(context).getInt(key, 30);
    }

    public static int getLocation(Context context, String key) {
        return prefs(context).getInt(key, 50);
    }

    public static int getSize(Context context, String key) {
        return prefs(context).getInt(key, 5);
    }

    public static void saveThumbnail(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void saveLength(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void saveFileExtention(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void saveResolution(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void saveLocation(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void saveSize(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /**
     * Saved playback values such as "hour3" or "duration3"; 0 when nothing was saved.
     */
    public static int getDuration(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void saveDuration(Context context, String key, int value) {
        putInt(context, key, value);
    }

    /**
     * Gson JSON list of scan paths under Constant1.PREF_PATHS1; "" until one is stored.
     */
    public static String getPaths(Context context) {
        return prefs(context).getString(Constant1.PREF_PATHS1, "");
    }

    public static void setPaths(Context context, String json) {
        putString(context, Constant1.PREF_PATHS1, json);
    }

    /**
     * Flag stored under the path itself; "0" means the path is scanned, which is also the value
     * for a path never flagged.
     */
    public static String get_dialog_path(Context context, String path) {
        return prefs(context).getString(path, "0");
    }

    public static void save_dialog_path(Context context, String path, String value) {
        putString(context, path, value);
    }

    /**
     * Gson JSON list of video extensions under Constant1.PREF_EXTENTION1; "" until one is stored.
     */
    public static String getExtention(Context context) {
        return prefs(context).getString(Constant1.PREF_EXTENTION1, "");
    }

    public static void setExtention(Context context, String json) {
        putString(context, Constant1.PREF_EXTENTION1, json);
    }

    /**
     * Extension flags; "0" until saved, which NewGetFilesService1 reads as "not set up yet".
     */
    public static String get_extention(Context context, String key) {
        return prefs(context).getString(key, "0");
    }

    public static void save_extention(Context context, String key, String value) {
        putString(context, key, value);
    }

    /**
     * Gson JSON of the video list, read back with getSettings(context, Constant1.ALL_VIDEO1).
     */
    public static void setVideoData(Context context, String json) {
        putString(context, Constant1.ALL_VIDEO1, json);
    }

    /**
     * Gson JSON of the folder list, read back with getSettings(context, Constant1.ALL_AL1).
     */
    public static void setAlbumData(Context context, String json) {
        putString(context, Constant1.ALL_AL1, json);
    }
}
