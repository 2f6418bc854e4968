package com.brabeza.portfolio;

import java.util.Date;
import java.util.Vector;

import com.brabeza.CalendarEntry;
import com.brabeza.EntrySource;
import com.brabeza.spv.data.shadowData.TimelineData;
import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;
import com.brabeza.spv.gui.timeline.TimelineStateManager;
import com.brabeza.spv.print.PageSetup;
import com.brabeza.steelj.SteelJTask;

/**
 * The timeline's state: its date range, the tasks it shows, its orientation and today marker,
 * kept by the main program's TimelineStateManager (and its shadow file); and the views told when
 * the date range changes (ScaleListener). flag and singleMode are flow flags (false in normal
 * runs).
 */
class EventHub
{
   static boolean flag;
   static boolean singleMode;

   private static final EventHub hub = new EventHub();
   private final Vector<ScaleListener> listeners = new Vector<ScaleListener>();
   private Vector<CalendarEntry> records = new Vector<CalendarEntry>();

   private EventHub()
   {
   }

   static EventHub getInstance()
   {
      return hub;
   }

   static EventHub instance()
   {
      return hub;
   }

   /** The timeline state kept for the open schedule; with create, made when there is none. */
   static TimelineData getTimelineData(boolean create)
   {
      return TimelineStateManager.getShadowFileData(create);
   }

   void addListener(ScaleListener listener)
   {
      if (!listeners.contains(listener))
         listeners.add(listener);
   }

   void removeListener(ScaleListener listener)
   {
      listeners.remove(listener);
   }

   /** Sets the date range; with persist it is kept in the shadow file. */
   void setRange(Date start, Date end, boolean persist)
   {
      TimelineStateManager.getInstance().notifyDateRangeChanged(start, end, persist);
      for (ScaleListener listener : new Vector<ScaleListener>(listeners))
         listener.setDateRange(start, end);
   }

   /** The date range chosen on the timeline, kept in the shadow file. */
   void setDateRange(Date start, Date end, boolean persist)
   {
      setRange(start, end, persist);
   }

   /** Sets the tasks the timeline shows; with persist they are kept in the shadow file. */
   void setRecords(Vector<CalendarEntry> entries, boolean persist)
   {
      records = new Vector<CalendarEntry>(entries);
      Vector<SteelJTask> tasks = new Vector<SteelJTask>();
      for (CalendarEntry entry : entries)
         tasks.add(entry.getTask());
      TimelineStateManager.getInstance().notifyTimelineTasksChanged(tasks, persist);
   }

   Vector<CalendarEntry> getRecords()
   {
      return records;
   }

   /** The tasks of the schedule that the timeline can show. */
   Vector<CalendarEntry> getItems()
   {
      EntrySource source = SPVFrame.getEntrySource();
      return (source == null) ? new Vector<CalendarEntry>() : new Vector<CalendarEntry>(source.getEntries());
   }

   /** Shows every task on the timeline, or none. */
   void setAllSelected(boolean all)
   {
      setRecords(all ? getItems() : new Vector<CalendarEntry>(), true);
   }

   void setOrientation(Orientation orientation, boolean persist)
   {
      TimelineStateManager.getInstance().notifyOrientationChanged(orientation, persist);
   }

   /** Shows or hides the today marker. */
   void setZoom(boolean showTodayMarker)
   {
      TimelineStateManager.getInstance().notifyShowTodayMarkerChanged(showTodayMarker);
   }

   /** The page settings of the print preview changed; with persist they are saved. */
   void firePageChanged(PageSetup settings, boolean persist)
   {
      if (persist && settings != null)
         settings.saveSettings();
      if (SPVFrame.preview != null)
         SPVFrame.preview.refresh();
   }
}
