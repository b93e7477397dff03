package com.nortenia.look3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each effect, started from its description screen. The tests do the device's part: they tell the
 * view that its surface is there, and hand it a camera and that camera's NV21 frames.
 */
public class EffectsTest extends AppTestBase {

	// the preview size that each test's camera gives
	private static final int W = 32;
	/**
	 * W and H are even, because NV21 gives one V,U pair to each 2 x 2 block of pixels.
	 */
	private static final int H = 16;

	// Y, U, V of a colour
	private static final int[] BLACK = {16, 128, 128};
	private static final int[] WHITE = {235, 128, 128};
	private static final int[] GREY = {126, 128, 128};
	private static final int[] RED = {81, 90, 240};

	/** Gives the camera one supported preview size, W x H, as a device's camera may. */
	private static Camera camera(Camera camera) {
		ShadowCamera.ShadowParameters parameters = shadowOf(camera.getParameters());
		// The supported list is started afresh, so W x H is the only preview size a view can
		// choose.
		parameters.initSupportedPreviewSizes();
		parameters.addSupportedPreviewSize(W, H);
		// as a device's camera does, it lists its focus modes
		parameters.setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_AUTO);
		return camera;
	}

	/** Tells each callback of the view's holder that its surface has been created. */
	private static SurfaceHolder createSurface(SurfaceView view) {
		SurfaceHolder holder = view.getHolder();
		// The holder is a Robolectric FakeSurfaceHolder, which keeps the callbacks the view added,
		// so they can be called here as the device would call them.
		for (SurfaceHolder.Callback callback : ((ShadowSurfaceView.FakeSurfaceHolder) holder).getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		return holder;
	}

	/** An NV21 frame whose left half is one colour and right half another. */
	private static byte[] frame(int[] left, int[] right) {
		// W * H luma bytes come first, then W * H / 2 bytes of V,U pairs. For 32 x 16 that is 512
		// + 256 = 768.
		byte[] frame = new byte[W * H * 3 / 2];
		for (int y = 0; y < H; y++) {
			for (int x = 0; x < W; x++) {
				int[] colour = x < W / 2 ? left : right;
				// Rows y and y + 1 share chroma row y / 2, and columns x and x + 1 share the pair
				// at x & ~1. For example, (5, 3) gives 512 + 32 + 4 = 548.
				int vu = W * H + (y / 2) * W + (x & ~1);
				frame[y * W + x] = (byte) colour[0];
				// NV21 stores V before U, so colour[2] goes first.
				frame[vu] = (byte) colour[2];
				frame[vu + 1] = (byte) colour[1];
			}
		}
		return frame;
	}

	/** What the view last drew at pixel (x, y) of a frame that it scaled to the display. */
	private static int drawnAt(SurfaceView view, int x, int y) {
		Bitmap drawn = ((ShadowDrawingSurfaceView) Shadow.extract(view)).drawn;
		// Samples the centre of frame pixel (x, y) scaled to the bitmap. On a 320 wide bitmap, x =
		// 4 gives 9 * 320 / 64 = 45, the middle of columns 40 to 49.
		return drawn.getPixel((2 * x + 1) * drawn.getWidth() / (2 * W), (2 * y + 1) * drawn.getHeight() / (2 * H));
	}

	private static View child(Activity activity, int frameId) {
		return ((ViewGroup) activity.findViewById(frameId)).getChildAt(0);
	}

	@Test
	public void negativePreviewsInNegativeColours() {
		DiscribeInv inverse = open(home(), R.id.butInverse, DiscribeInv.class);
		NegativeView negative = open(inverse, R.id.startNegative, NegativeView.class);
		SurfaceHolder holder = createSurface((SurfaceView) child(negative, R.id.camera_preview));
		Camera camera = negative.mCamera;

		assertEquals(Camera.Parameters.EFFECT_NEGATIVE, camera.getParameters().getColorEffect());
		assertSame(holder, shadowOf(camera).getPreviewDisplay());
		assertTrue(shadowOf(camera).isPreviewing());

		negative.surfaceDestroyed(holder);
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void upDownPreviewsTurnedHalfRound() {
		DiscribeInv inverse = open(home(), R.id.butInverse, DiscribeInv.class);
		UpDownActivity upDown = open(inverse, R.id.startUpDown, UpDownActivity.class);
		UpDownView view = (UpDownView) child(upDown, android.R.id.content);
		SurfaceHolder holder = createSurface(view);
		// The view opens its camera when its surface is created, so the camera is read after that
		// and is given its preview size before surfaceChanged.
		Camera camera = camera(ReflectionHelpers.getField(view, "mCamera"));
		view.surfaceChanged(holder, PixelFormat.RGBA_8888, 800, 480);

		assertEquals(180, shadowOf(camera).getDisplayOrientation());
		assertSame(holder, shadowOf(camera).getPreviewDisplay());
		assertTrue(shadowOf(camera).isPreviewing());
		// each frame is drawn too
		shadowOf(camera).invokePreviewCallback(frame(WHITE, BLACK));
		Bitmap drawn = ((ShadowDrawingSurfaceView) Shadow.extract(view)).drawn;
		assertEquals(Color.WHITE, drawn.getPixel(4, H - 1));
		assertEquals(Color.BLACK, drawn.getPixel(W - 4, 0));

		// the app leaves for the background and comes back
		view.surfaceDestroyed(holder);
		createSurface(view);
		// surfaceDestroyed released the old camera, so the new one is read from the field once the
		// surface exists again.
		camera = camera(ReflectionHelpers.getField(view, "mCamera"));
		view.surfaceChanged(holder, PixelFormat.RGBA_8888, 800, 480);
		assertTrue(shadowOf(camera).isPreviewing());
	}

	@Test
	public void movingStillShowsWhatChangedSinceTheFrameBefore() {
		DiscribeMoveStill describe = open(home(), R.id.butMovingStill, DiscribeMoveStill.class);
		MoveStillActivity moving = open(describe, R.id.butMovingStill, MoveStillActivity.class);
		MoveStillView view = (MoveStillView) child(moving, R.id.moving_still_frame);
		Camera camera = camera(Camera.open());
		view.setCamera(camera);
		createSurface(view);

		// The first frame is only the one the next is compared with. On the second, the unchanged
		// left half is drawn black and the changed right half white.
		shadowOf(camera).invokePreviewCallback(frame(WHITE, WHITE));
		shadowOf(camera).invokePreviewCallback(frame(WHITE, BLACK));
		assertEquals(Color.BLACK, drawnAt(view, 4, 8));
		assertEquals(Color.WHITE, drawnAt(view, W - 4, 8));
	}

	@Test
	public void timeSliceShowsTheLiveFrameBesideSlicesOfEarlierFrames() {
		DescribeTimeSlice describe = open(home(), R.id.butTimeSlice, DescribeTimeSlice.class);
		TimeSliceActivity timeSlice = open(describe, R.id.butTimeSlice, TimeSliceActivity.class);
		TimesliceView view = (TimesliceView) child(timeSlice, R.id.timeslice_frame);
		Camera camera = camera(Camera.open());
		view.setCamera(camera);
		createSurface(view);

		shadowOf(camera).invokePreviewCallback(frame(RED, RED));
		shadowOf(camera).invokePreviewCallback(frame(GREY, GREY));
		// GREY's Y, U and V come out as 128 in each channel.
		int grey = Color.rgb(128, 128, 128);
		assertEquals(grey, drawnAt(view, 4, 8));
		// the band on the right half: this frame's slice of 4 columns, then the frame before's
		assertEquals(grey, drawnAt(view, W / 2, 0));
		assertEquals(Color.RED, drawnAt(view, W / 2 + 4, 0));
		assertEquals(Color.RED, drawnAt(view, W / 2 + 7, H - 1));
	}

	@Test
	public void pathwaysRecoloursFramesByItsControls() {
		DescribePathways describe = open(home(), R.id.butColourPathways, DescribePathways.class);
		PathwaysActivity pathways = open(describe, R.id.butPathways, PathwaysActivity.class);
		PathwaysView view = (PathwaysView) child(pathways, R.id.pathways_frame);
		// The controls are set before any frame arrives, so the first frames already carry these
		// settings.
		pathways.findViewById(R.id.gneg).performClick();
		pathways.findViewById(R.id.r2b).performClick();
		View blue = pathways.findViewById(R.id.verticalSeekBarB);
		// a touch a quarter of the way down from the slider's top
		blue.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, blue.getWidth() / 2f, blue.getHeight() / 4f, 0));
		Camera camera = camera(Camera.open());
		view.setCamera(camera);
		createSurface(view);

		// the slider values reach the view on every 30th frame
		for (int i = 0; i < 30; i++) {
			shadowOf(camera).invokePreviewCallback(frame(RED, RED));
		}
		// red crossed over to blue, green turned negative, blue at three quarters
		assertEquals(Color.rgb(0, 255, 191), drawnAt(view, 4, 8));
	}

	@Test
	public void pathwaysNegativesToggleCrossOversAreOneOfThreeAndResetRestoresAll() {
		DescribePathways describe = open(home(), R.id.butColourPathways, DescribePathways.class);
		PathwaysActivity pathways = open(describe, R.id.butPathways, PathwaysActivity.class);
		View rneg = pathways.findViewById(R.id.rneg);
		View r2b = pathways.findViewById(R.id.r2b);
		View r2g = pathways.findViewById(R.id.r2g);
		SeekBar green = (SeekBar) pathways.findViewById(R.id.verticalSeekBarG);

		rneg.performClick();
		assertTrue(rneg.isSelected());
		// The static flag is the opposite of the button's selection: selected means RNeg is false.
		assertFalse(PathwaysActivity.RNeg);
		rneg.performClick();
		assertFalse(rneg.isSelected());
		assertTrue(PathwaysActivity.RNeg);

		r2b.performClick();
		// Selecting r2g deselects r2b, since red crosses over to only one other colour at a time.
		r2g.performClick();
		assertFalse(r2b.isSelected());
		assertTrue(r2g.isSelected());
		assertFalse(PathwaysActivity.r2b);
		assertTrue(PathwaysActivity.r2g);
		r2g.performClick();
		assertFalse(r2g.isSelected());
		assertFalse(PathwaysActivity.r2g);

		rneg.performClick();
		r2b.performClick();
		// Set directly rather than by touch, so it also checks that gValue follows the bar's
		// change listener.
		green.setProgress(30);
		assertEquals(30, PathwaysActivity.gValue);
		pathways.findViewById(R.id.reset).performClick();
		assertFalse(rneg.isSelected());
		assertFalse(r2b.isSelected());
		assertTrue(PathwaysActivity.RNeg);
		assertFalse(PathwaysActivity.r2b);
		assertEquals(100, PathwaysActivity.gValue);
		assertEquals(100, green.getProgress());
	}

	@Test
	public void byte2intPacksLittleEndianBytesAndDropsTrailingOnes() {
		// The trailing 9 is dropped because nine bytes hold only two whole ints. The bytes 0xff,
		// 0, 0, 0x80 are read low byte first, giving 0x800000ff.
		int[] ints = UpDownView.byte2int(new byte[] {1, 2, 3, 4, (byte) 0xff, 0, 0, (byte) 0x80, 9});
		assertArrayEquals(new int[] {0x04030201, 0x800000ff}, ints);
	}
}
