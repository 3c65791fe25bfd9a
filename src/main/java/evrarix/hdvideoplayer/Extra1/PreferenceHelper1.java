/*
 * Provides static helpers that read and write typed values in one private SharedPreferences file
 * named by PREF_NAME. Each getter and setter fetches that file from the given Context, stores it
 * in AppPreference, and then reads it with the caller's default or writes through an editor that
 * commits synchronously. saveToUserDefaults and getFromUserDefaults do the same for strings, but
 * keep a local reference and log the key.
 */
package evrarix.hdvideoplayer.Extra1;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class PreferenceHelper1
{
    /**
     * Every helper except the UserDefaults pair overwrites this field, so it holds whichever file
     * was fetched last.
     */
    public static SharedPreferences AppPreference;
    public static final String RECIPIENTS_DATA = "RECIPIENTS_DATA";
    public static final String isShowRating = "isShowRating";
    /**
     * Not final, so assigning a new name sends every later call to a different file.
     */
    public static String PREF_NAME = "HDvideoplayerpro";

    public static String getValue(Context context, String key,
                                  String defaultValue)
    {
         AppPreference = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // Returns defaultValue when the key is absent, and throws ClassCastException if the key
        // holds a value of another type.
        return AppPreference.getString(key, defaultValue);
    }

    public static void setValue(Context context, String key, String value)
    {
        AppPreference = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);


        SharedPreferences.Editor editor = AppPreference.edit();
        editor.putString(key, value);
        // commit() writes to disk on the calling thread before returning, and its boolean result
        // is ignored.
        editor.commit();
    }

    public static int getIntValue(Context context, String key,
                                  int defaultValue) {
        AppPreference = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // As with strings, an absent key yields defaultValue, and a key holding a non-int throws
        // ClassCastException.
        return AppPreference.getInt(key, defaultValue);
    }

    public static void setIntValue(Context context, String key, int value) {
        AppPreference = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = AppPreference.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static boolean getBooleanValue(Context context, String key,
                                          boolean defaultValue) {
        AppPreference = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return AppPreference.getBoolean(key, defaultValue);
    }

    public static void setBooleanValue(Context context, String key,
                                       boolean value) {
        AppPreference = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = AppPreference.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static long getLongValue(Context context, String key,
                                    long defaultValue) {
        AppPreference = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        return AppPreference.getLong(key, defaultValue);
    }

    public static void setLongValue(Context context, String key, long value) {
        AppPreference = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = AppPreference.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static boolean contains(Context context, String key) {

        AppPreference = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // True for a key of any type, including one stored by a typed setter other than the one
        // the caller expects.
        if (AppPreference.contains(key))
            return true;
        else
            return false;
    }

    public static void clearPreference(Context context) {
        AppPreference = context.getSharedPreferences(PREF_NAME,
                Context.MODE_PRIVATE);
        // Removes every key in the file, not only the keys written through this class.
        AppPreference.edit().clear().commit();
    }

    public static void saveToUserDefaults(Context context, String key,
                                          String value) {

        // Logs both key and value in plain text to the debug log.
        Log.d("Utils1", "Saving:" + key + ":" + value);
        SharedPreferences appPreference = context.getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = appPreference.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getFromUserDefaults(Context context, String key) {
        Log.d("Utils1", "Get:" + key);
        SharedPreferences appPreference = context.getSharedPreferences(
                PREF_NAME, Context.MODE_PRIVATE);
        // An absent key yields "" rather than null, so callers cannot tell it apart from a key
        // saved as "".
        return appPreference.getString(key, "");
    }
}
