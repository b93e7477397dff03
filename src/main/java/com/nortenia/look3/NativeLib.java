package com.nortenia.look3;

/**
 * Binding to the ndk_demo native library.
 */
public class NativeLib {

    // Used to load the 'ndk_demo' library when the class is loaded.
    static {
        // Runs once when the class is first used; it throws if the library is not packaged.
        System.loadLibrary("ndk_demo");
    }

    /**
     * A native method that is implemented by the 'ndk_demo' native library,
     * which is packaged with this application.
     */
    public native String hello();
    public native int add(int a, int b);
}
