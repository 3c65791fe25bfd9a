/*
 * Stores the running Application in a static field during onCreate so getInstance can return it
 * later; getInstance returns null before then.
 */
package evrarix.hdvideoplayer;

import android.app.Application;

public class AppController1 extends Application{
    public static int rateCount;
    private static AppController1 mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController1 getInstance() {
        return mInstance;
    }
}
