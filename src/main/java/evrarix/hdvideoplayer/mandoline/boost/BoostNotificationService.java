/*
 * Runs as a started service that handles one action per start and then stops itself. Each action
 * updates the static on/off flag and text, and saves boost where the action fixes it. It then
 * reposts one notification carrying an on/off toggle plus mute, normal and boost buttons that
 * restart this service with their actions. The preset actions also apply a volume through
 * BoostVolumeBoosterService and call the fragment's callback, which rereads "boost" from the
 * shared "VATSpkPro" preferences. For that reason the save has to come before the callback.
 */
package evrarix.hdvideoplayer.mandoline.boost;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import evrarix.hdvideoplayer.R;

public class BoostNotificationService extends Service {

	public final static String ACTION_START = "action_start";
	public final static String ACTION_STOP = "action_stop";
	public final static String ACTION_INIT = "action_init";
	public final static String ACTION_MUTE = "action_mute";
	public final static String ACTION_NORMAL = "action_normal";
	public final static String ACTION_BOOST = "action_boost";
	
	/**
	 * Static because the service instance ends with stopSelf after every command. The value
	 * carries to the next start and picks the action the toggle button sends.
	 */
	private static boolean serviceOn = false;

	/**
	 * The text shown in the notification body, set by each action just before sendNotification
	 * reads it.
	 */
	private static String notifyText;

	
	public interface NotificationUpdate {
		public void onNotificationUpdate(boolean volumeChanged);
	}
	/**
	 * Set by the fragment in onResume and cleared in onPause, so each use here checks it for null
	 * first.
	 */
	public static NotificationUpdate notificationUpdate = null;
	
	
	private SharedPreferences mySettings = null;

	
	@Override
	public void onCreate() {
		mySettings = getSharedPreferences("VATSpkPro", Context.MODE_PRIVATE);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * commit is synchronous, so a callback made right after this call reads the new boost from
	 * preferences.
	 */
	private void saveBoost(int boost) {
		SharedPreferences.Editor e = mySettings.edit();
		e.putInt("boost", boost);
		e.commit();
	}
	
	@Override
	public int onStartCommand(android.content.Intent intent, int flags, int startId) {
		
		if (intent != null) {
			String action = intent.getAction();
			
			if (action != null) {
				// Read before any change. Only the INIT branch uses it, to rebuild state from what
				// was last saved.
				int boost = mySettings.getInt("boost", 0);
				// Matching ignores case. An unknown action changes nothing and falls through to
				// stopSelf.
				if (action.equalsIgnoreCase(ACTION_START)) {
					serviceOn = true;
					saveBoost(100);
					notifyText = "Boost: 100%";
					sendNotification();
					if (notificationUpdate != null) {
						notificationUpdate.onNotificationUpdate(false);
					}
					// START and STOP only save the boost and start BoostVolumeBoosterService.
					// Unlike the presets, they do not call setVolume, so the callback gets false.
					startService(new Intent(this, BoostVolumeBoosterService.class));
				
				} else if (action.equalsIgnoreCase(ACTION_STOP)) {
					serviceOn = false;
					saveBoost(0);
					notifyText = "Boost: OFF";
					sendNotification();
					if (notificationUpdate != null) {
						notificationUpdate.onNotificationUpdate(false);
					}
					startService(new Intent(this, BoostVolumeBoosterService.class));
					
				} else if (action.equalsIgnoreCase(ACTION_INIT)) {
					// ON exactly when the stored boost is above 0.
					serviceOn = (boost > 0);
					notifyText = "Boost: "+(boost>0 ? boost+"%" : "OFF");
					sendNotification();
							

				} else if (action.equalsIgnoreCase(ACTION_MUTE)) {
					serviceOn = false;
					saveBoost(0);
					notifyText = "Boost: OFF";
					sendNotification();
					// Mute sets both volume and boost to 0 and reports a volume change, so the
					// fragment rereads the stream level.
					BoostVolumeBoosterService.setVolume(0, 0, this);
					if (notificationUpdate != null) {
						notificationUpdate.onNotificationUpdate(true);
					}

				} else if (action.equalsIgnoreCase(ACTION_NORMAL)) {
					serviceOn = false;
					// Each preset saves the boost it applies, which the fragment rereads.
					saveBoost(0);
					notifyText = "Boost: OFF";
					sendNotification();
					BoostVolumeBoosterService.setVolume(80, 0, this);
					if (notificationUpdate != null) {
						notificationUpdate.onNotificationUpdate(true);
					}
					
				} else if (action.equalsIgnoreCase(ACTION_BOOST)) {
					serviceOn = true;
					saveBoost(100);
					notifyText = "Boost: 100%";
					sendNotification();
					// The boost preset uses the same 100/100 pair as the fragment's boost button,
					// so initButtons lights that button after the callback.
					BoostVolumeBoosterService.setVolume(100, 100, this);
					if (notificationUpdate != null) {
						notificationUpdate.onNotificationUpdate(true);
					}
					
				}

			}
	
		}

		// The notification is posted through NotificationManager and is not tied to the service,
		// so stopping here leaves it on screen until the next post replaces it.
		stopSelf();
		return START_STICKY;
	}

	@SuppressLint("InlinedApi")
	private void sendNotification() {
		
		Intent toggleIntent = new Intent(this, BoostNotificationService.class);
		// When on, the toggle sends STOP. When off, it sends START. Its label shows the current
		// state.
		toggleIntent.setAction(serviceOn ? ACTION_STOP : ACTION_START);
		// All service PendingIntents here share request code 0. They stay distinct because each
		// intent carries a different action.
		PendingIntent pendingToggleIntent = PendingIntent.getService(this, 0, toggleIntent, 0);
		NotificationCompat.Action action = serviceOn
				? new NotificationCompat.Action(R.drawable.watch_on, "ON", pendingToggleIntent)
				: new NotificationCompat.Action(R.drawable.watch_off, "OFF", pendingToggleIntent);
		
		NotificationCompat.Builder notificationBuilder =
				new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_launcher) //TODO:set a nice image here
		        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
		        .setContentTitle("Speaker Booster Pro")
				.setContentText(notifyText)
				.extend(new NotificationCompat.WearableExtender()
		        		.setBackground(BitmapFactory.decodeResource(getResources(), R.drawable.bgr)))
		       .setStyle(new NotificationCompat.BigTextStyle().bigText(notifyText))
		       .setDefaults(Notification.DEFAULT_LIGHTS)
		       .addAction(action);
		
		Intent notificationIntent = new Intent(this, BoostNotificationService.class);
		notificationIntent.setAction(ACTION_MUTE);
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, notificationIntent, 0); 
		// Button labels are shown only above API 23. On older versions the buttons are icon-only.
		notificationBuilder.addAction(new NotificationCompat.Action.Builder(R.drawable.notify_mute, (Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? "MUTE" : ""), pendingIntent).build());
		
		notificationIntent = new Intent(this, BoostNotificationService.class);
		notificationIntent.setAction(ACTION_NORMAL);
		pendingIntent = PendingIntent.getService(this, 0, notificationIntent, 0); 
		notificationBuilder.addAction(new NotificationCompat.Action.Builder(R.drawable.notify_normal, (Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? "NORMAL" : ""), pendingIntent).build());
		
		notificationIntent = new Intent(this, BoostNotificationService.class);
		notificationIntent.setAction(ACTION_BOOST);
		pendingIntent = PendingIntent.getService(this, 0, notificationIntent, 0); 
		notificationBuilder.addAction(new NotificationCompat.Action.Builder(R.drawable.notify_boost, (Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? "BOOST" : ""), pendingIntent).build());

		
		notificationIntent = new Intent(this, BoostMainActivity.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		notificationBuilder.setContentIntent(pendingIntent);
		
		NotificationManager notificationManager =	(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

		// The fixed id makes each post replace the previous notification instead of adding
		// another.
		notificationManager.notify(710927, notificationBuilder.build());
	}

	/**
	 * The single entry point the fragment uses. Each call delivers one action to onStartCommand.
	 */
	public static void start(Context context, String action) {
		Intent service = new Intent(context, BoostNotificationService.class);
		service.setAction(action);
		context.startService(service);
	}

	@Override
	public void onDestroy() {
	}
	
}
