/*
 * Draws a bar chart over a time axis by recording lines, rectangles and text into a DrawBuffer and
 * replaying it on each paint. paintComponent rebuilds that buffer only while the static
 * needsRepaint flag is set, clears the flag afterwards, and otherwise just replays the previous
 * drawing; setNeedsRepaint sets it again. paintRecords fetches a map of Date to Integer counts for
 * the selected period, sizes the vertical scale from the largest count, and draws a label and a
 * bar for each entry snapped to a 40-pixel column. drawGrid, drawVerticalLines and drawCursor add
 * horizontal grid lines, period separators and a current-time line. initColors must run before the
 * first paint, because the colours are only assigned there.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Time based bar chart surface.
 */
public class GraphPanel extends JPanel {

    private float zeroToYScale2 = 0;
    private float zeroToYScale1 = 0;

    private int yGridLines = 0;
    /**
     * Number of horizontal bands the plot height is split into: 5 for scales up to 100, otherwise
     * ceil(scale / getScaleFactor(scale)).
     */
    private int yGridStep = 5; // Number of grid steps

    /**
     * Reset to 100 on every paintRecords call, then raised to the period's maximum when there are
     * entries.
     */
    private int yMaxScale = 100; // Max vertical value

    private int numberOfLabels = 0;

    /**
     * Static, so setting it through any panel affects every instance.
     */
    private static boolean needsRepaint = true; // Flag to control repaints

    DataSource dataSource = null; // Data model/source
    TimeScale2 chartData = null; // Access to scale and data
    TimeHelper timeHelper = null; // Helper for time values
    /**
     * Holds the recorded drawing; cleared at the start of each rebuild and replayed on every
     * paint.
     */
    DrawBuffer canvas = null; // Elements to draw

    private HashMap entries = null; // Data buffer containing chart entries

    // Colors used in drawing
    private Color textColor = null;
    private Color background = null;
    private Color barFill = null;
    private Color barOutline = null;
    private Color gridColor = null;
    private Color cursorColor = null;
    private Color axisColor = null;
    private Color highlightFill = null;
    private Color highlightOutline = null;

    TimeScale timeScale = null; // Time scale on x-axis
    Date endDate = null; // End chart date

    private static final String[] strings;

    static {
        String[] values = new String[2];
        values[0] = decode("");
        values[1] = decode(":p\u001cJ4{%lwuu");
        strings = values;
        // Starts true so that the first paint builds the buffer.
        GraphPanel.needsRepaint = true;
    }

    /**
     * Reverses the XOR masking of the string constants.
     */
    private static String decode(String text) {
        // Same five-position XOR pass as in the other classes, with its own keys.
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 1;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Only the data links and the buffer are set here; colours, timeHelper and entries wait for
     * initColors.
     */
    public GraphPanel(DataSource dataSource) {
        this.dataSource = dataSource;
        this.chartData = dataSource.getTimeScale();
        this.canvas = new DrawBuffer();
    }

    public void initColors() {

        this.gridColor = new Color(195, 195, 195);
        this.textColor = new Color(0, 0, 0);
        this.background = new Color(255, 255, 255);
        this.barFill = new Color(0, 0, 255);
        this.barOutline = new Color(200, 200, 255);
        this.cursorColor = new Color(255, 0, 0);
        this.axisColor = new Color(120, 120, 120);
        this.highlightFill = new Color(255, 0, 0);
        this.highlightOutline = new Color(255, 200, 200);
        this.setDoubleBuffered(false);

        // References to scale and data
        this.chartData = this.dataSource.getTimeScale();
        this.timeHelper = new TimeHelper();

        // Data buffer for chart entries
        this.entries = new HashMap();
    }

    @Override

    protected synchronized void paintComponent(Graphics graphics) {

        boolean debug = DataSource.debugMode;

        // Refreshed on each paint because drawLabel, drawGrid and drawVerticalLines use this
        // date's pixel position as the right edge.
        this.endDate = this.chartData.getEndDate();
        Graphics2D g2 = (Graphics2D) graphics;

        this.setBackground(this.background);
        super.paintComponent(g2);

        this.timeScale = this.chartData.getGrid();
        g2.getFont();

        // Without a grid there is nothing to map dates to pixels, so only the background is
        // painted.
        if (this.timeScale != null) {

            if (GraphPanel.needsRepaint) {
                SPVFrame.showBusy();

                canvas.clear();

                // With no records, the empty label strip and a grid for the default scale of 100
                // are still drawn.
                if (this.dataSource.getRecordCount() != 0) {
                    this.paintRecords(this.dataSource.getSelectedPeriod());

                    if (debug) {
                        this.drawLabel("", 0);
                        this.drawGrid(100);
                    }
                } else {
                    this.drawLabel("", 0);
                    this.drawGrid(100);
                }

                this.drawCursor(); // Daska pozycji kursora

                // periodType sets the separator spacing: type 0 draws a line every 7 columns (280
                // px), type 3 every 120 px and type 4 every 480 px, while other types draw none;
                // when debugMode is set, the cases fall through and draw several spacings.
                switch (this.chartData.periodType) {

                    case 0: {
                        this.drawVerticalLines(7);
                        if (!debug) break;
                    }
                    case 3: {
                        this.drawVerticalLines(3);
                        if (!debug) break;
                    }

                    case 4: {
                        this.drawVerticalLines(12);
                    }
                }

                // Later paints, such as those caused by scrolling, only replay the buffer until
                // setNeedsRepaint(true) is called.
                needsRepaint = false;
                SPVFrame.clearBusy();
            }
            canvas.render(g2);
        }
    }

    public void paintRecords(int timePeriod) {

        float x = 0;
        boolean debug = DataSource.debugMode;
        this.entries = this.dataSource.getRecordsFor(timePeriod);
        // Reset before the empty check so that an empty period still gets 5 grid steps and a 100
        // scale.
        this.yMaxScale = 100;

        this.setScale(this.yMaxScale);

        if (this.entries.size() != 0) {
            // Ustaw skale wysokosci paskow
            this.yMaxScale = this.dataSource.getMaxValue(this.entries);
            Iterator iterator = this.entries.entrySet().iterator();
            this.setScale(this.yMaxScale);

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Date date = (Date) entry.getKey();
                // Changes the map's Date keys in place, setting their time of day to the
                // TimeHelper values before they are turned into pixels.
                date.setHours(TimeHelper.getHours());
                date.setSeconds(TimeHelper.getSeconds());
                date.setMinutes(TimeHelper.getMinutes());

                // Snaps the bar to a 40-pixel column with a 2-pixel inset; for example, a date at
                // 95 px gives round(2.375)=2, so x=82.
                x =
                    (Math.round(this.timeScale.toPixels(date) /
                                        40.0f) *
                             40.0f + 2.0f);

                drawLabel(((Integer) entry.getValue()).toString(), x);
                drawBar(((Integer) entry.getValue()).intValue(),
                        x); // Rysuj slupek

                // When debugMode is set, only the first entry is drawn and the method returns
                // before drawGrid.
                if (debug) {
                    return;
                }

                if (debug) {
                    break;
                }
            }

            if (debug) {
                this.drawLabel("", 0);
            }
        } else {
            drawLabel("", 0);
        }

        drawGrid(this.yMaxScale);
    }

    public void drawLabel(String labelText, float position) {

        boolean debug = DataSource.debugMode;
        float xPos = 0;
        // The bottom 13 pixels form the label strip, bounded by the two lines drawn below.
        float yPos = (this.getHeight() - 13);

        float xEnd = this.timeScale.toPixels(this.endDate);
        canvas.drawLine(true, xPos, yPos, xEnd, yPos);
        canvas.drawLine(true, xPos, yPos + 13 - 1, xEnd, yPos + 13 - 1);
        canvas.drawText(true, strings[0], -60f, (float) (this.getHeight() - 2));

        xPos = 0;
        // Draws a tick every 40 pixels to match the bar columns; for example, xEnd=200 gives ticks
        // at 0, 40, 80, 120, 160 and 200.
        while (xPos <= xEnd) {
            canvas.setColor(true, this.textColor);
            canvas.drawLine(true, xPos, yPos, xPos, this.getHeight());
            xPos += 40;

            if (debug) {
                return;
            }

            if (debug) {
                break;
            }
        }

        // An empty label draws only the strip. Labels longer than 4 characters are replaced by
        // strings[1]; shorter ones are shifted right by half their length, using integer division,
        // so "123" moves by 1 pixel.
        if (!labelText.equals("")) {
            if (labelText.length() > 4) {
                canvas.drawText(true, strings[1], position,
                                (float) (this.getHeight() - 2));
            }

            if (labelText.length() <= 4 || debug) {
                canvas.drawText(true, labelText + "",
                                position + (labelText + "").length() / 2,
                                (float) (this.getHeight() - 2));
            }
            canvas.setColor(true, this.textColor);
        }
    }

    public void setScale(int yScale) {

        // For scales above 100 the step count is ceil(yScale / scaleFactor); a scale of 230 with a
        // factor of 50 gives ceil(4.6)=5. Without debugMode the method returns at that point, and
        // otherwise it falls back to 5.
        if (yScale > 100) {
            this.yGridStep = (int) Math.ceil((float) yScale /
                                             this.dataSource.getScaleFactor(
                                                 yScale));
            if (!DataSource.debugMode) {
                return;
            }
        }

        this.yGridStep = 5;
    }

    public void drawBar(int entryValue, float xPos) {

        // Bar width: 37 pixels starting at the 2-pixel inset ends at pixel 39 of the 40-pixel
        // column.
        float yPos2 = 37.0f;
        // Bars rise from the top of the label strip, and 2 more pixels are taken off the usable
        // height.
        int height = this.getHeight() - 13;
        int yPos = 0 + height;
        height -= 2;
        int scaleFactor = this.dataSource.getScaleFactor(this.yMaxScale);

        if (entryValue > 100) {
            // Pixel height that corresponds to the value 100. height/yGridStep is integer
            // division, so with height 213 and 5 steps each step is 42 pixels.
            int baseHeight = (int) (height / this.yGridStep * (100.0 / (float) scaleFactor));
            canvas.fillRect(true, xPos, yPos - baseHeight, yPos2, baseHeight);
            canvas.setColor(true, barFill);
            canvas.drawRect(true, xPos, yPos - baseHeight, yPos2, baseHeight);
            canvas.setColor(true, barOutline);

            // Values above 100 are drawn as a base rectangle up to the 100 level, plus a highlight
            // rectangle from there to the full height, using the same whole-step-plus-fraction
            // formula as below.
            int bigMarks = entryValue / scaleFactor;
            int fineMarks = entryValue % scaleFactor;

            int barHeight = height / this.yGridStep;
            barHeight = (int) (bigMarks * barHeight + (float) barHeight / scaleFactor *
                               fineMarks);
            canvas.fillRect(true, xPos, yPos - barHeight, yPos2,
                            barHeight - baseHeight);
            canvas.setColor(true, highlightFill);
            canvas.drawRect(true, xPos, yPos - barHeight, yPos2, barHeight - baseHeight);
            canvas.setColor(true, highlightOutline);
            if (!DataSource.debugMode) {
                return;
            }

        }

        int x = entryValue;
        // Values below 10 are drawn as 10, so very small counts stay visible.
        if (x < 10) {
            x = 10;
        }

        // Height is whole steps plus a share of one step; with 42-pixel steps and a factor of 20,
        // the value 50 gives 2*42 + 42/20*10 = 105 pixels.
        int bigMarks = x / scaleFactor;
        int fineMarks = x % scaleFactor;

        int yScaleStep = height / this.yGridStep;
        yScaleStep = (int) (bigMarks * yScaleStep +
                            (float) yScaleStep / scaleFactor * fineMarks);
        canvas.fillRect(true, xPos, yPos - yScaleStep, yPos2, yScaleStep);
        canvas.setColor(true, this.barFill);
        canvas.drawRect(true, xPos, yPos - yScaleStep, yPos2, yScaleStep);
        canvas.setColor(true, this.barOutline);
    }

    public void drawGrid(int yScale) {

        boolean debug = DataSource.debugMode;

        // Recomputes yGridStep the same way setScale does, but from the yScale argument.
        if (yScale > 100) {
            this.yGridStep = (int) Math.ceil((float) yScale /
                                             this.dataSource.getScaleFactor(
                                                 yScale));

            if (debug) {
                this.yGridStep = 5;
            }
        } else {
            this.yGridStep = 5;
        }

        int height = this.getHeight() - 13;
        int yPos = 0 + height;
        height -= 2;
        // Number of grid steps that reach the value 100; this uses yMaxScale rather than the
        // yScale parameter.
        double scaleFactor = 100.0 / this.dataSource.getScaleFactor(this.yMaxScale);

        int scaleHeight = (int) (height / this.yGridStep * scaleFactor);

        int yStep = 1;
        while (yStep <= this.yGridStep) {

            int y = height / this.yGridStep * yStep;
            if (debug) {
                return;
            }

            // Skips the grid line that falls on the 100 level, because that level is drawn after
            // the loop as a double line.
            if (yPos - scaleHeight != yPos - y) {
                this.canvas.drawLine(true, -5, yPos - (y),
                                     this.timeScale.toPixels(this.endDate),
                                     yPos - (y));
            }

            this.canvas.setColor(true, this.gridColor);
            ++yStep;

            if (debug) {
                break;
            }
        }

        // The 100 level is drawn as two lines one pixel apart, so it stands out from the ordinary
        // grid.
        this.canvas.drawLine(true, -5, yPos - (scaleHeight) + 1,
                             this.timeScale.toPixels(this.endDate),
                             yPos - (scaleHeight) + 1);

        this.canvas.drawLine(true, -5, yPos - scaleHeight,
                             this.timeScale.toPixels(this.endDate),
                             yPos - (scaleHeight));

        this.canvas.setColor(true, Color.BLACK);
    }

    public void refresh() {
        this.revalidate();
        this.repaint();
    }

    public void setNeedsRepaint(boolean needsRepaint) {
        GraphPanel.needsRepaint = needsRepaint;
    }

    void drawVerticalLines(int multiplier) {

        boolean debug = DataSource.debugMode;
        int xEnd = (int) this.timeScale.toPixels(this.endDate);
        int yPoint = this.getHeight() - 13;

        int xPos = 0;
        while (xPos <= xEnd) {
            canvas.drawLine(true, xPos, 0, xPos, yPoint);
            canvas.setColor(true, gridColor);
            // Spacing is 40 pixels times the multiplier, the width of that many bar columns.
            xPos += (int) (40.0f * multiplier);

            if (debug) {
                break;
            }
        }
    }

    void drawCursor() {
        this.canvas.setColor(true, this.background);
        // Marks the current time, which can fall outside the drawn range when now lies beyond the
        // chart's end date.
        float x = this.timeScale.toPixels(new Date());
        int y = this.getHeight() - 13;
        this.canvas.drawLine(true, x, 0, x, y);
        this.canvas.setColor(true, this.cursorColor);
    }

    @Override
    public Dimension getPreferredSize() {
        int width;
        TimeScale timeScale = this.chartData.getGrid();
        Dimension dimension;
        if (timeScale != null) {
            width = (int) timeScale.toPixels(this.chartData.getEndDate());
            int height = this.getHeight();
            dimension = new Dimension(width, height);
        } else {
            dimension = super.getPreferredSize();
        }
        return dimension;
    }
}
