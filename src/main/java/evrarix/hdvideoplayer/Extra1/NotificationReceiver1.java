/*
 * Keeps one static loadAds callback, and notificationReceiver replaces it, so only the last one
 * passed is kept.
 */
package evrarix.hdvideoplayer.Extra1;

import android.content.Context;

public class NotificationReceiver1 {

    private Context activity;
    public static  loadAds ads;
    public NotificationReceiver1()
    {

    }


    public interface loadAds{
        public void loadAds();
    }

    public static void notificationReceiver(loadAds ads1) {
        ads = ads1;
    }
}
