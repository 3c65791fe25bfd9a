/*
 * Applies a font file from the app's assets to a TextView, using the path given in the first
 * BoostTypefacedTextView attribute.
 */
package evrarix.hdvideoplayer.mandoline.boost;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import evrarix.hdvideoplayer.R;

public class BoostTypefacedTextView extends TextView {

public BoostTypefacedTextView(  Context context,   AttributeSet attrs) {
	super(context, attrs);
	// Skipped in the layout editor preview. With no attribute set, the default typeface stays.
	if (!isInEditMode()) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoostTypefacedTextView);
        String typeface = a.getString(0);
        a.recycle();

        if (typeface != null) {
                Typeface tf = Typeface.createFromAsset(context.getAssets(), typeface);
                super.setTypeface(tf);
        }
}
}

}
