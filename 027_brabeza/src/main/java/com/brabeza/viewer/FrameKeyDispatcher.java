/*
 * When Alt+F9 is pressed in the viewer window, shows a message with the open document's file path
 * and its counts of tasks, resources and style sets.
 */
package com.brabeza.viewer;

import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;

import com.brabeza.ActiveDocument;

/**
 * Shows what the open document holds (its file, tasks, resources and views) on Alt+F9; the key is
 * consumed.
 */
public class FrameKeyDispatcher implements KeyEventDispatcher {

    private final SPVFrame frame;
    private final KeyboardFocusManager manager;

    public FrameKeyDispatcher(SPVFrame frame, KeyboardFocusManager manager) {
        this.frame = frame;
        this.manager = manager;
    }

    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only KEY_PRESSED matches, so the release of the same key still passes on, and the focus
        // manager's active window must be this frame.
        if (event.getID() == KeyEvent.KEY_PRESSED && event.getKeyCode() == KeyEvent.VK_F9
                && (event.getModifiersEx() & KeyEvent.ALT_DOWN_MASK) != 0
                && manager.getActiveWindow() == frame) {
            ActiveDocument document = SPVFrame.getActiveDocument();
            // With no document the message is empty; otherwise it reads like the path, then "12 /
            // 4 / 2".
            String text = null == document ? "" : SPVFrame.getFilePath() + "\n"
                    + document.getAllTasks().size() + " / " + document.getResources().size() + " / "
                    + document.getStyleSets().size();
            JOptionPane.showMessageDialog(frame, text, frame.getTitle(), JOptionPane.INFORMATION_MESSAGE);
            // True ends dispatch of this event, while false lets other handlers see it.
            return true;
        }
        return false;
    }
}
