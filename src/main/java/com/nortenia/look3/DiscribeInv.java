/*
 * Shows a description screen for the inverse effects with three buttons. Two of them start camera
 * screens, NegativeView and UpDownActivity, and the third opens a web page about the effect
 * through an implicit ACTION_VIEW intent. All three views are looked up after setContentView and
 * given listeners in onCreate, so the layout must define each id or the matching
 * setOnClickListener call fails with a NullPointerException.
 */
package com.nortenia.look3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class DiscribeInv extends Activity{

	Button buttonNegative;
	Button buttonUpDown;
	Button LinkButton;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.describe_inverse);
        
        buttonNegative= (Button) findViewById(R.id.startNegative);
        buttonUpDown= (Button) findViewById(R.id.startUpDown);
        LinkButton= (Button) findViewById(R.id.link_button_inverse);
        
       
        
       buttonNegative.setOnClickListener(new View.OnClickListener(){

 		  @Override
 		  public void onClick(View v) {
 			   // The Log.i lines in these handlers only write to logcat and do not affect which
 			   // screen is started.
 			   Log.i("onclick negative called", "here 21");
 			   Intent inNeg = new Intent(DiscribeInv.this, NegativeView.class);
 			   startActivity(inNeg);
 		  }
     }); 
       
       
       buttonUpDown.setOnClickListener(new View.OnClickListener(){

 		  @Override
 		  public void onClick(View v) {
 			    Log.i("onclick UpDown called", "here 21");
 			   // startActivity leaves this screen on the back stack, so pressing back on the
 			   // UpDown screen returns here.
 			   Intent inUpDown = new Intent(DiscribeInv.this, UpDownActivity.class);
 			   Log.i("start activity UpDown", "here 21");
 			   startActivity(inUpDown);
 		  }
     }); 
       
       
       LinkButton.setOnClickListener(new View.OnClickListener(){

 		  @Override
 		  public void onClick(View v) {
 			  // The system chooses the app that shows the page, and this activity stays underneath
 			  // it.
 			  Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.artists-site.example/HALLofMIRRORS/INVERSE.html"));
			  startActivity(browserIntent);
 		  }
     }); 
	}

}
