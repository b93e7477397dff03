/*
 * Native frame converters for the camera effects. Each frame arrives in NV21: width*height Y bytes,
 * then one V,U byte pair for each 2x2 block of pixels. Pixels are written as ARGB with alpha 0xff.
 */
#include <jni.h>
#include <stdlib.h>

static int clamp(int c)
{
	return c < 0 ? 0 : (c > 255 ? 255 : c);
}

/* BT.601 video range: Y 16 is black and Y 235 is white when U = V = 128. */
static void decode_nv21(jint *rgb, const jbyte *yuv, int width, int height)
{
	int frameSize = width * height;
	int i, j;

	for (j = 0; j < height; j++) {
		const unsigned char *uv = (const unsigned char *) yuv + frameSize + (j >> 1) * width;
		for (i = 0; i < width; i++) {
			int c = ((unsigned char) yuv[j * width + i]) - 16;
			int e = uv[i & ~1] - 128;
			int d = uv[(i & ~1) + 1] - 128;
			int r, g, b;

			if (c < 0)
				c = 0;
			r = clamp((298 * c + 409 * e + 128) >> 8);
			g = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
			b = clamp((298 * c + 516 * d + 128) >> 8);
			rgb[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
		}
	}
}

static void decode(JNIEnv *env, jintArray rgb, jbyteArray yuv, jint width, jint height)
{
	jint *pixels = (*env)->GetIntArrayElements(env, rgb, NULL);
	jbyte *frame = (*env)->GetByteArrayElements(env, yuv, NULL);

	decode_nv21(pixels, frame, width, height);
	(*env)->ReleaseByteArrayElements(env, yuv, frame, JNI_ABORT);
	(*env)->ReleaseIntArrayElements(env, rgb, pixels, 0);
}

JNIEXPORT void JNICALL Java_com_nortenia_look3_TimesliceView_decodeYUVImage(JNIEnv *env, jobject thiz,
		jintArray rgb, jbyteArray yuv420sp, jint width, jint height)
{
	decode(env, rgb, yuv420sp, width, height);
}

JNIEXPORT void JNICALL Java_com_nortenia_look3_UpDownView_decodeYUVImage(JNIEnv *env, jobject thiz,
		jintArray rgb, jbyteArray yuv420sp, jint width, jint height)
{
	decode(env, rgb, yuv420sp, width, height);
}

/*
 * Each channel becomes its distance from the stored background, and this frame becomes the
 * background: what stands still turns black, what moves shows.
 */
JNIEXPORT void JNICALL Java_com_nortenia_look3_MoveStillView_makeSubtracedRGBArray(JNIEnv *env, jobject thiz,
		jintArray rgb, jbyteArray yuv, jint width, jint height,
		jintArray rBackground, jintArray gBackground, jintArray bBackground)
{
	jint *pixels = (*env)->GetIntArrayElements(env, rgb, NULL);
	jint *rb = (*env)->GetIntArrayElements(env, rBackground, NULL);
	jint *gb = (*env)->GetIntArrayElements(env, gBackground, NULL);
	jint *bb = (*env)->GetIntArrayElements(env, bBackground, NULL);
	jbyte *frame = (*env)->GetByteArrayElements(env, yuv, NULL);
	int k;

	decode_nv21(pixels, frame, width, height);
	for (k = 0; k < width * height; k++) {
		int r = (pixels[k] >> 16) & 0xff;
		int g = (pixels[k] >> 8) & 0xff;
		int b = pixels[k] & 0xff;

		pixels[k] = 0xff000000 | (abs(r - rb[k]) << 16) | (abs(g - gb[k]) << 8) | abs(b - bb[k]);
		rb[k] = r;
		gb[k] = g;
		bb[k] = b;
	}
	(*env)->ReleaseByteArrayElements(env, yuv, frame, JNI_ABORT);
	(*env)->ReleaseIntArrayElements(env, bBackground, bb, 0);
	(*env)->ReleaseIntArrayElements(env, gBackground, gb, 0);
	(*env)->ReleaseIntArrayElements(env, rBackground, rb, 0);
	(*env)->ReleaseIntArrayElements(env, rgb, pixels, 0);
}

/*
 * The cross-overs swap the two channels they name, a channel whose flag is false turns negative,
 * and each channel is then scaled by its value as a percentage.
 */
JNIEXPORT void JNICALL Java_com_nortenia_look3_PathwaysView_changeRGBImage2(JNIEnv *env, jobject thiz,
		jintArray rgb, jbyteArray yuv420sp, jint imageWidth, jint imageHeight,
		jint rValue, jint gValue, jint bValue,
		jboolean RNeg, jboolean GNeg, jboolean BNeg, jboolean r2b, jboolean r2g, jboolean g2b)
{
	jint *pixels = (*env)->GetIntArrayElements(env, rgb, NULL);
	jbyte *frame = (*env)->GetByteArrayElements(env, yuv420sp, NULL);
	int k;

	decode_nv21(pixels, frame, imageWidth, imageHeight);
	for (k = 0; k < imageWidth * imageHeight; k++) {
		int r = (pixels[k] >> 16) & 0xff;
		int g = (pixels[k] >> 8) & 0xff;
		int b = pixels[k] & 0xff;
		int t;

		if (r2b) {
			t = r; r = b; b = t;
		} else if (r2g) {
			t = r; r = g; g = t;
		} else if (g2b) {
			t = g; g = b; b = t;
		}
		if (!RNeg)
			r = 255 - r;
		if (!GNeg)
			g = 255 - g;
		if (!BNeg)
			b = 255 - b;
		r = clamp(r * rValue / 100);
		g = clamp(g * gValue / 100);
		b = clamp(b * bValue / 100);
		pixels[k] = 0xff000000 | (r << 16) | (g << 8) | b;
	}
	(*env)->ReleaseByteArrayElements(env, yuv420sp, frame, JNI_ABORT);
	(*env)->ReleaseIntArrayElements(env, rgb, pixels, 0);
}
