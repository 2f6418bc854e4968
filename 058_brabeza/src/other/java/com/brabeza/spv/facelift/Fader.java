/*
 * Fades a window out as a repeating timer task. Each run lowers the opacity by 0.05 while it is
 * above 0.1, then hides the window and cancels itself. Opacity changes and the hide are posted to
 * the Swing event thread, where any exception is ignored.
 */
package com.brabeza.spv.facelift;

import com.sun.awt.AWTUtilities;

import java.util.TimerTask;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

class Fader extends TimerTask {

    JWindow m_window;
    float opacity;

    public Fader(JWindow window) {
        m_window = window;
        // Starts from the window's current opacity, so a half-transparent window fades from there
        // rather than from full.
        opacity = AWTUtilities.getWindowOpacity(m_window);
    }

    public void run() {
        if (opacity > 1.0f / 10) {
            opacity -= 1.0f / 20;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        AWTUtilities.setWindowOpacity(m_window, opacity);
                        m_window.repaint();
                    } catch (Exception ex) {

                    }
                }
            });
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        m_window.setVisible(false);
                    } catch (Exception ex) {

                    }
                }
            });
            // Stops future runs; the hide has already been queued.
            cancel();
        }
    }

}
