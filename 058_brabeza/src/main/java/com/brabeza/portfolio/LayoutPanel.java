package com.brabeza.portfolio;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * A panel that has its content laid out again whenever it is resized.
 */
class LayoutPanel extends JPanel
{
   /** Lays the content out for the panel's size. */
   interface LayoutHandler
   {
      void relayout();
   }

   private final LayoutHandler handler;

   LayoutPanel(Component content, LayoutHandler handler)
   {
      super(new BorderLayout());
      this.handler = handler;
      add(content, BorderLayout.CENTER);
      addComponentListener(new ResizeListener(this));
   }

   static LayoutHandler getLayoutHandler(LayoutPanel panel)
   {
      return panel.handler;
   }
}
