/*
 * Plays a list of videos through one shared MediaPlayer on a resizable SurfaceView, with overlay
 * controls for seeking, previous and next, scaling, fullscreen, volume, brightness, a five-band
 * equalizer and a touch lock. onCreate calls intentData, which builds the list from the Intent and
 * then calls init to bind views, create the player and wire listeners. Playback starts only once
 * surfaceCreated calls playfunction or playFromURL. The index position into data is the cursor
 * that next, previous, completion and onPause move or read. Controls hide through the static
 * mRunnable posted on mHandler, and progress saved per index lets playfunction offer a resume.
 */
package evrarix.hdvideoplayer.Ui.Activityes1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Equalizer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.IllegalFormatConversionException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import evrarix.hdvideoplayer.Extra1.ConnectionDetector1;
import evrarix.hdvideoplayer.Extra1.Constant1;
import evrarix.hdvideoplayer.Extra1.ResizeSurfaceView1;
import evrarix.hdvideoplayer.Extra1.preferences1;
import evrarix.hdvideoplayer.Model1.Video_Data1;
import evrarix.hdvideoplayer.R;
import evrarix.hdvideoplayer.Utils1.Utils1;
import evrarix.hdvideoplayer.widgets1.VerticalSeekBar1;

/**
 * The activity registers itself as every MediaPlayer listener on the player made in init. It is
 * also the SurfaceHolder callback whose surfaceCreated starts loading, and the change listener of
 * the five equalizer band bars. Most view fields are static so that the static helpers
 * updateStartImage and onClickToggleClear can reach them. Each init call rebinds them to the views
 * of the activity being created.
 */
public class VideoPlayActivity1 extends Activity implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener, SurfaceHolder.Callback, Runnable, SeekBar.OnSeekBarChangeListener {

    public static final String LOGTAG = "CUSTOM_VIDEO_PLAYER";
    /**
     * Smallest width in pixels that a pinch may shrink the surface to. Below it,
     * MyScaleGestureListener restarts from the surface's current size and ignores that step.
     */
    static final int MIN_WIDTH = 300;
    /**
     * Orientation bands that onOrientationChanged stores in mOrientation. Only their distinctness
     * matters, because changeRotation compares them to pick a sensor orientation.
     */
    private static final int ORIENTATION_LANDSCAPE_INVERTED = 4;
    private static final int ORIENTATION_LANDSCAPE_NORMAL = 3;
    private static final int ORIENTATION_PORTRAIT_INVERTED = 2;
    private static final int ORIENTATION_PORTRAIT_NORMAL = 1;
    public static ImageView bright_image;
    public static LinearLayout btn_Brightness;
    public static LinearLayout btn_Equlizer;
    public static LinearLayout btn_Volume;
    public static LinearLayout btn_fullScreen;
    public static LinearLayout btn_muteVollume;
    public static LinearLayout btn_scaleScreen;
    public static LinearLayout button_navigate;
    public static Activity currentActivity;
    public static TextView forward_text;
    public static RelativeLayout forward_layout;
    /**
     * Static lock flag that onCreate resets to false. While it is true, single taps leave the
     * controls alone and onResume skips the orientation listener.
     */
    public static boolean isLockEnable;
    public static ImageView ivStart;
    public static ImageView ivlock_view;
    public static ImageView ivunlock_view;
    public static CardView layout_equilizer;
    public static LinearLayout lin_equalizer;
    public static LinearLayout lin_more;
    public static HorizontalScrollView list_button;
    public static LinearLayout llBottomControl;
    public static RelativeLayout llTitleContainer;
    /**
     * Layout params object taken from surfaceView in playfunction. The scale, fullscreen and pinch
     * code write width and height into it alongside setFixedVideoSize. It stays null until
     * playfunction has run.
     */
    public static FrameLayout.LayoutParams mRootParam;
    /**
     * Hide-controls task created by startDismissControlViewTimer. Callers remove it before posting
     * it again, so at most one delayed hide is queued at a time.
     */
    public static Runnable mRunnable;
    /**
     * The one player, static so that static helpers can query it. onBackPressed and onDestroy
     * release it and set it to null, which updateStartImage, mediaPlayerMonitor and surfaceCreated
     * check for.
     */
    public static MediaPlayer mediaPlayer;
    public static ImageView nav_arrow;
    public static RelativeLayout rel_transpernt_view;
    public static SeekBar seekBar;
    static VerticalSeekBar1 bandSeekBar1;
    static VerticalSeekBar1 bandSeekBar2;
    static VerticalSeekBar1 bandSeekBar3;
    static VerticalSeekBar1 bandSeekBar4;
    static VerticalSeekBar1 bandSeekBar5;
    public static SeekBar seekbar_vol;
    public static SeekBar skProgress;
    public static SeekBar skProgress1;
    public static ResizeSurfaceView1 surfaceView;
    public static ImageView vol_image;
    /**
     * Created when the class is first initialised. It runs the delayed mRunnable hides that every
     * control posts.
     */
    public static Handler mHandler = new Handler();
    private NativeAd nativeAd;
    boolean adload;
    ProgressBar app_video_loading;
    ImageView backword;
    /**
     * brightness, volume and forward1 say which kind of swipe may act during the current drag.
     * They start false, so no swipe acts until the first ACTION_UP sets all three true. A drag
     * that begins one kind clears the other two until the finger lifts.
     */
    boolean brightness;
    Equalizer equalizer;
    ImageView forward;
    boolean forward1;
    LinearLayout fullscreen_layout;
    GestureDetector gestureDetector;
    private OrientationEventListener mOrientationEventListener;
    float height;
    LayoutInflater infalter;
    private InterstitialAd interstitialAd;
    ImageView ivBack;
    ImageView ivFullScreen;
    private RelativeLayout ll_Ad_Progress;
    private AudioManager mAudioManager;
    /**
     * Position of the last accepted move event. Move deltas are measured from it, so each move
     * event changes brightness, volume or playback position by its own step, not by the drag's
     * total.
     */
    private float mLastMotionX;
    private float mLastMotionY;
    private ScaleGestureDetector mScaleGestureDetector;
    FrameLayout main_layout;
    ImageView next;
    LinearLayout next_layout;
    LinearLayout play_layout;
    LinearLayout pre_layout;
    ImageView previous;
    FrameLayout rlParent;
    ImageView rotate;
    LinearLayout scale_layout;
    SurfaceHolder surfaceHolder;
    TextView tvTimeCurrent;
    TextView tvTimeCurrent1;
    TextView tvTimeTotal;
    TextView tvTimeTotal1;
    TextView tvTitle;
    boolean volume;
    float width;
    TextView zoom_percentage;
    /**
     * Ten labels for the spinner. The label at index n is shown for equalizer preset n, matching
     * the ten cases in onItemSelected.
     */
    String[] presetNames = {"Normal", "Classic", "Dance", "Flat", "Folk", "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock"};
    /**
     * Band level range read from the Equalizer, in millibels. Each bar runs from 0 to maxeq -
     * mineq, and progress = level - mineq. For a range of -1500 to 1500, a level of 0 shows as
     * progress 1500 on a bar whose maximum is 3000.
     */
    short numberOfBands, maxeq, mineq;
    String TAG = "video_view_activity";
    /**
     * Gson Type for List<Video_Data1>, built from an anonymous TypeToken subclass so that the
     * generic argument is kept at runtime.
     */
    Type arry_type = new TypeToken<List<Video_Data1>>() {
    }.getType();
    private SeekBar[] bandSeekBars = new SeekBar[5];
    /**
     * Running value behind the zoom label in MyScaleGestureListener.onScale. It starts at 0.0.
     */
    double mScaleFactor;
    /**
     * Next mode for setVideDisplay, from 0 to 3. Each successful apply advances it, and mode 3
     * wraps it back to 0.
     */
    int scaleMode = 0;
    private String pos;
    /**
     * onClickToggleClear posts its own literal 3000 rather than this field. Changing this value
     * therefore leaves the delay after a single tap at three seconds.
     */
    public int WaitingTime = 3000; //controlbar show/hide time in millisecond
    /**
     * Levels read back from bands 0 to 4 after a preset is chosen, in millibels.
     */
    int[] bandValue;
    ConnectionDetector1 connectionDetector;
    public ArrayList<Video_Data1> data = new ArrayList<>();
    /**
     * Group index taken from the Intent for the folder and lastplay types. onPause saves it as
     * LAST_GROUP_POSITON1, so the other types save the default "0".
     */
    String group_pos = "0";
    private boolean isClick = true;
    boolean isGesture = true;
    /**
     * When true, next, previous and completion close the activity instead of moving through data.
     * onCreate resets it to false before intentData and init run.
     */
    boolean isIntent = false;
    boolean isInterNet = false;
    boolean isLandscape = false;
    boolean isback = false;
    /**
     * Last orientation band seen. -1 matches no band, so the first sensor reading always counts as
     * a change and reaches changeRotation.
     */
    private int mOrientation = -1;
    /**
     * Single-thread timer that feeds monitorHandler once a second. onDestroy shuts it down.
     */
    ScheduledExecutorService myScheduledExecutorService;
    /**
     * Change in the system brightness value, on its 0 to 255 scale, for each move event of a
     * brightness swipe.
     */
    final int BRIGHTNESS_STEP = 10;
    private Dialog dialog;
    /**
     * threshold is never assigned and keeps the default 0. The move handlers therefore treat any
     * non-zero change along an axis as passing it. startX and startY hold the ACTION_DOWN point
     * for the click test.
     */
    private int i, startX, startY, threshold;
    /**
     * Receives the executor's messages on the thread that created the activity, so
     * mediaPlayerMonitor can touch views. The executor thread itself only sends messages and never
     * calls the player.
     */
    Handler monitorHandler = new Handler() {
        public void handleMessage(Message msg) {
            mediaPlayerMonitor();
        }
    };
    /**
     * Index of the current item in data, and it can leave the list's range. Next and completion
     * move it to data.size() before leaving, and previous can take it to -1.
     */
    int position = 0;
    String selected_video;
    Spinner spinnerGo;
    ArrayList<String> spinData = new ArrayList<>();
    /**
     * Collects the chosen items in intentData. data is then pointed at this list.
     */
    ArrayList<Video_Data1> temp = new ArrayList<>();
    /**
     * Source kind read from the Intent. It picks the branch in intentData. A value of URL makes
     * surfaceCreated call playFromURL and makes onPrepared hide the loading spinner.
     */
    String type = null;
    int videoHeight = 0;
    int videoWidth = 0;

    /**
     * intentData runs before the button lookups below and ends by calling init. So the player, the
     * views and the click() listeners all exist before these handlers are set. mRootParam is
     * assigned later, in playfunction.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_play);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        connectionDetector = new ConnectionDetector1(getApplicationContext());
        // Connectivity is sampled once, at start, into isInterNet.
        isInterNet = connectionDetector.isConnectingToInternet();

        // isLockEnable is static, so it is cleared here in case an earlier instance left the lock
        // on.
        isIntent = false;
        isLockEnable = false;
        intentData();
        btn_fullScreen = (LinearLayout) findViewById(R.id.btn_fullscreen);
        btn_scaleScreen = (LinearLayout) findViewById(R.id.btn_scale_layout);
        btn_muteVollume = (LinearLayout) findViewById(R.id.btn_mute_vol);
        btn_Volume = (LinearLayout) findViewById(R.id.btn_volume);
        btn_Brightness = (LinearLayout) findViewById(R.id.btn_brightness);
        btn_Equlizer = (LinearLayout) findViewById(R.id.btn_equlizer);

        // Toggles between portrait at the video's own pixel size and landscape fitted to the
        // display. The same body also appears on fullscreen_layout and in the More dialog, so a
        // change here has to be made in all three places.
        btn_fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the auto-hide countdown. Removing first keeps a single pending hide,
                // which fires WaitingTime ms after the last tap.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, WaitingTime);
                if (isLandscape) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    isLandscape = false;
                    ivFullScreen.setImageResource(R.drawable.portrait);
                    // In portrait the surface takes the video's native width and height. Any
                    // exception here is swallowed, and the surface then keeps its previous size.
                    try {
                        int videoWidth = mediaPlayer.getVideoWidth();
                        int videoHeight = mediaPlayer.getVideoHeight();
                        mRootParam.width = videoWidth;
                        mRootParam.height = videoHeight;
                        surfaceView.setFixedVideoSize(videoWidth, videoHeight);
                        surfaceView.invalidate();
                    } catch (Exception e) {

                    }
                } else {


                    int videoWidth = mediaPlayer.getVideoWidth();
                    int videoHeight = mediaPlayer.getVideoHeight();
                    Log.e("TAG", "setVideDisplay: " + videoWidth + " ?? " + videoHeight);
                    // Fits the video inside the display while keeping its ratio. The metrics are
                    // read before the orientation request below, so they describe the orientation
                    // in effect before this tap. Example: a 1280x720 video (1.78) on a 2340x1080
                    // display (2.17) is the narrower of the two, so width = 1.78 x 1080 = 1920 and
                    // height = 1080.
                    float videoProportion = (float) videoWidth / (float) videoHeight;
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    int screenWidth = displaymetrics.widthPixels;
                    int screenHeight = displaymetrics.heightPixels;
                    float screenProportion = (float) screenWidth / (float) screenHeight;
                    if (videoProportion > screenProportion) {
                        mRootParam.width = screenWidth;
                        mRootParam.height = (int) ((float) screenWidth / videoProportion);
                    } else {
                        mRootParam.width = (int) (videoProportion * (float) screenHeight);
                        mRootParam.height = screenHeight;
                    }
                    surfaceView.setFixedVideoSize(mRootParam.width, mRootParam.height);
                    surfaceView.invalidate();
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    isLandscape = true;
                    ivFullScreen.setImageResource(R.drawable.full_screen);
                }
            }
        });
        btn_scaleScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, WaitingTime);
                Log.d(TAG, "onClick: countdsds  " + scaleMode);
                setVideDisplay();
            }
        });
        // Mutes by setting the music stream to index 0 with no flags, so no system volume panel
        // appears. It then shows a notice that closes itself after 1000 ms.
        btn_muteVollume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                final Dialog dialog_mute = new Dialog(VideoPlayActivity1.this);
                dialog_mute.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog_mute.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                dialog_mute.setContentView(R.layout.dialog_mute_volume);
                final Handler handler = new Handler();
                final Runnable r = new Runnable() {
                    public void run() {
                        dialog_mute.dismiss();
                    }
                };

                // The handler is made on the click thread. Its post closes the notice one second
                // after it is shown.
                handler.postDelayed(r, 1000);
                dialog_mute.show();
            }
        });
        // Shows a slider whose range is the music stream's maximum index. Each progress value is
        // written directly as the stream volume.
        btn_Volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(VideoPlayActivity1.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.dialog_volume);

                SeekBar seekBarL = (SeekBar) dialog.findViewById(R.id.seek_vol);

                final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                seekBarL.setMax(maxVolume);

                seekBarL.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Fires for every change of the bar, so the stream follows the slider
                        // while it is being dragged.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
                dialog.show();
            }
        });
        btn_Brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As for the brightness swipe, from API 23 on the write-settings grant is asked for
                // instead when it is missing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getApplicationContext())) {
                    setupdialog();
                    return;
                }
                // Reached only when brightness may be written. The slider starts at the current
                // system value. Each change writes both the system setting and this window's
                // brightness.
                final Dialog dialog = new Dialog(VideoPlayActivity1.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.dialog_brightness);
                SeekBar seekBar_h = (SeekBar) dialog.findViewById(R.id.seek_bright);
                // getCurrentBrightness also moves the overlay brightness bar, as a side effect.
                seekBar_h.setProgress(getCurrentBrightness());
                seekBar_h.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        setScreenBrightness(getWindow(), progress);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });

                dialog.show();
            }
        });
        // Shows or hides the equalizer card. A confirmed single tap on the video also hides it,
        // through GestureListener.
        btn_Equlizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout_equilizer.getVisibility() == View.VISIBLE) {
                    layout_equilizer.setVisibility(View.GONE);
                } else {
                    layout_equilizer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Locked shows the unlock icon and the transparent overlay, hides the bars and slides the
     * title up out of view. Unlocked hides those two, shows the bottom bar and the play button,
     * and slides the title back. Both branches cancel the pending auto-hide without posting a new
     * one. After unlocking, the controls stay until a tap or another control restarts the timer.
     */
    private void LockUnlocVideoView(boolean isLock) {
        if (isLock) {
            ivunlock_view.setVisibility(View.VISIBLE);
            rel_transpernt_view.setVisibility(View.VISIBLE);
            updateStartImage();
            llBottomControl.setVisibility(View.INVISIBLE);
            list_button.setVisibility(View.INVISIBLE);
            nav_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
            button_navigate.setVisibility(View.INVISIBLE);
            lin_more.setVisibility(View.INVISIBLE);
            // The offset is the title's current height, which is 0 before layout, as when init
            // calls this during creation. setFillAfter keeps the end position after the 500 ms
            // animation.
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -llTitleContainer.getHeight());
            animation.setDuration(500);
            animation.setFillAfter(true);
            llTitleContainer.startAnimation(animation);
            llTitleContainer.setVisibility(View.INVISIBLE);
            mHandler.removeCallbacks(mRunnable);
        } else {
            rel_transpernt_view.setVisibility(View.GONE);
            ivunlock_view.setVisibility(View.GONE);
            updateStartImage();
            ivStart.setVisibility(View.VISIBLE);
            llBottomControl.setVisibility(View.VISIBLE);
            // The button list stays closed, and lin_more keeps whatever visibility it had. Only
            // the navigate button reopens the list.
            list_button.setVisibility(View.GONE);
            nav_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
            button_navigate.setVisibility(View.VISIBLE);

            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, -llTitleContainer.getHeight(), 0.0f);
            animation.setDuration(500);
            animation.setFillAfter(true);
            llTitleContainer.startAnimation(animation);
            llTitleContainer.setVisibility(View.VISIBLE);
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Wires the listeners for the views bound in init. init calls it last, after
     * startDismissControlViewTimer, so every mRunnable these handlers post already exists.
     */
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    public void click() {
        // Opens or closes the horizontal button list and flips the arrow icon to match.
        button_navigate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closed counts as either INVISIBLE or GONE, because different paths hide the list
                // with each.
                if (list_button.getVisibility() == View.INVISIBLE || list_button.getVisibility() == View.GONE) {
                    nav_arrow.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow));
                    list_button.setVisibility(View.VISIBLE);
                } else {
                    nav_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
                    list_button.setVisibility(View.GONE);
                }
            }
        });
        // Both lock icons flip the same static flag, so either one toggles the lock.
        ivlock_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLockEnable) {
                    isLockEnable = false;
                } else {
                    isLockEnable = true;
                }
                LockUnlocVideoView(isLockEnable);
            }
        });
        ivunlock_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLockEnable) {
                    isLockEnable = false;
                } else {
                    isLockEnable = true;
                }
                LockUnlocVideoView(isLockEnable);
            }
        });
        // skProgress runs from 0 to the duration in milliseconds, as set in onPrepared and the
        // play paths, so its progress is a playback position.
        skProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, WaitingTime);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, WaitingTime);
            }

            // Called both for user drags and for the monitor's once-a-second setProgress. Only
            // user drags seek. Every call, including the monitor's, then runs setProgressText, and
            // that is how resume data is saved about once a second while playing.
            @SuppressLint("SetTextI18n")
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (mediaPlayer != null) {
                        if (fromUser) {
                            mHandler.removeCallbacks(mRunnable);
                            mHandler.postDelayed(mRunnable, WaitingTime);
                            Log.e("progressdvvvddsdsdsdsv", String.valueOf(progress));
                            int duration = mediaPlayer.getDuration();
                            int currentPositions = mediaPlayer.getCurrentPosition();
                            Log.e("musictimeghsufeghh", duration + "  " + currentPositions);

                            // Example: dragging to 90000 seeks to the 90-second mark. The
                            // current-time label is updated at once rather than at the next
                            // monitor tick.
                            mediaPlayer.seekTo(progress);

                            tvTimeCurrent.setText(Utils1.stringForTime(progress));
                        }
                        setProgressText(position);
                    }
                } catch (Exception e) {
                    Log.e("seek bar", "" + e);
                }
            }
        });
        // Same fullscreen toggle as btn_fullScreen in onCreate.
        fullscreen_layout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, WaitingTime);
                if (isLandscape) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                    isLandscape = false;
                    ivFullScreen.setImageResource(R.drawable.portrait);
                    try {
                        int videoWidth = mediaPlayer.getVideoWidth();
                        int videoHeight = mediaPlayer.getVideoHeight();
                        mRootParam.width = videoWidth;
                        mRootParam.height = videoHeight;
                        surfaceView.setFixedVideoSize(videoWidth, videoHeight);
                        surfaceView.invalidate();
                    } catch (Exception e) {

                    }
                } else {


                    int videoWidth = mediaPlayer.getVideoWidth();
                    int videoHeight = mediaPlayer.getVideoHeight();
                    Log.e("TAG", "setVideDisplay: " + videoWidth + " ?? " + videoHeight);
                    float videoProportion = (float) videoWidth / (float) videoHeight;
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    int screenWidth = displaymetrics.widthPixels;
                    int screenHeight = displaymetrics.heightPixels;
                    float screenProportion = (float) screenWidth / (float) screenHeight;
                    if (videoProportion > screenProportion) {
                        mRootParam.width = screenWidth;
                        mRootParam.height = (int) ((float) screenWidth / videoProportion);
                    } else {
                        mRootParam.width = (int) (videoProportion * (float) screenHeight);
                        mRootParam.height = screenHeight;
                    }
                    surfaceView.setFixedVideoSize(mRootParam.width, mRootParam.height);
                    surfaceView.invalidate();
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    isLandscape = true;
                    ivFullScreen.setImageResource(R.drawable.full_screen);
                }
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Advances to the next item. position is raised before the bounds test, so leaving at the
        // end keeps it at data.size(), and onPause then saves the item before it.
        next_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, WaitingTime);
                    if (isIntent) {
                        isIntent = false;
                        finish();
                        return;
                    }

                    updateStartImage();
                    position++;
                    // Constant1.searchable also ends playback here, whatever the list length.
                    if (data.size() <= position || Constant1.searchable) {
                        onBackPressed();
                        return;
                    } else {
                        // reset returns the player to idle so that a new source can be set.
                        // prepare is synchronous, so the duration is known when the bars are sized
                        // below.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(data.get(position).path);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        skProgress.setProgress(0);
                        skProgress.setMax(mediaPlayer.getDuration());
                        skProgress1.setProgress(0);
                        skProgress1.setMax(mediaPlayer.getDuration());
                        tvTitle.setText(data.get(position).title);
                        new Thread(VideoPlayActivity1.this).start();
                    }
                } catch (Exception e) {
                    // Any failure, including a source that won't prepare, shows the can't-play
                    // dialog for the new index.
                    cannotplay();
                }

            }
        });
        // Steps back one item. At index 0, position becomes -1 and the activity is left through
        // onBackPressed. onPause's lookups then throw and are caught, so nothing is saved.
        pre_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    mHandler.removeCallbacks(mRunnable);
                    mHandler.postDelayed(mRunnable, WaitingTime);
                    if (isIntent) {
                        isIntent = false;
                        finish();
                        return;
                    }
                    updateStartImage();
                    position--;
                    // !(data.size() > 0) catches an empty list.
                    if (position < 0 || !(data.size() > 0) || Constant1.searchable) {
                        onBackPressed();
                        return;
                    } else {
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(data.get(position).path);
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        skProgress.setProgress(0);
                        skProgress.setMax(mediaPlayer.getDuration());
                        skProgress1.setProgress(0);
                        skProgress1.setMax(mediaPlayer.getDuration());
                        tvTitle.setText(data.get(position).title);
                        new Thread(VideoPlayActivity1.this).start();
                    }
                } catch (Exception e) {
                    // When the earlier item fails, this dialog steps back once more. Both its
                    // button and its cancel path prepare position - 1 if that is still a valid
                    // index. The shared tail rescales the bars either way.
                    AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayActivity1.this);
                    builder.setTitle(data.get(position).title);
                    builder.setMessage("This video can't play");
                    builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            try {
                                position--;
                                if (position >= 0) {
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(data.get(position).path);
                                    Log.d(TAG, "intentData: " + position + "     " + data.get(position).path);
                                    mediaPlayer.setDisplay(surfaceHolder);
                                    mediaPlayer.prepare();
                                }
                            } catch (IOException e1) {


                                e1.printStackTrace();
                            }
                            surfaceView.requestFocus();
                            skProgress.setProgress(0);
                            skProgress1.setProgress(0);
                            skProgress.setMax(mediaPlayer.getDuration());
                            skProgress1.setMax(mediaPlayer.getDuration());
                            new Thread(VideoPlayActivity1.this).start();
                            updateStartImage();
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog_cancle) {
                            Log.e("dialogcancle", "dialogcancle");
                            try {
                                position--;
                                if (position >= 0) {
                                    mediaPlayer.reset();
                                    mediaPlayer.setDataSource(data.get(position).path);
                                    Log.d(TAG, "intentData: " + position + "     " + data.get(position).path);
                                    mediaPlayer.setDisplay(surfaceHolder);
                                    mediaPlayer.prepare();
                                }
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                            surfaceView.requestFocus();
                            skProgress.setProgress(0);
                            skProgress1.setProgress(0);
                            skProgress.setMax(mediaPlayer.getDuration());
                            skProgress1.setMax(mediaPlayer.getDuration());
                            new Thread(VideoPlayActivity1.this).start();
                            updateStartImage();
                        }
                    });
                    builder.show();
                }

            }
        });
        // Play/pause toggle that also restarts the auto-hide timer. updateStartImage then sets the
        // icon from isPlaying.
        ivStart.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SetTextI18n")
            public void onClick(View v) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, WaitingTime);

                if (mediaPlayer.isPlaying()) {
                    if (adload) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.pause();
                    }
                } else if (adload) {
                    mediaPlayer.start();
                    dialog.dismiss();
                } else {
                    mediaPlayer.start();
                }
                updateStartImage();
            }
        });

        // Cycles the scale mode on each tap; see setVideDisplay.
        scale_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, WaitingTime);
                Log.d(TAG, "onClick: countdsds  " + scaleMode);
                setVideDisplay();
            }
        });
        lin_equalizer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layout_equilizer.getVisibility() == View.VISIBLE) {
                    layout_equilizer.setVisibility(View.GONE);
                } else {
                    layout_equilizer.setVisibility(View.VISIBLE);
                }
            }
        });
        // Opens a dialog holding copies of the six buttons set up in onCreate. Mute, volume,
        // brightness and equalizer close the dialog first. Scale leaves it open so that taps can
        // keep cycling modes. Fullscreen closes it only when switching to landscape.
        lin_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(VideoPlayActivity1.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.more_option_dialog);
                LinearLayout btn_fullScreen1 = (LinearLayout) dialog.findViewById(R.id.btn_fullscreen);
                LinearLayout btn_scaleScreen1 = (LinearLayout) dialog.findViewById(R.id.btn_scale_layout);
                LinearLayout btn_muteVollume1 = (LinearLayout) dialog.findViewById(R.id.btn_mute_vol);
                LinearLayout btn_Volume1 = (LinearLayout) dialog.findViewById(R.id.btn_volume);
                LinearLayout btn_Brightness1 = (LinearLayout) dialog.findViewById(R.id.btn_brightness);
                LinearLayout btn_Equlizer1 = (LinearLayout) dialog.findViewById(R.id.btn_equlizer);

                btn_fullScreen1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHandler.removeCallbacks(mRunnable);
                        mHandler.postDelayed(mRunnable, WaitingTime);
                        if (isLandscape) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                            isLandscape = false;
                            ivFullScreen.setImageResource(R.drawable.portrait);
                            try {
                                int videoWidth = mediaPlayer.getVideoWidth();
                                int videoHeight = mediaPlayer.getVideoHeight();
                                mRootParam.width = videoWidth;
                                mRootParam.height = videoHeight;
                                surfaceView.setFixedVideoSize(videoWidth, videoHeight);
                                surfaceView.invalidate();
                            } catch (Exception e) {

                            }
                        } else {


                            int videoWidth = mediaPlayer.getVideoWidth();
                            int videoHeight = mediaPlayer.getVideoHeight();
                            Log.e("TAG", "setVideDisplay: " + videoWidth + " ?? " + videoHeight);
                            float videoProportion = (float) videoWidth / (float) videoHeight;
                            DisplayMetrics displaymetrics = new DisplayMetrics();
                            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                            int screenWidth = displaymetrics.widthPixels;
                            int screenHeight = displaymetrics.heightPixels;
                            float screenProportion = (float) screenWidth / (float) screenHeight;
                            if (videoProportion > screenProportion) {
                                mRootParam.width = screenWidth;
                                mRootParam.height = (int) ((float) screenWidth / videoProportion);
                            } else {
                                mRootParam.width = (int) (videoProportion * (float) screenHeight);
                                mRootParam.height = screenHeight;
                            }
                            surfaceView.setFixedVideoSize(mRootParam.width, mRootParam.height);
                            surfaceView.invalidate();
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                            isLandscape = true;
                            ivFullScreen.setImageResource(R.drawable.full_screen);
                            dialog.dismiss();
                        }
                    }
                });
                btn_scaleScreen1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mHandler.removeCallbacks(mRunnable);
                        mHandler.postDelayed(mRunnable, WaitingTime);
                        Log.d(TAG, "onClick: countdsds  " + scaleMode);
                        setVideDisplay();
                    }
                });
                btn_muteVollume1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                        final Dialog dialog_mute = new Dialog(VideoPlayActivity1.this);
                        dialog_mute.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog_mute.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                        dialog_mute.setContentView(R.layout.dialog_mute_volume);
                        final Handler handler = new Handler();
                        final Runnable r = new Runnable() {
                            public void run() {
                                dialog_mute.dismiss();
                            }
                        };

                        handler.postDelayed(r, 1000);
                        dialog_mute.show();
                    }
                });
                btn_Volume1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        final Dialog dialog1 = new Dialog(VideoPlayActivity1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog1.setContentView(R.layout.dialog_volume);

                        SeekBar seekBarL = (SeekBar) dialog1.findViewById(R.id.seek_vol);

                        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        seekBarL.setMax(maxVolume);

                        seekBarL.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });
                        dialog1.show();
                    }
                });
                btn_Brightness1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(getApplicationContext())) {
                            setupdialog();
                            return;
                        }
                        final Dialog dialog1 = new Dialog(VideoPlayActivity1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog1.setContentView(R.layout.dialog_brightness);
                        SeekBar seekBar_h = (SeekBar) dialog1.findViewById(R.id.seek_bright);
                        seekBar_h.setProgress(getCurrentBrightness());
                        seekBar_h.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                setScreenBrightness(getWindow(), progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {

                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {

                            }
                        });

                        dialog1.show();
                    }
                });
                btn_Equlizer1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (layout_equilizer.getVisibility() == View.VISIBLE) {
                            layout_equilizer.setVisibility(View.GONE);
                        } else {
                            layout_equilizer.setVisibility(View.VISIBLE);
                        }
                    }
                });
                dialog.show();
            }
        });

        // Returning true consumes every touch on the bar. Each touch also restarts the hide timer,
        // so the bar stays visible while it is in use.
        llBottomControl.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, WaitingTime);
                return true;
            }
        });

        // The gesture detectors see every event before the raw action switch.
        main_layout.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent motionEvent) {
                VideoPlayActivity1.this.gestureDetector.onTouchEvent(motionEvent);
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                VideoPlayActivity1.this.mScaleGestureDetector.onTouchEvent(motionEvent);
                switch (motionEvent.getAction()) {
                    // ACTION_DOWN records the reference point for both the move deltas and the
                    // click test.
                    case MotionEvent.ACTION_DOWN:
                        VideoPlayActivity1.this.mLastMotionX = x;
                        VideoPlayActivity1.this.mLastMotionY = y;
                        VideoPlayActivity1.this.startX = (int) x;
                        VideoPlayActivity1.this.startY = (int) y;
                        break;
                    case MotionEvent.ACTION_UP:

                        try {
                            // Lifting the finger restores full player volume, which a horizontal
                            // seek drag set to zero. It also re-arms all three swipe kinds for the
                            // next drag.
                            mediaPlayer.setVolume(1.0f, 1.0f);
                            VideoPlayActivity1.this.brightness = true;
                            VideoPlayActivity1.this.volume = true;
                            VideoPlayActivity1.this.forward1 = true;
                            VideoPlayActivity1.this.isGesture = true;
                            zoom_percentage.setVisibility(View.GONE);
                            bright_image.setVisibility(View.GONE);
                            seekBar.setVisibility(View.GONE);
                            vol_image.setVisibility(View.GONE);
                            seekbar_vol.setVisibility(View.GONE);
                            forward_layout.setVisibility(View.GONE);
                            forward_text.setVisibility(View.GONE);
                            if (Math.abs(x - ((float) VideoPlayActivity1.this.startX)) > ((float) VideoPlayActivity1.this.threshold) || Math.abs(y - ((float) VideoPlayActivity1.this.startY)) > ((float) VideoPlayActivity1.this.threshold)) {
                                VideoPlayActivity1.this.isClick = false;
                            }
                            VideoPlayActivity1.this.mLastMotionX = 0.0f;
                            VideoPlayActivity1.this.mLastMotionY = 0.0f;
                            VideoPlayActivity1.this.startX = 0;
                            if (VideoPlayActivity1.this.isClick) {
                                VideoPlayActivity1.this.isClick = true;

                            } else {
                                VideoPlayActivity1.this.isClick = true;

                            }
                        } catch (Exception e) {
                            // Any exception here closes the activity, as when the player has been
                            // released and set to null.
                            finish();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Deltas are measured from the last accepted move, not from ACTION_DOWN.
                        float deltaX = x - VideoPlayActivity1.this.mLastMotionX;
                        float deltaY = y - VideoPlayActivity1.this.mLastMotionY;
                        float absDeltaX = Math.abs(deltaX);
                        float absDeltaY = Math.abs(deltaY);
                        boolean scrollforward;
                        // Classifies the step. Both axes past threshold picks the larger one, only
                        // Y means vertical, and only X means horizontal. With threshold 0, a step
                        // of dx 3, dy 12 is vertical. A step with dx or dy exactly 0 matches no
                        // branch and returns before the last point is updated, so it adds to the
                        // next step's delta.
                        if (absDeltaX > ((float) VideoPlayActivity1.this.threshold) && absDeltaY > ((float) VideoPlayActivity1.this.threshold)) {
                            scrollforward = absDeltaX < absDeltaY;
                        } else if (absDeltaX < ((float) VideoPlayActivity1.this.threshold) && absDeltaY > ((float) VideoPlayActivity1.this.threshold)) {
                            scrollforward = true;
                        } else if (absDeltaX > ((float) VideoPlayActivity1.this.threshold) && absDeltaY < ((float) VideoPlayActivity1.this.threshold)) {
                            scrollforward = false;
                        } else {
                            return true;
                        }
                        if (scrollforward) {


                            // Vertical drags on the left half of the width read in init change
                            // brightness; elsewhere they change volume. Each branch clears the
                            // other flag, so one drag never switches between the two. A volume
                            // drag keeps changing volume on the left half, while a brightness drag
                            // does nothing once it crosses to the right.
                            if (x < VideoPlayActivity1.this.width / 2.0f && VideoPlayActivity1.this.brightness) {

                                // The first step of a swipe hides the bars and the title, without
                                // the slide animation or a new hide timer.
                                if (llBottomControl.getVisibility() == View.VISIBLE || llTitleContainer.getVisibility() == View.VISIBLE) {
                                    updateStartImage();
                                    llBottomControl.setVisibility(View.INVISIBLE);
                                    list_button.setVisibility(View.INVISIBLE);
                                    nav_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
                                    button_navigate.setVisibility(View.INVISIBLE);
                                    lin_more.setVisibility(View.INVISIBLE);
                                    llTitleContainer.setVisibility(View.INVISIBLE);
                                }
                                zoom_percentage.setVisibility(View.GONE);
                                VideoPlayActivity1.bright_image.setVisibility(View.VISIBLE);
                                VideoPlayActivity1.seekBar.setVisibility(View.VISIBLE);

                                VideoPlayActivity1.vol_image.setVisibility(View.GONE);
                                VideoPlayActivity1.seekbar_vol.setVisibility(View.GONE);
                                forward_layout.setVisibility(View.GONE);
                                forward_text.setVisibility(View.GONE);
                                VideoPlayActivity1.this.brightness = true;
                                VideoPlayActivity1.this.volume = false;
                                VideoPlayActivity1.this.forward1 = false;
                                VideoPlayActivity1.this.isGesture = false;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (!Settings.System.canWrite(getApplicationContext())) {
                                        setupdialog();
                                    } else if (deltaY > 0.0f) {
                                        VideoPlayActivity1.this.lightDown(absDeltaY);
                                    } else if (deltaY < 0.0f) {
                                        VideoPlayActivity1.this.lightUp(absDeltaY);
                                    }
                                } else if (deltaY > 0.0f) {
                                    VideoPlayActivity1.this.lightDown(absDeltaY);
                                } else if (deltaY < 0.0f) {
                                    VideoPlayActivity1.this.lightUp(absDeltaY);
                                }
                            } else if (VideoPlayActivity1.this.volume) {

                                if (llBottomControl.getVisibility() == View.VISIBLE || llTitleContainer.getVisibility() == View.VISIBLE) {
                                    updateStartImage();
                                    llBottomControl.setVisibility(View.INVISIBLE);
                                    list_button.setVisibility(View.INVISIBLE);
                                    nav_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
                                    button_navigate.setVisibility(View.INVISIBLE);
                                    lin_more.setVisibility(View.INVISIBLE);
                                    llTitleContainer.setVisibility(View.INVISIBLE);
                                }
                                zoom_percentage.setVisibility(View.GONE);
                                VideoPlayActivity1.vol_image.setVisibility(View.VISIBLE);
                                VideoPlayActivity1.seekbar_vol.setVisibility(View.VISIBLE);

                                VideoPlayActivity1.bright_image.setVisibility(View.GONE);
                                VideoPlayActivity1.seekBar.setVisibility(View.GONE);
                                forward_layout.setVisibility(View.GONE);
                                forward_text.setVisibility(View.GONE);
                                VideoPlayActivity1.this.brightness = false;
                                VideoPlayActivity1.this.volume = true;
                                VideoPlayActivity1.this.forward1 = false;
                                VideoPlayActivity1.this.isGesture = false;
                                if (deltaY > 0.0f) {
                                    VideoPlayActivity1.this.volumeDown(absDeltaY);
                                } else if (deltaY < 0.0f) {
                                    VideoPlayActivity1.this.volumeUp(absDeltaY);
                                }
                            }
                        } else if (VideoPlayActivity1.this.forward1) {
                            // Horizontal drags seek. Unlike the other swipes, this one leaves the
                            // bottom bar visible while the title and buttons hide.
                            if (llBottomControl.getVisibility() == View.VISIBLE || llTitleContainer.getVisibility() == View.VISIBLE) {
                                updateStartImage();
                                llBottomControl.setVisibility(View.VISIBLE);
                                list_button.setVisibility(View.INVISIBLE);
                                nav_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
                                button_navigate.setVisibility(View.INVISIBLE);
                                lin_more.setVisibility(View.INVISIBLE);
                                llTitleContainer.setVisibility(View.INVISIBLE);
                            }
                            zoom_percentage.setVisibility(View.GONE);
                            VideoPlayActivity1.bright_image.setVisibility(View.GONE);
                            VideoPlayActivity1.seekBar.setVisibility(View.GONE);
                            VideoPlayActivity1.vol_image.setVisibility(View.GONE);
                            VideoPlayActivity1.seekbar_vol.setVisibility(View.GONE);
                            forward_layout.setVisibility(View.VISIBLE);
                            forward_text.setVisibility(View.VISIBLE);
                            VideoPlayActivity1.this.brightness = false;
                            VideoPlayActivity1.this.volume = false;
                            VideoPlayActivity1.this.forward1 = true;
                            VideoPlayActivity1.this.isGesture = false;
                            // The player is muted for the length of the seek drag. ACTION_UP sets
                            // its volume back to 1.0.
                            mediaPlayer.setVolume(0.0f, 0.0f);
                            if (deltaX > 0.0f) {
                                VideoPlayActivity1.this.forward(absDeltaX);
                            } else if (deltaX < 0.0f) {
                                VideoPlayActivity1.this.backward(absDeltaX);
                            }
                        }
                        // Only accepted steps move the reference point.
                        VideoPlayActivity1.this.mLastMotionX = x;
                        VideoPlayActivity1.this.mLastMotionY = y;
                }
                return true;
            }
        });

    }

    /**
     * Each call applies one scale mode and advances scaleMode, so repeated taps cycle 0 → 1 → 2 → 3 →
     * 0. A case whose player calls throw leaves scaleMode unchanged, and the same mode is tried again
     * on the next tap.
     */
    private void setVideDisplay() {
        switch (scaleMode) {
            case 0:
                // Mode 0 gives the surface the video's pixel size, for example 640x360 stays
                // 640x360, whatever the screen size.
                try {
                    int videoWidth = mediaPlayer.getVideoWidth();
                    int videoHeight = mediaPlayer.getVideoHeight();
                    mRootParam.width = videoWidth;
                    mRootParam.height = videoHeight;
                    surfaceView.setFixedVideoSize(videoWidth, videoHeight);
                    surfaceView.invalidate();
                    // The icon reflects the mode just applied. scaleMode advances only when every
                    // call above has succeeded.
                    rotate.setImageResource(R.drawable.scale);
                    scaleMode++;
                } catch (Exception e) {

                }
                break;
            case 1:
                // Mode 1 fits the video to the current display with the same arithmetic as the
                // fullscreen toggle.
                try {
                    int videoWidth = mediaPlayer.getVideoWidth();
                    int videoHeight = mediaPlayer.getVideoHeight();
                    Log.e("TAG", "setVideDisplay: " + videoWidth + " ?? " + videoHeight);
                    float videoProportion = (float) videoWidth / (float) videoHeight;
                    DisplayMetrics displaymetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                    int screenWidth = displaymetrics.widthPixels;
                    int screenHeight = displaymetrics.heightPixels;
                    float screenProportion = (float) screenWidth / (float) screenHeight;
                    if (videoProportion > screenProportion) {
                        mRootParam.width = screenWidth;
                        mRootParam.height = (int) ((float) screenWidth / videoProportion);
                    } else {
                        mRootParam.width = (int) (videoProportion * (float) screenHeight);
                        mRootParam.height = screenHeight;
                    }
                    surfaceView.setFixedVideoSize(mRootParam.width, mRootParam.height);
                    surfaceView.invalidate();
                    rotate.setImageResource(R.drawable.original);
                    scaleMode++;
                } catch (Exception e) {

                }
                break;
            case 2:
                // Mode 2 uses five times the video's pixel size, for example 640x360 becomes
                // 3200x1800.
                try {
                    int videoWidth = mediaPlayer.getVideoWidth() * 5;
                    int videoHeight = mediaPlayer.getVideoHeight() * 5;
                    mRootParam.width = videoWidth;
                    mRootParam.height = videoHeight;
                    surfaceView.setFixedVideoSize(videoWidth, videoHeight);
                    surfaceView.invalidate();
                    rotate.setImageResource(R.drawable.zoom);
                    scaleMode++;
                } catch (Exception e) {

                }
                break;
            // Mode 3 forces a 4:3 box based on the screen's shorter side, then resets scaleMode so the
            // next tap starts again at mode 0.
            case 3:
                try {
                    int videoWidth;
                    int videoHeight;
                    // Integer division runs before the multiply. A 1082-pixel-wide portrait
                    // display gives 1082 / 4 = 270, then 270 x 3 = 810 for the height, with a
                    // width of 1082. In landscape with a 1080-pixel height, the box is 810 wide
                    // and 1080 tall.
                    DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
                    if (displaymetrics.widthPixels < displaymetrics.heightPixels) {
                        videoWidth = displaymetrics.widthPixels;
                        videoHeight = (displaymetrics.widthPixels / 4) * 3;
                    } else {
                        videoWidth = (displaymetrics.heightPixels / 4) * 3;
                        videoHeight = displaymetrics.heightPixels;
                    }
                    mRootParam.width = videoWidth;
                    mRootParam.height = videoHeight;
                    surfaceView.setFixedVideoSize(videoWidth, videoHeight);
                    surfaceView.invalidate();
                    rotate.setImageResource(R.drawable.strach);
                    scaleMode = 0;
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Non-cancelable prompt whose OK opens the system page where the user can let this package
     * modify system settings. Nothing here checks the result, so the grant is looked at again on
     * the next brightness action.
     */
    private void setupdialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle("Important!");
        builder.setCancelable(false);
        builder.setMessage("Need write setting permission to set screen brightnes, screen rotation, sound profile in video plyer & cutter");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + getPackageName()));
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        });
        builder.show();
    }

    /**
     * Fills data and position from the Intent, then calls init. It must run after setContentView,
     * because it looks up the loading spinner. The type extra chooses how data is built, and a
     * type matching no branch leaves data empty.
     */
    public void intentData() {
        this.data = new ArrayList<>();
        app_video_loading = (ProgressBar) findViewById(R.id.app_video_loading);
        // position is the starting index into whichever list the branch below builds.
        this.position = getIntent().getExtras().getInt("position");
        this.type = getIntent().getExtras().getString("type");
        // For folder, the Data extra is the whole list, and the group extra is kept for onPause.
        if (this.type.equalsIgnoreCase("folder") && this.type != null) {
            this.group_pos = getIntent().getExtras().getString("group");
            this.data = (ArrayList) getIntent().getExtras().getSerializable("Data");
        } else if (this.type.equalsIgnoreCase("file_selected") && this.type != null) {
            // "list" holds indices separated by colons, for example "0:3:5". Each index is looked
            // up in the "Data" list its launcher hands on, as for "folder".
            this.data = (ArrayList) getIntent().getExtras().getSerializable("Data");
            this.selected_video = getIntent().getExtras().getString("list");
            for (String index : this.selected_video.split(":")) {
                this.temp.add(this.data.get(Integer.parseInt(index)));
            }
            // After the loop, data is emptied and pointed at temp, which holds the chosen items in
            // the order the indices were given. position then indexes this shorter list.
            this.data.clear();
            this.data = this.temp;
        } else if (this.type.equalsIgnoreCase("group_file_selected") && this.type != null) {

            // For group_file_selected, the colon-separated indices are looked up in the path list
            // of group pos in Constant1.groups. For example, pos "2" and list "1:4" take items 1
            // and 4 of group 2.
            this.selected_video = getIntent().getExtras().getString("list");
            this.pos = getIntent().getExtras().getString("pos");
            for (String index : this.selected_video.split(":")) {
                this.temp.add(Constant1.groups.get(Integer.parseInt(this.pos)).getPathlist().get(Integer.parseInt(index)));
            }
            this.data.clear();
            this.data = this.temp;
        } else if (this.type.equalsIgnoreCase("file") && this.type != null) {
            // For file, every item of the data extra is copied into temp in order. The loop also
            // leaves the field i equal to the list size.
            this.pos = getIntent().getExtras().getString("pos");
            ArrayList<Video_Data1> tempList;
            tempList = (ArrayList) getIntent().getSerializableExtra("data");
            int i = 0;
            while (i < tempList.size()) {
                this.i = i;
                this.temp.add(tempList.get(this.i));
                i = this.i + 1;
            }
            this.i = i;
            this.data.clear();
            this.data = this.temp;
        } else if (this.type.equalsIgnoreCase("lastplay") && this.type != null) {
            // For lastplay, the list comes from the group whose index is the group extra.
            this.group_pos = getIntent().getExtras().getString("group");
            this.data = Constant1.groups.get(Integer.parseInt(this.group_pos)).getPathlist();
        } else if (this.type.equalsIgnoreCase("URL") && this.type != null) {
            // For URL, data is a one-item list whose path and title are both the URL. The spinner
            // stays visible until onPrepared hides it.
            String vURL = getIntent().getStringExtra("VURL");
            Video_Data1 vs = new Video_Data1();
            vs.path = vURL;
            vs.title = vURL;
            this.data = new ArrayList<>();
            this.data.add(vs);
            app_video_loading.setVisibility(View.VISIBLE);
        }
        init();
    }

    /**
     * Binds the views, creates the player, the equalizer and the preset spinner, starts the
     * monitor timer, sets the starting control visibility, and finally wires the click()
     * listeners. The order matters. The player must exist before the equalizer takes its audio
     * session, and startDismissControlViewTimer must run before click() so that its handlers post
     * a real runnable.
     */
    public void init() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        currentActivity = this;

        surfaceView = (ResizeSurfaceView1) findViewById(R.id.SurfaceView);
        this.surfaceHolder = surfaceView.getHolder();
        // Playback waits for surfaceCreated on this callback; nothing is loaded in init itself.
        this.surfaceHolder.addCallback(this);
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.surfaceHolder.addCallback(this);
        forward_layout = (RelativeLayout) findViewById(R.id.forward);
        forward_text = (TextView) findViewById(R.id.forward_text);
        forward_text.setVisibility(View.GONE);
        forward_layout.setVisibility(View.GONE);
        ivStart = (ImageView) findViewById(R.id.start);
        ivFullScreen = (ImageView) findViewById(R.id.fullscreen);
        skProgress = (SeekBar) findViewById(R.id.progress);
        skProgress1 = (SeekBar) findViewById(R.id.progress1);
        this.tvTimeCurrent = (TextView) findViewById(R.id.current);
        this.tvTimeTotal = (TextView) findViewById(R.id.total);
        this.tvTimeCurrent1 = (TextView) findViewById(R.id.current1);
        this.tvTimeTotal1 = (TextView) findViewById(R.id.total1);
        llBottomControl = (LinearLayout) findViewById(R.id.bottom_control);
        list_button = (HorizontalScrollView) findViewById(R.id.btn_list);
        nav_arrow = (ImageView) findViewById(R.id.img_nav_arrow);
        button_navigate = (LinearLayout) findViewById(R.id.btn_navigate);
        tvTitle = (TextView) findViewById(R.id.title);
        ivBack = (ImageView) findViewById(R.id.back);
        this.rlParent = (FrameLayout) findViewById(R.id.parentview);
        llTitleContainer = (RelativeLayout) findViewById(R.id.title_container);
        ivlock_view = (ImageView) findViewById(R.id.lock_view);
        ivunlock_view = (ImageView) findViewById(R.id.ivunlock_view);
        rel_transpernt_view = (RelativeLayout) findViewById(R.id.rel_transpernt_view);
        this.previous = (ImageView) findViewById(R.id.btn_pre);
        this.next = (ImageView) findViewById(R.id.btnNext);
        this.mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.mScaleGestureDetector = new ScaleGestureDetector(getApplicationContext(), new MyScaleGestureListener());
        this.gestureDetector = new GestureDetector(getApplicationContext(), new GestureListener());
        // The display size is captured once here and is not updated later. width sets the
        // brightness/volume split, and height scales the volume steps.
        this.width = (float) getResources().getDisplayMetrics().widthPixels;
        height = (float) getResources().getDisplayMetrics().heightPixels;
        this.forward = (ImageView) findViewById(R.id.btn_forward);
        this.backword = (ImageView) findViewById(R.id.btn_backword);
        Log.e("TAG", "init: " + this.width + " >>> " + height);
        fullscreen_layout = (LinearLayout) findViewById(R.id.fullscreeen_layout);
        this.pre_layout = (LinearLayout) findViewById(R.id.previous_layout);
        this.play_layout = (LinearLayout) findViewById(R.id.play_layout);
        this.next_layout = (LinearLayout) findViewById(R.id.next_layout);
        this.scale_layout = (LinearLayout) findViewById(R.id.scale_layout);
        lin_equalizer = (LinearLayout) findViewById(R.id.lin_equalizer);
        lin_more = (LinearLayout) findViewById(R.id.more_items_opt);
        layout_equilizer = (CardView) findViewById(R.id.layout_equilizer);
        zoom_percentage = (TextView) findViewById(R.id.zoom_percentage);
        zoom_percentage.setVisibility(View.GONE);
        // Previous and next start out enabled here because onCreate clears isIntent before
        // intentData runs; the disabled branch only takes effect if that flag is already true when
        // init runs.
        if (this.isIntent) {
            this.previous.setEnabled(false);
            this.next.setEnabled(false);
            this.previous.setImageResource(R.drawable.pre_disable);
            this.next.setImageResource(R.drawable.next_disable);
        } else {
            this.previous.setEnabled(true);
            this.next.setEnabled(true);
            this.previous.setImageResource(R.drawable.pre);
            this.next.setImageResource(R.drawable.next);
        }
        this.main_layout = (FrameLayout) findViewById(R.id.main_layout);
        bright_image = (ImageView) findViewById(R.id.brightness);
        seekBar = (SeekBar) findViewById(R.id.broght_seek);
        // Removing the thumbs leaves these bars as plain indicators. setPadding gives each track 5
        // pixels on every side.
        skProgress.setThumb(null);
        skProgress.setPadding(5, 5, 5, 5);
        seekBar.setThumb(null);
        seekBar.setPadding(5, 5, 5, 5);
        skProgress1.setThumb(null);
        skProgress1.setPadding(5, 5, 5, 5);
        vol_image = (ImageView) findViewById(R.id.volume);
        seekbar_vol = (SeekBar) findViewById(R.id.volume_seek);
        seekbar_vol.setThumb(null);
        seekbar_vol.setPadding(5, 5, 5, 5);
        bandSeekBar1 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band1);
        bandSeekBar2 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band2);
        bandSeekBar3 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band3);
        bandSeekBar4 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band4);
        bandSeekBar5 = (VerticalSeekBar1) findViewById(R.id.equilizer_Band5);
        // A new player replaces the static reference, and this activity is registered for all six
        // of its callbacks.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        // Five slots, one for each band bar.
        this.bandValue = new int[5];
        // If creating the equalizer throws, as on a device without the effect, the field stays
        // null and the video plays without it: the band bars and presets are left unset.
        try {
            // Priority 0 on the player's audio session, so the effect applies to this player's
            // output.
            this.equalizer = new Equalizer(0, mediaPlayer.getAudioSessionId());
        } catch (Exception e) {
        }
        if (this.equalizer != null) {
            this.equalizer.setEnabled(true);
            this.numberOfBands = this.equalizer.getNumberOfBands();
            this.mineq = this.equalizer.getBandLevelRange()[0];
            this.maxeq = this.equalizer.getBandLevelRange()[1];
            bandSeekBar1.setOnSeekBarChangeListener(this);
            bandSeekBar2.setOnSeekBarChangeListener(this);
            bandSeekBar3.setOnSeekBarChangeListener(this);
            bandSeekBar4.setOnSeekBarChangeListener(this);
            bandSeekBar5.setOnSeekBarChangeListener(this);
            // Each bar spans the band range and starts at the band's current level less mineq.
            // Bars are tied to bands 0 to 4, whatever getNumberOfBands returned.
            bandSeekBar1.setMax(this.maxeq - this.mineq);
            bandSeekBar1.setProgress(this.equalizer.getBandLevel((short) 0) - this.mineq);
            bandSeekBar2.setMax(this.maxeq - this.mineq);
            bandSeekBar2.setProgress(this.equalizer.getBandLevel((short) 1) - this.mineq);
            bandSeekBar3.setMax(this.maxeq - this.mineq);
            bandSeekBar3.setProgress(this.equalizer.getBandLevel((short) 2) - this.mineq);
            bandSeekBar4.setMax(this.maxeq - this.mineq);
            bandSeekBar4.setProgress(this.equalizer.getBandLevel((short) 3) - this.mineq);
            bandSeekBar5.setMax(this.maxeq - this.mineq);
            bandSeekBar5.setProgress(this.equalizer.getBandLevel((short) 4) - this.mineq);
        }
        this.bandSeekBars[0] = bandSeekBar1;
        this.bandSeekBars[1] = bandSeekBar2;
        this.bandSeekBars[2] = bandSeekBar3;
        this.bandSeekBars[3] = bandSeekBar4;
        this.bandSeekBars[4] = bandSeekBar5;
        this.spinnerGo = (Spinner) findViewById(R.id.spinnergo);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner_item, this.presetNames);
        adapter.setDropDownViewResource(R.layout.spinner_item_dropdown);
        this.spinnerGo.setAdapter(adapter);
        // Spinner index n applies preset n, and the bars are then moved to the new levels. With no
        // equalizer, a selection has no effect.
        this.spinnerGo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adapterView, View view, int selected_pos, long id) {
                if (VideoPlayActivity1.this.equalizer == null) {
                    return;
                }
                switch (selected_pos) {
                    case 0:
                        // Spinner position n selects equalizer preset n, so the order of presetNames
                        // must match the device's preset order.
                        VideoPlayActivity1.this.equalizer.usePreset((short) 0);
                        break;
                    case 1:
                        VideoPlayActivity1.this.equalizer.usePreset((short) 1);
                        break;
                    case 2:
                        VideoPlayActivity1.this.equalizer.usePreset((short) 2);
                        break;
                    case 3:
                        VideoPlayActivity1.this.equalizer.usePreset((short) 3);
                        break;
                    case 4:
                        VideoPlayActivity1.this.equalizer.usePreset((short) 4);
                        break;
                    case 5:
                        VideoPlayActivity1.this.equalizer.usePreset((short) 5);
                        break;
                    case 6:
                        VideoPlayActivity1.this.equalizer.usePreset((short) 6);
                        break;
                    case 7:
                        VideoPlayActivity1.this.equalizer.usePreset((short) 7);
                        break;
                    case 8:
                        VideoPlayActivity1.this.equalizer.usePreset((short) 8);
                        break;
                    case 9:
                        VideoPlayActivity1.this.equalizer.usePreset((short) 9);
                        break;
                }
                // After a preset is applied, the first five band levels are read back and moved
                // onto the bars less the minimum level. updateThumb redraws the vertical bars.
                for (int k = 0; k < 5; k++) {
                    VideoPlayActivity1.this.bandValue[k] = VideoPlayActivity1.this.equalizer.getBandLevel((short) k);
                }
                bandSeekBar1.setProgress(VideoPlayActivity1.this.bandValue[0] - VideoPlayActivity1.this.mineq);
                bandSeekBar2.setProgress(VideoPlayActivity1.this.bandValue[1] - VideoPlayActivity1.this.mineq);
                bandSeekBar3.setProgress(VideoPlayActivity1.this.bandValue[2] - VideoPlayActivity1.this.mineq);
                bandSeekBar4.setProgress(VideoPlayActivity1.this.bandValue[3] - VideoPlayActivity1.this.mineq);
                bandSeekBar5.setProgress(VideoPlayActivity1.this.bandValue[4] - VideoPlayActivity1.this.mineq);
                bandSeekBar1.updateThumb();
                bandSeekBar2.updateThumb();
                bandSeekBar3.updateThumb();
                bandSeekBar4.updateThumb();
                bandSeekBar5.updateThumb();
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        rotate = (ImageView) findViewById(R.id.ratio);
        // The first tick comes after 200 ms, then 1000 ms pass between the end of one tick and the
        // start of the next. Each tick only posts a message, so all player and view access stays
        // on monitorHandler's thread.
        this.myScheduledExecutorService = Executors.newScheduledThreadPool(1);
        this.myScheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            public void run() {
                VideoPlayActivity1.this.monitorHandler.sendMessage(VideoPlayActivity1.this.monitorHandler.obtainMessage());
            }
        }, 200, 1000, TimeUnit.MILLISECONDS);
        // The status bar tint is set only from API 21, where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is the flag that
            // setStatusBarColor needs to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.black_de));
        }
        // In the starting state the bottom bar is shown and the title and button lists are hidden.
        // Nothing posts mRunnable here, so the bar stays until the first tap or control use starts
        // the timer.
        llBottomControl.setVisibility(View.VISIBLE);
        list_button.setVisibility(View.INVISIBLE);
        nav_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
        button_navigate.setVisibility(View.INVISIBLE);
        lin_more.setVisibility(View.INVISIBLE);
        llTitleContainer.setVisibility(View.INVISIBLE);
        startDismissControlViewTimer();
        LockUnlocVideoView(isLockEnable);
        click();
    }

    /**
     * Listener for the five equalizer bars only, with values in millibels. Example: with mineq
     * -1500, progress 2000 sets the band to 500. It is attached only when the equalizer exists.
     */
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        switch (seekbar.getId()) {
            case R.id.equilizer_Band1:
                this.equalizer.setBandLevel((short) 0, (short) (this.mineq + progress));
                return;
            case R.id.equilizer_Band2:
                this.equalizer.setBandLevel((short) 1, (short) (this.mineq + progress));
                return;
            case R.id.equilizer_Band3:
                this.equalizer.setBandLevel((short) 2, (short) (this.mineq + progress));
                return;
            case R.id.equilizer_Band4:
                this.equalizer.setBandLevel((short) 3, (short) (this.mineq + progress));
                return;
            case R.id.equilizer_Band5:
                this.equalizer.setBandLevel((short) 4, (short) (this.mineq + progress));
                return;
            default:
                return;
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @SuppressLint("WrongConstant")
    public void run() {
    }

    /**
     * Shows an error dialog titled with the current entry. Confirming it prepares the next entry,
     * or past the last one closes the player; cancelling it prepares the next entry, but only if
     * it is inside the list.
     */
    public void cannotplay() {
        // The title reads data at position. When position is out of range, that lookup throws, the
        // dialog is never shown, and the outer catch only logs it.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(this.data.get(this.position).title);
            builder.setMessage("This video can't play");
            builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        position++;
                        if (position < data.size()) {
                            mediaPlayer.reset();
                            mediaPlayer.setDataSource(data.get(position).path);
                            Log.d(TAG, "intentData: " + position + "     " + data.get(position).path);
                            mediaPlayer.setDisplay(surfaceHolder);
                            mediaPlayer.prepare();
                            tvTitle.setText(data.get(position).title);
                        } else {
                            onBackPressed();
                            return;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e2) {
                    }
                    surfaceView.requestFocus();
                    skProgress.setProgress(0);
                    skProgress1.setProgress(0);
                    skProgress.setMax(mediaPlayer.getDuration());
                    skProgress1.setMax(mediaPlayer.getDuration());
                    new Thread(VideoPlayActivity1.this).start();
                    updateStartImage();
                }
            });
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog_cancle) {
                    try {
                        VideoPlayActivity1.this.position++;
                        if (VideoPlayActivity1.this.position < VideoPlayActivity1.this.data.size()) {
                            VideoPlayActivity1.mediaPlayer.reset();
                            VideoPlayActivity1.mediaPlayer.setDataSource(VideoPlayActivity1.this.data.get(VideoPlayActivity1.this.position).path);
                            Log.d(VideoPlayActivity1.this.TAG, "intentData: " + VideoPlayActivity1.this.position + "     " + VideoPlayActivity1.this.data.get(VideoPlayActivity1.this.position).path);
                            VideoPlayActivity1.mediaPlayer.setDisplay(VideoPlayActivity1.this.surfaceHolder);
                            VideoPlayActivity1.mediaPlayer.prepare();
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    VideoPlayActivity1.surfaceView.requestFocus();
                    VideoPlayActivity1.skProgress.setProgress(0);
                    VideoPlayActivity1.skProgress1.setProgress(0);
                    VideoPlayActivity1.skProgress.setMax(VideoPlayActivity1.mediaPlayer.getDuration());
                    VideoPlayActivity1.skProgress1.setMax(VideoPlayActivity1.mediaPlayer.getDuration());
                    new Thread(VideoPlayActivity1.this).start();
                    VideoPlayActivity1.updateStartImage();
                }
            });
            builder.show();
        } catch (Exception e) {
            Log.e(this.TAG, "cannotplay: " + e.getMessage());
        }
    }

    /**
     * Streams the item at position. stop and reset clear the previous source, and prepare returns
     * once the stream is ready. onPrepared then hides the loading spinner and starts playback. Any
     * failure shows the can't-play dialog.
     */
    public void playFromURL() {
        try {
            this.tvTitle.setText(this.data.get(this.position).title);
            mediaPlayer.stop();
            mediaPlayer.reset();
            Log.d(this.TAG, "playfunction: " + this.data.get(this.position).path);
            mediaPlayer.setDataSource(this.data.get(this.position).path);
            mediaPlayer.prepare();
        } catch (Exception e) {
            Log.v("CUSTOM_VIDEO_PLAYER", e.getMessage());
            cannotplay();
        }
    }

    /**
     * Loads the item at position for local playback. With SHOW_RESUME1 set to "0", the saved hour,
     * minute and second for this index are compared with the saved totals. If all are equal, the
     * last session reached the same whole second as the total and the item is simply reloaded;
     * otherwise the resume dialog asks. Any other setting loads from the start with no dialog. The
     * keys use the list index, not the path.
     */
    void playfunction() {
        Log.e("TAG", "playfunction: ");

        try {
            this.tvTitle.setText(this.data.get(this.position).title);
            // getLayoutParams returns the view's own params object. Later writes to mRootParam's
            // width and height therefore act on the surface's layout.
            mRootParam = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
            if (preferences1.getSettings(getApplicationContext(), "SHOW_RESUME1").equals("0")) {
                Log.e(this.TAG, "playfunction:== " + preferences1.getDuration(getApplicationContext(), "second" + this.position) + "     " + preferences1.getDuration(getApplicationContext(), "minute" + this.position));
                if (preferences1.getDuration(getApplicationContext(), "hour" + this.position) == preferences1.getDuration(getApplicationContext(), "total_hour" + this.position)
                        && preferences1.getDuration(getApplicationContext(), "second" + this.position) == preferences1.getDuration(getApplicationContext(), "total_second" + this.position)
                        && preferences1.getDuration(getApplicationContext(), "minute" + this.position) == preferences1.getDuration(getApplicationContext(), "total_minute" + this.position)) {

                    try {
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        Log.d(this.TAG, "playfunction: " + this.data.get(this.position).path);
                        mediaPlayer.setDataSource(this.data.get(this.position).path);
                        mediaPlayer.prepare();
                    } catch (Exception e) {
                        Log.e("TAG", "playfunction:Exception " + e.getMessage());
                        Log.v("CUSTOM_VIDEO_PLAYER", e.getMessage());
                        cannotplay();
                    }
                    Thread t = new Thread(this);
                    t.start();
                } else {
                    showResumeDialog();
                }
            } else {
                // With resume prompts off, the item loads from the start. The display was already
                // set in surfaceCreated.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(this.data.get(this.position).path);
                Log.e("TAG", "playfunction:>>>> " + this.data.get(this.position).path);
                mediaPlayer.prepare();

            }
            updateStartImage();
        } catch (Exception e2) {
            // Any other failure, including an index outside data, shows the can't-play dialog.
            cannotplay();
        }
    }

    /**
     * Offers start-over or resume for the item at position. setCancelable(false) keeps back
     * presses and outside taps from closing it, so the finish in the cancel listener runs only if
     * cancel() is called on the dialog. Any exception while building it, such as an index outside
     * data, is swallowed and no dialog appears.
     */
    private void showResumeDialog() {
        try {
            Log.d(this.TAG, "intentData: " + this.position + "  >>>size " + this.data.size() + "     " + this.data.get(this.position).path);
            AlertDialog.Builder bulder = new AlertDialog.Builder(this);
            bulder.setCancelable(false);
            bulder.setTitle(this.data.get(this.position).title);
            bulder.setPositiveButton(R.string.start_over, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        VideoPlayActivity1.mediaPlayer.reset();
                        VideoPlayActivity1.mediaPlayer.setDataSource(VideoPlayActivity1.this.data.get(VideoPlayActivity1.this.position).path);
                        Log.d(VideoPlayActivity1.this.TAG, "intentData: " + VideoPlayActivity1.this.position + "     " + VideoPlayActivity1.this.data.get(VideoPlayActivity1.this.position).path);
                        VideoPlayActivity1.mediaPlayer.setDisplay(VideoPlayActivity1.this.surfaceHolder);
                        VideoPlayActivity1.mediaPlayer.prepare();
                    } catch (IOException e) {
                        Log.e("TAG", "intentData:IOException " + e.getMessage());
                        VideoPlayActivity1.this.cannotplay();
                        e.printStackTrace();
                    }
                    VideoPlayActivity1.surfaceView.requestFocus();
                    VideoPlayActivity1.skProgress.setProgress(0);
                    VideoPlayActivity1.skProgress1.setProgress(0);
                    VideoPlayActivity1.skProgress.setMax(VideoPlayActivity1.mediaPlayer.getDuration());
                    VideoPlayActivity1.skProgress1.setMax(VideoPlayActivity1.mediaPlayer.getDuration());
                    new Thread(VideoPlayActivity1.this).start();
                    VideoPlayActivity1.updateStartImage();
                }
            });
            // Resume prepares the item, then seeks to the exact millisecond stored under
            // "duration" plus the index, and moves both bars to that value.
            bulder.setNegativeButton(R.string.resume, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (VideoPlayActivity1.mediaPlayer != null) {
                            VideoPlayActivity1.mediaPlayer.reset();
                            VideoPlayActivity1.mediaPlayer.setDataSource(VideoPlayActivity1.this.data.get(VideoPlayActivity1.this.position).path);
                            VideoPlayActivity1.mediaPlayer.setDisplay(VideoPlayActivity1.this.surfaceHolder);
                            Log.d(VideoPlayActivity1.this.TAG, "intentData: " + VideoPlayActivity1.this.position + "     " + VideoPlayActivity1.this.data.get(VideoPlayActivity1.this.position).path);
                            VideoPlayActivity1.mediaPlayer.prepare();
                        }
                        VideoPlayActivity1.surfaceView.requestFocus();
                        VideoPlayActivity1.skProgress.setProgress(preferences1.getDuration(VideoPlayActivity1.this.getApplicationContext(), "duration" + VideoPlayActivity1.this.position));
                        VideoPlayActivity1.skProgress1.setProgress(preferences1.getDuration(VideoPlayActivity1.this.getApplicationContext(), "duration" + VideoPlayActivity1.this.position));
                        VideoPlayActivity1.mediaPlayer.seekTo(preferences1.getDuration(VideoPlayActivity1.this.getApplicationContext(), "duration" + VideoPlayActivity1.this.position));
                        VideoPlayActivity1.skProgress.setMax(VideoPlayActivity1.mediaPlayer.getDuration());
                        VideoPlayActivity1.skProgress1.setMax(VideoPlayActivity1.mediaPlayer.getDuration());
                        new Thread(VideoPlayActivity1.this).start();
                        VideoPlayActivity1.updateStartImage();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            bulder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog_cancel) {
                    Log.e("dialogcancle", "dialogcancle");
                    VideoPlayActivity1.this.finish();
                }
            });
            bulder.show();
        } catch (Exception e) {
        }
    }

    /**
     * Runs on each monitor tick. While playing, it refreshes both pairs of time labels and both
     * bars. The setProgress on skProgress also reaches that bar's listener, which saves resume
     * data. When paused or released, it does nothing.
     */
    private void mediaPlayerMonitor() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int currentPositions = mediaPlayer.getCurrentPosition();
                Log.d(TAG, "mediaPlayerMonitor: " + mediaPlayer.getDuration());
                this.tvTimeCurrent.setText(Utils1.stringForTime(mediaPlayer.getCurrentPosition()));
                this.tvTimeTotal.setText(Utils1.stringForTime(mediaPlayer.getDuration()));
                this.tvTimeCurrent1.setText(Utils1.stringForTime(mediaPlayer.getCurrentPosition()));
                this.tvTimeTotal1.setText(Utils1.stringForTime(mediaPlayer.getDuration()));
                skProgress.setProgress(currentPositions);
                skProgress1.setProgress(currentPositions);
                updateStartImage();
            }
        } catch (IllegalFormatConversionException e) {
        }
    }

    /**
     * Shows the pause icon while playing and the play icon otherwise. Nothing else sets ivStart's
     * image, so every state change that should show in the icon calls this.
     */
    public static void updateStartImage() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            ivStart.setImageResource(R.drawable.pause);
        } else {
            ivStart.setImageResource(R.drawable.play);
        }
    }

    /**
     * Creates the shared runnable that handlers post with WaitingTime. It must exist before any
     * removeCallbacks or postDelayed call uses it.
     */
    public static void startDismissControlViewTimer() {
        mRunnable = new Runnable() {
            public void run() {
                VideoPlayActivity1.dismissControlView();
            }
        };
    }

    /**
     * The timed hide runs the same toggle as a tap. If the controls were already partly hidden
     * when it fires, it shows them again.
     */
    public static void dismissControlView() {
        onClickToggleClear();
    }

    /**
     * Toggle for a single tap. With both bars visible, it hides everything and slides the title
     * up, with no timer since nothing is left to hide. Otherwise, as in the starting state where
     * only the bottom bar is visible, it shows the controls, slides the title down and posts a
     * hide for 3000 ms later.
     */
    public static void onClickToggleClear() {
        if (llBottomControl.getVisibility() == View.VISIBLE && llTitleContainer.getVisibility() == View.VISIBLE) {
            updateStartImage();
            llBottomControl.setVisibility(View.GONE);
            list_button.setVisibility(View.GONE);
            nav_arrow.setImageResource(R.drawable.arrow_up);
            button_navigate.setVisibility(View.GONE);
            lin_more.setVisibility(View.GONE);
            TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, -llTitleContainer.getHeight());
            animation.setDuration(500);
            animation.setFillAfter(true);
            llTitleContainer.startAnimation(animation);
            llTitleContainer.setVisibility(View.INVISIBLE);
            return;
        }
        updateStartImage();
        ivStart.setVisibility(View.VISIBLE);
        llBottomControl.setVisibility(View.VISIBLE);
        list_button.setVisibility(View.GONE);
        nav_arrow.setImageResource(R.drawable.arrow_up);
        button_navigate.setVisibility(View.VISIBLE);

        TranslateAnimation animation = new TranslateAnimation(0.0f, 0.0f, -llTitleContainer.getHeight(), 0.0f);
        animation.setDuration(500);
        animation.setFillAfter(true);
        llTitleContainer.startAnimation(animation);
        llTitleContainer.setVisibility(View.VISIBLE);
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 3000);
    }

    /**
     * Rebinds the surface callback on each resume. Then, unless locked and only when AUTO_ROTATED1
     * is "0", it enables a sensor listener that maps the device angle to a band and asks
     * changeRotation to follow it. The listener is created once and reused, and onPause disables
     * it.
     */
    protected void onResume() {
        surfaceView = (ResizeSurfaceView1) findViewById(R.id.SurfaceView);
        this.surfaceHolder = surfaceView.getHolder();
        this.surfaceHolder.addCallback(this);
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.surfaceHolder.addCallback(this);
        if (!isLockEnable) {
            if (preferences1.getSettings(getApplicationContext(), "AUTO_ROTATED1").equals("0")) {
                if (mOrientationEventListener == null) {
                    mOrientationEventListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_NORMAL) {
                        @Override
                        public void onOrientationChanged(int degrees) {
                            int previousOrientation = mOrientation;
                            // The bands are 315 to 45 for portrait, 45 to 135 for landscape
                            // inverted, 135 to 225 for portrait inverted, and 225 to 315 for
                            // landscape normal. So 90 gives LANDSCAPE_INVERTED and 270 gives
                            // LANDSCAPE_NORMAL. The unknown reading -1, reported when the device
                            // lies flat, is below 45 and counts as portrait normal.
                            if (degrees >= 315 || degrees < 45) {
                                if (mOrientation != ORIENTATION_PORTRAIT_NORMAL) {
                                    mOrientation = ORIENTATION_PORTRAIT_NORMAL;
                                }
                            } else if (degrees >= 315 || degrees < 225) {
                                // Reached only for 45 up to 225, because 315 and above took the
                                // first test. Below 135 is landscape inverted; the rest is
                                // portrait inverted.
                                if (degrees >= 225 || degrees < 135) {
                                    if (mOrientation != ORIENTATION_LANDSCAPE_INVERTED) {
                                        mOrientation = ORIENTATION_LANDSCAPE_INVERTED;
                                    }
                                } else if (mOrientation != ORIENTATION_PORTRAIT_INVERTED) {
                                    mOrientation = ORIENTATION_PORTRAIT_INVERTED;
                                }
                            } else if (mOrientation != ORIENTATION_LANDSCAPE_NORMAL) {
                                mOrientation = ORIENTATION_LANDSCAPE_NORMAL;
                            }
                            if (previousOrientation != mOrientation) {
                                changeRotation(mOrientation, previousOrientation);
                            }
                        }
                    };
                }
                // canDetectOrientation is false when the device lacks a suitable sensor, and the
                // listener then stays off.
                if (mOrientationEventListener.canDetectOrientation()) {
                    mOrientationEventListener.enable();
                }
            }
        }
        super.onResume();
    }

    /**
     * Each pair of bands asks for the sensor-driven mode of its kind, so the system itself picks
     * normal or inverted. isLandscape is set by the fullscreen toggle and by onVideoSizeChanged.
     */
    @SuppressLint("WrongConstant")
    private void changeRotation(int orientation, int previousOrientation) {

        // While in landscape mode, only the landscape bands request
        // SCREEN_ORIENTATION_SENSOR_LANDSCAPE. Otherwise only the portrait bands request
        // SENSOR_PORTRAIT. Bands of the other kind are ignored.
        if (this.isLandscape) {
            switch (orientation) {
                case ORIENTATION_LANDSCAPE_NORMAL:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    return;
                case ORIENTATION_LANDSCAPE_INVERTED:
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                    return;
                default:
                    return;
            }
        }
        switch (orientation) {
            case ORIENTATION_PORTRAIT_NORMAL:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                return;
            case ORIENTATION_PORTRAIT_INVERTED:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                Log.v("CameraActivity", "Orientation = 270");
                return;
            default:
                return;
        }


    }


    /**
     * Stops the sensor listener and pauses playback. It then records the current item's title,
     * bucket, index, group and path in preferences.
     */
    protected void onPause() {
        if (this.mOrientationEventListener != null) {
            this.mOrientationEventListener.disable();
        }
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        if (this.data != null) {
            try {
                Log.e("pause", this.position + "   == " + this.data.size());
                // When the index is past the end, as it is after a completion or a next that ran
                // off the list, the previous entry is saved instead.
                if (this.data.size() > this.position) {
                    preferences1.saveSettings(getApplicationContext(), "last_played_video", this.data.get(this.position).title);
                    preferences1.saveSettings(getApplicationContext(), "last_bucket", this.data.get(this.position).bucket_name);
                    preferences1.saveSettings(getApplicationContext(), this.data.get(this.position).bucket_name, this.data.get(this.position).title);
                    preferences1.saveSettings(getApplicationContext(), "LAST_POSITON1", String.valueOf(this.position));
                    preferences1.saveSettings(getApplicationContext(), "LAST_GROUP_POSITON1", String.valueOf(this.group_pos));
                    preferences1.saveSettings(getApplicationContext(), "LAST_VIDEO_PATH1", this.data.get(this.position).path);
                } else if (this.position >= 0) {
                    preferences1.saveSettings(getApplicationContext(), "last_played_video", this.data.get(this.position - 1).title);
                    preferences1.saveSettings(getApplicationContext(), "last_bucket", this.data.get(this.position - 1).bucket_name);
                    preferences1.saveSettings(getApplicationContext(), this.data.get(this.position - 1).bucket_name, this.data.get(this.position - 1).title);
                    preferences1.saveSettings(getApplicationContext(), "LAST_POSITON1", String.valueOf(this.position - 1));
                    preferences1.saveSettings(getApplicationContext(), "LAST_GROUP_POSITON1", this.group_pos);
                    preferences1.saveSettings(getApplicationContext(), "LAST_VIDEO_PATH1", this.data.get(this.position - 1).path);
                }
                // In the past-the-end case this lookup throws after the saves above, and the catch
                // ends the method quietly.
                Log.e(this.TAG, "onPause:--------------- " + this.data.get(this.position).path);
            } catch (Exception e) {
            }
        }
        super.onPause();
    }

    /**
     * Saves the current and total time, split into hours, minutes and seconds, plus the exact
     * millisecond position, under keys ending in the index argument. It acts only while the player
     * is playing. Example: a total of 5,025,000 ms gives 1 hour, (5,025,000 % 3,600,000) / 60,000
     * = 23 minutes and (5,025,000 % 60,000) / 1,000 = 45 seconds.
     */
    protected void setProgressText(int position) {
        try {
            String message;
            Log.v("mediaplayer1234", String.valueOf(surfaceView != null));
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                int total = mediaPlayer.getDuration();
                int current = mediaPlayer.getCurrentPosition();
                int total_hour = total / 3600000;
                int total_minute = (total % 3600000) / 60000;
                int total_seconds = (total % 60000) / 1000;
                int current_hour = current / 3600000;
                int current_minute = (current % 3600000) / 60000;
                int current_seconds = (current % 60000) / 1000;
                Log.e("positionofpre", String.valueOf(position));
                // The message is only printed to standard output. Its hour fields appear only once
                // the total reaches an hour.
                if (total_hour > 0) {
                    message = " 1 = " + position + String.format("%02d:%02d:%02d/%02d:%02d:%02d", current_hour, current_minute, current_seconds, total_hour, total_minute, total_seconds);
                } else {
                    message = " 1 = " + position + String.format("%02d:%02d/%02d:%02d", current_minute, current_seconds, total_minute, total_seconds);
                }
                System.out.print(message);
                preferences1.saveDuration(getApplicationContext(), "hour" + position, current_hour);
                preferences1.saveDuration(getApplicationContext(), "minute" + position, current_minute);
                preferences1.saveDuration(getApplicationContext(), "second" + position, current_seconds);
                preferences1.saveDuration(getApplicationContext(), "total_hour" + position, total_hour);
                preferences1.saveDuration(getApplicationContext(), "total_minute" + position, total_minute);
                preferences1.saveDuration(getApplicationContext(), "total_second" + position, total_seconds);
                preferences1.saveDuration(getApplicationContext(), "duration" + position, mediaPlayer.getCurrentPosition());
            }
        } catch (Exception e) {
        }
    }

    /**
     * The position is saved before release because setProgressText needs a live, playing player.
     */
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // Portrait is forced and fullscreen is cleared before the activity closes.
        setResult(RESULT_OK);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.d("TAG", "intentData_12: " + position);
        setProgressText(this.position);
        // Setting the field to null makes surfaceCreated, updateStartImage and the monitor treat
        // the player as gone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onBackPressed();

    }

    /**
     * Shuts the executor so that no more ticks are queued. It then releases the equalizer before
     * the player whose session it uses.
     */
    protected void onDestroy() {
        this.myScheduledExecutorService.shutdown();
        if (this.equalizer != null) {
            this.equalizer.release();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * Called when the player learns the frame size. Taller-than-wide asks for fixed portrait.
     * Anything else, including a 0x0 report, asks for fixed landscape and sets isLandscape, so
     * changeRotation then follows only the landscape bands.
     */
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (width < height) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            isLandscape = true;
            ivFullScreen.setImageResource(R.drawable.full_screen);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Makes the same orientation decision as onVideoSizeChanged, with logging.
     */
    @SuppressLint("WrongConstant")
    public void ChangeScreenOrientation(int width, int height) {
        Log.e("TAG", "ChangeScreenOrientation: " + width + " >>> " + height);
        if (width < height) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            isLandscape = true;
            ivFullScreen.setImageResource(R.drawable.full_screen);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * Runs each time the surface is created, such as on first layout and when the activity comes
     * back into view, and starts loading every time: playFromURL for URL items, playfunction
     * otherwise. If the player has already been released, it closes the activity.
     */
    public void surfaceCreated(SurfaceHolder holder) {
        Log.e("TAG:", "surfaceCreated: ");
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
            this.surfaceHolder = holder;
            if (this.type.equalsIgnoreCase("URL")) {
                playFromURL();
            } else {
                playfunction();
            }
        } else {
            finish();
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        mScaleGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionX = x;
                mLastMotionY = y;
                startX = (int) x;
                startY = (int) y;
                break;
            case MotionEvent.ACTION_UP:
                brightness = true;
                volume = true;
                forward1 = true;
                isGesture = true;
                zoom_percentage.setVisibility(View.GONE);
                bright_image.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                vol_image.setVisibility(View.GONE);
                seekbar_vol.setVisibility(View.GONE);
                forward_layout.setVisibility(View.GONE);
                forward_text.setVisibility(View.GONE);
                if (Math.abs(x - startX) > threshold || Math.abs(y - startY) > threshold) {
                    isClick = false;
                }
                mLastMotionX = 0.0f;
                mLastMotionY = 0.0f;
                startX = 0;
                if (isClick) {
                    isClick = true;
                } else {
                    isClick = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mLastMotionX;
                float deltaY = y - mLastMotionY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);
                boolean scrollforward;
                if (absDeltaX > threshold && absDeltaY > threshold) {
                    scrollforward = absDeltaX < absDeltaY;
                } else if (absDeltaX < threshold && absDeltaY > threshold) {
                    scrollforward = true;
                } else {
                    scrollforward = false;
                }
                if (scrollforward) {
                    if (x < width / 2.0f && brightness) {
                        if (llBottomControl.getVisibility() == View.VISIBLE || llTitleContainer.getVisibility() == View.VISIBLE) {
                            updateStartImage();
                            llBottomControl.setVisibility(View.INVISIBLE);
                            list_button.setVisibility(View.INVISIBLE);
                            nav_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
                            button_navigate.setVisibility(View.INVISIBLE);
                            lin_more.setVisibility(View.INVISIBLE);
                            llTitleContainer.setVisibility(View.INVISIBLE);
                        }
                        zoom_percentage.setVisibility(View.GONE);
                        bright_image.setVisibility(View.VISIBLE);
                        seekBar.setVisibility(View.VISIBLE);
                        vol_image.setVisibility(View.GONE);
                        seekbar_vol.setVisibility(View.GONE);
                        forward_layout.setVisibility(View.GONE);
                        forward_text.setVisibility(View.GONE);
                        brightness = true;
                        volume = false;
                        forward1 = false;
                        isGesture = false;
                        if (deltaY > 0.0f) {
                            lightDown(absDeltaY);
                        } else if (deltaY < 0.0f) {
                            lightUp(absDeltaY);
                        }
                    } else if (volume) {
                        if (llBottomControl.getVisibility() == View.VISIBLE || llTitleContainer.getVisibility() == View.VISIBLE) {
                            updateStartImage();
                            llBottomControl.setVisibility(View.INVISIBLE);
                            list_button.setVisibility(View.INVISIBLE);
                            nav_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
                            button_navigate.setVisibility(View.INVISIBLE);
                            lin_more.setVisibility(View.INVISIBLE);
                            llTitleContainer.setVisibility(View.INVISIBLE);
                        }
                        zoom_percentage.setVisibility(View.GONE);
                        vol_image.setVisibility(View.VISIBLE);
                        seekbar_vol.setVisibility(View.VISIBLE);
                        bright_image.setVisibility(View.GONE);
                        seekBar.setVisibility(View.GONE);
                        forward_layout.setVisibility(View.GONE);
                        forward_text.setVisibility(View.GONE);
                        brightness = false;
                        volume = true;
                        forward1 = false;
                        isGesture = false;
                        if (deltaY > 0.0f) {
                            volumeDown(absDeltaY);
                        } else if (deltaY < 0.0f) {
                            volumeUp(absDeltaY);
                        }
                    }
                } else if (forward1) {
                    if (llBottomControl.getVisibility() == View.VISIBLE || llTitleContainer.getVisibility() == View.VISIBLE) {
                        updateStartImage();
                        llBottomControl.setVisibility(View.INVISIBLE);
                        list_button.setVisibility(View.INVISIBLE);
                        nav_arrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
                        button_navigate.setVisibility(View.INVISIBLE);
                        lin_more.setVisibility(View.INVISIBLE);
                        llTitleContainer.setVisibility(View.INVISIBLE);
                    }
                    zoom_percentage.setVisibility(View.GONE);
                    bright_image.setVisibility(View.GONE);
                    seekBar.setVisibility(View.GONE);
                    vol_image.setVisibility(View.GONE);
                    seekbar_vol.setVisibility(View.GONE);
                    forward_layout.setVisibility(View.VISIBLE);
                    forward_text.setVisibility(View.VISIBLE);
                    brightness = false;
                    volume = false;
                    forward1 = true;
                    isGesture = false;
                    if (deltaX > 0.0f) {
                        forward(absDeltaX);
                    } else if (deltaX < 0.0f) {
                        backward(absDeltaX);
                    }
                }
                mLastMotionX = x;
                mLastMotionY = y;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * With isIntent set, the activity just closes. Otherwise position moves on. While items remain
     * and searchable is off, the next item is loaded and started; otherwise the activity finishes
     * with position at data.size(). setProgressText writes only while the player reports that it
     * is playing.
     */
    public void onCompletion(MediaPlayer mp) {

        if (isIntent) {
            isIntent = false;
            finish();
            return;
        }
        Log.d("TAG", "onCompletion: " + position);
        this.position++;
        if (this.data.size() > this.position && !Constant1.searchable) {
            try {
                setProgressText(position - 1);
                mp.reset();
                mp.setDataSource(this.data.get(this.position).path);
                mp.prepare();
                mp.start();
                this.tvTitle.setText(this.data.get(this.position).title);
                surfaceView.requestFocus();
                skProgress.setProgress(0);
                skProgress.setMax(mp.getDuration());
                skProgress1.setProgress(0);
                skProgress1.setMax(mp.getDuration());
                this.tvTitle.setText(this.data.get(this.position).title);
                new Thread(this).start();
                Log.e("abcabcabc", this.position + "   >>   " + this.data.size());
            } catch (Exception e) {
                Log.e("TAG", "onCompletion:>>> " + e.getMessage());
                cannotplay();
            }
        } else {
            try {
                setProgressText(this.position - 1);
            } catch (Exception e2) {
            }
            finish();
        }
    }

    /**
     * Returning false leaves info events unhandled.
     */
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Only logs two kinds of error. Returning false makes the player call onCompletion next, so a
     * playback error moves on to the next item like a normal end.
     */
    public boolean onError(MediaPlayer mp, int what, int extra) {

        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            Log.v(LOGTAG, "Media Error, Server Died " + extra);
        } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
            Log.v(LOGTAG, "Media Error, Error Unknown " + extra);
        }
        return false;
    }

    /**
     * Runs after every prepare. It resizes both bars to the new duration in milliseconds and
     * starts playback. The player keeps its audio session through reset, so the equalizer made in
     * init goes on applying to each video.
     */
    public void onPrepared(MediaPlayer mediaplayer) {

        this.videoWidth = mediaplayer.getVideoWidth();
        this.videoHeight = mediaplayer.getVideoHeight();
        skProgress.setMax(mediaplayer.getDuration());
        skProgress1.setMax(mediaplayer.getDuration());
        mediaPlayer = mediaplayer;
        if (this.type.equalsIgnoreCase("URL")) {
            this.app_video_loading.setVisibility(View.GONE);
        }
        surfaceView.requestFocus();
        mediaplayer.start();
    }

    public void onSeekComplete(MediaPlayer mp) {
    }

    /**
     * One brightness step down per move event; the delta argument does not scale it. The new value
     * is applied only if it stays above Screen.Brightness.LOW. For example, 15 goes to 5, but 10
     * would reach 0 and is left at 10.
     */
    private void lightDown(float delta) {
        int curBrightnessValue = getCurrentBrightness() - BRIGHTNESS_STEP;
        if (curBrightnessValue > Screen.Brightness.LOW) {
            setScreenBrightness(currentActivity.getWindow(), curBrightnessValue);
            Log.d("touch", "volumeDown: " + curBrightnessValue);
        }
    }

    /**
     * One step up per move event, applied only up to 255. For example, 240 goes to 250, while 250
     * would reach 260 and stays at 250.
     */
    private void lightUp(float delta) {
        int curBrightnessValue = getCurrentBrightness() + BRIGHTNESS_STEP;
        if (curBrightnessValue <= Screen.Brightness.HIGH) {
            Log.e("activityheight1234", String.valueOf(curBrightnessValue));
            setScreenBrightness(currentActivity.getWindow(), curBrightnessValue);
            Log.d("touch", "volumeUp: " + curBrightnessValue);
        }
    }

    /**
     * Writes the system brightness, which needs the write-settings grant checked by the callers,
     * and sets this window's own brightness as a fraction: 128 / 255 is about 0.50. The overlay
     * bar is then set from the stored system value.
     */
    void setScreenBrightness(Window window, int brightnessValue) {
        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightnessValue);
        WindowManager.LayoutParams layoutAttributes = window.getAttributes();
        layoutAttributes.screenBrightness = ((float) brightnessValue) / 255.0f;
        window.setAttributes(layoutAttributes);
        seekBar.setProgress(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
    }

    /**
     * Reads the system brightness on its 0 to 255 scale, with 0 when unset, and also moves the
     * overlay bar to it.
     */
    int getCurrentBrightness() {

        seekBar.setProgress(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        Log.d("getCurrentBrightness: ", String.valueOf(Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0)));
        return Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    /**
     * Lowers the music stream in proportion to the step: delta / display height x max index x 3.
     * With height 2340, max 15 and a 60-pixel step, 60 / 2340 x 45 = 1.15, which truncates to one
     * index. Steps under about 52 pixels change nothing. The result is floored at 0, and the icon
     * shows muted at 0.
     */
    private void volumeDown(float delta) {
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        int newVolume = currentVolume - (int) (delta / height * maxVolume * 3.0f);
        newVolume = Math.max(newVolume, 0);

        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        Log.d("TAG", "volumeUp: " + newVolume);
        if (newVolume == 0) {
            vol_image.setImageResource(R.drawable.volume_off);
        } else {
            vol_image.setImageResource(R.drawable.volume_on);
        }
        seekbar_vol.setProgress(newVolume);
        mediaPlayer.setVolume((float) newVolume, (float) newVolume);
    }

    /**
     * Mirror of volumeDown, capped at the stream's maximum index.
     */
    private void volumeUp(float delta) {
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        int newVolume = currentVolume + (int) (delta / height * maxVolume * 3.0f);
        newVolume = Math.min(newVolume, maxVolume);

        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
        Log.d("TAG", "volumeUp: " + newVolume);
        seekbar_vol.setProgress(newVolume);
        if (newVolume == 0) {
            vol_image.setImageResource(R.drawable.volume_off);
        } else {
            vol_image.setImageResource(R.drawable.volume_on);
        }
        mediaPlayer.setVolume((float) newVolume, (float) newVolume);
    }

    /**
     * Each pixel of horizontal step moves 50 ms, since the offset is (int)(100 x delta) / 2. An
     * 8-pixel step jumps 400 ms ahead. The label shows the target time, and skProgress1 moves with
     * the seek.
     */
    public void forward(float delta) {
        if (mediaPlayer != null) {
            int currentPosition = mediaPlayer.getCurrentPosition();
            int newPosition = (((int) (100.0f * delta)) / 2) + currentPosition;
            forward_text.setText(getDuration(newPosition));
            Log.d("TAG", "forward: " + currentPosition + " +  " + ((((int) (100.0f * delta)) / 2)) + " ==== " + newPosition + " ------------- " + delta + " ---- " + mediaPlayer.getDuration());
            skProgress1.setProgress(newPosition);
            mediaPlayer.seekTo(newPosition);
        }
    }

    /**
     * Same 50 ms per pixel, backwards from the current position.
     */
    public void backward(float delta) {
        if (mediaPlayer != null) {
            int currentPosition = mediaPlayer.getCurrentPosition();
            int newPosition = currentPosition - (((int) (100.0f * delta)) / 2);
            forward_text.setText(getDuration(newPosition));
            Log.d("TAG", "forward: " + currentPosition + " +  " + ((((int) (100.0f * delta)) / 2)) + " ==== " + newPosition + " ------------- " + delta);
            skProgress1.setProgress(newPosition);
            mediaPlayer.seekTo(newPosition);
        }
    }

    /**
     * Formats milliseconds as H:MM:SS once an hour is reached, and as MM:SS otherwise. For
     * example, 3,725,000 ms gives 1:02:05 and 65,000 ms gives 01:05. The formatter uses the
     * default locale.
     */
    public static String getDuration(int milliseconds) {
        int seconds = (milliseconds / 1000) % 60;
        int minutes = ((milliseconds / 1000) / 60) % 60;
        int hours = (milliseconds / 1000) / 3600;
        StringBuilder mFormatBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        }
        return mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Bounds of the system brightness value used by lightDown and lightUp.
     */
    private static class Screen {
        static class Brightness {
            static final int HIGH = 255;
            static final int LOW = 0;
        }
    }

    /**
     * Handles taps for the gesture detector that both touch handlers feed.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private GestureListener() {
        }

        public boolean onSingleTapUp(MotionEvent event) {
            return super.onSingleTapUp(event);
        }

        /**
         * Claiming double taps means onSingleTapConfirmed fires only for taps that are not
         * followed by a second one, after the double-tap timeout.
         */
        public boolean onDoubleTap(MotionEvent event) {

            return true;
        }

        /**
         * A confirmed single tap toggles the controls unless they are locked, and always closes
         * the equalizer card.
         */
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (!VideoPlayActivity1.isLockEnable) {
                onClickToggleClear();
            }
            if (layout_equilizer.getVisibility() == View.VISIBLE) {
                layout_equilizer.setVisibility(View.GONE);
            }
            Log.d(TAG, "onSingleTapConfirmed: ");
            return super.onSingleTapConfirmed(event);
        }

        public boolean onDown(MotionEvent event) {
            return true;
        }
    }

    /**
     * Pinch zoom. mWidth and mHeight start at the surface size in onScaleBegin and are multiplied
     * by each step's factor. A pinch also clears all three swipe flags, so its moves change
     * nothing else until the finger lifts.
     */
    private class MyScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        private int mHeight;
        private int mWidth;

        private MyScaleGestureListener() {
        }

        public boolean onScale(ScaleGestureDetector detector) {
            try {
                VideoPlayActivity1.this.brightness = false;
                VideoPlayActivity1.this.volume = false;
                VideoPlayActivity1.this.forward1 = false;
                VideoPlayActivity1.this.isGesture = true;

                bright_image.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                vol_image.setVisibility(View.GONE);
                seekbar_vol.setVisibility(View.GONE);
                forward_layout.setVisibility(View.GONE);
                forward_text.setVisibility(View.GONE);

                VideoPlayActivity1.this.zoom_percentage.setVisibility(View.VISIBLE);
                // Example: a 1080x607 surface with factor 1.1 becomes 1188x667.
                this.mWidth = (int) (((float) this.mWidth) * detector.getScaleFactor());
                this.mHeight = (int) (((float) this.mHeight) * detector.getScaleFactor());
                // Below MIN_WIDTH, the size restarts from the surface's current size and nothing
                // is applied. At 10,000 or more, nothing is applied either, but the grown size is
                // kept, so shrinking later starts from it.
                if (this.mWidth < MIN_WIDTH) {
                    this.mWidth = surfaceView.getWidth();
                    this.mHeight = surfaceView.getHeight();
                    return true;
                } else if (this.mWidth >= 10000) {
                    return true;
                } else {
                    surfaceView.setFixedVideoSize(this.mWidth, this.mHeight);
                    mRootParam.height = this.mHeight;
                    mRootParam.width = this.mWidth;
                    surfaceView.invalidate();
                    // mScaleFactor starts at 0, and max(mWidth, min(value, 8)) returns mWidth
                    // whenever mWidth exceeds 8. The label therefore reads the new width over ten,
                    // so 1188 pixels shows 119%.
                    VideoPlayActivity1.this.mScaleFactor *= (double) detector.getScaleFactor();
                    VideoPlayActivity1.this.mScaleFactor = Math.max(this.mWidth, Math.min(VideoPlayActivity1.this.mScaleFactor, 8.0d));

                    VideoPlayActivity1.this.zoom_percentage.setText(Math.round(VideoPlayActivity1.this.mScaleFactor / 10.0d) + "%");
                    return true;
                }
            } catch (Exception e) {
                return true;
            }
        }

        public boolean onScaleBegin(ScaleGestureDetector detector) {
            VideoPlayActivity1.this.brightness = false;
            VideoPlayActivity1.this.volume = false;
            VideoPlayActivity1.this.forward1 = false;
            VideoPlayActivity1.this.isGesture = true;

            bright_image.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            vol_image.setVisibility(View.GONE);
            seekbar_vol.setVisibility(View.GONE);
            forward_layout.setVisibility(View.GONE);
            forward_text.setVisibility(View.GONE);

            VideoPlayActivity1.this.zoom_percentage.setVisibility(View.VISIBLE);
            // The pinch starts from the surface's size at that moment, not from the last size
            // applied.
            this.mWidth = surfaceView.getWidth();
            this.mHeight = surfaceView.getHeight();
            Log.d("onScaleBegin", "scale=" + detector.getScaleFactor() + ", w=" + this.mWidth + ", h=" + this.mHeight);
            return true;
        }

        public void onScaleEnd(ScaleGestureDetector detector) {
            Log.d("onScaleEnd", "scale=" + detector.getScaleFactor() + ", w=" + this.mWidth + ", h=" + this.mHeight);
        }
    }
}
