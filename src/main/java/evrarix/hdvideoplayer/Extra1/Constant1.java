package evrarix.hdvideoplayer.Extra1;

import java.util.ArrayList;

import evrarix.hdvideoplayer.Model1.AlbumDetail1;

/**
 * Shared static keys and app-wide state. Each public key is used as a preference or intent extra
 * name, so changing a string's text makes values stored under the old text unreadable.
 */
public class Constant1 {
    /**
     * Mutable list shared by every caller; nothing here synchronizes it, so it should only be
     * touched from the main thread.
     */
    public static ArrayList<AlbumDetail1> groups = new ArrayList<>();
public static final  String SHOW_RESUME1 ="SHOW_RESUME1";
    public static final  String VIEW="view";
    private static final  String ALL_VIDEO="ALL_VIDEO1";
    private static final  String LOCATION="location";
    private static final  String EXTENTION="extention";
    private static final  String DURATION="duration";
    private static final  String THUNBNAIL="thumbnail";
    private static final  String SIZE="size";
    private static final  String RESOLUTION="resolution";
    public static final  String LENGTH1="length";
    private static final  String REMOVEADDATE="REMOVEADDATE1";
    public static final String  PREF_PATHS1="PREF_PATHS1";
    /**
     * Public aliases copy the private values, so the stored key for ALL_VIDEO1 is "ALL_VIDEO1" and
     * not the field name.
     */
    public static final  String ALL_VIDEO1=ALL_VIDEO;
    public static final  String LOCATION1=LOCATION;
    public static final  String EXTENTION1=EXTENTION;
    public static final   String DURATION1=DURATION;
    public static final  String ALL_AL1="ALL_AL1";
    public static final  String THUNBNAIL1=THUNBNAIL;
    public static final  String SIZE1=SIZE;
    public static final   String RESOLUTION1=RESOLUTION;
    public static final  String REMOVEADDATE1=REMOVEADDATE;
    private static final  String AUTO_ROTATED="AUTO_ROTATED1";
    public static final  String AUTO_ROTATED1=AUTO_ROTATED;
    /**
     * File name passed to getSharedPreferences; it differs from PreferenceHelper1.PREF_NAME, so
     * values written through one are not seen through the other.
     */
    private static final String SHARED_PREFS = "ConnectPreferences";
    public static final String SHARED_PREFS1 = SHARED_PREFS;

    /**
     * Static mutable fields live for the whole process and keep their values across activities
     * until it dies.
     */
    public static String name = "";
    private static final  String GOOGLE_BIG="GOOGLE_BIG1";
    public static final String GOOGLE_BIG1 = GOOGLE_BIG;
    private static final  String Google_NATIVE="Google_NATIVE1";
    public static final String Google_NATIVE1 =Google_NATIVE ;
    public static boolean searchable1 = false;
    public static final String IS_PURCHASED1 ="IS_PURCHASED1" ;
    public static final String PREF_EXTENTION1 = "PREF_EXTENTION1";
    public static final String BITMAP1 = "BITMAP1";
    public static final String FILE_EXTENTION1 ="file_extention" ;

    private static final  String LAST_PLYED_VIDEO ="last_played_video";
    public static final  String LAST_PLYED_VIDEO1 =LAST_PLYED_VIDEO;
    public static final String LAST_PLAYED1 = "last_played";
    public static final String SELECTED_INDEX1 = "selected_index";
    public static final String LAST_BUCKET1 = "last_bucket";
    public static final String LAST_VIDEO_PATH1 ="LAST_VIDEO_PATH1" ;
    public static final String HOUR1 = "hour";
    public static final String MINUTE1 = "minute";
    public static final String SECOND1 = "second";
    public static final String TOTAL_HOUR1 = "total_hour";
    public static final String TOTAL_MINUTE1 = "total_minute";
    public static final String TOTAL_SECOND1 = "total_second";
    public static final String LAST_POSITON1 ="LAST_POSITON1" ;
    public static final String MULTISELECTED_INDEX1 = "multiselected_index";
    public static final String LAST_GROUP_POSITON1 = "LAST_GROUP_POSITON1";
}
