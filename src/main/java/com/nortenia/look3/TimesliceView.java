/*
 * Shows the back camera's preview as a time-slice image. Each preview frame is decoded from YUV to
 * ARGB by a native routine, and a 4-pixel-wide column strip is cut at the frame's horizontal
 * midpoint. Earlier strips are kept in a buffer and pasted over the right half, so older moments
 * sit further right. surfaceCreated and surfaceChanged (through refreshCamera) run initialize,
 * which opens the camera, picks a landscape preview size, sizes the pixel and slice buffers and
 * starts the preview that feeds onPreviewFrame. surfaceCreated, surfaceChanged and onPreviewFrame
 * are synchronized on the view, so buffer sizing and frame drawing do not interleave, and
 * surfaceDestroyed releases the camera.
 */
package com.nortenia.look3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

public class TimesliceView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
	// member fields
	private static final String TAG = "TimesliceView";
	/**
	 * Receives the decoded ARGB frame; initialize replaces it with an array of exactly preview
	 * width times height when the camera reports sizes, and decodeYUVImage and createBitmap read
	 * width*height entries from it.
	 */
	private int[]  pixels = new int[576000];
	private Bitmap img;
	/**
	 * Screen size in pixels, read once in the constructor; every frame is scaled to it before
	 * drawing.
	 */
	private int displayWidth;
	private int displayHeight;
	
	private Camera mCamera;
	private int mMode;
	private SurfaceHolder mHolder;
	private SurfaceTexture mCameraTexture;
	private boolean mPreviewRunning;
	private int mCameraWidth;   // taken from the current camera's preview size
	private int mCameraHeight;
	
	/**
	 * sliceSize is the strip width in pixels, N is half the preview width, and slicesArraySize
	 * holds N/sliceSize strips of full preview height.
	 */
	private int  sliceSize;
	private int[]  tSlicePixels;
	private int   N;
	private int   slicesArraySize;

	public native void decodeYUVImage(int[] rgb, byte[] yuv420sp, int width, int height);
	
	public TimesliceView(Context context) {
		super(context);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        displayWidth = size.x;
        displayHeight = size.y;
        Log.i(TAG, "Window Width: " + displayWidth );
        Log.i(TAG, "Window Height: "+ displayHeight);

        mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public synchronized void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "surfaceCreated...");
	    initialize();   			
	}


	private void initialize () {
	    Log.d(TAG, "INITIALIZING...");
		if (mCamera == null) {
			mCamera = Camera.open();
	            
	        try {
	        	mCamera.setPreviewTexture(mCameraTexture);
	            mCamera.setPreviewCallback(this); 
	        } catch (IOException exception) {
	            mCamera.release();
	            mCamera = null;
	            return;
	        }
		}
		
		Camera.Parameters p = mCamera.getParameters();
		
		try {
        // The preview goes to an offscreen SurfaceTexture with texture name 10 rather than to this
        // view's holder, so frames reach the screen only through the drawing in onPreviewFrame;
        // any failure here is swallowed.
        mCameraTexture = new SurfaceTexture(10);
	    
        mCamera.setPreviewTexture(mCameraTexture);
	    }
	    catch (Throwable ignored) {
	    }

        //Get SupportedPreviewSizes     	
        List<Camera.Size> sizes = p.getSupportedPreviewSizes();
		int sizeIndex = -1;
		
		if (sizes != null && sizes.size() > 0) {
			// Uses the second reported size when there are several, else the only one; max and min
			// order the pair so width is the longer side, giving a landscape preview.
			sizeIndex = sizes.size() > 1 ? 1 : 0;
			
			p.setPreviewSize( Math.max(sizes.get(sizeIndex).width, sizes.get(sizeIndex).height),
					  Math.min(sizes.get(sizeIndex).width, sizes.get(sizeIndex).height) );
						
			Log.d(TAG, "w = " + sizes.get(sizeIndex).width + ", h = " + sizes.get(sizeIndex).height);
			
			// create the pixel array for the chosen preview size
			pixels = new int[ sizes.get(sizeIndex).width * sizes.get(sizeIndex).height];
		}
		else {
			// no sizes reported: set the preview size manually
			p.setPreviewSize(800, 480);
		}
		
		// Read back from the parameters so both the list branch and the 800x480 fallback feed the
		// same fields.
		mCameraWidth = p.getPreviewSize().width;
		mCameraHeight = p.getPreviewSize().height;
		Log.d(TAG, "Found Camera sizes...");

		p.setPreviewFormat(PixelFormat.YCbCr_420_SP);
		mCamera.setParameters(p);

		sliceSize = 4;
		
		// For a 640x480 preview, N is 320, noOfSlices is 80 and slicesArraySize is 4*480*80 =
		// 153600, which equals 320 columns times 480 rows, the layout getPixels and setPixels use
		// with stride width-N.
		N = mCameraWidth/2; // the depth of time slices displayed at the same time	
		int noOfSlices = N/sliceSize;
		slicesArraySize =  sliceSize*mCameraHeight*noOfSlices;
		
		tSlicePixels = new int[slicesArraySize];  // pixels for slices to display
		
		Log.d(TAG, "adding callback buffer");
		mCamera.setPreviewCallback(this);
		
		mPreviewRunning = true;
		mCamera.startPreview();	
		Log.d(TAG, "startPreview()");
	}
	
	
	/**
	 * Stops any running preview, adopts the given camera and mode, then reruns initialize to
	 * reapply size, format and buffers; it does nothing while the holder has no surface, and
	 * errors from initialize are only logged.
	 */
	public void refreshCamera(Camera camera, int mode) {
	    if (mHolder.getSurface() == null) {
	      // preview surface does not exist
	      return;
	    }

	    try {
	    	Log.d(TAG, "REFRESH CAMERA: STOPPING PREVIEW");
	        mCamera.stopPreview();
	    } catch (Exception e){
	    	// ignore: tried to stop a non-existent preview
	    }

	    mMode = mode;
	    setCamera(camera);

	    // start preview with new settings
	    try {
	    	Log.d(TAG, "REFRESH CAMERA: Set preview Display");     
	        initialize();
	    }   catch (Exception e){
	        Log.d("View", "Error starting camera preview: " + e.getMessage());
	    }
	}

	@Override
	public synchronized void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {       		

		// Passes the current camera back in, so a surface change re-initializes the same camera.
		refreshCamera(mCamera, mMode);
	}
	
	
	public void setCamera(Camera camera) {
			mCamera = camera;
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {     
	  // terminate the camera preview and release the camera
		if (mCamera != null) {
			// Clearing the callback and nulling mCamera lets a later initialize open the camera
			// anew.
			mCamera.stopPreview();
		    mCamera.setPreviewCallback(null);	    	
	        mCamera.release();
	        mCamera = null;
		}		
	}
	
	@Override
	public synchronized void onPreviewFrame(byte[] data, Camera camera) {
		Log.d(TAG, "ON PREVIEW FRAME...");
		
        Canvas canvas = null;
          // Size is read from the camera each frame so it matches data even after refreshCamera
          // changes it.
          int width = camera.getParameters().getPreviewSize().width;
          int height = camera.getParameters().getPreviewSize().height;
          
          Log.i("preview size","width:"+width);
          Log.i("preview size","height:"+height);
          
        try {       
        	canvas = mHolder.lockCanvas(null);
        	Log.d(TAG, "onPrevFR locked: 1");
        	Log.d(TAG, "canvas: " + canvas);
            // When the surface cannot be locked the frame is dropped and the slice buffer is left
            // unshifted.
            if (canvas != null) {   // only if canvas != null            	 
    	        decodeYUVImage(pixels, data, width, height);          
    	        img = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    	        // setPixels below needs a mutable bitmap, and createBitmap from an int array
    	        // returns an immutable one, hence the copy.
    	        img = img.copy(Bitmap.Config.ARGB_8888, true);  // make it mutable	 			
    	       
    	        // Core idea: for every frame, paste a slice of the current image at slice zero; the next N are slices of previous images
    	        img.getPixels(tSlicePixels, 0, width-N, width-N, 0, sliceSize , height);	// one slice at a time
 			
    	        // getPixels above writes the strip starting at column width-N into the first
    	        // sliceSize columns of each stride-(width-N) row of tSlicePixels; setPixels then
    	        // paints the whole buffer over the frame from column width-N, so the newest strip
    	        // lands at the left edge of that area.
    	        img.setPixels(tSlicePixels, 0, width-N , width-N, 0, width-N, height);
    	        
    	        //// Scale
    	        Bitmap scaled = Bitmap.createScaledBitmap(img, displayWidth, displayHeight, false);
    	        canvas.drawBitmap(scaled, 0, 0, new Paint());    	        
    	        
    	        // moving slices by one slice at a time down an array:
    	        for (int i = slicesArraySize-1; i >= sliceSize; i--){
					// Copying from the high end down moves every pixel sliceSize entries later,
					// which in rows of width-N entries moves each strip one slice right and frees
					// the first columns for the next frame's strip; entries past the last row drop
					// off.
					tSlicePixels[i] = tSlicePixels[i-sliceSize];
				}

    	        img.recycle(); // free the bitmap's memory
            }
        } finally {
            if (canvas != null) {
              // Runs even if decoding or drawing throws, so the surface is never left locked.
              mHolder.unlockCanvasAndPost(canvas);
              Log.d(TAG, "onPrevFR unlocked: 2");
              Log.d(TAG, "canvas: " + canvas);
            }
          }       
	}
	
    static {
        // Loads the native library that provides decodeYUVImage when the class is first
        // initialized, before any instance can call it.
        System.loadLibrary("YUVtoRgbjin");
    } 
}
