/*
 * Scroll pane whose preferred size is fixed at a scaled width of 120 and a height of 2000,
 * whatever the wrapped component asks for.
 */
package com.brabeza.portfolio;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JScrollPane;

class FixedScrollPane extends JScrollPane
{
   FixedScrollPane(SPVFrame pFrame, Component component)
   {
      super(component);
      this.owner = pFrame;
   }

   @Override
   public Dimension getPreferredSize()
   {
      return preferredSize;
   }

   Dimension preferredSize = new Dimension((int) UiFactory.scaleValue(120.0F),
                                           2000);

   final SPVFrame owner;
}
