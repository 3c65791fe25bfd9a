/*
 * Runs the main screen once as a program: main hands the class to JUnitCore, whose Robolectric
 * runner sets up the Android environment before start runs. start installs the sample device,
 * builds MainActivity1 and runs the services. It then lays the window out at 720x1280, prints the
 * name and no_video text of each folder row, and draws the window into a PNG. Native graphics mode
 * lets the draw produce real pixels.
 */
package evrarix.hdvideoplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import evrarix.hdvideoplayer.Ui.Activityes1.MainActivity1;

/**
 * The app's start here (the README's start command; not part of the test suite): MainActivity1
 * under Robolectric on the sample library, with SampleDevice playing the device's part. Prints
 * what the main screen shows and saves a screenshot to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    public static void main(String[] args) {
        // Calling start directly would run it without the runner's Android environment, so the
        // class goes through JUnitCore instead.
        Result result = new JUnitCore().run(Start.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exit code 0 when start passes, 1 otherwise, so a script can check the run.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        SampleDevice.install();
        ActivityController<MainActivity1> controller = Robolectric.buildActivity(MainActivity1.class).setup();
        SampleDevice.runServices();
        MainActivity1 activity = controller.get();
        View root = activity.getWindow().getDecorView();
        // Nothing attaches the window to a display, so it is measured and laid out by hand.
        // Without this the folder list has no children and the bitmap stays blank.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);

        RecyclerView folders = (RecyclerView) activity.findViewById(R.id.album_recyclerview);
        System.out.println("Folders on the main screen:");
        // Only laid-out children are listed, so rows that don't fit in the 1280 pixel height are
        // not printed.
        for (int i = 0; i < folders.getChildCount(); i++) {
            View row = folders.getChildAt(i);
            System.out.println("  " + ((TextView) row.findViewById(R.id.folder_name)).getText()
                    + " - " + ((TextView) row.findViewById(R.id.no_video)).getText());
        }

        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Resolved against the working directory. If target does not exist, FileOutputStream
        // throws and the run fails.
        File png = new File(System.getProperty("user.dir"), "target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png);
    }
}
