/*
 * Turns Android controller key and motion events into XInput-style gamepad states and pushes each
 * resulting state to native code through nativeSetState. dispatchKeyEvent and
 * dispatchGenericMotionEvent filter events by input source and update the per-device Gamepad,
 * which gamepad() creates on first use. Each then calls send, which merges the key and hat button
 * bits with the scaled triggers and sticks. Both dispatch methods return true only when they
 * consumed the event, so the caller can pass the rest on.
 */
package com.dravaren.axinput;

import android.util.SparseArray;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Presents game controllers to the engine as XInput gamepads: buttons as XINPUT_GAMEPAD_* bits,
 * triggers 0..255 and thumb sticks -32768..32767 with up positive, one state per device id.
 */
public class AndroidXInput
{
    /**
     * These D-pad bits serve both key events and hat axes, so a direction looks the same to native
     * code however the device reports it.
     */
    private static final int DPAD_UP = 0x0001;
    private static final int DPAD_DOWN = 0x0002;
    private static final int DPAD_LEFT = 0x0004;
    private static final int DPAD_RIGHT = 0x0008;

    /**
     * Holds the last known state of one device. Key and hat buttons are kept apart so a hat move
     * does not clear a held D-pad key, and send ORs the two together.
     */
    private static final class Gamepad
    {
        int keyButtons;
        int hatButtons;
        int leftTrigger;
        int rightTrigger;
        int thumbLX;
        int thumbLY;
        int thumbRX;
        int thumbRY;
    }

    /**
     * Keyed by device id; an entry is added on a device's first event, and this class never
     * removes one.
     */
    private static final SparseArray<Gamepad> s_Gamepads = new SparseArray<Gamepad>();

    public static boolean dispatchKeyEvent(KeyEvent keyEvent)
    {
        int button = button(keyEvent.getKeyCode());
        // A key outside the button table, such as KEYCODE_VOLUME_UP from a gamepad, maps to 0 and
        // is passed on unconsumed.
        if (!isController(keyEvent.getSource()) || button == 0)
        {
            return false;
        }

        Gamepad gamepad = gamepad(keyEvent.getDeviceId());
        // Any other action still sends the unchanged state and counts as consumed, and a repeated
        // ACTION_DOWN just sets a bit that is already set.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN)
        {
            gamepad.keyButtons |= button;
        }
        else if (keyEvent.getAction() == KeyEvent.ACTION_UP)
        {
            gamepad.keyButtons &= ~button;
        }
        send(keyEvent.getDeviceId(), gamepad);
        return true;
    }

    public static boolean dispatchGenericMotionEvent(MotionEvent motionEvent)
    {
        if (!isController(motionEvent.getSource()) || motionEvent.getAction() != MotionEvent.ACTION_MOVE)
        {
            return false;
        }

        Gamepad gamepad = gamepad(motionEvent.getDeviceId());
        // Every axis is read on each event, so an axis absent from the event reads 0 and resets
        // that field.
        gamepad.thumbLX = thumb(motionEvent.getAxisValue(MotionEvent.AXIS_X));
        // Android reports up as negative Y, and negating gives XInput's up-positive value: AXIS_Y
        // -1 becomes 32767.
        gamepad.thumbLY = thumb(-motionEvent.getAxisValue(MotionEvent.AXIS_Y));
        gamepad.thumbRX = thumb(motionEvent.getAxisValue(MotionEvent.AXIS_Z));
        gamepad.thumbRY = thumb(-motionEvent.getAxisValue(MotionEvent.AXIS_RZ));
        // A device may report the left trigger as LTRIGGER or as BRAKE, and the larger value wins:
        // 0.5 and 0 give 128.
        gamepad.leftTrigger = trigger(Math.max(motionEvent.getAxisValue(MotionEvent.AXIS_LTRIGGER),
                motionEvent.getAxisValue(MotionEvent.AXIS_BRAKE)));
        gamepad.rightTrigger = trigger(Math.max(motionEvent.getAxisValue(MotionEvent.AXIS_RTRIGGER),
                motionEvent.getAxisValue(MotionEvent.AXIS_GAS)));

        float hatX = motionEvent.getAxisValue(MotionEvent.AXIS_HAT_X);
        float hatY = motionEvent.getAxisValue(MotionEvent.AXIS_HAT_Y);
        // The hat counts as pressed only past half travel: hatX -1 gives DPAD_LEFT (0x0004), while
        // 0.3 gives nothing.
        gamepad.hatButtons = (hatX < -0.5f ? DPAD_LEFT : 0) | (hatX > 0.5f ? DPAD_RIGHT : 0)
                | (hatY < -0.5f ? DPAD_UP : 0) | (hatY > 0.5f ? DPAD_DOWN : 0);
        send(motionEvent.getDeviceId(), gamepad);
        return true;
    }

    private static boolean isController(int source)
    {
        // Each mask holds more than one bit and all of them must be set, so a keyboard source
        // fails both tests.
        return (source & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD
                || (source & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK;
    }

    private static int button(int keyCode)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_DPAD_UP: return DPAD_UP;
            case KeyEvent.KEYCODE_DPAD_DOWN: return DPAD_DOWN;
            case KeyEvent.KEYCODE_DPAD_LEFT: return DPAD_LEFT;
            case KeyEvent.KEYCODE_DPAD_RIGHT: return DPAD_RIGHT;
            case KeyEvent.KEYCODE_BUTTON_START: return 0x0010;
            case KeyEvent.KEYCODE_BUTTON_SELECT: return 0x0020;
            case KeyEvent.KEYCODE_BUTTON_THUMBL: return 0x0040;
            case KeyEvent.KEYCODE_BUTTON_THUMBR: return 0x0080;
            case KeyEvent.KEYCODE_BUTTON_L1: return 0x0100;
            case KeyEvent.KEYCODE_BUTTON_R1: return 0x0200;
            case KeyEvent.KEYCODE_BUTTON_A: return 0x1000;
            case KeyEvent.KEYCODE_BUTTON_B: return 0x2000;
            case KeyEvent.KEYCODE_BUTTON_X: return 0x4000;
            case KeyEvent.KEYCODE_BUTTON_Y: return 0x8000;
            default: return 0;
        }
    }

    private static Gamepad gamepad(int deviceId)
    {
        Gamepad gamepad = s_Gamepads.get(deviceId);
        if (gamepad == null)
        {
            gamepad = new Gamepad();
            s_Gamepads.put(deviceId, gamepad);
        }
        return gamepad;
    }

    /** Scales -1..1 to -32768..32767. */
    private static int thumb(float value)
    {
        // Negative values scale by 32768 so that -1 reaches -32768, while 1 stops at 32767; 0.5
        // gives round(16383.5) = 16384.
        return Math.round(value < 0 ? value * 32768 : value * 32767);
    }

    /** Scales 0..1 to 0..255. */
    private static int trigger(float value)
    {
        // 0.5 gives round(127.5) = 128, and 1 gives 255.
        return Math.round(value * 255);
    }

    private static void send(int deviceId, Gamepad gamepad)
    {
        nativeSetState(deviceId, gamepad.keyButtons | gamepad.hatButtons, gamepad.leftTrigger, gamepad.rightTrigger,
                gamepad.thumbLX, gamepad.thumbLY, gamepad.thumbRX, gamepad.thumbRY);
    }

    private static native void nativeSetState(int deviceId, int buttons, int leftTrigger, int rightTrigger,
            int thumbLX, int thumbLY, int thumbRX, int thumbRY);
}
