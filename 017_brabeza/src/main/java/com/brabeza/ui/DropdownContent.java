package com.brabeza.ui;

import javax.swing.JPanel;

/**
 * A panel of the 017 ribbon a drop-down list ({@link RibbonPanel2}) is attached to: it takes the
 * four spacer panels the list lays out around it.
 */
public interface DropdownContent {

    void setPanels(JPanel first, JPanel second, JPanel third, JPanel fourth);
}
