/*
 * Draws a horizontal bar for a date range, with one labelled mark for each EventHub record whose
 * start falls inside that range, and answers tool tips over those marks. The layout is built
 * lazily: setDateRange and refresh only raise needsRepaint, and the next paintComponent rebuilds
 * the DrawList and the mark lists. setChartWidth and setChartHeight leave the flag alone, so a new
 * size shows only after the next refresh or range change.
 */
package com.brabeza.portfolio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Vector;

import com.brabeza.CalendarEntry;

/**
 * The bar of the timeline below its header: the date range as a bar, and the tasks the timeline
 * shows as marks on it with their names.
 */
class TimelinePanel implements ScaleListener
{
   private int chartWidth;
   private int chartHeight;
   private final int top;
   private Date startDate = null;
   private Date endDate = null;
   private boolean needsRepaint = true;
   private final DrawList canvas = new DrawList();
   /**
    * markBounds and marked are parallel lists: index i of each describes the same mark, and layout
    * clears and fills them together.
    */
   private final Vector<Rectangle> markBounds = new Vector<Rectangle>();
   private final Vector<CalendarEntry> marked = new Vector<CalendarEntry>();

   TimelinePanel(int width, int chartHeight, int top, TimelinePanel2 owner)
   {
      this.chartWidth = width;
      this.chartHeight = chartHeight;
      this.top = top;
      this.owner = owner;
      EventHub.getInstance().addListener(this);
   }

   public void setDateRange(Date start, Date end)
   {
      startDate = start;
      endDate = end;
      needsRepaint = true;
   }

   void clearRange()
   {
      setDateRange(null, null);
   }

   void setChartWidth(int width)
   {
      chartWidth = width;
   }

   void setChartHeight(int height)
   {
      chartHeight = height;
   }

   void setNeedsRepaint(boolean needed)
   {
      needsRepaint = needed;
   }

   /** Lays the marks out again at the next paint. */
   void refresh()
   {
      needsRepaint = true;
   }

   Rectangle getBounds()
   {
      return new Rectangle(0, top, chartWidth, chartHeight);
   }

   /** The name of the task whose mark is under the mouse. */
   String getToolTipText(MouseEvent e)
   {
      // Label boxes can overlap, so the mark laid out first wins.
      for (int i = 0; i < markBounds.size(); i++)
         if (markBounds.get(i).contains(e.getPoint()))
            return marked.get(i).getName();
      return null;
   }

   void paintComponent(Graphics g)
   {
      if (needsRepaint)
         layout();
      canvas.draw((Graphics2D) g);
   }

   private void layout()
   {
      canvas.clear();
      markBounds.clear();
      marked.clear();
      needsRepaint = false;
      // An empty or reversed range leaves the canvas blank, and the flag stays cleared until the
      // range changes again.
      if (startDate == null || endDate == null || !endDate.after(startDate))
         return;
      float left = 30f;
      float width = chartWidth - 2 * left;
      float barY = top + chartHeight / 2f;
      double span = endDate.getTime() - startDate.getTime();
      canvas.addColor(false, new Color(200, 200, 255));
      canvas.addRect(false, left, barY - 10, width, 20);
      canvas.addColor(false, Color.BLACK);
      int row = 0;
      for (CalendarEntry entry : EventHub.getInstance().getRecords())
      {
         // Item 2 of each record is taken as its start date, and records without one or outside
         // the range get no mark.
         Date start = (Date) entry.get(2);
         if (start == null || start.before(startDate) || start.after(endDate))
            continue;
         // With chartWidth 600 the bar is 540 wide, so a start a quarter into the span lands at x
         // = 30 + 135 = 165.
         float x = left + (float) ((start.getTime() - startDate.getTime()) / span * width);
         // Labels climb 15 pixels per row and cycle every four marks: rows 0 to 3 sit 20, 35, 50
         // and 65 above the bar's middle, and row 4 returns to 20.
         float y = barY - 20 - 15 * (row % 4);
         canvas.addEllipse(false, x, barY - 10, x, y);
         canvas.addString(false, entry.getName(), x + 2, y);
         markBounds.add(new Rectangle((int) x - 3, (int) y - 12, 100, 14));
         marked.add(entry);
         row++;
      }
   }

   final TimelinePanel2 owner;
}
