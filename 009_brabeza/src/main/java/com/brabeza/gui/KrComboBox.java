/*
 * Plain combo box that adds only a final reference to the RibbonPanel passed at construction.
 */
package com.brabeza.gui;

import javax.swing.JButton;
import javax.swing.JComboBox;

class KrComboBox extends JComboBox
{
    public KrComboBox(RibbonPanel rgpanel, JButton jbutton)
    {
        super();
        ribbonPanel = rgpanel;
    }

    final RibbonPanel ribbonPanel;
}
