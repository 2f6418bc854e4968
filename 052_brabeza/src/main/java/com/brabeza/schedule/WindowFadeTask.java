package com.brabeza.schedule;

import com.sun.awt.AWTUtilities;

import java.util.TimerTask;

import javax.swing.JWindow;

/**
 * Each timer run lowers the window's opacity by 0.05 while it is above 0.1. Starting from 1.0,
 * that takes about 18 runs. After that, or on any exception, the window is hidden and the task is
 * cancelled.
 */
class WindowFadeTask extends TimerTask {

    JWindow window;

    public WindowFadeTask(JWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        try {
            float opac = AWTUtilities.getWindowOpacity(window);
            if( opac > 0.1f ) {
                AWTUtilities.setWindowOpacity(window, opac - 0.05f);
                window.repaint();
                // Fading continues only while LinkedPanel.instanceCount is zero. Otherwise control
                // falls through and the window is hidden at once.
                if( LinkedPanel.instanceCount == 0 )
                    return;
            }
            window.setVisible(false);
            this.cancel();
        } catch (Exception e) {
            window.setVisible(false);
            this.cancel();
        }
    }

}
