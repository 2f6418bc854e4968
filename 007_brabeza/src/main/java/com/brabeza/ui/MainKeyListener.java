package com.brabeza.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Keys on the 007 main window itself: Escape closes the detail pane.
 */
public class MainKeyListener extends KeyAdapter {

    final MainWindow owner;

    public MainKeyListener(MainWindow owner) {
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            MainWindow.hideBottomPanel();
        }
    }
}
