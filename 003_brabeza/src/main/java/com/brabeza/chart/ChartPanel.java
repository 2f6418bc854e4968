/*
 * Paints a bar chart of one day's sample counts along a time axis. paintComponent rebuilds the
 * painter's content only while the static loaded flag is set: it loads the current day's bars and
 * labels, value ticks, a current-time line and a grid chosen by mode, then clears the flag. Every
 * paint, rebuild or not, ends by letting the painter draw onto the Graphics. Calling
 * setLoaded(true) and then refresh forces a rebuild. initColors has to run before painting,
 * because it sets the colors, the clock and the sample map.
 */
package com.brabeza.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JPanel;

public class ChartPanel extends JPanel {
    private float x = 0.0f;
    private float y = 0.0f;
    private int scrollOffset = 0;
    /**
     * Number of horizontal bands the plot height is split into; 5 unless the largest value exceeds
     * 100.
     */
    private int tickSpacing = 5;
    /**
     * Largest sample of the loaded day, or 100 when there are none; getScale derives the value per
     * band from it.
     */
    private int maxValue = 100;
    private int offset = 0;
    /**
     * Static, so it is shared by every ChartPanel: true means the next paint rebuilds the chart
     * content.
     */
    private static boolean loaded = true;
    DataSource source = null;
    ChartModel model = null;
    TimeOffsets clock = null;
    /**
     * Cleared at the start of each rebuild, and its paint method is called on every
     * paintComponent.
     */
    AppSettings painter = null;
    /**
     * Maps each Date hour slot to an Integer count, as loadDay casts them.
     */
    private HashMap samples = null;
    private Color textColor = null;
    private Color background = null;
    private Color barColor = null;
    private Color barFillColor = null;
    private Color gridColor = null;
    private Color nowColor = null;
    private Color labelColor = null;
    private Color alertColor = null;
    private Color alertFillColor = null;
    TimeAxis axis = null;
    /**
     * Read from the model on every paint; its x position is the right end of the axis bar, ticks
     * and grid.
     */
    Date startTime = null;

    /**
     * Entry 0 is the caption left of the axis; entry 1 replaces labels longer than four
     * characters.
     */
    private static final String[] strings = new String[]{
            xorString(""),
            xorString("")
    };

    /**
     * The colors, clock and sample map stay null until initColors is called.
     */
    public ChartPanel(DataSource source) {
        this.source = source;
        model = source.getModel();

        painter = new AppSettings();
    }

    public void initColors() {
        gridColor = new Color(195, 195, 195);
        textColor = new Color(0, 0, 0);
        background = new Color(255, 255, 255);
        barColor = new Color(0, 0, 255);
        barFillColor = new Color(200, 200, 255);
        nowColor = new Color(255, 0, 0);
        labelColor = new Color(120, 120, 120);
        alertColor = new Color(255, 0, 0);
        alertFillColor = new Color(255, 200, 200);

        setDoubleBuffered(false);

        model = source.getModel();
        clock = new TimeOffsets();
        samples = new HashMap();
    }

    @Override
    protected synchronized void paintComponent(Graphics g) {
        int flag0 = DataSource.mark;

        // Refreshed first because drawLabel, drawTicks and drawGrid all measure up to this date's
        // x position.
        startTime = model.getDate();

        Graphics2D g2 = (Graphics2D) g;
        setBackground(background);
        // The superclass fills the panel with the background color set just above.
        super.paintComponent(g2);

        axis = model.getAxis();

        g2.getFont();

        if (axis != null) {
            // The rebuild is bracketed by SPVFrame's begin and end calls.
            if (loaded) {
                SPVFrame.beginChartUpdate();
                painter.clear();

                // With no days, only an empty axis bar and the default five bands are drawn.
                if (source.getDayCount() != 0) {
                    loadDay(source.getCurrentDay());
                    if (flag0 != 0) {
                        drawLabel("", 0.0f);
                        drawTicks(100);
                    }
                } else {
                    drawLabel("", 0.0f);
                    drawTicks(100);
                }

                drawNowLine();

                // Mode 0 draws a line every 7 slots (280 px), mode 3 every 3 slots, and mode 4
                // every 12; any other mode gets no vertical grid.
                switch (model.mode) {
                    case 0:
                        drawGrid(7);
                        if (flag0 != 0) {
                            drawGrid(3);
                            drawGrid(12);
                        }
                        break;
                    case 3:
                        drawGrid(3);
                        if (flag0 != 0) drawGrid(12);
                        break;
                    case 4:
                        drawGrid(12);
                        break;
                }

                // Later paints only let the painter draw again until setLoaded(true) is called.
                loaded = false;
                SPVFrame.endChartUpdate();
            }

            painter.paint(g2);
        }
    }

    public void loadDay(int day) {
        int flag = DataSource.mark;

        samples = source.getSamples(day);

        //start by resetting the spacing/label interval
        maxValue = 100;
        // Resets to five bands before the day's own maximum is known.
        setTickSpacing(maxValue);

        //with no samples only the axis is drawn
        if (samples.size() == 0)
            drawLabel("", 0.0f);
        else {
            //value used for scaling the Y axis
            maxValue = source.getMaxValue(samples);
            Iterator iterator = samples.entrySet().iterator();

            setTickSpacing(maxValue);

            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                Date hourSlot = (Date) entry.getKey();

                //set the time of day of every sample from the clock
                hourSlot.setHours(clock.getHour());
                hourSlot.setSeconds(clock.getSecond());
                hourSlot.setMinutes(clock.getMinute());

                //snap the x-coordinate to the 40 pixel grid and offset it by 2
                float slot = Math.round(axis.toX(hourSlot) / 40.0f) * 40.0f + 2.0f;
                drawLabel(((Integer) entry.getValue()).toString(), slot);
                drawBar(((Integer) entry.getValue()).intValue(), slot);

                if (flag != 0) return;
                if (flag != 0) break;
            }

            if (flag != 0) drawLabel("", 0.0F);
        }

        // Draws the bands for the day's final maxValue.
        drawTicks(maxValue);
    }

    /**
     * Each call redraws the axis bar and the separators every 40 px up to startTime's x, then
     * draws the label.
     */
    public void drawLabel(String l, float x) {
        int flag = DataSource.mark;

        float xPos = 0.0f;
        float yPos = getHeight() - 13;

        float range = axis.toX(startTime);

        //draw the two lines of the axis bar
        painter.drawLine(true, xPos, yPos, range, yPos);
        painter.drawLine(true, xPos, yPos + 13 - 1, range, yPos + 13 - 1);

        //draw the fixed caption left of the axis
        painter.drawString(true, strings[0], -60.0f, getHeight() - 2);

        //Draw grid Axis lines
        xPos = 0.0f;
        // Separators fall at 0, 40, 80 and so on, as long as they do not pass the axis end.
        while (xPos <= range) {
            painter.setColor(true, textColor);
            painter.drawLine(true, xPos, yPos, xPos, getHeight());
            xPos += 40.0f;

            if (flag != 0) return;
            if (flag != 0) break;
        }

        if (!l.equals("")) {
            //If the label is not just blank, draw a label
            if (l.length() > 4) {
                //longer labels are replaced by a fixed text
                painter.drawString(true, strings[1], x, getHeight() - 2);
            }
            // The offset uses integer division, so "123" is shifted right by 1 px.
            if (l.length() <= 4 || flag != 0) {
                //draw the label itself
                painter.drawString(true, l + "", x + (l + "").length() / 2, getHeight() - 2);
            }
            painter.setColor(true, textColor);
        }
    }

    /**
     * Example: if getScale returned 50, a maxValue of 260 would give ceil(5.2) = 6 bands, and 250
     * would give exactly 5.
     */
    public void setTickSpacing(int maxValue) {
        int flag0 = DataSource.mark;

        if (maxValue > 100) {
            tickSpacing = (int) Math.ceil((float) maxValue / source.getScale(maxValue));
            if (flag0 != 0) tickSpacing = 5;
        } else tickSpacing = 5;
    }

    /**
     * Each whole scale unit fills one band and the remainder fills a proportional part of one.
     * Example: plot height 200 with 5 bands gives a 40 px step; with a scale of 50, a value of 120
     * is 2 whole units plus 20, so 80 + 0.8 × 20 = 96 px.
     */
    public void drawBar(int v, float x) {
        int flag0 = DataSource.mark;
        float barWidth = 37.0f;
        int realHeight = getHeight() - 13;
        int bottom = 0 + realHeight;
        realHeight -= 2;
        int yScale = source.getScale(maxValue);

        //values above 100 draw the part above the base in the alert colors
        if (v > 100) {
            // The pixel height of value 100. The height is divided by the band count in integers
            // first, so with a 40 px step and a scale of 50 it is 40 × 2 = 80.
            int baseHeight = (int) (realHeight / tickSpacing * (100.0 / (float) yScale));

            painter.drawRect(true, x, bottom - baseHeight, barWidth, baseHeight);
            painter.setColor(true, barColor);
            painter.fillRect(true, x, bottom - baseHeight, barWidth, baseHeight);
            painter.setColor(true, barFillColor);

            int whole = v / yScale;
            int rest = v % yScale;
            int step = realHeight / tickSpacing;
            int barHeight = (int) (step * whole + (float) step / yScale * rest);

            // Only the part above the 100 mark is drawn here, between bottom - barHeight and the
            // base.
            painter.drawRect(true, x, bottom - barHeight, barWidth, barHeight - baseHeight);
            painter.setColor(true, alertColor);
            painter.fillRect(true, x, bottom - barHeight, barWidth, barHeight - baseHeight);
            painter.setColor(true, alertFillColor);

            // With flag 0, values over 100 stop here and skip the ordinary bar below.
            if (flag0 == 0) return;
        }

        //keep very small bars visible
        if (v < 10) {
            v = 10;
        }

        int whole = v / yScale;
        int rest = v % yScale;
        int step = realHeight / tickSpacing;
        int sampleHeight = (int) (step * whole + (float) step / yScale * rest);

        painter.drawRect(true, x, bottom - sampleHeight, barWidth, sampleHeight);
        painter.setColor(true, barColor);
        painter.fillRect(true, x, bottom - sampleHeight, barWidth, sampleHeight);
        painter.setColor(true, barFillColor);
    }

    /**
     * The band count comes from the parameter, but the scale comes from the maxValue field.
     */
    public void drawTicks(int maxValue) {
        int flag0 = DataSource.mark;

        if (maxValue > 100) {
            tickSpacing = (int) Math.ceil((float) maxValue / source.getScale(maxValue));
            if (flag0 != 0) tickSpacing = 5;
        } else tickSpacing = 5;

        int realHeight = getHeight() - 13;
        int bottom = 0 + realHeight;
        realHeight -= 2;
        double yScale = 100.0 / source.getScale(this.maxValue);

        //height of the 100 mark on the Y axis
        int baseHeight = (int) (realHeight / tickSpacing * yScale);

        for (int i = 1; i <= tickSpacing; i++) {
            int yPos = realHeight / tickSpacing * i;

            if (flag0 != 0) return;

            //Draw a gray grid
            if (bottom - baseHeight != bottom - yPos)
                painter.drawLine(true, -5.0f, bottom - yPos, axis.toX(startTime), bottom - yPos);
            painter.setColor(true, gridColor);

            if (flag0 != 0) break;
        }

        //draw the main axes
        painter.drawLine(true, -5.0f, bottom - baseHeight + 1, axis.toX(startTime), bottom - baseHeight + 1);
        painter.drawLine(true, -5.0f, bottom - baseHeight, axis.toX(startTime), bottom - baseHeight);
        painter.setColor(true, Color.BLACK);
    }

    public void refresh() {
        this.revalidate();
        this.repaint();
    }

    /**
     * Writes the static flag, so every ChartPanel is affected.
     */
    public void setLoaded(boolean loaded) {
        ChartPanel.loaded = loaded;
    }

    /**
     * Vertical lines every 40 × inc pixels from 0 up to startTime's x; for example, inc 7 gives
     * lines at 0, 280 and 560.
     */
    void drawGrid(int inc) {
        int i0 = DataSource.mark;

        int x = (int) axis.toX(startTime);
        int yPos = getHeight() - 13;

        for (int i = 0; i <= x; i = (int) (i + 40.0f * inc)) {
            painter.drawLine(true, i, 0.0f, i, yPos);
            painter.setColor(true, gridColor);
            if (i0 != 0) return;
        }
    }

    void drawNowLine() {
        painter.setColor(true, background);

        // Placed at the x position of the current system time.
        float x = axis.toX(new Date());
        int yPos = getHeight() - 13;

        painter.drawLine(true, x, 0.0f, x, yPos);
        painter.setColor(true, nowColor);
    }

    @Override
    public Dimension getPreferredSize() {
        TimeAxis axis = model.getAxis();
        if (axis != null) {
            // The width reaches startTime's x so the whole axis can be scrolled to; the height
            // stays as it is.
            int width = (int) axis.toX(model.getDate());
            int height = getHeight();
            return new Dimension(width, height);
        } else
            return super.getPreferredSize();
    }

    //xor every char with a repeating five-char key
    private static String xorString(String s) {
        // Example: index 6 gives 6 % 5 = 1, so that char is xored with 75.
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 68;
                    break;
                case 1:
                    chars[i] ^= 75;
                    break;
                case 2:
                    chars[i] ^= 101;
                    break;
                case 3:
                    chars[i] ^= 74;
                    break;
                default:
                    chars[i] ^= 88;
            }
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
