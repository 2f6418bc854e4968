/*
 * Global key dispatcher that opens a new DiagnosticsWindow when F9 is pressed with Alt held and
 * consumes that event by returning true. Every other key event returns false and continues to
 * normal dispatch.
 */
package com.brabeza.portfolio;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

// Referenced classes of package com.brabeza.spv:
//			SPVFrame, DiagnosticsWindow

class ShiftF9Dispatcher
	implements KeyEventDispatcher
{

	public boolean dispatchKeyEvent(KeyEvent keyevent)
	{
		// Extended modifiers are needed here, because ALT_DOWN_MASK is an extended mask and would
		// not match the older modifier bits.
		int i = keyevent.getModifiersEx();

		// Alt+F9 pressed
		if(keyevent.getID() == KeyEvent.KEY_PRESSED && keyevent.getKeyCode() == KeyEvent.VK_F9 && (i & KeyEvent.ALT_DOWN_MASK) != 0)
		{
			new DiagnosticsWindow();
			return true;
		}
		return false;
	}

	KeyboardFocusManager focusManager;
	final SPVFrame frame;

	ShiftF9Dispatcher(SPVFrame spvframe, KeyboardFocusManager keyboardfocusmanager)
	{
		frame = spvframe;
		focusManager = keyboardfocusmanager;
	}
}
