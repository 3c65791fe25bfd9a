/*
 * Holds app-wide static state and fixed string constants. The state is a shared, mutable list of
 * AlbumDetail1 groups, a name string and a searchable flag, and any class can read or replace
 * them. The constants are final strings, and some of their values differ from their names, for
 * example LENGTH1 is "length". Code that compares against them must therefore use the constant and
 * not a string built from the name.
 */
package evrarix.hdvideoplayer.Extra1;

import java.util.ArrayList;

import evrarix.hdvideoplayer.Model1.AlbumDetail1;

public class Constant1 {
    /**
     * One list instance is shared by every caller through the class. It starts empty, and nothing
     * here synchronizes it, so any code that changes it affects every reader.
     */
    public static ArrayList<AlbumDetail1> groups = new ArrayList<>();
public static final  String SHOW_RESUME1 ="SHOW_RESUME1";
    public static final  String VIEW="view";
    public static final  String LENGTH1="length";
    public static final String  PREF_PATHS1="PREF_PATHS1";
    public static final  String ALL_VIDEO1="ALL_VIDEO1";
    public static final  String LOCATION1="location";
    public static final  String EXTENTION1="extention";
    public static final   String DURATION1="duration";
    public static final  String ALL_AL1="ALL_AL1";
    public static final  String THUNBNAIL1="thumbnail";
    public static final  String SIZE1="size";
    public static final   String RESOLUTION1="resolution";
    public static final  String REMOVEADDATE1="REMOVEADDATE1";
    public static final  String AUTO_ROTATED1="AUTO_ROTATED1";
    /**
     * Its value differs from PreferenceHelper1.PREF_NAME. If both names are passed to
     * getSharedPreferences, they open two separate files.
     */
    public static final String SHARED_PREFS1 = "ConnectPreferences";

    /**
     * Mutable and static, and it starts as an empty string until some code assigns it.
     */
    public static String name = "";
    public static final String GOOGLE_BIG1 = "GOOGLE_BIG1";
    public static final String Google_NATIVE1 ="Google_NATIVE1";
    /**
     * Mutable and static, and it starts false.
     */
    public static boolean searchable = false;
    public static final String IS_PURCHASED1 ="IS_PURCHASED1" ;
    public static final String PREF_EXTENTION1 = "PREF_EXTENTION1";
    public static final String BITMAP1 = "BITMAP1";
    public static final String FILE_EXTENTION1 ="file_extention" ;

    public static final  String LAST_PLYED_VIDEO1 ="last_played_video";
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
