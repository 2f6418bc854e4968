package com.brabeza.viewer;

import java.util.TimerTask;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Fades a ribbon popup out: each run lowers the window's opacity by 0.05 until it is at or below
 * 0.1, then hides the window and cancels itself.
 */
class PopupCloseTask extends TimerTask {

    private final JWindow window;
    private float opacity;

    PopupCloseTask(JWindow window) {
        this.window = window;
        this.opacity = window.getOpacity();
    }

    @Override
    public void run() {
        if (opacity > 0.1f) {
            opacity -= 0.05f;
            final float value = opacity;
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        window.setOpacity(value);
                        window.repaint();
                    } catch (Exception e) {
                        // translucency not supported
                    }
                }
            });
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    window.setVisible(false);
                }
            });
            cancel();
        }
    }
}
