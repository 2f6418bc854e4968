package com.brabeza.ui;

import javax.swing.JPopupMenu;

/**
 * The popup menu whose option list ({@link OptionListModel}) offers the fixed choices of the
 * 017 version's tables.
 */
public class PopupMenuController extends JPopupMenu {
}
