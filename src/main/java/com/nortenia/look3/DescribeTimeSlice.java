/*
 * Shows a description screen for the time-slice mode: one button starts TimeSliceActivity, and the
 * other opens a descriptive web page in whatever app handles ACTION_VIEW. The listeners are set up
 * in onCreate, straight after the layout that holds both buttons is inflated.
 */
package com.nortenia.look3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class DescribeTimeSlice extends Activity {
	
	private Button buttonTimeSlice;
	private Button linkTime;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.describe_timeslice);
        
        buttonTimeSlice= (Button) findViewById(R.id.butTimeSlice);
        linkTime= (Button) findViewById(R.id.link_button_timeslice);
        
        
       buttonTimeSlice.setOnClickListener(new View.OnClickListener(){

 		  @Override
 		  public void onClick(View v) {
 			   Intent inTime = new Intent(DescribeTimeSlice.this, TimeSliceActivity.class);
 			   startActivity(inTime);
 		  }
     }); 
       
       linkTime.setOnClickListener(new View.OnClickListener(){

  		  @Override
  		  public void onClick(View v) {
  			  // Only the address is parsed here; Uri.parse does not check it, so a malformed
  			  // address shows up only when the viewing app tries to load it.
  			  Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.artists-site.example/HALLofMIRRORS/TIME-SLICE.html"));
			  startActivity(browserIntent);
  		  }
      }); 	
	}

}
