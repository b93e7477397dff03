/*
 * Shows a description screen for the pathways mode with two buttons: one starts PathwaysActivity
 * inside the app, the other hands a web page address to whichever installed app handles
 * ACTION_VIEW, usually a browser. Both listeners are attached once in onCreate, after the layout
 * is inflated, because findViewById can only find the buttons once setContentView has run.
 */
package com.nortenia.look3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class DescribePathways extends Activity {
	
	private Button buttonPath;
	private Button linkPath;
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.describe_pathways);
        
        buttonPath= (Button) findViewById(R.id.butPathways);
        linkPath= (Button) findViewById(R.id.link_button_pathways);
        
        
       buttonPath.setOnClickListener(new View.OnClickListener(){

 		  @Override
 		  public void onClick(View v) {
 			   Intent inPath = new Intent(DescribePathways.this, PathwaysActivity.class);
 			   startActivity(inPath);
 		  }
     }); 
       
       
       linkPath.setOnClickListener(new View.OnClickListener(){

		  @Override
		  public void onClick(View v) {
			  // The intent is implicit, so the system picks the app that shows the page; if no
			  // installed app can handle it, startActivity throws ActivityNotFoundException.
			  Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.artists-site.example/HALLofMIRRORS/PATHWAYS.html"));
			  startActivity(browserIntent);
		  }
       }); 
        
	}

}
