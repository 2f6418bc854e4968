package com.brabeza.spv;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import com.brabeza.view.MainWindow;

/**
 * Closing the main window keeps the window's settings and ends the program.
 */
public class FrameWindowListener extends WindowAdapter {

    /** The 022 main window, when the listener is that window's. */
    private AppContext2 window;

    /** The close handler of the 022 main window: keeps its size, then ends the program. */
    public FrameWindowListener(AppContext2 window) {
        this.window = window;
    }

    public FrameWindowListener() {
    }

    @Override
    public void windowClosing(WindowEvent e) {
        if (window != null) {
            if (window.isLoaded()) {
                window.saveWindowSize();
            }
            System.exit(0);
        }
        MainWindow.prepareExit();
        System.exit(0);
    }
}
