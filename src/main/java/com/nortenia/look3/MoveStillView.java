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
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * Draws camera preview frames after the native code turns each NV21 frame into pixels against the
 * stored background arrays.
 */
public class MoveStillView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private static final String TAG = "TimesliceView";

	//Bitmap used to store pixels information
	private Bitmap img;
	//Canvas used for drawing
	private Canvas canvas = null;
	//Integer array to store resulting pixel information
	private int[] pixels = new int[800*480*3/2];

	static{
		// Loaded once when the class is initialised; makeSubtracedRGBArray fails if the library is
		// missing.
		System.loadLibrary("YUVtoRgbjin");
	}

	//Surface for drawing
	private SurfaceHolder mHolder;

	//Matrix to flip image
	private Matrix flipMatrix = new Matrix();
	//Height and width of frames from camera's preview
	private int width, height;
	//Height and width of canvas
	private int displayWidth, displayHeight;
	private Camera mCamera;
	private Camera.Parameters mParams;
	private int mCameraWidth;
	private int mCameraHeight;
	private boolean mPreviewRunning;
	private SurfaceTexture mCameraTexture;
	private int[] rBackground = new int[800*480*3/2];
	private  int[] gBackground = new int[800*480*3/2];
	private  int[] bBackground = new int[800*480*3/2];
	private  int mMode;


	/**
	 * Constructor for fullscreen canvas. This method is called when creating an instance of the
	 * current view using the Java code.
	 * @param context Parameter exposes full access to resources
	 */
	public MoveStillView(Context context) {
		super(context);
		//needed to get context information
		//Gets the size of screen after creating canvas
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		//Width and height of canvas
		displayWidth = size.x;
		displayHeight = size.y;
		
		Log.i(TAG, "Window Width: " + displayWidth);
		Log.i(TAG, "Window Height: " + displayHeight);
		
		Log.i(TAG, "In MoveStillView 2");

		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed.
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	}

	/**
	 * This method is called when creating an instance of the current view from the xml file
	 * @param context Parameter exposes full access to resources
	 * @param attrs Attribute set of the context
	 */
	public MoveStillView(Context context, AttributeSet attrs) {
		super(context, attrs);

		//needed to get context information
		//Gets the size of screen after creating canvas
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		//Width and height of canvas
		displayWidth = size.x;
		displayHeight = size.y;
	
		Log.i(TAG, "Window Width: " + displayWidth);
		Log.i(TAG, "Window Height: " + displayHeight);
		
		Log.i(TAG, "In MoveStillView 1");

		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed.
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	}

	/**
	 * Called immediately after the surface is first created. At this point we initialise the Camera,
	 * Camera parameters and the SurfaceView within which the frames will be drawn
	 * @param holder The SurfaceHolder whose surface is being created
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.d(TAG, "surfaceCreated...");
		initialize();
		
	}
	/**
	 * Opens the camera if none is held, picks a preview size and starts the preview. It is called
	 * again on every surface change.
	 */
	private void initialize() {
		Log.d(TAG, "INITIALIZING...");
	  /* Create and start preview */
		if (mCamera==null) {
			mCamera = Camera.open();
			try {
				mCamera.setPreviewTexture( mCameraTexture );
				mCamera.setPreviewCallback(this);
			}catch(IOException e) {
				mCamera.release();
				mCamera = null;
				return;
			}
		}
		Parameters parameters = mCamera.getParameters();

		try {
			// The preview goes to an off-screen texture rather than to this surface; the frames
			// are drawn by onPreviewFrame instead.
			mCameraTexture = new SurfaceTexture(10);
			mCamera.setPreviewTexture(mCameraTexture);
		} catch (Throwable th ) {
			// TODO: We ought to do something, I'm not sure what.
		}

		List<Size> sizes = parameters.getSupportedPreviewSizes();

		// Select a (Quality) value from the above list
		int sizeIndex = -1;
		if (sizes != null && sizes.size() > 0) {
			// The fourth supported size is taken, or the last one when fewer than four are listed.
			sizeIndex = Math.min(3, sizes.size() - 1);
			width = sizes.get(sizeIndex).width;
			height = sizes.get(sizeIndex).height;
			
			// Larger side first, so a 480x800 entry is requested as 800x480.
			parameters.setPreviewSize(Math.max(sizes.get(sizeIndex).width, sizes.get(sizeIndex).height), Math.min(sizes.get(sizeIndex).width, sizes.get(sizeIndex).height));
			Log.d(TAG, "w = "+sizes.get(sizeIndex).width+", h = "+sizes.get(sizeIndex).height);
			// One int for each pixel of the chosen size, for example 640x480 gives 307200.
			pixels = new int[sizes.get(sizeIndex).width*sizes.get(sizeIndex).height];

		} else {
			  // fallback preview size
			  parameters.setPreviewSize(800, 480);
		}


		// These allocations use sizes and sizeIndex, which are only valid in the branch above.
		rBackground = new int[sizes.get(sizeIndex).width*sizes.get(sizeIndex).height];
		gBackground = new int[sizes.get(sizeIndex).width*sizes.get(sizeIndex).height];
		bBackground = new int[sizes.get(sizeIndex).width*sizes.get(sizeIndex).height];
		mCameraWidth = sizes.get(sizeIndex).width;
		mCameraHeight = sizes.get(sizeIndex).height;
		Log.d(TAG, "Found Camera sizes...");


		// NV21 is the byte layout that is passed to makeSubtracedRGBArray.
		parameters.setPreviewFormat(ImageFormat.NV21);
		mCamera.setParameters(parameters);
		Log.d(TAG, "adding callback buffer");

		mCamera.setPreviewCallback(this);
		mPreviewRunning=true;
		mCamera.startPreview();
		Log.d(TAG, "startPreview()");
	}

	/**
	 * Stops any running preview, stores the mode and camera, then runs initialize again. Errors
	 * are only logged.
	 */
	public void refreshCamera(Camera camera, int mode) {
		  if (mHolder.getSurface() == null){
		        // preview surface does not exist
		        return;
		  }
		  // stop preview before making changes
		  try {
			  Log.d(TAG, "REFRESH CAMERA: STOPPING PREVIEW");
			  mCamera.stopPreview();
		  } catch (Exception e){
			  // ignore: tried to stop a non-existent preview
		  }
		  
		  mMode = mode;		
		  	
		   setCamera(camera);
		   try {
			   Log.d(TAG, "REFRESH CAMERA: Set preview Display");
			   initialize();
		    } catch (Exception e){
		        Log.d("View", "Error starting camera preview: " + e.getMessage());
		    }
		}

		@Override
		public synchronized void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		  refreshCamera(mCamera, mMode);
		}
		
		public void setCamera(Camera camera) {
		    //method to set a camera instance
			mCamera = camera;
		}


	/**
	 * This method is called immediately before a surface is being destroyed.
	 * @param holder The SurfaceHolder whose surface is being destroyed
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	    // stop preview and release camera

		if (mCamera != null) {
	        mCamera.stopPreview();
	        mCamera.setPreviewCallback(null);
	        mCamera.release();
	        mCamera = null;
	    }

	}

	/**
	 * @param data The raw data of captured frame
	 * @param camera Parameter that exposes the Camera
	 */
	
	 @Override
	public synchronized void onPreviewFrame(byte[] data, Camera camera) {
		Log.d(TAG, "ON PREVIEW FRAME...");
		Canvas canvas = null;
		Log.i("preview size", "width:" + width);
		Log.i("preview size", "height:" + height);



		 try {
		         // lockCanvas returns null when the surface is gone; in that case the frame is
		         // skipped.
		         canvas = mHolder.lockCanvas(null);
		         Log.d(TAG, "onPrevFR locked: 1");
		         Log.d(TAG, "canvas: "+canvas);
		         if (canvas != null) {
		        		 makeSubtracedRGBArray(pixels, data, width, height, rBackground, gBackground, bBackground);
		        		 Log.i("makeSubtracedRGBArray", "fps:" );
		                 // width and height must match the preview size and the length of pixels,
		                 // or createBitmap throws.
		                 img = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
		                 Bitmap scaled = Bitmap.createScaledBitmap(img, displayWidth, displayHeight, false);
		                 Log.i("make bitmap", "fps:" );
		                 canvas.drawBitmap(scaled, 0, 0, new Paint());
		                 Log.i("draw bitmap", "fps:" );
		                 // Only the unscaled bitmap is recycled here.
		                 img.recycle();
		         	}
		  } finally { 
		         // Each locked canvas must be unlocked and posted, even when drawing throws.
		         if (canvas != null) {
		                 mHolder.unlockCanvasAndPost(canvas);
		                 Log.d(TAG, "onPrevFR unlocked: 2");
		                 Log.d(TAG, "canvas: "+canvas);
		 		}
		 	}
	
}
	/**
	 * Fills pixels from the NV21 frame using the three background arrays; each must hold
	 * width*height entries.
	 */
	public native void makeSubtracedRGBArray(int[] pixels, byte[] p_array, int width, int height, int[] rBackground, int[] gBackground, int[] bBackground);

}
