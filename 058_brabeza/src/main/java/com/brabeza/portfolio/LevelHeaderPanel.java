package com.brabeza.portfolio;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * The header above the time-phased table of the task usage view: the name of the zoom level's
 * slot size.
 */
class LevelHeaderPanel extends JPanel
{
   private int level = 0;
   private static final String[] levelKeys = { "MENU_ZOOM_WEEKLY", "MENU_ZOOM_WEEKLY", "MENU_ZOOM_MONTH_BY_WEEK",
         "MENU_ZOOM_MONTHLY", "MENU_ZOOM_QUARTERLY" };

   LevelHeaderPanel()
   {
      setPreferredSize(new Dimension(400, 20));
   }

   void setLevel(int newLevel)
   {
      level = Math.max(0, Math.min(levelKeys.length - 1, newLevel));
      repaint();
   }

   @Override
   protected void paintComponent(Graphics g)
   {
      super.paintComponent(g);
      g.drawString(com.brabeza.spv.SPVStrings.getString(levelKeys[level]), 5, getHeight() - 5);
   }
}
