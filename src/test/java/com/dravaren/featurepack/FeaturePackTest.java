/*
 * Checks that saved state, activity results and new intents reach the FeaturePack's native side,
 * reading the log lines that engineLines gathers. lineOf picks the latest line for a call, so
 * after a recreate it sees the second create.
 */
package com.dravaren.featurepack;

import static com.dravaren.thesecretorder6.gp.free.SecretOrder6ActivityTest.engineLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dravaren.thesecretorder6.gp.free.SecretOrder6Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FeaturePackTest
{
    private final ActivityController<SecretOrder6Activity> controller =
            Robolectric.buildActivity(SecretOrder6Activity.class).setup();

    /**
     * Searches backward so the newest matching line wins; if nothing matches, the test fails and
     * lists the lines it saw.
     */
    private static String lineOf(String call)
    {
        List<String> lines = engineLines();
        for (int i = lines.size() - 1; i >= 0; i--)
        {
            if (lines.get(i).startsWith("FeaturePack." + call + "("))
            {
                return lines.get(i);
            }
        }
        throw new AssertionError("the engine did not hear FeaturePack." + call + " in " + lines);
    }

    @Test
    public void recreateHandsTheEngineTheStateItSaved()
    {
        assertTrue(lineOf("create").endsWith("savedState=none)"));

        // Recreating saves the instance state and then creates the activity again with that
        // Bundle.
        controller.recreate();

        // The text after "-> " is what the save returned, and the later create must echo it.
        String saved = lineOf("onSaveInstanceState").split("-> ")[1];
        assertTrue(lineOf("create").endsWith("savedState=" + saved + ")"));
    }

    @Test
    public void activityResultReachesTheFeaturePack()
    {
        ShadowLog.clear();

        controller.get().onActivityResult(42, Activity.RESULT_OK, null);

        // RESULT_OK is -1, and the null intent is logged as null.
        assertEquals("FeaturePack.onActivityResult(requestCode=42, resultCode=-1, intent=null)", lineOf("onActivityResult"));
    }

    @Test
    public void newIntentReachesTheFeaturePack()
    {
        controller.newIntent(new Intent("com.dravaren.featurepack.TEST"));

        assertTrue(lineOf("onNewIntent").contains("act=com.dravaren.featurepack.TEST"));
    }
}
