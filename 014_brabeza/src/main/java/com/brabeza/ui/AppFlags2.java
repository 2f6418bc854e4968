package com.brabeza.ui;

import javax.swing.JPanel;

/**
 * The button row of the 014 version's option pages; its buttons ({@link FixedSizeButton}) keep it
 * as their owner.
 */
public class AppFlags2 extends JPanel {
}
