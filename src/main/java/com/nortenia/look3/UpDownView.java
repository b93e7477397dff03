/*
 * Shows the camera preview upside down. surfaceCreated opens the camera and registers the preview
 * callback, and surfaceChanged picks a landscape preview size, enables autofocus when offered,
 * rotates the display 180 degrees and starts the preview once. onPreviewFrame decodes each frame
 * from YUV to ARGB with a native routine and draws it on the locked canvas through a matrix that
 * mirrors it vertically, while a frame counter logs the rate every 30 frames. surfaceDestroyed and
 * releaseCamera tear the camera down, and byte2int and getCameraInstance are standalone static
 * helpers.
 */
package com.nortenia.look3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Date;
import java.util.List;

public class UpDownView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera mCamera = null;
	private SurfaceHolder mHolder = null;
	private boolean previewIsRunning;
	private Camera.Parameters mParams;
	
	/**
	 * Starts at 800x480; surfaceChanged replaces width and pixels with the chosen preview size.
	 */
	private int width = 800;
	private int height = 480;
	private int[]  pixels = new int[width * height];
	private Matrix flipMatrix = new Matrix();
	
	/**
	 * start is set at the first frame and fcount counts every frame since, for the rate log.
	 */
	Date start;
	int fcount = 0;

	private final static String TAG = "UpDownView";
	
    private Bitmap img;
    public native void decodeYUVImage(int[] rgb, byte[] yuv420sp, int width, int height);

	
	public UpDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
	}
	
	public UpDownView(Context context) {
		super(context);

		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
			if (mCamera == null) {
				try{
					mCamera = Camera.open();
					mParams = mCamera.getParameters();					
					Log.i(TAG, "In surfaceCreated try 1");
				}
				catch (Exception e){
					Log.i(TAG, "In surfaceCreated catch 1");
				}
				// Opening failures are only logged, so a null camera ends setup here and
				// surfaceChanged later returns early.
				if (mCamera == null) return;
				
				try {
					mCamera.setPreviewDisplay(holder);
					mCamera.setPreviewCallback(this);
					Log.i(TAG, "In surfaceCreated try 2");
				} 
				catch (Exception exception) {
					mCamera.release();
					mCamera = null;
					Log.i(TAG, "In surfaceCreated catch 2");
				}
			}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		try{
			if (mCamera != null) {
				mCamera.setPreviewCallback(null);  //stop preview
				mCamera.stopPreview();
				mCamera.release();
				Log.i(TAG, "In surfaceDestroyed try 1");
			}
		}
		catch (Exception e){
			Log.i(TAG, "In surfaceDestroyed catch 1");
		}
		// Reset outside the try so a failed release still clears the state, letting surfaceCreated
		// reopen and myStartPreview start again.
		mCamera = null;
		previewIsRunning = false;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {		
		Log.i(TAG, "In surfaceChanged, start");
		if (mCamera == null) return;
		
		Camera.Parameters p = mCamera.getParameters();

		List<Camera.Size> cameraSizes = p.getSupportedPreviewSizes();
		// Takes the first reported size, ordered so the longer side is the width; 800x480 is the
		// fallback when none are listed.
		if (cameraSizes != null && cameraSizes.size() > 0) {
			// use the first element in this list
			p.setPreviewSize( Math.max(cameraSizes.get(0).width, cameraSizes.get(0).height),
							  Math.min(cameraSizes.get(0).width, cameraSizes.get(0).height) );

		}
		else {
			// no camera size found: set this manually
			p.setPreviewSize(800, 480);
		}

		width = p.getPreviewSize().width;
		// Sized to the preview so decodeYUVImage has width*height slots, e.g. 640x480 gives
		// 307200.
		pixels = new int[p.getPreviewSize().width * p.getPreviewSize().height];
	
		if (p.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			p.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		}

		// rotate the preview display
		mCamera.setDisplayOrientation(180);
		Log.i(TAG, "Rotation changed");
		
		mCamera.setParameters(p);
		// Guarded by previewIsRunning, so repeated surfaceChanged calls start the preview only
		// once.
		myStartPreview();
		
		Log.i(TAG, "In surfaceChanged, end");
	}
	
	public void myStartPreview() {
        if (!previewIsRunning && (mCamera != null)) {
        	mCamera.startPreview();
        	previewIsRunning = true;
            Log.i(TAG, "In myStartPreview if statement");

        }
	}
	
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Log.i(TAG, "In onPreviewFrame, start");
		//start the clock to count frames
		if (start == null) {
			start = new Date();
		}
		
		fcount++;
		if (fcount % 30 == 0) {
			// Elapsed time since the first frame; dividing by a double gives fractional fps, e.g.
			// 30 frames over 1500 ms logs 20.0.
			double ms = new Date().getTime() - start.getTime();
			
			Log.i("Frame Rate", "fps:" + fcount / (ms / 1000));
		}
		
		Canvas c = null;
		if (mHolder == null) {
			Log.i(TAG, "In onPreviewFrame, mHolder is NULL");
		} else {
			try {
				synchronized (mHolder) {
					c = mHolder.lockCanvas(null);
					Log.i(TAG, "In onPreviewFrame. try 1");
					// Preview size comes from the camera's current parameters rather than the
					// fields, so it matches the frame buffer.
					int width = camera.getParameters().getPreviewSize().width;
					int height = camera.getParameters().getPreviewSize().height;
					decodeYUVImage(pixels, data, width, height);
					img = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    				// flip the image vertically
    				flipMatrix.setTranslate(0f, img.getHeight());
    				// setTranslate resets the matrix, so rebuilding it each frame does not
    				// accumulate; with preScale the mapping is y to height - y, e.g. row 0 lands
    				// at 480 for a 480-high image.
    				flipMatrix.preScale(1f, -1f);

    		        if (c != null) c.drawBitmap(img, flipMatrix, new Paint());
				}
			} finally {
				//unlockCanvasAndPost will throw an exception if the canvas returned from the lock is bad...
				if (c != null) {
					Log.i(TAG, "In onPreviewFrame. finally 1");
					mHolder.unlockCanvasAndPost(c);
				}
			}
		}
	}
	
	// Packs each group of four little-endian bytes into one int
	public static int[] byte2int(byte[] src)
	{
		Log.i(TAG, "In byte2int");
		// Unsigned shift divides by four; a trailing 1 to 3 bytes are ignored, so 10 bytes yield 2
		// ints.
		int dstLength = src.length >>> 2;
		int[] dst = new int[dstLength];

		for (int i = 0; i < dstLength; i++)
		{
			int j= i << 2;
			int x = 0;
			// Each byte is masked before shifting so sign extension cannot spill into higher bits;
			// bytes 01 02 03 04 give 0x04030201.
			x+= (src[j++] & 0xff) << 0;
			x+= (src[j++] & 0xff) << 8;
			x+= (src[j++] & 0xff) << 16;
			x+= (src[j++] & 0xff) << 24;
			dst[i] = x;
		}
		
		return dst;
	}

	public void releaseCamera() {
		// Detaches the callback first so onPreviewFrame stops receiving frames, then stops and
		// releases the camera and clears the field.
		mCamera.setPreviewCallback(null);
		mCamera.stopPreview();
		mCamera.release();
		mCamera = null;
	}
	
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
	
    static {
        // Loads the native library for decodeYUVImage when the class initializes.
        System.loadLibrary("YUVtoRgbjin");
    }
}
