/*
 * Forwards an activity's lifecycle steps, activity results and new intents to native code, one
 * native call per method. It also carries the native side's saved state through the activity's
 * Bundle: the constructor reads it back into nativeCreate, and onSaveInstanceState stores whatever
 * nativeSaveInstanceState returns.
 */
package com.dravaren.featurepack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The engine's feature layer on its Java side: hands each call to the engine library. The saved
 * state is the engine's own, kept in the activity's Bundle under STATE_KEY.
 */
public class FeaturePack
{
    private static final String STATE_KEY = "com.dravaren.featurepack.FeaturePack.state";

    public FeaturePack(Activity activity, Bundle savedInstanceState)
    {
        // A first launch has no Bundle, and a Bundle without the key also yields null, so native
        // code sees null in both cases.
        nativeCreate(activity, savedInstanceState == null ? null : savedInstanceState.getByteArray(STATE_KEY));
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

    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        nativeOnActivityResult(requestCode, resultCode, intent);
    }

    public void onSaveInstanceState(Bundle outState)
    {
        byte[] state = nativeSaveInstanceState();
        // When native code returns null, nothing is stored, and the next create receives null.
        if (state != null)
        {
            outState.putByteArray(STATE_KEY, state);
        }
    }

    public void onNewIntent(Intent intent)
    {
        nativeOnNewIntent(intent);
    }

    private native void nativeCreate(Activity activity, byte[] savedState);
    private native void nativeStart();
    private native void nativeStop();
    private native void nativePause();
    private native void nativeResume();
    private native void nativeDestroy();
    private native void nativeOnActivityResult(int requestCode, int resultCode, Intent intent);
    private native byte[] nativeSaveInstanceState();
    private native void nativeOnNewIntent(Intent intent);
}
