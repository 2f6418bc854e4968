package com.brabeza.view;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JRootPane;

/**
 * The root pane of the ribbon window: the window draws its own title bar, so the pane has no
 * decorations, only a thin frame while the window is not maximized.
 */
public class FrameRootPane extends JRootPane {

    private final JFrame frame;

    public FrameRootPane(JFrame frame) {
        this.frame = frame;
        setWindowDecorationStyle(JRootPane.NONE);
    }

    @Override
    public void validate() {
        boolean maximized = (frame.getExtendedState() & JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH;
        setBorder(maximized ? null : BorderFactory.createLineBorder(new Color(135, 140, 146)));
        super.validate();
    }
}
