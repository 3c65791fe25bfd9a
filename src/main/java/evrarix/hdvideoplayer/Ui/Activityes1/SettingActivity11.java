/*
 * Shows the playback settings screen and stores each choice as a string preference through
 * preferences1. onCreate inflates the layout, then init binds the rows and check boxes and sets
 * each box from its stored value, and only then does click attach the listeners, which need those
 * view fields filled. The last-played and auto-rotate options can each be toggled from the check
 * box or from the row around it, and both paths write the same key. The resume row opens a
 * single-choice list whose chosen index is stored. getExternalMounts parses the output of the
 * system mount command into a set of tokens and records a storage path in SDCARD_PATH.
 */
package evrarix.hdvideoplayer.Ui.Activityes1;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import evrarix.hdvideoplayer.Extra1.preferences1;
import evrarix.hdvideoplayer.R;
import evrarix.hdvideoplayer.Ui.BaseActivity1;

public class SettingActivity11 extends BaseActivity1 {
    public static ArrayList<String> selected_item;
    public static Button add;
    public static Button hide;
    public static Button remove;
    /**
     * Set by getExternalMounts to "/storage/" plus the last segment of the last matching mount
     * point; it stays null until that method runs.
     */
    public String SDCARD_PATH;
    CheckBox check_autorotate;
    CheckBox check_lastmedia;
    RelativeLayout auto_rotate;
    RelativeLayout last_media;
    RelativeLayout resume;
    boolean showfile = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        init();
        click();
    }

    public void init() {
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // setStatusBarColor exists only from API 21. The window needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS before the status bar color
        // has any effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }
        // The row with id folder_layout and the box check_folders carry the auto-rotate option.
        this.last_media = (RelativeLayout) findViewById(R.id.last_play);
        this.auto_rotate = (RelativeLayout) findViewById(R.id.folder_layout);
        this.check_lastmedia = (CheckBox) findViewById(R.id.last_check);
        this.check_autorotate = (CheckBox) findViewById(R.id.check_folders);
        this.resume = (RelativeLayout) findViewById(R.id.resume_layout);
        // last_played is stored as "1" for on; any value other than "0" shows the box checked.
        if (preferences1.getSettings(getApplicationContext(), "last_played").equals("0")) {
            this.check_lastmedia.setChecked(false);
        } else {
            this.check_lastmedia.setChecked(true);
        }
        // AUTO_ROTATED1 is read inverted: "0" shows the box checked and any other value unchecked.
        // The click handlers keep the same mapping, so changing it on only one side would flip the
        // displayed state.
        if (preferences1.getSettings(getApplicationContext(), "AUTO_ROTATED1").equals("0")) {
            this.check_autorotate.setChecked(true);
        } else {
            this.check_autorotate.setChecked(false);
        }
    }

    public void onBackPressed() {
        Log.d("TAG", "onBackPressed: " + this.showfile);
        // The caller is always told settings may have changed, whether or not
        // anything was toggled.
        setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }

    public void click() {
        // A CheckBox flips its own state before onClick runs; each handler then sets the state
        // from the stored value, so the box follows what is saved rather than its own toggle.
        this.check_lastmedia.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (preferences1.getSettings(SettingActivity11.this.getApplicationContext(), "last_played").equals("1")) {
                    SettingActivity11.this.check_lastmedia.setChecked(false);
                    preferences1.saveSettings(SettingActivity11.this.getApplicationContext(), "last_played", "0");
                    return;
                }
                SettingActivity11.this.check_lastmedia.setChecked(true);
                preferences1.saveSettings(SettingActivity11.this.getApplicationContext(), "last_played", "1");
            }
        });
        // Same toggle as the check box, so tapping anywhere on the row has the same effect.
        this.last_media.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (preferences1.getSettings(SettingActivity11.this.getApplicationContext(), "last_played").equals("1")) {
                    SettingActivity11.this.check_lastmedia.setChecked(false);
                    preferences1.saveSettings(SettingActivity11.this.getApplicationContext(), "last_played", "0");
                    return;
                }
                SettingActivity11.this.check_lastmedia.setChecked(true);
                preferences1.saveSettings(SettingActivity11.this.getApplicationContext(), "last_played", "1");
            }
        });
        // A stored "1" becomes "0" with the box checked, and anything else becomes "1" with it
        // unchecked, matching the inverted reading in init.
        this.check_autorotate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (preferences1.getSettings(SettingActivity11.this.getApplicationContext(), "AUTO_ROTATED1").equals("1")) {
                    SettingActivity11.this.check_autorotate.setChecked(true);
                    preferences1.saveSettings(SettingActivity11.this.getApplicationContext(), "AUTO_ROTATED1", "0");
                    return;
                }
                SettingActivity11.this.check_autorotate.setChecked(false);
                preferences1.saveSettings(SettingActivity11.this.getApplicationContext(), "AUTO_ROTATED1", "1");
            }
        });
        this.auto_rotate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (preferences1.getSettings(SettingActivity11.this.getApplicationContext(), "AUTO_ROTATED1").equals("1")) {
                    SettingActivity11.this.check_autorotate.setChecked(true);
                    preferences1.saveSettings(SettingActivity11.this.getApplicationContext(), "AUTO_ROTATED1", "0");
                    return;
                }
                SettingActivity11.this.check_autorotate.setChecked(false);
                preferences1.saveSettings(SettingActivity11.this.getApplicationContext(), "AUTO_ROTATED1", "1");
            }
        });
        // The stored SHOW_RESUME1 value preselects the list item, so it must parse as an integer
        // index; Integer.parseInt throws NumberFormatException otherwise. Choosing an item saves
        // its index as a string, and the callback returns true to accept it.
        this.resume.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new MaterialDialog.Builder(SettingActivity11.this).title("Resume").items(R.array.resume).onNegative(new MaterialDialog.SingleButtonCallback() {
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).itemsCallbackSingleChoice(Integer.parseInt(preferences1.getSettings(SettingActivity11.this.getApplicationContext(), "SHOW_RESUME1")), new MaterialDialog.ListCallbackSingleChoice() {
                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        preferences1.saveSettings(SettingActivity11.this.getApplicationContext(), "SHOW_RESUME1", String.valueOf(which));
                        return true;
                    }
                }).show();
            }
        });
    }

    /**
     * Returns every space-separated token of each mount line that matches reg and does not mention
     * asec, so the set holds device names, file system types and option strings as well as mount
     * points. reg is case-insensitive and must match the whole line: vold, then one of the listed
     * file system types, then rw.
     */
    public HashSet<String> getExternalMounts() {
        String reg = "(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*";
        String mountOutput = "";
        HashSet<String> out = new HashSet<>();
        // If the command fails, the exception is only logged and whatever output was read is still
        // parsed; with no output the single empty line matches nothing and an empty set is
        // returned.
        try {
            Process process = new ProcessBuilder().command("mount").redirectErrorStream(true).start();
            // The output is read while the process runs, so a full pipe cannot hold it up, and
            // the process is waited for once all of it is gathered.
            InputStream is = process.getInputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = is.read(buffer)) != -1) {
                // Each chunk is decoded on its own with the platform charset.
                mountOutput = mountOutput + new String(buffer, 0, read);
            }
            is.close();
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] lines = mountOutput.split("\n");
        int count = 0;
        // Walks the lines in order and returns once the index passes the last one.
        while (true) {
            int index = count;
            if (index >= lines.length) {
                return out;
            }
            String line = lines[index];
            if (!line.toLowerCase(Locale.US).contains("asec") && line.matches(reg)) {
                for (String part : line.split(" ")) {
                    // Example: for the line "/dev/block/vold/dev1 /mnt/media_rw/sdcard1 vfat
                    // rw,dirsync 0 0" the first token contains vold and is skipped, and the second
                    // sets SDCARD_PATH to "/storage/sdcard1". Later matching paths overwrite it,
                    // so the last one wins.
                    if (part.startsWith("/") && !part.toLowerCase(Locale.US).contains("vold")) {
                        Log.e("sdcarddata", part);
                        String[] segments = part.split("/");
                        this.SDCARD_PATH = "/storage/" + segments[segments.length - 1];
                    }
                    out.add(part);
                }
            }
            count = index + 1;
        }
    }
}
