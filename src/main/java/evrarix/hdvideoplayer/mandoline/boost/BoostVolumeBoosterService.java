package evrarix.hdvideoplayer.mandoline.boost;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Build;
import android.os.IBinder;

/**
 * Sets the music volume and a loudness boost on the global output mix (audio session 0). The
 * enhancer is static, so a boost set from the fragment lasts while the process lives; the started
 * service re-applies the saved "boost" from the "VATSpkPro" preferences and stays sticky while it
 * is above 0, so the boost comes back if the process is restarted.
 */
public class BoostVolumeBoosterService extends Service {

    /**
     * Gain added per boost percent, in millibels: 100% gives 2000 mB (+20 dB).
     */
    private static final int GAIN_MB_PER_PERCENT = 20;

    private static LoudnessEnhancer enhancer = null;

    /**
     * Creates the enhancer once. It stays null where the device refuses an effect on session 0 or
     * the platform is older than API 19.
     */
    public static void init(Context context) {
        // The null check makes repeated calls harmless, and the version check is needed because
        // LoudnessEnhancer only exists from API 19.
        if (enhancer == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                enhancer = new LoudnessEnhancer(0);
            } catch (RuntimeException e) {
                // Some devices throw when an effect is attached to session 0. Keeping null here
                // makes setBoost return without touching the enhancer.
                enhancer = null;
            }
        }
    }

    /**
     * volumePercent is a share of the music stream's maximum index, e.g. 50 of 15 steps gives 8;
     * boostPercent 0 turns the enhancer off.
     */
    public static void setVolume(int volumePercent, int boostPercent, Context context) {
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Flag 0 changes the index without showing the system volume panel. Rounding, not
        // truncation: 51% of 15 is 7.65, which gives 8.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(max * volumePercent / 100f), 0);
        setBoost(boostPercent, context);
    }

    private static void setBoost(int boostPercent, Context context) {
        init(context);
        if (enhancer == null) {
            return;
        }
        // The gain is written even when the boost is 0, so a later enable never starts from an old
        // gain. For example, 30% gives 600 mB.
        enhancer.setTargetGain(boostPercent * GAIN_MB_PER_PERCENT);
        enhancer.setEnabled(boostPercent > 0);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing preference reads as 0, so a first start applies no boost and stops at once.
        int boost = getSharedPreferences("VATSpkPro", Context.MODE_PRIVATE).getInt("boost", 0);
        setBoost(boost, this);
        if (boost > 0) {
            return START_STICKY;
        }
        // stopSelf(startId) stops only if no newer start request has arrived since this one.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
