package com.brabeza.gui;

import java.util.TimerTask;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

/**
 * Fades a ribbon popup out: each run lowers the window's opacity by 0.05; at 0.1 or below it hides
 * the window and cancels itself.
 */
public class PopupHideTask extends TimerTask {

    final JWindow window;
    float opacity;

    public PopupHideTask(JWindow window) {
        super();
        this.window = window;
        opacity = window.getOpacity();
    }

    @Override
    public void run() {
        if (opacity > 0.1f) {
            opacity = opacity - 0.05f;
            final float value = opacity;
            // window changes go to the event thread; timer tasks run on the timer's thread
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    try {
                        window.setOpacity(value);
                        window.repaint();
                    } catch (Exception e) {
                        // translucency may not be supported
                    }
                }
            });
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    window.setVisible(false);
                }
            });
            cancel();
        }
    }
}
