package com.brabeza.portfolio;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;

import com.brabeza.CalendarEntry;

/**
 * A task box of the network tree: its title, id, dates, completion, duration and resources, with
 * a red frame for a critical task and a blue one when selected. Clicking it (or Enter) opens the
 * task. It is the spv package's box of the network tree (spv.BaseGraphPanel, whose click handler
 * calls hitTest and openSelected) drawn the portfolio window's way.
 */
class BaseGraphPanel extends com.brabeza.spv.BaseGraphPanel implements NodeFigure
{
   static final int WIDTH = 267;
   static final int HEIGHT = 74;

   final CalendarEntry entry;
   final TreeViewPanel host;
   final NodeBuilder info;
   boolean selected = false;
   boolean needsRedraw = true;
   private final DrawList canvas = new DrawList();
   private Color fillColor = Color.WHITE;
   private Color lineColor = Color.BLACK;

   BaseGraphPanel(NodeBuilder info, CalendarEntry entry, TreeViewPanel host)
   {
      // The base class registers the click handler.
      super(info, host);
      this.info = info;
      this.entry = entry;
      this.host = host;
   }

   /** The fill and line colours of the box: its highlighted (critical) or normal look. */
   public void setColors(Color fill, Color line)
   {
      fillColor = fill;
      lineColor = line;
   }

   @Override
   public boolean hitTest(int x, int y)
   {
      return isHit(x, y);
   }

   @Override
   public void openSelected()
   {
      activate();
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
   public void paintComponent(Graphics g)
   {
      Graphics2D g2 = (Graphics2D) g;
      if (needsRedraw)
      {
         canvas.clear();
         int width = getWidth();
         int height = getHeight();
         if (info.isHighlighted())
            paintHighlight();
         else
            paintNormal();
         canvas.addColor(false, selected ? Color.LIGHT_GRAY : fillColor);
         drawFrame(canvas, width, height);
         canvas.addColor(false, lineColor);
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
