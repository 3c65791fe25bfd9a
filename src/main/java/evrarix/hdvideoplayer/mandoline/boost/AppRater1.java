/*
 * Keeps a launch counter and a first-launch time in the "apprater" preferences, and decides from
 * them whether to report a prompt. The constant thresholds gate the result, and the instance field
 * showDialog stops the preference update after it has run once.
 */
package evrarix.hdvideoplayer.mandoline.boost;

import android.content.Context;
import android.content.SharedPreferences;

public class AppRater1 {

    private final static int DAYS_UNTIL_PROMPT = 0;//Min number of days
    private final static int LAUNCHES_UNTIL_PROMPT = 0;//Min number of launches

    private Context context;
    private Boolean showDialog = true;
    private SharedPreferences prefs;
    public AppRater1(Context mContext){
        context = mContext;
        prefs =context.getSharedPreferences("apprater", 0);
    }
    /**
     * With both thresholds at 0, a first call that finds no stored time in the future saves the
     * current time and returns false. Later calls on the same instance skip the block and return
     * true. Once "dontshowagain" is true, every call returns true without touching the counter.
     */
    public  Boolean doRate() {
        Boolean show = true;
        if(showDialog && !prefs.getBoolean("dontshowagain", false)){
            SharedPreferences.Editor editor = prefs.edit();
            long launch_count = prefs.getLong("launch_count", 0) + 1;
            editor.putLong("launch_count", launch_count);
            editor.commit();
            if(LAUNCHES_UNTIL_PROMPT>launch_count){
                return false;
            }
            Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
            if(launch_count>=0 && System.currentTimeMillis() >= date_firstLaunch +
                    (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
                editor.putLong("date_firstlaunch", System.currentTimeMillis());
                editor.commit();
                show = false;
                showDialog = false;
            }
        }
        return show;
    }

}
