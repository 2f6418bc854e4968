package com.brabeza.portfolio;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JToolBar;

/**
 * The tool bars of the portfolio window around its view: those above it (header), below it
 * (footer) and beside it (sidebar), with their sizes.
 */
class ToolBarState
{
   private int headerHeight = 0;
   private int footerHeight = 0;
   private int sidebarWidth = 0;

   /** Reads the tool bars of the main window. */
   ToolBarState()
   {
      if (SPVFrame.mainFrame == null)
         return;
      Container content = SPVFrame.mainFrame.getContentPane();
      int viewTop = content.getHeight() / 2;
      for (Component component : content.getComponents())
      {
         if (!(component instanceof JToolBar) || !component.isVisible())
            continue;
         JToolBar bar = (JToolBar) component;
         if (bar.getOrientation() == JToolBar.VERTICAL)
            sidebarWidth += bar.getWidth();
         else if (bar.getY() < viewTop)
            headerHeight += bar.getHeight();
         else
            footerHeight += bar.getHeight();
      }
   }

   boolean hasToolBars()
   {
      return hasHeader() || hasFooter() || hasSidebar();
   }

   boolean hasHeader()
   {
      return headerHeight > 0;
   }

   boolean hasFooter()
   {
      return footerHeight > 0;
   }

   boolean hasSidebar()
   {
      return sidebarWidth > 0;
   }

   int headerHeight()
   {
      return headerHeight;
   }

   int footerHeight()
   {
      return footerHeight;
   }

   int sidebarWidth()
   {
      return sidebarWidth;
   }
}
