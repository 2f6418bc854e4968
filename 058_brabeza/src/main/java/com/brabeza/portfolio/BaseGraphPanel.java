package com.brabeza.portfolio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import com.brabeza.CalendarEntry;

/**
 * A task box of the network tree: its title, id, dates, completion, duration and resources, with
 * a red frame for a critical task and a blue one when selected. Clicking it (or Enter) opens the
 * task.
 */
class BaseGraphPanel extends JComponent implements NodeFigure
{
   static final int WIDTH = 267;
   static final int HEIGHT = 74;

   final CalendarEntry entry;
   final TreeViewPanel host;
   final NodeBuilder info;
   boolean selected = false;
   boolean needsRedraw = true;
   private final DrawList canvas = new DrawList();

   BaseGraphPanel(NodeBuilder info, CalendarEntry entry, TreeViewPanel host)
   {
      this.info = info;
      this.entry = entry;
      this.host = host;
      addMouseListener(new ClickHandler(this));
   }

   public int getFigureWidth()
   {
      return WIDTH;
   }

   public int getFigureHeight()
   {
      return HEIGHT;
   }

   /** Whether the point lies in the box. */
   boolean isHit(int x, int y)
   {
      return x >= 0 && y >= 0 && x < getWidth() && y < getHeight();
   }

   /** Opens the task of the box. */
   void activate()
   {
      host.openItem(entry);
      needsRedraw = true;
      repaint();
   }

   /** Adds the box's outline to the canvas. */
   void drawFrame(DrawList list, int width, int height)
   {
      list.addRect(false, 0, 0, width - 1, height - 1);
   }

   @Override
   protected void paintComponent(Graphics g)
   {
      Graphics2D g2 = (Graphics2D) g;
      if (needsRedraw)
      {
         canvas.clear();
         int width = getWidth();
         int height = getHeight();
         canvas.addColor(false, Color.WHITE);
         drawFrame(canvas, width, height);
         canvas.addColor(false, selected ? Color.BLUE : (info.isPromoted() ? Color.RED : Color.BLACK));
         canvas.addLine(false, 0, 0, width - 1, height - 1);
         Font font = getFont();
         if (font != null && height > 20)
         {
            float scale = height / (float) HEIGHT;
            canvas.addFont(false, font.deriveFont(Math.max(6f, 11f * scale)));
            float line = 14f * scale;
            canvas.addString(false, info.getTitle(), 4, line);
            canvas.addString(false, info.getKey() + "  " + info.getDuration() + "%", 4, 2 * line);
            canvas.addString(false, info.getStartDate() + " - " + info.getEndDate(), 4, 3 * line);
            canvas.addString(false, info.getAgeText() + "  " + info.getTrack(), 4, 4 * line);
         }
         needsRedraw = false;
      }
      canvas.draw(g2);
   }
}
