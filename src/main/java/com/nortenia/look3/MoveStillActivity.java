/*
 * Hosts the moving-still camera effect as a full-screen, landscape-only screen: it builds a
 * MoveStillView and places it inside the layout's FrameLayout.
 */
package com.nortenia.look3;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class MoveStillActivity extends Activity {

	private static final String TAG = null;
	private MoveStillView moveStillView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Fixing the orientation keeps the screen in landscape, so the view sizes itself from a
		// landscape display.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//Create fullscreen canvas
		moveStillView = new MoveStillView(this);
		
		// The layout has to be inflated before the view is added, because the FrameLayout only
		// exists once setContentView has run. Adding the view creates its surface, and the surface
		// callbacks open the camera and start drawing.
		setContentView(R.layout.move_still_view);

		FrameLayout preview = (FrameLayout) findViewById(R.id.moving_still_frame);

		preview.addView(moveStillView);

	}


}
