package com.brabeza.ui;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import com.brabeza.spv.gui.resourcegraph.ResourceGraphView;

/**
 * The data of the 016 chart panel: the main program's resource graph view
 * ({@link ResourceGraphView}), one page per resource, each page the resource's use in percent
 * by day (keys are the days' times in milliseconds).
 */
public class ChartModel extends ResourceGraphView {

    /** Flow flag the chart panel tests in its loops (false in normal runs). */
    public static boolean stopFlag = false;

    private ChartSettings settings = null;

    /** The scale the chart is drawn with. */
    public ChartSettings getSettings() {
        if (null == settings) {
            settings = new ChartSettings(getResourceGraphChartScale());
        }
        return settings;
    }

    /** The names of the resources, one per page. */
    public LinkedList getPages() {
        LinkedList<String> pages = new LinkedList<String>();
        for (int i = 0; i < getResourceCount(); i++) {
            pages.add(getResourceName(i));
        }
        return pages;
    }

    /** For each resource, its use in percent by day. */
    public LinkedList getPageEntries() {
        LinkedList<HashMap<Long, Integer>> entries = new LinkedList<HashMap<Long, Integer>>();
        for (int i = 0; i < getResourceCount(); i++) {
            HashMap<Long, Integer> byTime = new HashMap<Long, Integer>();
            for (Iterator it = getResourceDayPercentage(i).entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                byTime.put(Long.valueOf(((Date) entry.getKey()).getTime()), (Integer) entry.getValue());
            }
            entries.add(byTime);
        }
        return entries;
    }

    /** The pages drawn (empty when no resource is shown). */
    public LinkedList getData() {
        return getPages();
    }

    /** The page of the resource shown. */
    public int getCurrentPage() {
        return getResourceIncrement();
    }

    /** The highest use in percent of a page. */
    public int computeMaxValue(HashMap entries) {
        return getMaximumPercentage(entries);
    }

    /** The percent between two lines of the scale for the highest value. */
    public int getScaleUnit(int maxValue) {
        return getUnitPartition(maxValue);
    }
}
