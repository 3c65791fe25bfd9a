package evrarix.hdvideoplayer.mandoline.boost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Listens for the metadata broadcasts that common music players send and passes on their
 * "artist" and "track" extras. Only the listener given to the latest init call is kept.
 */
public class BoostSongInfoReceiver extends BroadcastReceiver {

    public interface OnMetaChanged {
        void onMetaChanged(String artist, String track);
    }

    private static final String[] ACTIONS = {
            "com.android.music.metachanged",
            "com.android.music.playstatechanged",
            "com.htc.music.metachanged",
            "com.sec.android.app.music.metachanged",
            "com.samsung.sec.android.MusicPlayer.metachanged",
            "com.miui.player.metachanged",
            "com.sonyericsson.music.metachanged",
            "com.amazon.mp3.metachanged",
            "com.andrew.apollo.metachanged",
            "fm.last.android.metachanged"
    };

    private static BoostSongInfoReceiver registered = null;

    private final OnMetaChanged listener;

    private BoostSongInfoReceiver(OnMetaChanged listener) {
        this.listener = listener;
    }

    /**
     * Registers on the application context, replacing the receiver from an earlier call.
     */
    public static void init(Context context, OnMetaChanged listener) {
        Context app = context.getApplicationContext();
        if (registered != null) {
            try {
                app.unregisterReceiver(registered);
            } catch (IllegalArgumentException e) {
                // already unregistered
            }
        }
        registered = new BoostSongInfoReceiver(listener);
        IntentFilter filter = new IntentFilter();
        for (String action : ACTIONS) {
            filter.addAction(action);
        }
        app.registerReceiver(registered, filter);
    }

    /**
     * A broadcast carrying neither extra is ignored, so a bare play-state change does not clear
     * the shown song.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String artist = intent.getStringExtra("artist");
        String track = intent.getStringExtra("track");
        if (listener != null && (artist != null || track != null)) {
            listener.onMetaChanged(artist, track);
        }
    }
}
