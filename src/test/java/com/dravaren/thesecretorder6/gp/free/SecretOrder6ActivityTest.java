/*
 * Checks how the activity drives Kernel and FeaturePack through launch and lifecycle, routes
 * permission results, handles back and declares the C2D_MESSAGE permission. engineLines and
 * engineCalls are shared with the other tests, which read native calls from log lines tagged
 * Engine.
 */
package com.dravaren.thesecretorder6.gp.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SecretOrder6ActivityTest
{
    /** The engine stand-in's log lines, in order. */
    public static List<String> engineLines()
    {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Engine"))
        {
            lines.add(item.msg);
        }
        return lines;
    }

    /** The calls that the engine heard, as "Class.call". */
    public static List<String> engineCalls()
    {
        List<String> calls = new ArrayList<String>();
        for (String line : engineLines())
        {
            // Keeps the text before the first '('; a line without one makes substring throw.
            calls.add(line.substring(0, line.indexOf('(')));
        }
        return calls;
    }

    @Test
    public void launchCreatesKernelBeforeFeaturePack()
    {
        // create() alone runs only onCreate, so just the two create calls appear.
        SecretOrder6Activity activity = Robolectric.buildActivity(SecretOrder6Activity.class).create().get();

        assertEquals(Arrays.asList("Kernel.create", "FeaturePack.create"), engineCalls());
        // The first create line names the activity, showing that the Kernel received this
        // instance.
        assertTrue(engineLines().get(0).contains(activity.toString()));
    }

    @Test
    public void lifecycleReachesKernelAndFeaturePackInOrder()
    {
        Robolectric.buildActivity(SecretOrder6Activity.class).setup().pause().stop().destroy();

        // Kernel leads on start, resume and pause, while FeaturePack leads on stop and destroy.
        assertEquals(Arrays.asList("Kernel.create", "FeaturePack.create",
                "Kernel.start", "FeaturePack.start", "Kernel.resume", "FeaturePack.resume",
                "Kernel.pause", "FeaturePack.pause", "FeaturePack.stop", "Kernel.stop",
                "FeaturePack.destroy", "Kernel.destroy"), engineCalls());
    }

    @Test
    public void permissionResultsReachOnlyTheKernel()
    {
        SecretOrder6Activity activity = Robolectric.buildActivity(SecretOrder6Activity.class).setup().get();
        ShadowLog.clear();

        activity.onRequestPermissionsResult(7, new String[] { "android.permission.CAMERA", "android.permission.RECORD_AUDIO" },
                new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });

        // Each permission is logged with its grant result by index: GRANTED is 0 and DENIED is -1.
        assertEquals(Arrays.asList("Kernel.onRequestPermissionsResult(requestCode=7, android.permission.CAMERA=0, "
                + "android.permission.RECORD_AUDIO=-1)"), engineLines());
    }

    @Test
    public void backLeavesTheActivityRunning()
    {
        ActivityController<SecretOrder6Activity> controller = Robolectric.buildActivity(SecretOrder6Activity.class).setup();

        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        // A full back press, down then up, must not finish the activity.
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void manifestDeclaresTheC2dMessagePermission() throws Exception
    {
        String permission = Manifest.permission.C2D_MESSAGE;
        // All three Manifest classes must give the same permission name.
        assertEquals(permission, com.dravaren.featurepack.Manifest.permission.C2D_MESSAGE);
        assertEquals(permission, com.google.firebase.messaging.cpp.Manifest.permission.C2D_MESSAGE);

        SecretOrder6Activity activity = Robolectric.buildActivity(SecretOrder6Activity.class).get();
        PermissionInfo info = activity.getPackageManager().getPermissionInfo(permission, 0);
        // The permission must be declared with signature protection.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, info.getProtection());
    }
}
