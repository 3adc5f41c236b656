package com.dravaren.stubs;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stand-in for the part of Android's NativeActivity.onCreate that Robolectric cannot run (the
 * platform's casts its class loader to BaseDexClassLoader). It does what can run here: loads the
 * library that the activity's android.app.lib_name meta-data names ("main" when absent), then runs
 * Activity.onCreate. NativeActivity's other callbacks run as they are.
 */
@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity
{
    @RealObject
    private NativeActivity nativeActivity;

    @Implementation
    protected void onCreate(Bundle savedInstanceState)
    {
        String libName = "main";
        try
        {
            ActivityInfo info = nativeActivity.getPackageManager().getActivityInfo(
                    nativeActivity.getComponentName(), PackageManager.GET_META_DATA);
            if (info.metaData != null)
            {
                libName = info.metaData.getString(NativeActivity.META_DATA_LIB_NAME, libName);
            }
        }
        catch (PackageManager.NameNotFoundException e)
        {
            throw new RuntimeException("Error getting activity info", e);
        }
        // Unlike Android's NativeActivity, this only loads the library and never calls its
        // ANativeActivity_onCreate entry point.
        System.loadLibrary(libName);
        reflector(ActivityReflector.class, nativeActivity).onCreate(savedInstanceState);
    }

    @ForType(Activity.class)
    interface ActivityReflector
    {
        @Direct
        void onCreate(Bundle savedInstanceState);
    }
}
