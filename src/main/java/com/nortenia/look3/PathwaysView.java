package com.nortenia.look3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Draws camera preview frames on this surface. Each NV21 frame is converted by the native
 * changeRGBImage2 into pixels, using the channel settings read from PathwaysActivity, then scaled
 * to the display size.
 */
public class PathwaysView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private SurfaceHolder mHolder;
    private SurfaceTexture mCameraTexture;
    private Camera mCamera;
    private boolean mPreviewRunning;
    private static final String TAG = "PathwaysView";
    /**
     * This initial size holds 800 x 720 ints. initialize() replaces it to match the chosen preview
     * size, for example 640x480 gives 307200.
     */
    private int[] pixels = new int[576000];
	private Bitmap img;
	private int displayWidth;
	private int displayHeight;
	
    /**
     * flipMatrix is never used here.
     */
    private Matrix flipMatrix = new Matrix();
   
public PathwaysView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        //get the width and height of the display surface to reformat for display devices with other resolutions.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The display size is read once at construction. Each frame is stretched to this size
        // without keeping its aspect ratio.
        displayWidth = size.x;
        displayHeight = size.y;
    	Log.i(TAG, "Window Width: "+displayWidth);
    	Log.i(TAG, "Window Height: "+displayHeight);
    // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
 
    }
       public PathwaysView(Context context) {
           super(context);
           
           //get the width and height of the display surface to reformat for display devices with other resolutions.
    	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    	Display display = wm.getDefaultDisplay();
    	Point size = new Point();
    	display.getSize(size);
    	displayWidth = size.x;
    	displayHeight = size.y;
    	Log.i(TAG, "Window Width: "+displayWidth);
    	Log.i(TAG, "Window Height: "+displayHeight);
    // Install a SurfaceHolder.Callback so we get notified when the
           // underlying surface is created and destroyed.
           mHolder = getHolder();
           mHolder.addCallback(this);
           mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    
       }
    
    
    
       /**
        * The camera opens when the surface appears and is released in surfaceDestroyed, so it is
        * held only while the view is on screen.
        */
       public synchronized void surfaceCreated(SurfaceHolder holder) {
           Log.d(TAG,"surfaceCreated...");
           initialize();
       
       }

	private void initialize() {
		Log.d(TAG,"INITIALIZING...");

           // If setPreviewTexture fails, the camera is released and initialize stops here.
           if (mCamera == null) {
               mCamera = Camera.open();
                try {
                    mCamera.setPreviewTexture(mCameraTexture);
                    mCamera.setPreviewCallback(this);

                } catch (IOException ioe) {
                    mCamera.release();
                    mCamera = null;
                    return;
                }
        }
               
        //read the current camera parameters
           android.hardware.Camera.Parameters parameters = this.mCamera.getParameters();
           
           try {
                	// A SurfaceTexture is used as the preview target because a preview must have a
                	// target before frames are delivered. The frames themselves are drawn by hand
                	// in onPreviewFrame. Any failure here is ignored.
                	mCameraTexture = new SurfaceTexture(10);
                    mCamera.setPreviewTexture(mCameraTexture);
       } catch (Throwable ignored) {
       }

           //use the second supported preview size, or 800x480 if none are reported
   List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

   if (sizes != null && sizes.size() > 0) {

   	// The second entry in the supported list is used when there are two or more; otherwise the
   	// first is used.
   	int sizeIndex = sizes.size() > 1 ? 1 : 0;
       
       //need this incase max width is less than 480 and min height is greater.
       parameters.setPreviewSize(Math.max(sizes.get(sizeIndex).width,sizes.get(sizeIndex).height), Math.min(sizes.get(sizeIndex).width,sizes.get(sizeIndex).height));
       Log.d(TAG,"w = "+sizes.get(sizeIndex).width+", h = "+sizes.get(sizeIndex).height);
       // The buffer is sized from the raw width and height. The product is the same whichever way
       // round they are listed.
       pixels = new int[sizes.get(sizeIndex).width*sizes.get(sizeIndex).height];
   } else {
      // In this fallback pixels keeps its initial length, which is larger than 800x480 needs.
      parameters.setPreviewSize(800, 480);
   }
  
    		Log.d(TAG,"Found Camera sizes...");

    	// The native converter is handed NV21 bytes, so this format must be set.
    	parameters.setPreviewFormat(ImageFormat.NV21);
    	
    	mCamera.setParameters(parameters);
    	
    	Log.d(TAG,"adding callback buffer");
    	
    	mCamera.setPreviewCallback(this);
        
           mPreviewRunning = true;
           mCamera.startPreview();
           
           Log.d(TAG,"startPreview()");
	}

       // Method for refreshing the SurfaceHolder and attaching the Camera
       public void refreshCamera(Camera camera,int mode) {
           if (mHolder.getSurface() == null) {
               // preview surface does not exist
               return;
           }
           // stop preview before making changes
           try {
        	   Log.d(TAG,"REFRESH CAMERA: STOPPING PREVIEW");
        	   mCamera.stopPreview();
           } catch (Exception e) {
           } 
           // start preview with new settings
         mMode = mode;
         setCamera(camera);
             
           try {
           	
          	 Log.d(TAG,"REFRESH CAMERA: Set preview Display");

              initialize();
           } catch (Exception e){
               Log.d("View", "Error starting camera preview: " + e.getMessage());
           }
       }

          
               
           
           /**
            * Sets the Camera object that we'll be using.
            *
            * @param camera
            */
           public void setCamera(Camera camera) {		
               mCamera = camera;
           }

		
           /**
            * Any size or format change restarts the preview and runs initialize again. The camera
            * is opened only if mCamera is null.
            */
           public synchronized void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
               refreshCamera(mCamera,mMode);
         }
           
           @Override
           public void surfaceDestroyed(SurfaceHolder holder) {
               //NB: if you don't release the current camera before switching, you app will crash
               if (mCamera != null) {
            	    mCamera.stopPreview();
            	    mCamera.setPreviewCallback(null);
                    mCamera.release();        
                    mCamera = null;
                }
           }
           
           
           private int fcount = 0;
           private TextView textProgress;
           private Button button;
           private SeekBar bar;
           private boolean localneg;
           Date start;
           private int mMode;
           
           private int RValue;
   		   private int GValue;
   		   private int BValue;
           
           @Override
           public synchronized void onPreviewFrame(byte[] data, Camera camera) {
               	if (start == null) start = new Date();
               	fcount++;
               	// Every 30 frames this logs the average fps since the first frame and copies the
               	// slider values. Slider changes therefore reach the image only once every 30
               	// frames.
               	if (fcount%30==0) {
               	double ms = new Date().getTime()-start.getTime();
               	Log.i("Frame Rate", "fps:" + fcount / (ms/1000.0));
               	
               	 RValue = PathwaysActivity.rValue;
           		 GValue = PathwaysActivity.gValue;
           		 BValue = PathwaysActivity.bValue;
         		Log.i("rValue is","here"+RValue);
         		Log.i("gValue is","here"+GValue);
         		Log.i("bValue is","here"+BValue);
         		Log.i("rneg"," is:"+PathwaysActivity.RNeg);
         		Log.i("localrneg"," is:"+localneg);
               	
               	}
               	
                 	Canvas c = null;

                 	
                 	if (mHolder != null) {
                 	    try { 
                 	        c = mHolder.lockCanvas(null);
                 	        Log.d(TAG,"onPrevFR locked: 1");
                 	        Log.d(TAG,"canvas: "+c);
                 	     
                 	        
                 	       if (c!=null) {
                 	        // The size is read from the camera each frame and must match the
                 	        // length of pixels. The native call writes iw*ih ints into it.
                 	        int iw = camera.getParameters().getPreviewSize().width;
                 	        int ih = camera.getParameters().getPreviewSize().height;
                 	     
                           		changeRGBImage2(pixels,data,iw, ih, RValue, GValue, BValue, PathwaysActivity.RNeg, PathwaysActivity.GNeg, PathwaysActivity.BNeg,PathwaysActivity.r2b,PathwaysActivity.r2g,PathwaysActivity.g2b);
                           		
								img = Bitmap.createBitmap(pixels, iw, ih,
										Bitmap.Config.ARGB_8888);
                 	        
                           	//scale the frame to the display and draw it on the canvas.

                            		Bitmap bitmap = Bitmap.createScaledBitmap(img, displayWidth, displayHeight, false);                        	
                         	     c.drawBitmap(bitmap, 0, 0, new Paint());
                         	
                         	// Only the unscaled bitmap is recycled. The scaled copy is created
                         	// anew on every frame.
                         	img.recycle();
                 	       }
                          
                        }
                 	finally {
                        // do this in a finally so that if an exception is thrown
                        // during the above, we don't leave the Surface in an
                        // inconsistent state
                        
                        
                        if (c != null) {
                        	
                        	
                            // The canvas is unlocked in finally so the surface is never left
                            // locked when drawing throws.
                            mHolder.unlockCanvasAndPost(c);
                            Log.d(TAG,"onPrevFR unlocked: 2");
                            Log.d(TAG,"canvas: "+c);
                        }
                        
                        
                    }
                 	}
                
           }

    
        public void releaseCamera(){
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();        // release the camera for other applications
            mCamera = null;
        }



            static {
            // Loads the native library that provides changeRGBImage2. It must load before the
            // first preview frame arrives.
            System.loadLibrary("YUVtoRgbjin");

         }
            
    /** A safe way to get an instance of the Camera object. */
    public static Camera getCameraInstance(){
        Camera c = null;
        try {
            c = Camera.open(); // attempt to get a Camera instance
        }
        catch (Exception e){
            // Camera is not available (in use or does not exist)
        }
        return c; // returns null if camera is unavailable
    }

      public native void changeRGBImage2(int[] rgb,byte[] yuv420sp, int imageWidth, int imageHeight, int rValue, int gValue, int bValue,boolean RNeg,boolean GNeg,boolean BNeg,boolean r2b,boolean r2g,boolean g2b);
	

}
