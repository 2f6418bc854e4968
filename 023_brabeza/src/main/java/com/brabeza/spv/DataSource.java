package com.brabeza.spv;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import com.brabeza.spv.gui.resourcegraph.ResourceGraphView;
import com.brabeza.steelj.SteelJFile;

/**
 * Flow flag the 023 version's spv classes test in their branches (false in normal runs: each
 * branch then ends where its case ends).
 * <p>
 * Also the data of the 059 version's resource graph pane ({@link TimelinePanel}): the main
 * program's resource graph view ({@link ResourceGraphView}), one graph per resource, each the
 * resource's use in percent by day.
 */
public class DataSource extends ResourceGraphView {

    public static boolean flag = false;

    /** Flow flag the 059 version's resource graph pane tests in its loops (0 in normal runs). */
    public static int gridSerialization = 0;

    private Series series = null;

    private DataSource() {
    }

    public DataSource(GregorianCalendar calendar) {
        super(calendar);
    }

    /** The time scale the graphs are drawn with. */
    public Series getSeries() {
        if (null == series) {
            series = new Series(this);
        }
        return series;
    }

    /** The resources of the open file, one graph each. */
    public LinkedList getRecords() {
        SteelJFile file = SPVFrame.getSteeljFile();
        return null == file ? new LinkedList() : file.getAllResources();
    }

    /** The use in percent by day of each resource, keyed by the day's time in milliseconds. */
    public LinkedList getBuckets() {
        LinkedList buckets = new LinkedList();
        for (int i = 0; i < getResourceCount(); i++) {
            HashMap bucket = new HashMap();
            HashMap days = getResourceDayPercentage(i);
            if (null != days) {
                for (Iterator it = days.entrySet().iterator(); it.hasNext();) {
                    Map.Entry day = (Map.Entry) it.next();
                    bucket.put(Long.valueOf(((Date) day.getKey()).getTime()), day.getValue());
                }
            }
            buckets.add(bucket);
        }
        return buckets;
    }

    /** The highest use in percent of each resource. */
    public LinkedList getEntries() {
        LinkedList entries = new LinkedList();
        for (Iterator it = getBuckets().iterator(); it.hasNext();) {
            entries.add(Integer.valueOf(getMaxValue((HashMap) it.next())));
        }
        return entries;
    }

    /** The index of the resource whose graph is shown. */
    public int getCurrentBucketIndex() {
        return getResourceIncrement();
    }

    /** The highest use in percent of the bucket. */
    public int getMaxValue(HashMap bucket) {
        return getMaximumPercentage(bucket);
    }

    /** The percent between two lines of the scale for the highest value. */
    public int getScaleFactor(int maxValue) {
        return getUnitPartition(maxValue);
    }
}
