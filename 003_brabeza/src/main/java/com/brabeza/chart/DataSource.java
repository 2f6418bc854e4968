package com.brabeza.chart;

import java.util.HashMap;

import com.brabeza.spv.gui.resourcegraph.ResourceGraphView;

/**
 * The data of the chart version's chart panel: the main program's resource graph view
 * ({@link ResourceGraphView}), one chart per resource, each the resource's use in percent by day.
 */
public class DataSource extends ResourceGraphView {

    /** Flow flag the chart panel tests in its loops (0 in normal runs). */
    public static int mark = 0;

    private ChartModel model = null;

    /** The scale the chart is drawn with. */
    public ChartModel getModel() {
        if (null == model) {
            model = new ChartModel(getResourceGraphChartScale());
        }
        return model;
    }

    /** The number of charts (resources). */
    public int getDayCount() {
        return getResourceCount();
    }

    /** The chart (resource) shown. */
    public int getCurrentDay() {
        return getResourceIncrement();
    }

    /** The use in percent by day of the chart's resource. */
    public HashMap getSamples(int index) {
        return getResourceDayPercentage(index);
    }

    /** The highest use in percent of the samples. */
    public int getMaxValue(HashMap samples) {
        return getMaximumPercentage(samples);
    }

    /** The percent between two lines of the scale for the highest value. */
    public int getScale(int maxValue) {
        return getUnitPartition(maxValue);
    }
}
