package com.brabeza.desktop;

import javax.swing.JToolBar;

/**
 * The main tool bar of the desktop window.
 */
public class Toolbar extends JToolBar {

    public Toolbar(String name) {
        super(name);
        setFloatable(false);
    }
}
