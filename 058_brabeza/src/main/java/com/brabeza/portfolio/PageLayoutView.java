/*
 * Draws the page from PageSetup as a white sheet scaled into the panel, with the printable area as
 * a grey rectangle. A button at the top changes the orientation. setOrientation stores the new
 * value, and applyOrientation writes it back into the settings and repaints.
 */
package com.brabeza.portfolio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.print.PageFormat;

import javax.swing.JPanel;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;
import com.brabeza.spv.print.PageSetup;

/**
 * The print preview of the portfolio window: the page as it will be printed, with its paper,
 * orientation and printable area (the main program's PageSetup).
 */
class PageLayoutView extends JPanel
{
   private final PageSetup settings = new PageSetup();
   private Orientation orientation;

   PageLayoutView()
   {
      // Any PageFormat value other than PORTRAIT becomes LANDSCAPE.
      orientation = settings.getOrientation() == PageFormat.PORTRAIT ? Orientation.PORTRAIT : Orientation.LANDSCAPE;
      add(new javax.swing.JButton(new PortraitAction(this, com.brabeza.spv.SPVStrings.getString("PAGEDLG_PORTRAIT"), null)));
      setPreferredSize(new Dimension(400, 400));
   }

   /** Whether the page can be turned: always, the preview has no fixed orientation. */
   boolean canChangeOrientation()
   {
      return isEnabled();
   }

   static void setOrientation(PageLayoutView view, Orientation newOrientation)
   {
      view.orientation = newOrientation;
   }

   /** Stores the orientation in the page settings and redraws the page. */
   static void applyOrientation(PageLayoutView view)
   {
      // Call setOrientation first. This writes whatever orientation it stored.
      view.settings.setOrientation(view.orientation == Orientation.PORTRAIT ? PageFormat.PORTRAIT : PageFormat.LANDSCAPE);
      view.refresh();
   }

   static PageSetup getPageSettings(PageLayoutView view)
   {
      return view.settings;
   }

   void refresh()
   {
      revalidate();
      repaint();
   }

   @Override
   protected void paintComponent(Graphics g)
   {
      super.paintComponent(g);
      double paperWidth = settings.getPaperWidth();
      double paperHeight = settings.getPaperHeight();
      // Paper sizes are given upright, so width and height swap for landscape.
      if (orientation == Orientation.LANDSCAPE)
      {
         double swap = paperWidth;
         paperWidth = paperHeight;
         paperHeight = swap;
      }
      // Without a size there is nothing to scale, so nothing is drawn.
      if (paperWidth <= 0 || paperHeight <= 0)
         return;
      // Leaves a 20 pixel horizontal and 50 pixel vertical margin. For example, a 400 by 400 panel
      // and 600 by 800 paper give min(380/600, 350/800) = 0.4375, a 262 by 350 sheet at x = 69.
      double scale = Math.min((getWidth() - 20) / paperWidth, (getHeight() - 50) / paperHeight);
      int width = (int) (paperWidth * scale);
      int height = (int) (paperHeight * scale);
      int x = (getWidth() - width) / 2;
      // Starts below the orientation button.
      int y = 40;
      g.setColor(Color.WHITE);
      g.fillRect(x, y, width, height);
      g.setColor(Color.BLACK);
      g.drawRect(x, y, width, height);
      g.setColor(Color.LIGHT_GRAY);
      // The printable area is scaled with the same factor and offset from the sheet's corner.
      g.drawRect(x + (int) (settings.getImageableX() * scale), y + (int) (settings.getImageableY() * scale),
            (int) (settings.getImageableWidth() * scale), (int) (settings.getImageableHeight() * scale));
   }
}
