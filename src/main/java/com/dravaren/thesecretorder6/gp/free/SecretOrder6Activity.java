package com.dravaren.thesecretorder6.gp.free;

import android.app.NativeActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dravaren.axinput.AndroidXInput;
import com.dravaren.featurepack.FeaturePack;
import com.dravaren.spark.kernel.Kernel;

/**
 * Kernel and FeaturePack are only created in onCreate, and every later callback dereferences them
 * without a null check.
 */
public class SecretOrder6Activity extends NativeActivity
{
    private Kernel m_Kernel = null;
    private FeaturePack m_FeaturePack = null;

    /**
     * Runs when the class is initialized, so both native libraries are loaded before any lifecycle
     * callback.
     */
    static
    {
        System.out.println("Loading Spark CE libraries...");

        System.out.println("Spark CE libraries loaded.");

        // Load pre-compiled promo library.
        System.loadLibrary("SparkPromoStandalone");

        // Load shared object for the activity
        System.loadLibrary("SecretOrder6Activity");

        System.out.println("Spark CE libraries loaded.");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // HINT: Create kernel FIRST!
        m_Kernel = new Kernel(this);
        m_FeaturePack = new FeaturePack(this, savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        // HINT: Destroy kernel LAST!
        m_FeaturePack.destroy();
        m_Kernel.destroy();

        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);

    	// Do NOT change onActivityResult order.
        m_FeaturePack.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // HINT: Allow FeaturePack to save the instance if it needs to.
        m_FeaturePack.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Only the kernel receives permission results; FeaturePack is not told.
        m_Kernel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // HINT: Start kernel FIRST! The order is important!
        m_Kernel.start();
        m_FeaturePack.start();
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        // HINT: Stop kernel LAST! The order is important!
        m_FeaturePack.stop();
        m_Kernel.stop();
    }

    @Override
    protected void onPause()
    {
        super.onPause();

        // HINT: Pause kernel FIRST! The order is important!
        m_Kernel.pause();
        m_FeaturePack.pause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // HINT: Resume kernel FIRST! The order is important!
        m_Kernel.resume();
        m_FeaturePack.resume();
    }
    
    @Override
    public void onBackPressed()
    {
        // NO-OP! Replace Android behaviour.
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        m_FeaturePack.onNewIntent(intent);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent motionEvent)
    {
        // Let the controller input handle the event first.
        if (AndroidXInput.dispatchGenericMotionEvent(motionEvent))
        {
            // A consumed event stops here and the framework never sees it.
            return true;
        }

        // Default behaviour.
        return super.dispatchGenericMotionEvent(motionEvent);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent)
    {
        // Let the controller input handle the event first.
        if (AndroidXInput.dispatchKeyEvent(keyEvent))
        {
            return true;
        }

        // Default behaviour.
        return super.dispatchKeyEvent(keyEvent);
    }
}
