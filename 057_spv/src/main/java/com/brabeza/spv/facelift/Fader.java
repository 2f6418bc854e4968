/*
 * Fades a window out as a timer task: each run lowers its own opacity copy by 0.05 and applies it
 * on the event thread, and once that copy is 0.1 or below it hides the window and cancels itself.
 */
package com.brabeza.spv.facelift;

import java.util.TimerTask;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

class Fader extends TimerTask {

	JWindow	m_window;
	float	opacity	= 0.0f;

	public Fader(JWindow win) {
		super();
		m_window = win;
		opacity = m_window.getOpacity();
	}

	@Override
	public void run() {
		if (opacity > 0.1f) {
			opacity = opacity - 0.05f;
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					try {
						m_window.setOpacity(opacity);
						m_window.repaint();
					}
					catch (Exception e) {
					}
				}
			});
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					try {
						m_window.setVisible(false);
					}
					catch (Exception e) {
					}
				}
			});
			cancel();
		}
	}
}
