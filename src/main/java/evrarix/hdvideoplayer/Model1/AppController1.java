/*
 * Application subclass that stores itself in a static field during onCreate, so getInstance
 * returns it from then on and null before.
 */
package evrarix.hdvideoplayer.Model1;

import android.app.Application;

public class AppController1 extends Application {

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
