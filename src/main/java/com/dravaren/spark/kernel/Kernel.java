/*
 * Forwards the activity at construction, then each lifecycle step and each permission result, to
 * native code with one native call per method; no state is kept on the Java side.
 */
package com.dravaren.spark.kernel;

import android.app.Activity;

/**
 * The engine's Java side: hands the activity, each lifecycle step and the permission results to
 * the engine library.
 */
public class Kernel
{
    public Kernel(Activity activity)
    {
        nativeCreate(activity);
    }

    public void start()
    {
        nativeStart();
    }

    public void stop()
    {
        nativeStop();
    }

    public void pause()
    {
        nativePause();
    }

    public void resume()
    {
        nativeResume();
    }

    public void destroy()
    {
        nativeDestroy();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // The arrays go to native code as given, and their entries pair by index, each permission
        // with its grant result.
        nativeOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private native void nativeCreate(Activity activity);
    private native void nativeStart();
    private native void nativeStop();
    private native void nativePause();
    private native void nativeResume();
    private native void nativeDestroy();
    private native void nativeOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
