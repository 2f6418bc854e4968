package com.brabeza.portfolio;

import javax.swing.UIManager;

/**
 * Size of a scroll bar in the current look and feel.
 */
class ScrollBarMetrics
{
   private ScrollBarMetrics()
   {
   }

   /** Width of a vertical scroll bar in pixels. */
   static int width()
   {
      Object width = UIManager.get("ScrollBar.width");
      return (width instanceof Integer) ? ((Integer) width).intValue() : new javax.swing.JScrollBar().getPreferredSize().width;
   }
}
