/*
 * Draws a bar chart of per-date counts along a horizontal time scale. paintComponent rebuilds a
 * DrawingList of lines, rectangles, strings and colours only while the static refreshPending flag
 * is set, then replays that list on every paint. Dates map to x positions through
 * TimeScale.toPosition, columns are 40 px wide, and the bottom 13 px hold the label strip.
 * Whenever TimeScaleModel.mode is nonzero, several loops stop after their first pass. To redraw
 * with new data, call setRefreshPending(true) and then refresh().
 */
package com.brabeza.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;

public class TimelinePanel extends JPanel {
    private float offsetX = 0.0F;
    private float offsetY = 0.0F;
    private int scrollPosition = 0;
    /**
     * Number of horizontal grid bands. It is 5 unless a maximum above 100 makes updateTickStep or
     * drawGrid compute more.
     */
    private int tickStep = 5;
    /**
     * Largest count in the current data, reset to 100 by drawBars. drawBar and drawGrid use it to
     * pick the model's scale unit.
     */
    private int maxValue = 100;
    private int selectedIndex = 0;

    TimeScaleModel model = null;
    TimelineSource dataSource = null;
    TimeDefaults timeHelper = null;
    DrawingList painter = null;

    /**
     * Date-to-Integer counts returned by the model for the current scale, replaced on every
     * drawBars call.
     */
    private HashMap counts = null;
    private Color textColor = null;
    private Color backgroundColor = null;
    private Color barColor = null;
    private Color barFillColor = null;
    private Color gridColor = null;
    private Color todayColor = null;
    private Color axisColor = null;
    private Color highlightColor = null;
    private Color highlightFillColor = null;
    /**
     * Static, so one setRefreshPending call affects every TimelinePanel. It is cleared once a
     * rebuild finishes.
     */
    private static boolean refreshPending = true;

    TimeScale timeScale = null;
    Date currentDate = null;

    /**
     * initialize() must run before painting. The colours, timeHelper and counts stay null until it
     * does.
     */
    public TimelinePanel(TimeScaleModel timescalemodel) {
        model = timescalemodel;
        dataSource = model.getSource();
        painter = new DrawingList();
    }

    public void initialize() {
        gridColor = new Color(195, 195, 195);
        textColor = new Color(0, 0, 0);
        backgroundColor = new Color(255, 255, 255);
        barColor = new Color(0, 0, 255);
        barFillColor = new Color(200, 200, 255);
        todayColor = new Color(255, 0, 0);
        axisColor = new Color(120, 120, 120);
        highlightColor = new Color(255, 0, 0);
        highlightFillColor = new Color(255, 200, 200);
        setDoubleBuffered(false);
        dataSource = model.getSource();
        timeHelper = new TimeDefaults();
        counts = new HashMap();
    }

    @Override
    protected synchronized void paintComponent(Graphics g) {
        int mode = TimeScaleModel.mode;
        Graphics2D g2 = (Graphics2D) g;
        // The source's end date marks the right edge up to which lines, ticks and the grid are
        // drawn.
        currentDate = dataSource.getEndDate();
        setBackground(backgroundColor);
        super.paintComponent(g2);
        timeScale = dataSource.getTimeScale();
        g2.getFont();
        if (timeScale != null) {
            // The drawing list is rebuilt only when a refresh is pending. Otherwise the list from
            // the last rebuild is replayed unchanged.
            if (refreshPending) {
                SPVFrame.beginBusy();
                painter.clear();
                // Display type 0 draws no bars: only the label strip and a grid scaled for a
                // maximum of 100.
                if (model.getDisplayType() != 0) {
                    int scale = model.getScaleIndex();
                    drawBars(scale);
                    if (mode != 0) {
                        drawLabel("", 0.0F);
                        drawGrid(100);
                    }
                } else {
                    drawLabel("", 0.0F);
                    drawGrid(100);
                }
                drawToday();
                // The unit sets the vertical tick spacing in columns: 0 gives every 7 columns (280
                // px), 3 every 3 and 4 every 12. Any other unit draws no ticks.
                switch (dataSource.unit) {
                    case 0:
                        drawTicks(7);
                        if (mode != 0) {
                            drawTicks(3);
                            drawTicks(12);
                        }
                        break;

                    case 3:
                        drawTicks(3);
                        if (mode != 0) {
                            drawTicks(12);
                        }
                        break;

                    case 4:
                        drawTicks(12);
                        break;
                }
                refreshPending = false;
                SPVFrame.endBusy();
            }
            painter.paint(g2);
        }
    }

    /**
     * Fetches the counts for the given scale, sizes the grid from their maximum and adds a label
     * and a bar for each date. With no counts, only the empty label strip and a 100-based grid are
     * drawn.
     */
    public void drawBars(int scale) {
        int mode = TimeScaleModel.mode;
        counts = model.getCounts(scale);
        maxValue = 100;
        updateTickStep(maxValue);
        if (counts.size() != 0) {
            maxValue = model.getMaxCount(counts);
            Iterator it = counts.entrySet().iterator();
            updateTickStep(maxValue);
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                Date dateKey = (Date) entry.getKey();
                // Each key's time of day is set to the TimeDefaults hours, minutes and seconds
                // before its position is taken.
                dateKey.setHours(TimeDefaults.getHours());
                dateKey.setSeconds(TimeDefaults.getSeconds());
                dateKey.setMinutes(TimeDefaults.getMinutes());
                // snap the bar to the 40 pixel grid
                float xPos = timeScale.toPosition(dateKey) / 40F;
                xPos = Math.round(xPos);
                xPos = xPos * 40F + 2.0F;
                drawLabel(((Integer) entry.getValue()).toString(), xPos);
                drawBar(((Integer) entry.getValue()).intValue(), xPos);
                if (mode != 0) {
                    return;
                }
            }
            if (mode != 0) {
                drawLabel("", 0.0F);
            }
        } else {
            drawLabel("", 0.0F);
        }
        drawGrid(maxValue);
    }

    /**
     * Adds the two lines bounding the 13 px strip at the bottom, a caption at x = -60 and a
     * separator every 40 px up to the end-date position. The text is then added at xPos, shifted
     * right by half its length using integer division, so "123" moves 1 px.
     */
    public void drawLabel(String text, float xPos) {
        int mode = TimeScaleModel.mode;
        float xStart = 0.0F;
        float yPos = getHeight() - 13;
        float xEnd = timeScale.toPosition(currentDate);
        painter.addLine(true, xStart, yPos, xEnd, yPos);
        painter.addLine(true, xStart, (yPos + 13F) - 1.0F, xEnd, (yPos + 13F) - 1.0F);
        painter.addString(true, strings[1], -60F, getHeight() - 2);
        float xLine = 0.0F;
        for (; xLine <= xEnd; xLine += 40F) {
            painter.addColor(true, textColor);
            painter.addLine(true, xLine, yPos, xLine, getHeight());
            if (mode != 0)
                return;
        }

        if (!text.equals("")) {
            // Text longer than four characters is replaced by strings[0] when mode is 0.
            if (text.length() > 4) {
                painter.addString(true, strings[0], xPos, getHeight() - 2);
                if (mode != 0) {
                    painter.addString(true, text + "", xPos + (text + "").length() / 2, getHeight() - 2);
                }
            } else {
                painter.addString(true, text + "", xPos + (text + "").length() / 2, getHeight() - 2);
            }
            painter.addColor(true, textColor);
        }
    }

    /**
     * Above 100, the band count is the maximum divided by the model's scale unit, rounded up. For
     * example, 230 with a unit of 50 gives 4.6, which becomes 5. Otherwise it is 5.
     */
    public void updateTickStep(int maxVal) {
        if (maxVal > 100) {
            float ratio = (float) maxVal / model.getScaleUnit(maxVal);
            tickStep = (int) Math.ceil(ratio);
            if (TimeScaleModel.mode == 0)
                return;
        }
        tickStep = 5;
    }

    /**
     * graphHeight is the panel height minus 15, split into tickStep bands of scaleRange units
     * each. For example, a height of 215 gives 200 px and 5 bands of 40 px. With scaleRange 20, a
     * value of 50 gives 2 × 40 + 40 / 20 × 10 = 100 px.
     */
    public void drawBar(int barValue, float xPos) {
        float barX = xPos;
        float barWidth = 37F;
        int graphHeight = getHeight() - 13;
        int baseY = graphHeight;
        graphHeight -= 2;
        int scaleRange = model.getScaleUnit(maxValue);
        // limitHeight is the pixel height of the value 100. The part of the bar up to it uses the
        // bar colours, and the part above it uses the highlight colours. In mode 0 the method ends
        // here.
        if (barValue > 100) {
            // the part up to 100 in the normal colours, the rest highlighted on top
            int limitHeight = (int) (graphHeight / tickStep * (100D / (float) scaleRange));
            painter.addRect(true, barX, baseY - limitHeight, barWidth, limitHeight);
            painter.addColor(true, barColor);
            painter.addFillRect(true, barX, baseY - limitHeight, barWidth, limitHeight);
            painter.addColor(true, barFillColor);
            int scaled = barValue / scaleRange;
            int remainder = barValue % scaleRange;
            int unitHeight = graphHeight / tickStep;
            int height = (int) (unitHeight * scaled + (float) unitHeight / scaleRange * remainder);
            painter.addRect(true, barX, baseY - height, barWidth, height - limitHeight);
            painter.addColor(true, highlightColor);
            painter.addFillRect(true, barX, baseY - height, barWidth, height - limitHeight);
            painter.addColor(true, highlightFillColor);
            if (TimeScaleModel.mode == 0)
                return;
        }

        // Values under 10 are drawn as 10, which gives every bar a minimum height.
        if (barValue < 10)
            barValue = 10;
        int scaled = barValue / scaleRange;
        int remainder = barValue % scaleRange;
        int unitHeight = graphHeight / tickStep;
        int height = (int) (unitHeight * scaled + (float) unitHeight / scaleRange * remainder);
        painter.addRect(true, barX, baseY - height, barWidth, height);
        painter.addColor(true, barColor);
        painter.addFillRect(true, barX, baseY - height, barWidth, height);
        painter.addColor(true, barFillColor);
    }

    /**
     * Recomputes tickStep the same way as updateTickStep. It then adds one horizontal line per
     * band, skipping the band that coincides with the 100-level line. That level line is drawn
     * twice, 1 px apart, and followed by black.
     */
    public void drawGrid(int maxVal) {
        int mode = TimeScaleModel.mode;
        if (maxVal > 100) {
            tickStep = (int) Math.ceil((float) maxVal / model.getScaleUnit(maxVal));
            if (mode != 0)
                tickStep = 5;
        } else {
            tickStep = 5;
        }
        int graphHeight = getHeight() - 13;
        int baseY = graphHeight;
        graphHeight -= 2;
        // The level line's height is taken from the maxValue field set by drawBars, not from the
        // argument.
        double scaleFactor = 100D / model.getScaleUnit(maxValue);
        int limitHeight = (int) (graphHeight / tickStep * scaleFactor);
        for (int i = 1; i <= tickStep; i++) {
            int gridHeight = graphHeight / tickStep * i;
            if (mode != 0)
                return;
            if (baseY - limitHeight != baseY - gridHeight) {
                painter.addLine(true, -5F, baseY - gridHeight, timeScale.toPosition(currentDate), baseY - gridHeight);
            }
            painter.addColor(true, gridColor);
        }

        painter.addLine(true, -5F, baseY - limitHeight + 1, timeScale.toPosition(currentDate), baseY - limitHeight + 1);
        painter.addLine(true, -5F, baseY - limitHeight, timeScale.toPosition(currentDate), baseY - limitHeight);
        painter.addColor(true, Color.BLACK);
    }

    /**
     * revalidate makes the layout read getPreferredSize again and repaint schedules a paint. The
     * drawing list is rebuilt only if a refresh is pending.
     */
    public void refresh() {
        revalidate();
        repaint();
    }

    public void setRefreshPending(boolean flag) {
        refreshPending = flag;
    }

    /**
     * Adds vertical lines every 40 × spacing px from x = 0 up to the end-date position. For
     * example, spacing 7 puts them at 0, 280, 560 and so on.
     */
    void drawTicks(int spacing) {
        int mode = TimeScaleModel.mode;
        int xLimit = (int) timeScale.toPosition(currentDate);
        int height = getHeight() - 13;
        int xPos = 0;
        while (xPos <= xLimit) {
            painter.addLine(true, xPos, 0.0F, xPos, height);
            painter.addColor(true, gridColor);
            xPos = (int) (xPos + 40F * spacing);
            if (mode != 0)
                break;
        }
    }

    /**
     * Adds a vertical line at the position of the current system time, above the label strip.
     */
    void drawToday() {
        painter.addColor(true, backgroundColor);
        float xPos = timeScale.toPosition(new Date());
        painter.addLine(true, xPos, 0.0F, xPos, getHeight() - 13);
        painter.addColor(true, todayColor);
    }

    /**
     * The width is the end date's position, so the panel grows with the time range. The height
     * stays at the current height.
     */
    @Override
    public Dimension getPreferredSize() {
        TimeScale timeScale = dataSource.getTimeScale();
        if (timeScale != null) {
            int width = (int) timeScale.toPosition(dataSource.getEndDate());
            int height = getHeight();
            return new Dimension(width, height);
        } else {
            return super.getPreferredSize();
        }
    }

    private static final String strings[];

    // decodes the XOR-obfuscated string table
    static {
        String[] encoded = { "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int j = 0;
            do {
                char key;
                switch (j % 5) {
                    case 0:
                        key = ' ';
                        break;
                    case 1:
                        key = '\021';
                        break;
                    case 2:
                        key = '\005';
                        break;
                    case 3:
                        key = '\037';
                        break;
                    default:
                        key = '5';
                        break;
                }
                chars[j] = (char) (chars[j] ^ key);
                j++;
            } while (j < chars.length);
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
        // Each time the class loads, a full rebuild is required on the first paint.
        refreshPending = true;
    }
}
