package com.brabeza.portfolio;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import com.brabeza.EntrySource;
import com.brabeza.Owner2;

/**
 * The data of the resource graph: for each resource a series of its load per day, in percent of
 * an eight-hour day, with the time frame of the schedule; one resource's series is shown.
 */
class ChartModel
{
   private final ChartData chartData = new ChartData();
   private final LinkedList<Owner2> resources = new LinkedList<Owner2>();
   private final LinkedList<HashMap<Long, Integer>> series = new LinkedList<HashMap<Long, Integer>>();
   private final LinkedList<Date> dates = new LinkedList<Date>();
   private int selected = 0;

   /** Reads the load of every resource of the schedule. */
   void load(EntrySource source)
   {
      resources.clear();
      series.clear();
      dates.clear();
      chartData.setRange(source.getStartDate(), source.getEndDate(), 0);
      TimeFormat.setStartDate(source.getStartDate());
      for (Owner2 resource : source.getOwners())
      {
         HashMap<Long, Integer> load = new HashMap<Long, Integer>();
         HashMap values = ResultCache.getValuesByOwner(resource, 0);
         for (Object key : values.keySet())
         {
            long day = Long.parseLong((String) key);
            double hours = ((Duration) values.get(key)).getValue();
            load.put(Long.valueOf(day), Integer.valueOf((int) Math.round(hours / 8.0 * 100.0)));
            Date date = new Date(day);
            if (!dates.contains(date))
               dates.add(date);
         }
         resources.add(resource);
         series.add(load);
      }
   }

   ChartData getChartData()
   {
      return chartData;
   }

   LinkedList<Date> getDates()
   {
      return dates;
   }

   LinkedList<HashMap<Long, Integer>> getSeries()
   {
      return series;
   }

   /** The resources, one series each. */
   Collection<Owner2> getDataSets()
   {
      return resources;
   }

   int getSelectedSeries()
   {
      return selected;
   }

   /** The highest load of a series, at least 100. */
   int getMaxValue(HashMap values)
   {
      int max = 100;
      for (Object value : values.values())
         max = Math.max(max, ((Integer) value).intValue());
      return max;
   }

   /** The step of the grid lines for a highest value: 10, 20, 50, 100 ... */
   int getMultiplier(int maxValue)
   {
      int step = 10;
      while (maxValue / step > 10)
         step = (step == 10 || step == 100) ? step * 2 : (step % 20 == 0 ? step * 5 / 2 : step * 2);
      return step;
   }
}
