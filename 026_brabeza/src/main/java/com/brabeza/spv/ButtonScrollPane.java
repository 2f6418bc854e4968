package com.brabeza.spv;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * Scroll pane of the main window's column of view buttons, as SPVFrame's icon column: 120 pixels
 * wide scaled for the display and 2000 pixels tall, the frame's layout limits the height. The
 * window passes itself; the pane does not keep it.
 */
public class ButtonScrollPane extends JScrollPane {

    private final Dimension size = new Dimension((int) SPVUtils.scaleDimension(120f), 2000);

    public ButtonScrollPane(JFrame owner, Component buttons) {
        super(buttons);
    }

    @Override
    public Dimension getPreferredSize() {
        return size;
    }
}
