package evrarix.hdvideoplayer.Ui;

import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base for screens that show the action bar's up arrow: tapping it acts like the back key.
 */
public class BaseActivity1 extends AppCompatActivity {

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
