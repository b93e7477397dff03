/*
 * Sets up a title-less, full-screen landscape window whose only content is an UpDownView, which
 * handles the camera itself.
 */
package com.nortenia.look3;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows the Up-Down camera effect full screen in landscape.
 */
public class UpDownActivity extends Activity {

	private UpDownView upDownView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// As the sole content view, it is the first child of android.R.id.content, which is where
		// the tests look for it.
		upDownView = new UpDownView(this);
		setContentView(upDownView);
	}
}
