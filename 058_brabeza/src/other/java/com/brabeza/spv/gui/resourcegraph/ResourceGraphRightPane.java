/*
 * Paints a resource usage chart as a Swing panel: a bar for each dated percentage of the selected
 * resource, a bottom "Peak Units" strip with the percentage labels, horizontal partition
 * gridlines, a marker for the current time and periodic interval lines. Drawing commands are
 * recorded into a GPipeline only while the static dirty flag is set, and every paint replays that
 * pipeline, so new data or a new scale shows only after dirty is set again. Horizontal positions
 * come from the chart scale's PointConverter, and heights are scaled to the panel height minus the
 * peak strip. initialize must run before the first paint with data, since it creates the colours
 * and the header.
 */
package com.brabeza.spv.gui.resourcegraph;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.gui.GPipeline;
import com.brabeza.spv.gui.PointConverter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;

public class ResourceGraphRightPane extends JPanel {

    /**
     * Width in pixels of one column: bar positions are snapped to multiples of it, and the strip
     * ticks and interval lines are spaced by it.
     */
    private static final float UNIT_WIDTH = 40.0f;
    /**
     * With the +2 offset applied in drawRightPane, a bar spans column+2 to column+39, staying
     * inside its 40-pixel column.
     */
    private static final int BAR_WIDTH = 37;
    private static final int AFTER_HEADER = 10;
    /**
     * Height of the bottom strip; bars and gridlines use the panel height minus this value as
     * their bottom edge.
     */
    private static final int PEAK_HEIGHT = 13;
    private static final int DEFAULT_PERCENTAGE = 100;
    private static final int DEFAULT_PARTITIONS = 5;

    /**
     * Interval steps counted in UNIT_WIDTH columns, so 7 gives a line every 280 pixels.
     */
    private static final int WEEK_END = 7;
    private static final int MONTH_QTR = 3;
    private static final int YEAR_END = 12;

    private static final int DEFAULT_START = 0;
    private float allocated = 0.0f;
    private float overAllocated = 0.0f;
    private int units = 0;

    /**
     * Written by calculatePartitionMap and draw_partition and read by draw_bar, so a bar's height
     * depends on which of those ran last.
     */
    private int noOfPartitions = DEFAULT_PARTITIONS;
    private int maxPercentage = DEFAULT_PERCENTAGE;
    private int panelHeight = 0;

    // The following variable should be set to true from wherever drawing data is set
    private static boolean dirty = true;
    private static final boolean TAIL = false;
    private static final boolean HEAD = true;

    ResourceGraphView resourceGraphView = null;
    ResourceGraphChartScale resourceGraphChartScale = null;
    ResourceGraphChartHeader resourceGraphChartHeader = null;

    /**
     * Holds the recorded drawing commands; it is cleared and refilled only on a dirty paint.
     */
    GPipeline pipe = null;

    /**
     * Maps Date keys to Integer percentages for one resource row, as returned by the view.
     */
    private HashMap dayHourMap = null;

    private Color color_text = null;
    private Color color_bg = null;
    private Color color_allocated_border = null;
    private Color color_allocated_filled = null;
    private Color color_divider = null;
    private Color color_today = null;
    private Color color_gridlines = null;

    private Color color_overAllocated_border = null;
    private Color color_overAllocaed_filled = null;


    PointConverter px = null;


    /**
     * End date of the scale being drawn.
     */
    Date finishOfDrawingScale = null;


    /**
     * Only stores the view and scale; colours, header and map stay null until initialize is
     * called.
     */
    public ResourceGraphRightPane(ResourceGraphView resourceGraphView) {
        super();

        this.resourceGraphView = resourceGraphView;
        this.resourceGraphChartScale = resourceGraphView.getResourceGraphChartScale();
        pipe = new GPipeline();
    }


    public void initialize() {
        color_divider = new Color(195, 195, 195);
        color_text = new Color(0, 0, 0);
        color_bg = new Color(255, 255, 255);
        color_allocated_border = new Color(0, 0, 255);
        color_allocated_filled = new Color(200, 200, 255);
        color_today = new Color(255, 0, 0);
        color_gridlines = new Color(120, 120, 120);

        color_overAllocated_border = new Color(255, 0, 0);
        color_overAllocaed_filled = new Color(255, 200, 200);


        setDoubleBuffered(false);

        // Fetches the scale again so the panel uses the view's current scale object.
        resourceGraphChartScale = resourceGraphView.getResourceGraphChartScale();
        resourceGraphChartHeader = new ResourceGraphChartHeader();
        dayHourMap = new HashMap();
    }

    @Override
    protected synchronized void paintComponent(Graphics g) {

        // Refreshed on every paint because the draw methods read this field for the right edge of
        // their lines.
        finishOfDrawingScale = resourceGraphChartScale.getFinishOfScale();
        Graphics2D g2 = ((Graphics2D) g);
        setBackground(color_bg);
        super.paintComponent(g2);

        px = resourceGraphChartScale.getPointConverter();
        g2.getFont();
        if (px != null) {
            // All drawing work, including the wait cursor, happens only when dirty; clean paints
            // just replay the pipeline.
            if (dirty) {
                SPVFrame.setWaitCursor();
                pipe.clear();
                // With no resources, only an empty strip and the default five gridlines are
                // recorded.
                if (resourceGraphView.getResourceCount() != 0) {
                    drawRightPane(resourceGraphView.getResourceIncrement());
                } else {
                    draw_peakUnits("", 0);
                    draw_partition(DEFAULT_PERCENTAGE);
                }
                draw_today();
                // Draw the interval lines for the current scale
                switch (resourceGraphChartScale.scale) {
                    // Scale codes 0, 3 and 4 select steps of 7, 3 and 12 columns; any other code
                    // records no interval lines.
                    case 0:
                        draw_week_mQtr_years(WEEK_END);
                        break;
                    case 3:
                        draw_week_mQtr_years(MONTH_QTR);
                        break;
                    case 4:
                        draw_week_mQtr_years(YEAR_END);
                        break;
                    default:
                        break;
                }
                // Cleared after recording so scroll or expose repaints reuse the pipeline instead
                // of recomputing.
                dirty = false;
                SPVFrame.setDefaultCursor();
            }
            pipe.render(g2);
        }
    }

    /**
     * Draws the bars, peak units and partition lines for the given resource row.
     */
    public void drawRightPane(int row) {
        dayHourMap = resourceGraphView.getResourceDayPercentage(row);
        maxPercentage=DEFAULT_PERCENTAGE;
        // Resetting to the defaults first means an empty map still gets five partitions.
        calculatePartitionMap(maxPercentage);
        if(dayHourMap.size()!=0)
        {
            maxPercentage=resourceGraphView.getMaximumPercentage(dayHourMap);
            Iterator workIter = dayHourMap.entrySet().iterator();
            calculatePartitionMap(maxPercentage);
            while (workIter.hasNext()) {
                Map.Entry entry = (Map.Entry) workIter.next();
                Date myDate = (Date) entry.getKey();
                // Overwrites each key's time of day in place with the header's hour, minute and
                // second, so every entry is placed at the same time within its day.
                myDate.setHours(resourceGraphChartHeader.getHeaderHours());
                myDate.setSeconds(resourceGraphChartHeader.getHeaderSeconds());
                myDate.setMinutes(resourceGraphChartHeader.getHeaderMinutes());
                float startX = px.dateToPoint(myDate);
                // Snaps to the nearest column, e.g. startX 85 gives round(2.125) = 2, so x1 = 80 +
                // 2 = 82.
                float x1 = Math.round(startX / UNIT_WIDTH) * UNIT_WIDTH + 2;

                // The strip's lines and ticks are recorded again for each entry, with that entry's
                // label.
                draw_peakUnits(entry.getValue().toString(), x1);
                draw_bar((Integer) entry.getValue(), x1);
            }
        }
        else
        {
            draw_peakUnits("", 0);
        }
        draw_partition(maxPercentage);

    }

    /**
     * Drops the last character and parses the rest, e.g. "12.5d" gives 12.5; an empty or
     * non-numeric string throws.
     */
    public float getDur(String dur) {
        String d = dur.substring(0, (dur.length() - 1));
        return Float.parseFloat(d);
    }

    /**
     * Records two horizontal lines at height-13 and height-1 enclosing the strip, then ticks every
     * UNIT_WIDTH from 0 up to the scale's end.
     */
    public void draw_peakUnits(String pct, float w1) {
        float x1 = DEFAULT_START;
        float y1 = getHeight() - PEAK_HEIGHT;
        float x2 = px.dateToPoint(finishOfDrawingScale);
        float y2 = y1;
        pipe.drawLine(true, x1, y1, x2, y2);

        y1 = y1 + PEAK_HEIGHT - 1;
        y2 = y1;
        pipe.drawLine(true, x1, y1, x2, y2);
        pipe.drawString(true, "Peak Units:", -60, getHeight() - 2);

        x1 = DEFAULT_START;
        while (x1 <= x2) {
            pipe.setPaint(true, color_text);
            pipe.drawLine(true, x1, y1 - PEAK_HEIGHT + 1, x1, getHeight());
            x1 += UNIT_WIDTH;
        }

        if (!pct.equals("")) {
            // Percentages longer than four characters, such as "12345", are replaced by "######".
            if (pct.length() > 4) {
                pipe.drawString(true, "######", w1, getHeight() - 2);
            } else {
                // The offset is an integer half of the label length, e.g. "150%" is drawn at w1 +
                // 2.
                pipe.drawString(true, pct + "%", w1 + (pct + "%").length() / 2, getHeight() - 2);
            }

            pipe.setPaint(true, color_text);

        }
    }

    /**
     * Above 100 the count is the percentage divided by the view's unit partition, rounded up, e.g.
     * 250 with a partition of 50 gives 5; otherwise five.
     */
    public void calculatePartitionMap(int pct) {
        if (pct > DEFAULT_PERCENTAGE) {
            float temp = (float) pct / resourceGraphView.getUnitPartition(pct);
            noOfPartitions = (int) Math.ceil(temp);

        } else {
            noOfPartitions = DEFAULT_PARTITIONS;
        }
    }

    /**
     * Heights scale with barValue: each partition step of the view's unit partition takes
     * panelHeight / noOfPartitions pixels, with the remainder interpolated linearly.
     */
    public void draw_bar(int barValue, float startPoint) {

        float x1 = startPoint;
        float x2 = BAR_WIDTH;
        int panelHeight = (getHeight() - PEAK_HEIGHT) - DEFAULT_START;
        int bar_bottomY = DEFAULT_START + panelHeight;
        // The two pixels removed keep the top gridline and bar tops just inside the drawing area.
        panelHeight = panelHeight - 2;
        int scalingValue = resourceGraphView.getUnitPartition(maxPercentage);


        // Over 100, the part up to 100 and the part above it are recorded as two separate
        // rectangles with different colours.
        if (barValue > DEFAULT_PERCENTAGE)  //over-allocated
        {
            //Calculate the height of the part up to 100%
            double noPartitionsIn100 = (double) DEFAULT_PERCENTAGE / (float) scalingValue;

            int singleDrawPartition = panelHeight / noOfPartitions;
            int tempparticianLineY = (int) (singleDrawPartition * noPartitionsIn100);
            //Plot allocated part up to 100%
            pipe.drawRectangle(true, x1, bar_bottomY - tempparticianLineY, x2, tempparticianLineY);
            pipe.setPaint(true, color_allocated_border);
            pipe.drawFilledRectangle(true, x1, bar_bottomY - tempparticianLineY, x2, tempparticianLineY);
            pipe.setPaint(true, color_allocated_filled);

            //Plot remaining over-allocated bar
            int noCurrentBarPartitionsValue = barValue / scalingValue;
            int remainCurrentBarPartitionsValue = barValue % scalingValue;
            singleDrawPartition = panelHeight / noOfPartitions;

            // E.g. height 213 gives panelHeight 198 and 39 pixels per partition; with a partition
            // of 50, 100% reaches 78 and a value of 150 reaches 3 * 39 = 117, so the upper
            // rectangle is 39 tall.
            int particianLineY = (int) ((singleDrawPartition * noCurrentBarPartitionsValue) + ((float) singleDrawPartition / (float) scalingValue) * remainCurrentBarPartitionsValue);
            pipe.drawRectangle(true, x1, bar_bottomY - particianLineY, x2, particianLineY - tempparticianLineY);
            pipe.setPaint(true, color_overAllocated_border);
            pipe.drawFilledRectangle(true, x1, bar_bottomY - particianLineY, x2, particianLineY - tempparticianLineY);
            pipe.setPaint(true, color_overAllocaed_filled);
        } else  //blue line
        {
            // Values below 10, including zero, are raised to 10, so every entry gets a visible
            // bar.
            if(barValue<10)
            {
                barValue=10;
            }
            int noCurrentBarPartitionsValue = barValue / scalingValue;
            int remainCurrentBarPartitionsValue = barValue % scalingValue;
            int singleDrawPartition = panelHeight / noOfPartitions;
            int tempparticianLineY = (int) (singleDrawPartition * noCurrentBarPartitionsValue + ((float) singleDrawPartition / (float) scalingValue) * remainCurrentBarPartitionsValue);
            //Plot blue bar
            pipe.drawRectangle(true, x1, bar_bottomY - tempparticianLineY, x2, tempparticianLineY);
            pipe.setPaint(true, color_allocated_border);
            pipe.drawFilledRectangle(true, x1, bar_bottomY - tempparticianLineY, x2, tempparticianLineY);
            pipe.setPaint(true, color_allocated_filled);
        }

    }

    /**
     * This method draws the grid-lines for the panel
     */
    public void draw_partition(int pct) {
        // Repeats calculatePartitionMap's rule, so noOfPartitions matches pct even when called
        // without it.
        if (pct > DEFAULT_PERCENTAGE) {
            float temp = (float) pct / resourceGraphView.getUnitPartition(pct);
            noOfPartitions = (int) Math.ceil(temp);
        } else {
            noOfPartitions = DEFAULT_PARTITIONS;
        }
        int panelHeight = (getHeight() - PEAK_HEIGHT) - DEFAULT_START;
        int bar_bottomY = DEFAULT_START + panelHeight;
        panelHeight = panelHeight - 2;
        int scalingValue = resourceGraphView.getUnitPartition(pct);

        double singlePart = (double) DEFAULT_PERCENTAGE / scalingValue;


        int singleDrawPartition = panelHeight / noOfPartitions;
        // Y offset of the 100% line, e.g. a unit partition of 20 gives 5 * 39 = 195.
        int tempparticianLineY = (int) (singleDrawPartition * singlePart);

        for (int i = 1; i <= noOfPartitions; i++) {
            int particianLineY = (panelHeight / noOfPartitions) * i;

            // Skips a gridline that coincides with the 100% line, which is recorded separately
            // below.
            if (bar_bottomY - tempparticianLineY != bar_bottomY - particianLineY) {
                pipe.drawLine(true, -5, bar_bottomY - particianLineY, px.dateToPoint(finishOfDrawingScale), bar_bottomY - particianLineY);
            }
            pipe.setPaint(true, color_divider);
        }

        // Two adjacent lines make the 100% line two pixels thick; lines start at x = -5.
        pipe.drawLine(true, -5, bar_bottomY - tempparticianLineY+1, px.dateToPoint(finishOfDrawingScale), bar_bottomY - tempparticianLineY +1);
        pipe.drawLine(true, -5, bar_bottomY - tempparticianLineY, px.dateToPoint(finishOfDrawingScale), bar_bottomY - tempparticianLineY);

        pipe.setPaint(true, Color.BLACK);
    }

    /**
     * revalidate lets the layout pick up a changed preferred width; the chart itself is recorded
     * again only if dirty is set.
     */
    public void update() {
        revalidate();
        repaint();
    }

    /**
     * Static, so one flag is shared by every instance of this panel.
     */
    public static boolean isDirty() {
        return dirty;
    }

    /**
     * Writes the static flag, so it affects every instance, not just this one.
     */
    public void setDirty(boolean d) {
        dirty = d;
    }

    /**
     * Draws a vertical interval line every UNIT_WIDTH * step pixels up to the end of the scale.
     */
    void draw_week_mQtr_years(int step) {
        int x_fin = (int) (px.dateToPoint(finishOfDrawingScale));
        int height = getHeight() - PEAK_HEIGHT;
        // The float step is cast back to int by the compound assignment; the line at x_fin is
        // included when it falls on a step.
        for (int x1 = 0; x1 <= x_fin; x1 += (UNIT_WIDTH * step)) {
            pipe.drawLine(true, x1, DEFAULT_START, x1, height);
            pipe.setPaint(true, color_divider);
        }
    }

    void draw_today() {
        pipe.setPaint(true, color_bg);
        // Places the marker at the current system time, spanning from the top to the strip.
        float todayX = px.dateToPoint(new Date());
        int height = getHeight() - PEAK_HEIGHT;
        pipe.drawLine(true, todayX, DEFAULT_START, todayX, height);
        pipe.setPaint(true, color_today);
    }


    @Override
    public Dimension getPreferredSize() {
        PointConverter px = resourceGraphChartScale.getPointConverter();
        if (px != null) {
            // Width runs to the scale's finish date; height follows the current height, so only
            // the width is driven by the scale.
            int w = (int) px.dateToPoint(resourceGraphChartScale.getFinishOfScale());
            int h = getHeight();
            return new Dimension(w, h);
        } else {
            return super.getPreferredSize();
        }
    }
}
