/*
 * Acts as the app's main menu: four image buttons each open the description screen for one effect,
 * and each description screen then leads on to the camera screen or a web page. The same lookups
 * and listeners are set up in onCreate and again in onConfigurationChanged, because re-inflating
 * the layout replaces every button. The four fields always refer to the views of the layout
 * inflated most recently.
 */
package com.nortenia.look3;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

public class MainActivity extends Activity {

	ImageButton buttonInverse ;
	ImageButton buttonMoving;
	ImageButton buttonTimeSlice;
	ImageButton buttonColourPathways;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//hide title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// This must run after requestWindowFeature, because the framework rejects window feature
		// requests once content has been set.
		setContentView(R.layout.main);
		
		Log.i("main activity started", "here 31");
		
		buttonInverse=  (ImageButton) findViewById(R.id.butInverse);
		buttonMoving= (ImageButton) findViewById(R.id.butMovingStill);
		buttonTimeSlice= (ImageButton) findViewById(R.id.butTimeSlice);
		buttonColourPathways= (ImageButton) findViewById(R.id.butColourPathways);
		
		
		// The mapping is inverse to DiscribeInv, moving to DiscribeMoveStill, time slice to
		// DescribeTimeSlice and colour pathways to DescribePathways; onConfigurationChanged
		// repeats it exactly.
		buttonInverse.setOnClickListener(new View.OnClickListener(){

 		  @Override
 		  public void onClick(View v) {
 			   Intent inInv = new Intent(MainActivity.this, DiscribeInv.class);
 			   startActivity(inInv);
 		  }
     });
		
		buttonMoving.setOnClickListener(new View.OnClickListener(){

	 		  @Override
	 		  public void onClick(View v) {
	 			   Intent inMove = new Intent(MainActivity.this, DiscribeMoveStill.class);
	 			   startActivity(inMove);
	 		  }
	     });
		
		
		buttonTimeSlice.setOnClickListener(new View.OnClickListener(){

	 		  @Override
	 		  public void onClick(View v) {
	 			   Intent inTime = new Intent(MainActivity.this, DescribeTimeSlice.class);
	 			   startActivity(inTime);
	 		  }
	     });
		
		buttonColourPathways.setOnClickListener(new View.OnClickListener(){

	 		  @Override
	 		  public void onClick(View v) {
	 			   Intent inPath = new Intent(MainActivity.this, DescribePathways.class);
	 			   startActivity(inPath);
	 		  }
	     });

	}
	
	/**
	 * When the activity is kept alive across a configuration change and this is called instead of
	 * recreating it, calling setContentView again inflates the layout that fits the new
	 * configuration. The listeners attached in onCreate stay on the old, detached buttons, so each
	 * one is looked up and wired again here.
	 */
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(R.layout.main);
        
        // the new layout has new button instances
        buttonInverse=  (ImageButton) findViewById(R.id.butInverse);
		buttonMoving= (ImageButton) findViewById(R.id.butMovingStill);
		buttonTimeSlice= (ImageButton) findViewById(R.id.butTimeSlice);
		buttonColourPathways= (ImageButton) findViewById(R.id.butColourPathways);
		
		
		// These listeners copy the ones in onCreate, so any change to a target screen has to be
		// made in both places or the menu will act differently after a configuration change.
		buttonInverse.setOnClickListener(new View.OnClickListener(){

 		  @Override
 		  public void onClick(View v) {
 			   Intent inInv = new Intent(MainActivity.this, DiscribeInv.class);
 			   startActivity(inInv);
 		  }
     });
		
		buttonMoving.setOnClickListener(new View.OnClickListener(){

	 		  @Override
	 		  public void onClick(View v) {
	 			   Intent inMove = new Intent(MainActivity.this, DiscribeMoveStill.class);
	 			   startActivity(inMove);
	 		  }
	     });
		
		
		buttonTimeSlice.setOnClickListener(new View.OnClickListener(){

	 		  @Override
	 		  public void onClick(View v) {
	 			   Intent inTime = new Intent(MainActivity.this, DescribeTimeSlice.class);
	 			   startActivity(inTime);
	 		  }
	     });
		
		buttonColourPathways.setOnClickListener(new View.OnClickListener(){

	 		  @Override
	 		  public void onClick(View v) {
	 			   Intent inPath = new Intent(MainActivity.this, DescribePathways.class);
	 			   startActivity(inPath);
	 		  }
	     });

   }

}
