/*
 * Builds the booster screen, a fragment with a rotary dial for volume, a slider for boost and
 * mute, normal and boost presets. Each user change goes through setVolume, which saves boost to
 * the "VATSpkPro" preferences and hands volume and boost to BoostVolumeBoosterService.
 * BoostNotificationService shares the same preferences key. While the fragment is resumed, it
 * installs a static callback so notification actions move the dial, slider and buttons. The info
 * line shows volume and boost after a change and switches back to the current song text two
 * seconds later.
 */
package evrarix.hdvideoplayer.mandoline.boost;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import evrarix.hdvideoplayer.R;
import evrarix.hdvideoplayer.mandoline.core.base.BaseFragment;

public class BoostMainActivity extends BaseFragment {

    private AppRater1 appRater = null;
    private SharedPreferences mySettings = null;

    private String artist = null;
    private String track = null;
    /**
     * Volume as a percent, 0..100. The dial works in tenths of this value, 0..1000.
     */
    private int volume = 100;
    /**
     * Boost percent, 0..100, matching the slider's max. It is persisted under "boost" by setVolume
     * and by the notification service.
     */
    private int boost = 0;
    private SeekBar boostSlider = null;
    private SeekBar VolumeSlider = null;
    private BoostPotentiometerView potentiometer = null;
    private Handler handler = null;
    private Runnable infoRefresher = null;

    private TextView infoTextView = null;
    private ImageView muteButton = null;
    private ImageView normalButton = null;
    private ImageView boostButton = null;

    private AudioManager audio;
    private Dialog popupDialog;

    private Vibrator vib = null;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View view=    inflater.inflate(R.layout.boost_activity_main, container, false);
        vib = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        mySettings = getActivity().getSharedPreferences("VATSpkPro", Context.MODE_PRIVATE);

        appRater = new AppRater1(getActivity());

        // Runs once, before any slider, dial or button can reach
        // BoostVolumeBoosterService.setVolume.
        BoostVolumeBoosterService.init(getActivity());


        muteButton = (ImageView) view.findViewById(R.id.muteImageView);
        normalButton = (ImageView) view.findViewById(R.id.normalImageView);
        boostButton = (ImageView) view.findViewById(R.id.boostImageView);

        ((ImageView) view.findViewById(R.id.playImageView)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                BoostMainActivity.this.onPlayButtonClick(view);
            }
        });
        ((ImageView) view.findViewById(R.id.muteImageView)).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                onMuteClicked(view);
            }
        });
        ((ImageView) view.findViewById(R.id.normalImageView)).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                onNormalClicked(view);
            }
        });
        ((ImageView) view.findViewById(R.id.boostImageView)).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                onBoostClicked(view);
            }
        });


        // The boost slider starts from the saved value; setVolume saves each boost set here.
        boost = mySettings.getInt("boost", 0);

        // boost-slider
        boostSlider = (SeekBar)view.findViewById(R.id.boostSeekBar);
        boostSlider.setMax(100);
        boostSlider.setProgress(boost);
        boostSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Re-sends INIT only when the drag ends, so the notification text is rebuilt from
                // the saved boost once rather than on each step.
                BoostNotificationService.start(getActivity(), BoostNotificationService.ACTION_INIT);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Changes made by setProgress from the presets or the notification callback are
                // not from the user. They skip this block, so they neither clear the buttons nor
                // call setVolume a second time.
                if (fromUser) {
                    boost = progress;
                    setButtons(false, false, false);
                    setVolume();
                }
            }
        });

        // Potentiometer-slider
        potentiometer = (BoostPotentiometerView) view.findViewById(R.id.potentiometerView);
        potentiometer.setPotentiometerListener(new BoostPotentiometerView.PotentiometerListener() {

            @Override
            public void onPotentiometerChanged(int progress) {
                // Dial progress is (angle+135)*3.7. The top stop gives about 999 or slightly more,
                // so values above 990 snap to 1000 and the dial can reach volume 100. At the
                // bottom stop, angle -136 gives -3, and -3/10 truncates to 0.
                if (990 < progress) {
                    progress = 1000;
                }
                // Integer division drops the last digit, for example 455 becomes 45.
                volume = progress/10;
                setButtons(false, false, false);
                setVolume();
            }
        });

        infoTextView = (TextView) view.findViewById(R.id.infoTextView);
        handler = new Handler();
        // Restores the song text after updateVolumeInfo has shown the numbers for a while.
        infoRefresher = new Runnable() {

            @Override
            public void run() {
                updateSongInfo();
            }
        };

        // Keeps the latest artist and track, either of which may be null, and shows them at once.
        BoostSongInfoReceiver.init(getActivity(), new BoostSongInfoReceiver.OnMetaChanged() {

            @Override
            public void onMetaChanged(String artist, String track) {
                BoostMainActivity.this.artist = artist;
                BoostMainActivity.this.track = track;
                updateSongInfo();
            }
        });

        BoostNotificationService.start(getActivity(), BoostNotificationService.ACTION_INIT);
        // Shows the popup dialog on first creation when no wired headset is detected and the user
        // has not opted out.
        checkExternealDevice();




        return view;
    }


    /**
     * Puts the track on the first line and the artist on the second. With only an artist set, the
     * text starts with a newline. With neither set, the text is empty.
     */
    private void updateSongInfo() {
        String info = "";
        if (track != null) {
            info = track;
        }
        if (artist != null) {
            info += "\n"+artist;
        }
        infoTextView.setText(info);
    }

    private void updateVolumeInfo() {
        infoTextView.setText("Speaker Booster Pro \nVolume: "+volume+"%   Boost: "+boost+"%");
        // The song text is restored only when there is song info to show. Removing the pending
        // runnable first keeps one refresh queued, so rapid changes push the switch back out to
        // two seconds after the last one.
        if (track != null || artist != null) {
            handler.removeCallbacks(infoRefresher);
            handler.postDelayed(infoRefresher, 2000);
        }
    }

    /**
     * It must run after volume and boost hold the new values. It does not touch the dial, slider
     * or buttons, so callers update those themselves.
     */
    private void setVolume() {
        // Saved first, so the notification and its update callback read the boost set here.
        mySettings.edit().putInt("boost", boost).apply();
        BoostVolumeBoosterService.setVolume(volume, boost, getActivity());
        updateVolumeInfo();
    }

    /**
     * The boost parameter shadows the field of the same name. Passing all false clears every
     * preset highlight, as after a manual dial or slider change.
     */
    private void setButtons(boolean mute, boolean normal, boolean boost) {
        muteButton.setImageResource(mute ? R.drawable.mute_button_on : R.drawable.mute_button_off);
        normalButton.setImageResource(normal ? R.drawable.normal_button_on : R.drawable.normal_button_off);
        boostButton.setImageResource(boost ? R.drawable.boost_button_on : R.drawable.boost_button_off);
    }

    public void onMuteClicked(View view) {
        volume = 0;
        boost = 0;
        // The dial takes tenths of a percent, so volume 0 maps to progress 0.
        potentiometer.setProgress(volume*10);
        boostSlider.setProgress(0);
        setButtons(true, false, false);
        setVolume();
        // Sent after setVolume has saved boost, so ACTION_INIT builds the notification text from
        // the new value.
        BoostNotificationService.start(getActivity(), BoostNotificationService.ACTION_INIT);
        vib.vibrate(100);
    }

    public void onNormalClicked(View view) {
        // The same 80/0 as initButtons and the notification NORMAL action.
        volume = 80;
        boost = 0;
        potentiometer.setProgress(volume*10);
        boostSlider.setProgress(0);
        setButtons(false, true, false);
        setVolume();
        BoostNotificationService.start(getActivity(), BoostNotificationService.ACTION_INIT);
        vib.vibrate(100);
    }

    /**
     * The full preset sets both volume and boost to 100, giving progress 1000 on the dial and the
     * slider's max.
     */
    public void onBoostClicked(View view) {
        volume = 100;
        boost = 100;
        potentiometer.setProgress(volume*10);
        boostSlider.setProgress(100);
        setButtons(false, false, true);
        setVolume();
        BoostNotificationService.start(getActivity(), BoostNotificationService.ACTION_INIT);
        vib.vibrate(100);
    }

    /**
     * A preset lights only when volume and boost equal its pair exactly: 100/100, 80/0 or 0/0. Any
     * other pair leaves all three off.
     */
    private void initButtons() {
        if (100 == volume && 100 == boost) {
            setButtons(false, false, true);
        } else if (80 == volume && 0 == boost) {
            setButtons(false, true, false);
        } else if (0 == volume && 0 == boost) {
            setButtons(true, false, false);
        } else {
            setButtons(false, false, false);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Turns the system music stream level into a percent. The float cast keeps the division
        // from truncating to 0, so current 9 of max 15 gives 60. Boost is not read here and keeps
        // its value from onCreateView or the last change.
        volume = (int) ((float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100.0f);
        potentiometer.setProgress(volume*10);
        initButtons();
        updateVolumeInfo();
        // The static field lets the notification service reach this fragment's views only between
        // onResume and onPause.
        BoostNotificationService.notificationUpdate = new BoostNotificationService.NotificationUpdate() {

            @Override
            public void onNotificationUpdate(boolean volumeChanged) {

                // The MUTE, NORMAL and BOOST actions pass true because they set the stream volume.
                // START and STOP pass false, so the dial is left where it is.
                if (volumeChanged) {
                    volume = (int) ((float) audio.getStreamVolume(AudioManager.STREAM_MUSIC) / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 100.0f);
                    potentiometer.setProgress(volume*10);
                }
                // Boost is reread from preferences because the service saves it on each action
                // that calls back.
                boost = mySettings.getInt("boost", 0);
                boostSlider.setProgress(boost);
                initButtons();
                updateVolumeInfo();
            }
        };

    }

    @Override
    public void onPause() {

        // Cleared before the pause completes, so notification actions taken while the screen is
        // hidden do not touch these views.
        BoostNotificationService.notificationUpdate = null;
        super.onPause();
    }

    /**
     * Builds the popup dialog each time it is needed. "Got it" only dismisses, so the popup can
     * appear again on the next check. The other button stores showPopupDialog=false so
     * checkExternealDevice skips it from then on.
     */
    private void initPopupDialog() {
        popupDialog = new Dialog(getActivity(), R.style.CustomAlertDialog);

        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupDialog.setContentView(R.layout.boost_popup_dialog);
        // set the custom dialog components - text, image and button
        popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        TextView text = (TextView) popupDialog.findViewById(R.id.textView1);
        text.setText(Html.fromHtml(getString(R.string.for_maximum_results_2_colors)));

        Button gotItBotton = (Button) popupDialog.findViewById(R.id.gotItButton);
        gotItBotton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupDialog.dismiss();
            }
        });

        Button close = (Button) popupDialog.findViewById(R.id.stopItButton);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor e = mySettings.edit();
                e.putBoolean("showPopupDialog", false);
                // commit writes synchronously, so the opt-out is stored before the dialog closes.
                e.commit();
                popupDialog.dismiss();
            }
        });
    }

    protected void checkExternealDevice() {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        boolean wiredHeadset = audioManager.isWiredHeadsetOn();
        if (!wiredHeadset && mySettings.getBoolean("showPopupDialog", true)) {
            initPopupDialog();
            popupDialog.show();
        }
    }




    /**
     * Any failure to start a music player, such as no activity handling the intent, ends in a
     * toast rather than a crash.
     */
    public void onPlayButtonClick(View v) {
        try {
            startActivity(new Intent(MediaStore.INTENT_ACTION_MUSIC_PLAYER));
        } catch (Exception e) {
            Toast.makeText(getActivity(), "No music player found", Toast.LENGTH_LONG).show();
        }
    }

    public void onBackPressed() {
    }



}
