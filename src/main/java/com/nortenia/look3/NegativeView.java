/*
 * Runs a full-screen landscape activity in which the surface callbacks drive the camera. onCreate
 * adds a SurfaceView to the layout's preview frame and registers this activity on its holder.
 * surfaceCreated opens the camera, sets the negative colour effect and previews onto the holder.
 * surfaceDestroyed stops and releases the camera, so mCamera is only set while a surface exists.
 */
package com.nortenia.look3;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Shows the camera preview full screen in landscape, with the camera's own negative colour effect.
 */
public class NegativeView extends Activity implements SurfaceHolder.Callback {

	private static final String TAG = "NegativeView";
	/**
	 * Package-private so that EffectsTest can read the opened camera directly.
	 */
	Camera mCamera;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.negative_view);

		// The camera draws its preview straight onto this surface.
		SurfaceView surface = new SurfaceView(this);
		surface.getHolder().addCallback(this);
		FrameLayout preview = (FrameLayout) findViewById(R.id.camera_preview);
		preview.addView(surface);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mCamera = Camera.open();
		Camera.Parameters parameters = mCamera.getParameters();
		// The parameters object is a copy and takes effect only once it is passed back through
		// setParameters.
		parameters.setColorEffect(Camera.Parameters.EFFECT_NEGATIVE);
		mCamera.setParameters(parameters);
		try {
			mCamera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.d(TAG, "Error setting camera preview: " + e.getMessage());
		}
		mCamera.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// stop preview and release camera
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			// Cleared so that a later surfaceDestroyed skips the release, and the next
			// surfaceCreated opens a fresh camera.
			mCamera = null;
		}
	}
}
