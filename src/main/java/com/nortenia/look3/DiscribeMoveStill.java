/*
 * Shows a description screen for the moving-still effect: one button starts MoveStillActivity,
 * which sets up the full-screen camera view, and the other opens a web page about the effect in
 * whatever app handles ACTION_VIEW. Both buttons are found and wired in onCreate once the layout
 * has been inflated.
 */
package com.nortenia.look3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class DiscribeMoveStill  extends Activity{
	
	private Button buttonMove;
	private Button linkMove;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.describe_move_still);
        
        buttonMove= (Button) findViewById(R.id.butMovingStill);
        linkMove= (Button) findViewById(R.id.link_button_movestill);
        
        
		buttonMove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("onclick negative called", "here 21");
				// This screen stays on the back stack under MoveStillActivity, so leaving the
				// camera view with back returns here.
				Intent inMove = new Intent(DiscribeMoveStill.this,MoveStillActivity.class);
				startActivity(inMove);
			}
		});
		
		linkMove.setOnClickListener(new View.OnClickListener(){

			  @Override
			  public void onClick(View v) {
				  Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.artists-site.example/HALLofMIRRORS/MOVING.html"));
				  startActivity(browserIntent);
			  }
	       }); 
		
        
	}


}
