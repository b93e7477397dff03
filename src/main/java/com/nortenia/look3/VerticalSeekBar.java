package com.nortenia.look3;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * A SeekBar that stands upright: 0 at the bottom, max at the top. It is laid out and drawn as a
 * horizontal SeekBar turned a quarter round, so width and height are swapped for the parent class.
 */
public class VerticalSeekBar extends SeekBar {

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The parent gets the height as its width, so it lays the track out along the tall side.
		super.onSizeChanged(h, w, oldh, oldw);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		// Measured as a horizontal bar with the specs swapped, then swapped back so the parent
		// layout gets the upright size.
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	protected synchronized void onDraw(Canvas c) {
		c.rotate(-90);
		// Together with the rotation, this maps the parent's x = 0 to the bottom edge and x =
		// height to the top edge, which puts 0 at the bottom.
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	/**
	 * The parent places the thumb from the unswapped size, so the swapped size is given again.
	 */
	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			// the top of the bar is max, the bottom is 0
			setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
			break;
		}
		// Every event is taken while enabled, but only down, move and up change the progress.
		return true;
	}
}
