/*
 * Checks, through a launched activity's dispatch methods, which controller events are consumed and
 * what state reaches native code, read back from the log lines that engineLines gathers. The key
 * and motion helpers build events with a chosen device id and source.
 */
package com.dravaren.axinput;

import static com.dravaren.thesecretorder6.gp.free.SecretOrder6ActivityTest.engineLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dravaren.thesecretorder6.gp.free.SecretOrder6Activity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidXInputTest
{
    private SecretOrder6Activity activity;

    @Before
    public void launch()
    {
        activity = Robolectric.buildActivity(SecretOrder6Activity.class).setup().get();
        // Drops the lines logged during launch so that each test sees only its own events.
        ShadowLog.clear();
    }

    private static KeyEvent key(int action, int keyCode, int deviceId, int source)
    {
        // The arguments are downTime, eventTime, action, code, repeat, metaState, deviceId,
        // scancode, flags and source.
        return new KeyEvent(0, 0, action, keyCode, 0, 0, deviceId, 0, 0, source);
    }

    private static MotionEvent motion(int action, int deviceId, int source, int[] axes, float[] values)
    {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        for (int i = 0; i < axes.length; i++)
        {
            coords.setAxisValue(axes[i], values[i]);
        }
        // Builds a single pointer whose coordinates carry only the given axes, so every other axis
        // reads 0.
        return MotionEvent.obtain(0, 0, action, 1, new MotionEvent.PointerProperties[] { properties },
                new MotionEvent.PointerCoords[] { coords }, 0, 0, 1, 1, deviceId, 0, source, 0);
    }

    @Test
    public void controllerButtonPressAndReleaseAreConsumed()
    {
        assertTrue(activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 1, InputDevice.SOURCE_GAMEPAD)));
        assertTrue(activity.dispatchKeyEvent(key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, 1, InputDevice.SOURCE_GAMEPAD)));

        // The press sets bit 0x1000 for A and the release clears it, and each event sends a full
        // state.
        assertEquals(Arrays.asList(
                "AndroidXInput.setState(device=1, buttons=0x1000, leftTrigger=0, rightTrigger=0, thumbLX=0, thumbLY=0, thumbRX=0, thumbRY=0)",
                "AndroidXInput.setState(device=1, buttons=0x0000, leftTrigger=0, rightTrigger=0, thumbLX=0, thumbLY=0, thumbRX=0, thumbRY=0)"),
                engineLines());
    }

    @Test
    public void keyboardAndControllerVolumeKeysAreNotConsumed()
    {
        // A gamepad key from a keyboard source fails the source check, and volume up from a
        // gamepad has no button bit.
        assertFalse(activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 2, InputDevice.SOURCE_KEYBOARD)));
        assertFalse(activity.dispatchKeyEvent(key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP, 2, InputDevice.SOURCE_GAMEPAD)));

        assertTrue(engineLines().isEmpty());
    }

    @Test
    public void sticksTriggersAndHatAreConsumedAndScaled()
    {
        assertTrue(activity.dispatchGenericMotionEvent(motion(MotionEvent.ACTION_MOVE, 3, InputDevice.SOURCE_JOYSTICK,
                new int[] { MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_RZ, MotionEvent.AXIS_LTRIGGER, MotionEvent.AXIS_GAS },
                new float[] { -1, -1, 1, 0.5f, 1 })));
        assertTrue(activity.dispatchGenericMotionEvent(motion(MotionEvent.ACTION_MOVE, 3, InputDevice.SOURCE_JOYSTICK,
                new int[] { MotionEvent.AXIS_HAT_X }, new float[] { -1 })));

        // In the first event, X -1 gives -32768, Y -1 negated gives 32767, RZ 1 negated gives
        // -32768, LTRIGGER 0.5 gives 128 and GAS 1 gives 255. The second event carries only HAT_X
        // -1, so every other field falls back to 0 and buttons shows DPAD_LEFT.
        assertEquals(Arrays.asList(
                "AndroidXInput.setState(device=3, buttons=0x0000, leftTrigger=128, rightTrigger=255, thumbLX=-32768, thumbLY=32767, thumbRX=0, thumbRY=-32768)",
                "AndroidXInput.setState(device=3, buttons=0x0004, leftTrigger=0, rightTrigger=0, thumbLX=0, thumbLY=0, thumbRX=0, thumbRY=0)"),
                engineLines());
    }

    @Test
    public void touchAndMouseMotionAreNotConsumed()
    {
        assertFalse(activity.dispatchGenericMotionEvent(motion(MotionEvent.ACTION_MOVE, 4, InputDevice.SOURCE_TOUCHSCREEN,
                new int[] { MotionEvent.AXIS_X }, new float[] { 10 })));
        // Mouse hover fails on its source and also on its action, which is not ACTION_MOVE.
        assertFalse(activity.dispatchGenericMotionEvent(motion(MotionEvent.ACTION_HOVER_MOVE, 4, InputDevice.SOURCE_MOUSE,
                new int[] { MotionEvent.AXIS_X }, new float[] { 10 })));

        assertTrue(engineLines().isEmpty());
    }
}
