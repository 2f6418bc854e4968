package com.brabeza.portfolio;

import javax.swing.JComponent;

import com.brabeza.CalendarEntry;

/**
 * Collects what a task box of the network tree shows, then builds the box: a summary box for a
 * summary task (marked), a milestone box for a milestone (living), else a task box.
 */
class NodeBuilder implements com.brabeza.spv.GraphItem
{
   private final TreeViewPanel host;
   private boolean living = false;
   private boolean promoted = false;
   private Boolean marked = Boolean.FALSE;
   private int row = -1;
   private Integer typeCode = null;
   private String title = "";
   private String key = "";
   private String startDate = "";
   private String endDate = "";
   private int duration = 0;
   private String ageText = "";
   private String track = "";

   NodeBuilder(TreeViewPanel host)
   {
      this.host = host;
   }

   void setLiving(boolean milestone)
   {
      living = milestone;
   }

   void setPromoted(boolean critical)
   {
      promoted = critical;
   }

   /** The unique id of the task (spv.GraphItem). */
   public Integer getId()
   {
      return typeCode;
   }

   /** Whether the box is drawn highlighted: a critical task (spv.GraphItem). */
   public boolean isHighlighted()
   {
      return promoted;
   }

   void setMarked(Boolean summary)
   {
      marked = summary;
   }

   void setRow(int tableRow)
   {
      row = tableRow;
   }

   /** The unique id of the task. */
   void setTypeCode(Integer uniqueId)
   {
      typeCode = uniqueId;
   }

   void setTitle(String text)
   {
      title = (text == null) ? "" : text;
   }

   String getTitle()
   {
      return title;
   }

   /** The id shown. */
   void setKey(String id)
   {
      key = id;
   }

   String getKey()
   {
      return key;
   }

   void setStartDate(String text)
   {
      startDate = text;
   }

   String getStartDate()
   {
      return startDate;
   }

   void setEndDate(String text)
   {
      endDate = text;
   }

   String getEndDate()
   {
      return endDate;
   }

   /** Percent complete. */
   void setDuration(int percent)
   {
      duration = percent;
   }

   int getDuration()
   {
      return duration;
   }

   /** The duration as text. */
   void setAgeText(String text)
   {
      ageText = text;
   }

   String getAgeText()
   {
      return ageText;
   }

   /** The resource names. */
   void setTrack(String names)
   {
      track = (names == null) ? "" : names;
   }

   String getTrack()
   {
      return track;
   }

   /** The box for the task. */
   JComponent build()
   {
      CalendarEntry entry = SPVFrame.getEntrySource().getEntry(typeCode);
      if (Boolean.TRUE.equals(marked))
         return new CollapsibleNodePanel(this, entry, host);
      if (living)
         return new IndentedNodePanel(this, entry, host);
      return new BaseGraphPanel(this, entry, host);
   }
}
