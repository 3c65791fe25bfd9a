/*
 * Draws an image rotated by a stored angle and turns touch drags into rotation steps, acting as a
 * rotary knob. Each move event turns it 3 degrees toward the direction the finger circled, within
 * ±136 degrees. It reports (angle+135)*3.7 to the listener. setProgress applies the inverse
 * mapping and does not notify, so code can set the knob without causing a callback loop.
 */
package evrarix.hdvideoplayer.mandoline.boost;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import evrarix.hdvideoplayer.R;

public class BoostPotentiometerView extends ImageView {

	/**
	 * Rotation in degrees applied in onDraw. Positive values turn clockwise on screen.
	 */
	private float angle = 0f;
	/**
	 * The touch angle from the previous event, used only for the sign of the next move.
	 */
	private float theta_old = 0;

	public interface PotentiometerListener {
		public void onPotentiometerChanged(int progress);
	}

	private PotentiometerListener listener;

	/**
	 * Touch angle in degrees, 0..360, around the view centre: 0 points right, and the angle grows
	 * clockwise on screen, as the y axis points down.
	 */
	private float getTheta(float x, float y) {

		float cx = x - (getWidth() / 2f);
		float cy = y - (getHeight() / 2f);
		float d = (float) Math.sqrt((cx * cx) + (cy * cy));
		float sin_theta = cy / d;
		float cos_theta = cx / d;
		// atan2 gives radians in -π..π, and the factor converts to degrees. Negative results are
		// shifted by 360 into 0..360.
		float theta = (float) Math.atan2(sin_theta, cos_theta) * 57.29578f;
		if (theta < 0f) {
			theta += 360f;
		}

		return theta;
	}

	public void setPotentiometerListener(PotentiometerListener listener) {
		this.listener = listener;
	}

	@SuppressLint("ClickableViewAccessibility")
	public void initialize() {
		setImageResource(R.drawable.pointer);
		this.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent ev) {
				float x = ev.getX(0);
				float y = ev.getY(0);
				float theta = getTheta(x, y);
				boolean handled = true;
				switch (ev.getAction() & MotionEvent.ACTION_MASK) {

				// A first finger (DOWN) or a second one (POINTER_DOWN) sets theta_old, so a
				// gesture's first move compares against where it touched.
				case MotionEvent.ACTION_DOWN:
					theta_old = theta;
					handled = true;
					break;

				case MotionEvent.ACTION_POINTER_DOWN:
					theta_old = theta;
					handled = true;
					break;

				case MotionEvent.ACTION_UP:
					handled = true;
					break;

				case MotionEvent.ACTION_POINTER_UP:
					handled = true;
					break;

				case MotionEvent.ACTION_MOVE:

					// Only the sign of the change counts, so a fast or slow move each turns the
					// knob by exactly 3 degrees.
					float deltaTheta = theta - theta_old;
					theta_old = theta;
					float new_angle = angle + ((deltaTheta > 0) ? 1 : -1) * 3;
					// A step past the limits is dropped, and the listener is not called. For
					// example, from 135 a further +3 gives 138, which is rejected, so the angle
					// stays at 135.
					if ((-136f <= new_angle) && (136f >= new_angle)) {
						angle = new_angle;
						invalidate();
						notifyListener(angle);
						handled = true;
					} else {
						theta_old = theta;
					}

					break;
				}

				return handled;
			}
		});
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	private void notifyListener(float angle) {

		if (listener != null) {
			// Angle -135 gives 0, angle 0 gives 135*3.7=499.5, truncated to 499, and 135 gives
			// about 999.
			int progress = (int) ((angle+135f)*3.7f);
			listener.onPotentiometerChanged(progress);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		// Rotates around the view centre before the image is drawn, so the picture turns in place.
		canvas.rotate(angle, getWidth()/2, getHeight()/2);
		super.onDraw(canvas);
	}
	
	public void setProgress(int progress) {
		// The inverse of notifyListener. Progress 600 gives 600/3.7-135, about 27.2 degrees.
		angle = progress/3.7f-135f;
		invalidate();
	}
	
	/**
	 * Every constructor calls initialize, so the image and touch handling are set however the view
	 * is created.
	 */
	public BoostPotentiometerView(Context context) {
		super(context);
		initialize();

	}

	public BoostPotentiometerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public BoostPotentiometerView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initialize();
	}
	
}
