package evrarix.hdvideoplayer.widgets1;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView type used by the list row layouts; it adds nothing to TextView.
 */
public class CustomTextView extends TextView {
    /**
     * Inflating from XML needs this two-argument constructor.
     */
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
