/*
 * Panel whose painting is done entirely by its RibbonPopupButton's paintBackground. The default
 * JPanel background fill is skipped.
 */
package com.brabeza.gui;

import java.awt.Graphics;

import javax.swing.JPanel;

class PaintDelegatePanel extends JPanel
{
    PaintDelegatePanel(RibbonPopupButton rgitem)
    {
        super();
        item = rgitem;
    }

    @Override
    public void paintComponent(Graphics g)
    {
        item.paintBackground(g);
    }

    final RibbonPopupButton item;
}
