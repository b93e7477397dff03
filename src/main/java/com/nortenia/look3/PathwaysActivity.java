/*
 * Hosts the camera filter screen: it forces a full-screen landscape window without a title, puts a
 * PathwaysView inside the layout's frame and wires up the controls that drive it. The controls
 * never call the view directly; each click or slider move only writes a public static field.
 * PathwaysView reads these fields while handling preview frames and passes them to its native
 * conversion call: the three channel levels every 30th frame, and the flags on every frame. Three
 * toggles flip per-channel negation flags, three mutually exclusive toggles pick one cross-over,
 * and the reset button restores every default.
 */
package com.nortenia.look3;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

/**
 * The activity is the listener for all three sliders, so onProgressChanged tells them apart by
 * view id.
 */
public class PathwaysActivity extends Activity implements SeekBar.OnSeekBarChangeListener{

	private PathwaysView pathways;
	private ImageButton rNegBut; 
	private ImageButton gNegBut;
	private ImageButton bNegBut;
	private ImageButton r2bBut;
	private ImageButton r2gBut;
	private ImageButton g2bBut;
	private Button resetBut;
	private VerticalSeekBar seekbarR;
    // this is where we store the value of each seekbar
    public static int rValue;
    private VerticalSeekBar seekbarG;
    public static int gValue;
    private VerticalSeekBar seekbarB;
    public static int bValue;
    
    /**
     * Each of these is true by default and while its toggle is unselected; selecting the toggle
     * sets it false.
     */
    public static boolean RNeg;
    public static boolean GNeg;
    public static boolean BNeg;
    
    /**
     * At most one of these is true at a time, because every cross-over click clears the other two
     * flags and deselects their buttons.
     */
    public static boolean r2b;
    public static boolean r2g;
    public static boolean g2b;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
			
       //set Screen orientation to landscape mode	
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		
		
		// Window features must be requested before setContentView below, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		
		//set the negative and cross-over flags to their defaults
    	RNeg = true;
    	GNeg = true;
    	BNeg = true;
    	
    	// These fields are static, so they keep values from any earlier instance; each onCreate
    	// puts them back to defaults before the view starts reading them.
    	r2b = false;
    	r2g = false;
    	g2b = false;
    	
		//create view
		pathways = new PathwaysView(this);	
		
		// The view is created first but attached only after the layout is set, because
		// pathways_frame is looked up inside that layout.
		setContentView(R.layout.pathways_view);

	    FrameLayout preview = (FrameLayout) findViewById(R.id.pathways_frame);
	    preview.addView(pathways);	    
		
		
		
        // creating button and adding and event listener to add the negative function to each primary
		//RED
   	 rNegBut = (ImageButton) findViewById(R.id.rneg);
        
   	 // The button's selected state serves as the toggle's memory. For example, the first click
   	 // finds it unselected, selects it and sets RNeg false; a second click deselects it and
   	 // restores RNeg true.
   	 rNegBut.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
               
            	 if(rNegBut.isSelected())
            	 { 
            		 rNegBut.setSelected(false);
            		 RNeg = true;
            	 }
            	 else
            	 {
            		 rNegBut.setSelected(true);
            		 RNeg = false;
            	 }
            	 }
             
         });
   	 
   	//GREEN	 
  	 gNegBut = (ImageButton) findViewById(R.id.gneg);
       
  	 gNegBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
           	 if(gNegBut.isSelected())
           	 { 
           		 gNegBut.setSelected(false);
           		 GNeg = true;
           	 }
           	 else
           	 {
           		 gNegBut.setSelected(true);
           		 GNeg = false;
           	 }
            }         
        });
  	 
  	 
  	//BLUE	 
  	 bNegBut = (ImageButton) findViewById(R.id.bneg);
       
  	 bNegBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
           	 if(bNegBut.isSelected())
           	 { 
           		 bNegBut.setSelected(false);
           		 BNeg = true;
           	 }
           	 else
           	 {
           		 bNegBut.setSelected(true);
           		 BNeg = false;
           	 }
            }         
        });
  	 
  	 
  	//RED 2 Blue	 
  	 r2bBut = (ImageButton) findViewById(R.id.r2b);
       
  	 // This listener uses r2gBut and g2bBut, which are assigned further down; that works because
  	 // clicks arrive only after onCreate has finished. Turning r2b off clears all three flags, so
  	 // no cross-over stays active.
  	 r2bBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
           	 if(r2bBut.isSelected())
           	 { 
           		 r2bBut.setSelected(false);
           		 r2b = false;
           		 r2g = false;
           		 g2b = false;
           	 }
           	 else
           	 {
           		 r2bBut.setSelected(true);
           		 r2b = true;
           		 r2g = false;
           		 g2b = false;
           		 
           		 r2gBut.setSelected(false);
           		 g2bBut.setSelected(false);
           	 }
            }         
        });
  	
  	//RED 2 Green	 
  	 r2gBut = (ImageButton) findViewById(R.id.r2g);
       
  	 r2gBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
           	 if(r2gBut.isSelected())
           	 { 
           		 r2gBut.setSelected(false);
           		 r2b = false;
           		 r2g = false;
           		 g2b = false;
           	 }
           	 else
           	 {
           		 r2gBut.setSelected(true);
           		 
           		 r2g = true;
           		 r2b = false;
           		 g2b = false;
           		 
           		 r2bBut.setSelected(false);
           		 g2bBut.setSelected(false);
           	 }
            }         
        });
    	
  	//GREEN 2 Blue	 
  	 g2bBut = (ImageButton) findViewById(R.id.g2b);
       
  	 g2bBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
           	 if(g2bBut.isSelected())
           	 { 
           		 g2bBut.setSelected(false);
           		 r2b = false;
           		 r2g = false;
           		 g2b = false;
           	 }
           	 else
           	 {
           		 g2bBut.setSelected(true);
           		 
           		 r2g = false;
           		 r2b = false;
           		 g2b = true;
           		 
           		 r2gBut.setSelected(false);
           		 r2bBut.setSelected(false);
           	 }
            }         
        });
  	
  	
  	
  // Set the initial values
      
     rValue = 100;
     gValue = 100;
     bValue = 100;
   
     // find the seekbar in the content view      
     seekbarR = (VerticalSeekBar) findViewById(R.id.verticalSeekBarR);
     // find the seekbar in the content view
     seekbarG = (VerticalSeekBar) findViewById(R.id.verticalSeekBarG);
     // find the seekbar in the content view
     seekbarB = (VerticalSeekBar) findViewById(R.id.verticalSeekBarB);

     
     
     // add a seek bar listener, to see user interactions with the seek bar
     seekbarR.setOnSeekBarChangeListener(this);
     // add a seek bar listener, to see user interactions with the seek bar
     seekbarG.setOnSeekBarChangeListener(this);
     // add a seek bar listener, to see user interactions with the seek bar
     seekbarB.setOnSeekBarChangeListener(this);
    
    Log.i("listener added to bar","here1");
     Log.i("text view","here1");
     
     
     
     
    //reset button 
    resetBut = (Button) findViewById(R.id.reset);
    
    // Buttons must be deselected as well as flags reset, since each toggle picks its next state
    // from isSelected. setProgress(100) moves the sliders to match, and it also fires
    // onProgressChanged, which writes 100 again.
    resetBut.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            
       	 r2bBut.setSelected(false);
   		 r2gBut.setSelected(false);
   		 g2bBut.setSelected(false);
   		 rNegBut.setSelected(false);
   		 gNegBut.setSelected(false);
   		 bNegBut.setSelected(false);

   		 RNeg = true;
   		 GNeg = true;
   		 BNeg = true;
   		 
   		 r2b = false;
   		 r2g = false;
   		 g2b = false;
		 
		 rValue = 100;
		 gValue = 100;
		 bValue = 100;
		 
			seekbarR.setProgress(100);
			seekbarG.setProgress(100);
			seekbarB.setProgress(100);
   		 
        }         
    });
    
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		
        // One listener serves all three sliders and dispatches on the moving slider's id. On the
        // red slider, a progress of 0 or below stores 0; green and blue store progress unchanged.
        // For example, dragging red to 42 sets rValue to 42, but PathwaysView only picks it up on
        // its next 30th frame.
        switch(seekBar.getId()) {
        case R.id.verticalSeekBarR:
            if (progress>0)
            {rValue = progress;}
            else
            {rValue = 0;}
            
            break;
        case R.id.verticalSeekBarG:
            gValue = progress;
            break;
        case R.id.verticalSeekBarB:
            bValue = progress;
            break;
    }
	}

	/**
	 * Nothing is needed when a drag starts or ends, because values are stored as they change.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// called when user first touches SeekBar
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// called after user finishes moving the SeekBar
		
	}
}
