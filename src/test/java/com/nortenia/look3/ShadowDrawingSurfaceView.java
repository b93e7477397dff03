package com.nortenia.look3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test shadow: a SurfaceView whose holder locks a canvas on a Bitmap the size of the display, as a
 * device's surface would, so that a test can read what a view drew.
 */
@Implements(SurfaceView.class)
public class ShadowDrawingSurfaceView extends ShadowSurfaceView {

	/** What the last locked canvas drew. */
	Bitmap drawn;

	/**
	 * There is one holder per shadow, so every getHolder call returns the same object and keeps
	 * the callbacks added to it.
	 */
	final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
		@Override
		public Canvas lockCanvas(Rect dirty) {
			Point size = new Point();
			((WindowManager) realView.getContext().getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay().getSize(size);
			// A fresh bitmap on every lock means drawn holds only the latest frame, and nothing of
			// an earlier one shows through.
			drawn = Bitmap.createBitmap(size.x, size.y, Bitmap.Config.ARGB_8888);
			return new Canvas(drawn);
		}
	};

	@Implementation
	@Override
	protected SurfaceHolder getHolder() {
		// @Implementation makes Robolectric route SurfaceView.getHolder here.
		return holder;
	}
}
