package com.brabeza.ui;

import javax.swing.JToolBar;

/**
 * The tool bar of the 014 version's main window; its actions (refresh, reload, help and the
 * placeholder action) keep it as their owner.
 */
public class Toolbar extends JToolBar {
}
