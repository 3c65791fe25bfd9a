package evrarix.hdvideoplayer.widgets1;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar turned upright: the minimum is at the bottom. The listener is kept here and called only
 * for touches (fromUser true), so setProgress from code does not reach it; call updateThumb after
 * such a setProgress to move the thumb.
 */
public class VerticalSeekBar1 extends SeekBar {
    private OnSeekBarChangeListener listener;

    public VerticalSeekBar1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing the sides swapped makes SeekBar lay its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The bar is measured as if horizontal, and then its measured sides are swapped to match
        // the upright view.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Rotating by -90 turns the horizontal drawing upright. Translating by -height brings it
        // back into the view, which puts progress 0 at the bottom.
        canvas.rotate(-90);
        canvas.translate(-getHeight(), 0);
        super.onDraw(canvas);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        listener = l;
    }

    public void updateThumb() {
        // Calling with the current size makes SeekBar recompute the thumb position for the present
        // progress.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                trackTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                trackTouch(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                break;
        }
        // Every action is consumed so that this view keeps receiving the rest of the gesture.
        return true;
    }

    /**
     * Maps the touch height to progress: the top edge is the maximum, the bottom edge 0.
     */
    private void trackTouch(MotionEvent event) {
        int height = getHeight();
        // Before layout the height is 0, and there is nothing to map.
        if (height <= 0) {
            return;
        }
        // Example with max 100 and height 400: y 100 gives 100 - 25 = 75. A touch below the view,
        // at y 500, gives -25, which the next line clamps to 0.
        int progress = getMax() - (int) (getMax() * event.getY() / height);
        progress = Math.max(0, Math.min(getMax(), progress));
        setProgress(progress);
        updateThumb();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), true);
        }
    }
}
