/*
 * Opens the time slice screen: it forces a full-screen landscape window without a title, inflates
 * timeslice_view and adds a new TimesliceView to that layout's frame.
 */
package com.nortenia.look3;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class TimeSliceActivity extends Activity{

	private TimesliceView timeSliceView;
	private static final String TAG = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//set Screen orientation to landscape mode	
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//create view
		timeSliceView = new TimesliceView(this);	
		
		setContentView(R.layout.timeslice_view);

	    FrameLayout preview = (FrameLayout) findViewById(R.id.timeslice_frame);
	    
	    

		
	    // The view can be added only after setContentView, since timeslice_frame exists only in
	    // the inflated layout.
	    preview.addView(timeSliceView);	    
		
		
		
	}
}
