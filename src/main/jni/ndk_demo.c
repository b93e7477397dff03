/*
 * The ndk_demo native library behind NativeLib.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_nortenia_look3_NativeLib_hello(JNIEnv *env, jobject thiz)
{
	return (*env)->NewStringUTF(env, "Hello from C");
}

JNIEXPORT jint JNICALL Java_com_nortenia_look3_NativeLib_add(JNIEnv *env, jobject thiz, jint a, jint b)
{
	return a + b;
}
