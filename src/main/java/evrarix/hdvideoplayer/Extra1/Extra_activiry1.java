/*
 * Plays one video file from a fixed path with MediaPlayer inside a ResizeSurfaceView, with seek
 * bars, time labels, skip buttons and an overlay of controls. onCreate binds the views, builds the
 * player and its listeners, starts a 200 ms monitor and wires the seek bar, in that order.
 * Creating the surface triggers prepare(), and onPrepared sizes both seek bars to the duration,
 * starts playback and launches a thread that moves the bars once a second. The player, the surface
 * view and the control views are static, so the static helpers can show and hide the controls and
 * report the surface size. onDestroy stops the monitor and releases the player, and the null it
 * leaves behind ends the progress thread.
 */
package evrarix.hdvideoplayer.Extra1;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.IllegalFormatConversionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import evrarix.hdvideoplayer.R;
import evrarix.hdvideoplayer.Utils1.Utils1;

public class Extra_activiry1 extends Activity implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback,
        Runnable,
        View.OnClickListener
{
    /**
     * The state starts at -1, becomes 0 in surfaceCreated and becomes 2 in onPrepared.
     * updateStartImage reads it to choose the pause or play icon.
     */
    public static final String LOGTAG = "CUSTOM_VIDEO_PLAYER";
    public static final int CURRENT_STATE_PREPAREING = 0;
    public static final int CURRENT_STATE_PAUSE = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static int CURRENT_STATE = -1;

    SurfaceHolder surfaceHolder;
    /**
     * These are static so that static helpers such as getSurfsceviewWidth can reach them.
     * onDestroy sets mediaPlayer to null, which every later null check depends on.
     */
    public static ResizeSurfaceView1 surfaceView;
    public static MediaPlayer mediaPlayer;
    ImageView ivFullScreen;
    public static ImageView ivStart;
    public static Activity currentActivity;
    private String url;
    private String title;
    private String thumb;
    TextView tvTimeTotal1;
    TextView tvTimeCurrent1;
    SeekBar skProgress;
    SeekBar skProgress1;
    TextView tvTimeTotal;
    TextView tvTimeCurrent;
    public static LinearLayout llBottomControl;
    TextView tvTitle;
    ImageView ivBack;
    ImageView ivCover;
    ImageView ivThumb;
    private boolean ifMp3 = false;
    RelativeLayout rlParent;
    public static RelativeLayout forward_layout;
    boolean isLandscape = false;
    /**
     * The Handler is built during construction on the main thread, so handleMessage runs
     * mediaPlayerMonitor there even though the scheduler posts from its own thread.
     */
    Handler monitorHandler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            mediaPlayerMonitor();
        }
    };
    public static LinearLayout llTitleContainer;
    ImageButton next;
    ImageButton previous;
    ImageButton backword;
    ImageButton forward;
    ImageView rotate;
    public static ImageView bright_image;
    public static SeekBar seekBar;
    public static ImageView vol_image;
    public static SeekBar seekbar_vol;
    /**
     * Set only after prepare() succeeds, so a recreated surface reattaches the display without
     * preparing a second time.
     */
    boolean readyToPlay = false;
    /**
     * Each skip button moves 5000 ms, and onClick clamps the jump to the range from 0 to the
     * duration.
     */
    private int seekForwardTime = 5000; // 5000 milliseconds
    private int seekBackwardTime = 5000; // 5000 milliseconds
    private int currentPosition;
    /**
     * mRunnable is created by startDismissControlViewTimer and posted with a 2000 ms delay by
     * onClickToggleClear on mHandler.
     */
    public static Runnable mRunnable;
    public static Handler mHandler = new Handler();
    public static RelativeLayout.LayoutParams mRootParam;
    private static ImageView.ScaleType speScalType;
    public static boolean ifShowTitle;
    ScheduledExecutorService myScheduledExecutorService;
    public static String uuid;
    private ScaleGestureDetector mScaleGestureDetector;
    Display currentDisplay;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The order matters: init creates the views, the player and the executor that setdata and
        // seekBarProgresschanged then use.
        setContentView(R.layout.test);

        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));

        }
        intentData();
        init();
        setdata();
        seekBarProgresschanged();

    }

    public void init()
    {
        currentActivity=Extra_activiry1.this;
        surfaceView = (ResizeSurfaceView1) findViewById(R.id.SurfaceView);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        forward_layout = (RelativeLayout) findViewById(R.id.forward);
        forward_layout.setVisibility(View.GONE);
        // Captures the surface view's layout params as laid out in the XML, before any resize.
        mRootParam = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
        ivStart = (ImageView) findViewById(R.id.start);
        ivFullScreen = (ImageView) findViewById(R.id.fullscreen);
        skProgress = (SeekBar) findViewById(R.id.progress);
        skProgress1 = (SeekBar) findViewById(R.id.progress1);
        tvTimeCurrent = (TextView) findViewById(R.id.current);
        tvTimeTotal = (TextView) findViewById(R.id.total);
        tvTimeCurrent1= (TextView) findViewById(R.id.current1);
        tvTimeTotal1= (TextView) findViewById(R.id.total1);
        llBottomControl = (LinearLayout) findViewById(R.id.bottom_control);
        tvTitle = (TextView) findViewById(R.id.title);
        ivBack = (ImageView) findViewById(R.id.back);
        ivThumb = (ImageView) findViewById(R.id.thumb);
        rlParent = (RelativeLayout) findViewById(R.id.parentview);
        llTitleContainer = (LinearLayout) findViewById(R.id.title_container);

        previous = (ImageButton) findViewById(R.id.btn_pre);
        next = (ImageButton) findViewById(R.id.btnNext);
        forward = (ImageButton) findViewById(R.id.btn_forward);
        backword = (ImageButton) findViewById(R.id.btn_backword);
        bright_image = (ImageView) findViewById(R.id.brightness);
        seekBar = (SeekBar)findViewById(R.id.broght_seek);
        vol_image = (ImageView)findViewById(R.id.volume);
        seekbar_vol=(SeekBar)findViewById(R.id.volume_seek);
        rotate=(ImageView)findViewById(R.id.ratio);
        myScheduledExecutorService = Executors.newScheduledThreadPool(1);
        // The new player is idle. The data source is set next, but prepare() waits for the surface
        // in surfaceCreated.
        mediaPlayer = new MediaPlayer();

        try
        {
            // finish() does not return from this method, so the listeners below are still attached
            // when setDataSource throws.
            mediaPlayer.setDataSource("/storage/emulated/0/Movies/abcdefd/MyVideo1454472652.mp4");
            Log.d("TAG", "init1233: "+Environment.getExternalStorageDirectory().getPath()+"/screencast/2016-03-22-10-54-37.mp4");
        } catch (Exception e)
        {
            Log.v(LOGTAG, e.getMessage());

            finish();
        }
        // This activity serves as all six listener kinds, and only onPrepared and onError do work.
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        currentDisplay = getWindowManager().getDefaultDisplay();
    }
    @SuppressLint("WrongConstant") public void setdata()
    {

        final AudioManager audiomanager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The volume bar ranges over the music stream's volume indexes, while both progress bars
        // start at 0 until onPrepared sets their maximum.
        seekbar_vol.setMax(audiomanager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        skProgress1.setProgress(0);
        skProgress.setProgress(0);
        // Every 200 ms after a 200 ms delay, the time labels are refreshed on the main thread,
        // until onDestroy shuts the executor down.
        myScheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                monitorHandler.sendMessage(monitorHandler.obtainMessage());
            }
        }, 200, 200, TimeUnit.MILLISECONDS);

        // All these views share one onClick, which dispatches on the view id.
        ivBack.setOnClickListener(this);
        next.setOnClickListener(this);
        previous.setOnClickListener(this);
        forward.setOnClickListener(this);
        backword.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        rlParent.setOnClickListener(this);

    }
    public void seekBarProgresschanged() {
        // Only skProgress reacts to dragging. skProgress1 just mirrors the position set by run().
        skProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                try {


                    if (mediaPlayer == null) {


                    } else {
                        // The fromUser check separates a drag from the setProgress calls made each
                        // second by run(). Without it, every programmatic update would seek the
                        // player as well. Progress is in ms because onPrepared set the max to the
                        // duration, so dragging to 30000 seeks to 30 s and labels the time with
                        // stringForTime(30000).
                        if (fromUser) {
                            Log.e("progressdvvvddsdsdsdsv", String.valueOf(progress));
                            int totalDuration = mediaPlayer.getDuration();
                            int currentDuration = mediaPlayer.getCurrentPosition();

                            Log.e("musictimeghsufeghh", totalDuration + "  " + currentDuration);

                            mediaPlayer.seekTo(progress); // update the position
                            tvTimeCurrent.setText(Utils1.stringForTime(progress));
                        }
                    }


                } catch (Exception e) {
                    // seekTo on a player in the wrong state throws, and here that is only logged.
                    Log.e("seek bar", "" + e);
                }

            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {


        // The display is attached before prepare() so video frames have a target. A surface made
        // again, as on return from the home screen, only gets the player that is already prepared.
        mediaPlayer.setDisplay(holder);
        if (readyToPlay) {
            return;
        }
        // The state stays at preparing until onPrepared switches it to playing.
        CURRENT_STATE = CURRENT_STATE_PREPAREING;

        try
        {
            // prepare() blocks until the file is ready, and playback itself starts only in
            // onPrepared. If it fails, the activity closes.
            mediaPlayer.prepare();
            readyToPlay = true;

        } catch (Exception e)
        {
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Returning false reports that the info event was not handled.
        return false;
    }

    @Override
    public void onSeekComplete(MediaPlayer mediaPlayer) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
    }
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int whatError, int extra)
    {

        // Returning false below tells MediaPlayer the error was not handled, so it goes on to call
        // onCompletion, which does nothing here.
        if (whatError == MediaPlayer.MEDIA_ERROR_SERVER_DIED)

            Log.v(LOGTAG, "Media Error, Server Died " + extra);

        else if (whatError == MediaPlayer.MEDIA_ERROR_UNKNOWN)

            Log.v(LOGTAG, "Media Error, Error Unknown " + extra);

        return false;
    }

    public static int getSurfsceviewWidth()
    {
        // Returns the laid-out size in pixels, which is 0 before the first layout pass.
        return surfaceView.getWidth();
    }

    public static int getSurfsceviewHeight()
    {
        return surfaceView.getHeight();
    }

    int videoHeight = 0;
    int videoWidth = 0;

    @SuppressLint("WrongConstant") @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The video size is stored for later sizing, and both fields stay 0 until the player is
        // prepared.
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
        CURRENT_STATE = CURRENT_STATE_PLAYING;
        // Both bars span the duration in ms, so a 90 s video gives a max of 90000 and progress
        // equals the playback position.
        skProgress.setMax(mediaPlayer.getDuration());
        skProgress1.setMax(mediaPlayer.getDuration());
        mediaPlayer.start();
        // The progress loop in run() runs on its own thread, which ends at the end of playback or
        // once the player is gone.
        new Thread(this).start();

        ivStart.setVisibility(View.GONE);
    }

    @SuppressLint("WrongConstant") @Override
    public void onClick (View view) {
        int id = view.getId();
        if (id == R.id.back) {
            Log.e("next", "next");
            onBackPressed();
        } else if (id == R.id.start) {

        } else if (id == R.id.btnNext) {
            Log.e("next", "next");
        } else if (id == R.id.btn_pre) {
            Log.e("next", "next");
        } else if (id == R.id.btn_forward) {
            // Example: at 58000 ms of a 60000 ms video, 58000 + 5000 is greater than 60000, so the
            // player seeks to 60000.
            if (mediaPlayer != null) {
                // get current position
                currentPosition = mediaPlayer.getCurrentPosition();
                // check if seekForward time is lesser than duration
                if (currentPosition + seekForwardTime <= mediaPlayer.getDuration()) {
                    // forward
                    mediaPlayer.seekTo(currentPosition + seekForwardTime);
                } else {
                    // forward to end position
                    mediaPlayer.seekTo(mediaPlayer.getDuration());
                }
            }
        } else if (id == R.id.btn_backword) {
            // Example: at 3000 ms, 3000 - 5000 is below 0, so the player seeks to 0 and not to a
            // negative position.
            if (mediaPlayer != null) {
                // get current position
                currentPosition = mediaPlayer.getCurrentPosition();
                // check if seekBackward time is greater than 0 sec
                if (currentPosition - seekBackwardTime >= 0) {
                    // backward
                    mediaPlayer.seekTo(currentPosition - seekBackwardTime);
                } else {
                    // backward to starting position
                    mediaPlayer.seekTo(0);
                }
            }
        } else if (id == R.id.fullscreen) {
            // toggle the orientation manually
            if (isLandscape) {
                // The orientation follows only the isLandscape flag, which starts false, so the
                // first tap requests landscape.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
            isLandscape = !isLandscape;

        } else if (id == R.id.parentview) {
            // The hide runnable is created first so that onClickToggleClear has a fresh one to
            // post when it shows the controls.
            startDismissControlViewTimer();
            onClickToggleClear();
        }
    }


    public static void startDismissControlViewTimer()
    {
      // A new runnable replaces the old one each time, so a hide posted earlier is cancelled first.
      mHandler.removeCallbacks(mRunnable);
      // The runnable is only created here. Posting it is left to onClickToggleClear.
      mRunnable=new Runnable()
      {
          @Override
          public void run()
          {
           dismissControlView();
          }
      };
    }

    @SuppressLint("WrongConstant") public static void dismissControlView()
    {
        // INVISIBLE hides the controls but keeps their layout space, so the surface does not move.
        llBottomControl.setVisibility(View.INVISIBLE);
        llTitleContainer.setVisibility(View.INVISIBLE);
       ivStart.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onBackPressed() {
       super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Shutting down the executor stops further monitor messages. Setting the player to null
        // after release ends the run() loop and makes the other null checks skip work.
        myScheduledExecutorService.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @SuppressLint("WrongConstant") public static void onClickToggleClear()
    {
        // Visible controls are hidden at once. Hidden controls are shown and then hidden again
        // after 2000 ms, and the icon is refreshed in both cases.
        if(llBottomControl.getVisibility()==View.VISIBLE)
        {
            updateStartImage();
            llBottomControl.setVisibility(View.INVISIBLE);
            llTitleContainer.setVisibility(View.INVISIBLE);
            ivStart.setVisibility(View.INVISIBLE);
        }
        else
        {
            updateStartImage();
            ivStart.setVisibility(View.VISIBLE);
            llBottomControl.setVisibility(View.VISIBLE);
            llTitleContainer.setVisibility(View.VISIBLE);
            // Removing the pending runnable first keeps a single hide scheduled, so repeated taps
            // restart the 2 s wait.
            mHandler.removeCallbacks(mRunnable);
            mHandler.postDelayed(mRunnable, 2000);
        }
    }

    public static void updateStartImage()
    {
        // The icon shows pause only while the state is playing, and play otherwise.
        if (CURRENT_STATE == CURRENT_STATE_PLAYING) {
            ivStart.setImageResource(R.drawable.click_video_pause_selector);
        } else {
            ivStart.setImageResource(R.drawable.click_video_play_selector);
        }
    }

    @Override
    public void run()
    {
        // Runs on the thread started in onPrepared and polls once a second. For a 60000 ms video
        // it loops about 60 times before pos reaches total.
        if(mediaPlayer!=null)
        {
            int pos = mediaPlayer.getCurrentPosition();
            int total = mediaPlayer.getDuration();

            // The loop stops when the player is nulled in onDestroy, when the position reaches the
            // duration, or when any exception is thrown, such as a call on a released player.
            while (mediaPlayer != null && pos < total) {
                try {
                    Thread.sleep(1000);
                    pos = mediaPlayer.getCurrentPosition();
                    skProgress.setProgress(pos);
                    skProgress1.setProgress(pos);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    return;
                }
            }
        }

    }
    @SuppressLint("DefaultLocale") private void mediaPlayerMonitor()
    {
        try
        {
            // The labels update only during playback, so a paused or finished player leaves the
            // last text in place.
            if (mediaPlayer != null && mediaPlayer.isPlaying())
            {
                int totalTime = mediaPlayer.getDuration();
                int currentTime = mediaPlayer.getCurrentPosition();

                // Minutes wrap at 60 and hours are shown from one hour on, as in stringForTime, so
                // 3725000 ms shows as "1 : 02 : 05 ".
                float sec=currentTime/1000f;
                int secc=((int) sec) % 60;

                float min=currentTime/60000f;
                int minn=((int) min) %60;
                // Example: 125400 ms gives secc 5 and minn 2 with hourr 0, so the short form "02 :
                // 05 " is shown.
                int hourr=currentTime/3600000;
                String elapsed=hourr>0 ? String.format("%d : %02d : %02d ", hourr, minn, secc) : String.format("%02d : %02d ", minn, secc);
                tvTimeCurrent.setText(elapsed);
                tvTimeTotal.setText(Utils1.stringForTime(mediaPlayer.getDuration()));
                tvTimeCurrent1.setText(elapsed);
                tvTimeTotal1.setText(Utils1.stringForTime(mediaPlayer.getDuration()));
            }
        } catch (IllegalFormatConversionException e)
        {
        }
    }

    public void intentData()
    {
    }

}
