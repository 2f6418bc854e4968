/*
 * Draws a bar chart of per-day values into a JPanel by recording lines, rectangles, text and
 * colors on a ChartCanvas, then replaying that canvas on each paint. paintComponent rebuilds the
 * canvas only while the shared repaintPending flag is set: it loads the model's current page, and
 * that page's entries become bars, value labels and horizontal ticks, followed by a red "now" line
 * and vertical grid lines chosen by the settings' view mode. Horizontal positions come from the
 * settings' TimeScale and are snapped to 40-pixel columns, while vertical sizes come from
 * maxValue, tickStep and the model's scale unit. initColors must run before the first paint,
 * because it assigns the colors and the page lists that painting reads.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.JPanel;

public class ChartPanel extends JPanel {
  private float scrollX = 0f;

  private float scrollY = 0f;

  private int lastValue = 0;

  /**
   * Number of horizontal divisions on the value axis, 5 unless a page's maximum exceeds 100.
   */
  private int tickStep = 5;

  /**
   * Largest value on the loaded page; loadPage resets it to 100 before each page.
   */
  private int maxValue = 100;

  private int zoom = 0;

  /**
   * Static, so one flag is shared by every ChartPanel; setting it makes the next paint rebuild the
   * canvas.
   */
  private static boolean repaintPending = true;

  ChartModel model = null;

  ChartSettings settings = null;

  TimeOffsets timeOffsets = null;

  ChartCanvas canvas = null;

  private LinkedList pages = null;

  private LinkedList pageEntries = null;

  private HashMap currentEntries = null;

  private Color axisColor = null;

  private Color backgroundColor = null;

  private Color barColor = null;

  private Color barFillColor = null;

  private Color gridColor = null;

  private Color nowColor = null;

  private Color labelColor = null;

  private Color highColor = null;

  private Color highFillColor = null;

  TimeScale scale = null;

  Date startDate = null;

  private static final String[] labels = new String[]{
          decodeString("".toCharArray()),
          decodeString("".toCharArray())
  };

  /**
   * Only the model, settings and canvas are set here; colors, pages and pageEntries stay null
   * until initColors.
   */
  public ChartPanel(ChartModel model) {
    this.model = model;
    this.settings = model.getSettings();
    this.canvas = new ChartCanvas();
  }

  public void initColors() {
    this.gridColor = new Color(195, 195, 195);
    this.axisColor = new Color(0, 0, 0);
    this.backgroundColor = new Color(255, 255, 255);
    this.barColor = new Color(0, 0, 255);
    this.barFillColor = new Color(200, 200, 255);
    this.nowColor = new Color(255, 0, 0);
    this.labelColor = new Color(120, 120, 120);
    this.highColor = new Color(255, 0, 0);
    this.highFillColor = new Color(255, 200, 200);
    setDoubleBuffered(false);
    this.settings = this.model.getSettings();
    // Both list fields are first given new lists and then replaced by the model's own lists.
    this.pages = new LinkedList();
    this.pages = this.model.getPages();
    this.timeOffsets = new TimeOffsets();
    this.pageEntries = new LinkedList();
    this.pageEntries = this.model.getPageEntries();
    this.currentEntries = new HashMap();
  }

  @Override
  protected synchronized void paintComponent(Graphics g) {
    boolean tmp = ChartModel.stopFlag;
    this.startDate = this.settings.getDate();
    Graphics2D g2 = (Graphics2D) g;
    setBackground(this.backgroundColor);
    super.paintComponent(g2);
    this.scale = this.settings.getScale();
    g2.getFont();
    if (this.scale != null) {
      // When no rebuild is pending, the canvas recorded by an earlier paint is rendered unchanged.
      if (repaintPending) {
        AppFrame.beginUpdate();
        this.canvas.clear();
        if (this.model.getData().size() != 0) {
          loadPage(this.model.getCurrentPage());
          if (tmp) {
            drawLabel("", 0f);
            drawTicks(100);
          }
        } else {
          // With no data at all, an empty axis label and a 0 to 100 tick scale are still drawn.
          drawLabel("", 0f);
          drawTicks(100);
        }
        drawNowLine();
        // With stopFlag false, view mode 0 draws a grid every 7 columns, mode 3 every 3 and mode 4
        // every 12; any other mode draws none. With stopFlag set, the cases fall through.
        switch (this.settings.viewMode) {
          case 0:
            drawGrid(7);
            if (!tmp) break;
          case 3:
            drawGrid(3);
            if (!tmp) break;
          case 4:
            drawGrid(12);
        }
        repaintPending = false;
        AppFrame.endUpdate();
      }
      this.canvas.render(g2);
    }
  }

  public void loadPage(int idx) {
    boolean tmp = ChartModel.stopFlag;
    // The index selects an entry map from pageEntries, whose keys are epoch-millisecond Longs and
    // whose values are Integers.
    this.currentEntries = (HashMap) this.pageEntries.get(idx);
    this.maxValue = 100;
    updateTickStep(this.maxValue);
    if (this.currentEntries.size() != 0) {
      this.maxValue = this.model.computeMaxValue(this.currentEntries);
      Iterator i = this.currentEntries.entrySet().iterator();
      updateTickStep(this.maxValue);
      while (i.hasNext()) {
        Map.Entry entry = (Map.Entry) i.next();
        Date date = new Date(((Long) entry.getKey()).longValue());
        // The entry's time of day is replaced by the fixed TimeOffsets values, so every entry of
        // one day maps to the same x.
        date.setHours(this.timeOffsets.getHours());
        date.setSeconds(this.timeOffsets.getSeconds());
        date.setMinutes(this.timeOffsets.getMinutes());
        // Snaps to a 40 px column and adds a 2 px inset: toX of 95 gives round(2.375) = 2, so 2 *
        // 40 + 2 = 82, and a 37 px bar then fits inside the column.
        float offsetX = Math.round(this.scale.toX(date) / 40.0F) * 40.0F
                + 2.0F;
        drawLabel(((Integer) entry.getValue()).toString(), offsetX);
        drawBar(((Integer) entry.getValue()).intValue(), offsetX);
        if (tmp) return;
        if (tmp) break;
      }
      if (tmp)
        drawLabel("", 0);
    } else {
      drawLabel("", 0f);
    }
    drawTicks(this.maxValue);
  }

  public void drawLabel(String label, float barCenter) {
    boolean tmp = ChartModel.stopFlag;
    float baseline = 0f;
    // The label band is the 13 pixels at the bottom; lines are drawn at its top and one pixel
    // above the panel's bottom edge.
    float y = getHeight() - 13;
    float endX = this.scale.toX(this.startDate);
    this.canvas.addLine(true, baseline, y, endX, y);
    float utcOffsetY = (y + 13) - 1.0f;
    this.canvas.addLine(true, baseline, utcOffsetY, endX, utcOffsetY);
    this.canvas.addText(true, labels[1], -60f, getHeight() - 2);
    float x = 0f;
    // Vertical separators every 40 px up to the x of the settings date match the column snapping
    // in loadPage.
    while (x <= endX) {
      this.canvas.applyColor(true, this.axisColor);
      this.canvas.addLine(true, x, y, x, getHeight());
      x += 40f;
      if (tmp) return;
      if (tmp) break;
    }
    if (!label.equals("")) {
      // Labels longer than four characters are shown as labels[0] rather than as the value itself.
      if (label.length() > 4) {
        this.canvas.addText(true, labels[0], barCenter,
                getHeight() - 2);
      }
      if (label.length() <= 4 || tmp) {
        // The text is shifted right by half its length in integer division, so "1234" lands 2 px
        // right of the bar's left edge.
        this.canvas.addText(true, label + "", barCenter + (label + "").length() / 2,
                getHeight() - 2);
      }
      this.canvas.applyColor(true, this.axisColor);
    }
  }

  public void updateTickStep(int value) {
    if (value > 100) {
      // Example: a value of 250 with a scale unit of 50 gives ceil(5.0) = 5 divisions; with
      // stopFlag set the step is then forced back to 5.
      this.tickStep = (int) Math
              .ceil((float) value / this.model.getScaleUnit(value));
      if (!ChartModel.stopFlag) return;
    }
    this.tickStep = 5;
  }

  public void drawBar(int value, float offsetX) {
    float barCenterX = offsetX;
    float barWidth = 37.0F;
    // The drawable height runs from the top down to the label band, minus 2 px of margin; the
    // bottom of the bars sits at offsetY.
    int h1 = getHeight() - 13;
    int height = h1;
    int offsetY = 0 + h1;
    height -= 2;
    int yNorm = this.model.getScaleUnit(this.maxValue);
    if (value > 100) {
      // For values over 100, base is the height of the first 100 units; it is drawn in bar colors
      // and the rest above it in high colors.
      int base = (int) (height / this.tickStep * (100.0D / (float) yNorm));
      this.canvas.addRect(true, barCenterX, offsetY - base, barWidth,
              base);
      this.canvas.applyColor(true, this.barColor);
      this.canvas.addFilledRect(true, barCenterX, offsetY - base, barWidth,
              base);
      this.canvas.applyColor(true, this.barFillColor);
      int i = value / yNorm;
      int j = value % yNorm;
      int factor = height / this.tickStep;
      // Height is whole scale units times pixels per division plus a fraction for the remainder.
      // With a height of 198, 5 divisions, unit 20 and value 50: factor 39, i 2, j 10, so 78 +
      // 19.5 truncates to 97.
      h1 = (int) (factor * i + (float) factor / yNorm * j);
      this.canvas.addRect(true, barCenterX, offsetY - h1, barWidth, h1
              - base);
      this.canvas.applyColor(true, this.highColor);
      this.canvas.addFilledRect(true, barCenterX, offsetY - h1, barWidth, h1
              - base);
      this.canvas.applyColor(true, this.highFillColor);
      if (!ChartModel.stopFlag)
        return;
    }
    int val = value;
    int hMin = 10;
    // Values below 10 are raised to 10, so even a zero entry gets a visible bar.
    if (val < hMin) val = hMin;
    int i = val / yNorm;
    int j = val % yNorm;
    int factor = height / this.tickStep;
    h1 = (int) (factor * i + (float) factor / yNorm * j);
    this.canvas.addRect(true, barCenterX, offsetY - h1, barWidth, h1);
    this.canvas.applyColor(true, this.barColor);
    this.canvas.addFilledRect(true, barCenterX, offsetY - h1, barWidth, h1);
    this.canvas.applyColor(true, this.barFillColor);
  }

  public void drawTicks(int maxVal) {
    boolean tmp = ChartModel.stopFlag;
    if (maxVal > 100) {
      this.tickStep = (int) Math.ceil((float) maxVal
              / this.model.getScaleUnit(maxVal));
      if (tmp) {
        this.tickStep = 5;
      }
    } else {
      this.tickStep = 5;
    }
    int h0 = getHeight() - 13;
    int h1 = h0;
    int offsetY = 0 + h0;
    h1 -= 2;
    // Uses the field maxValue, not the parameter, so loadPage must have set it first.
    double yFactor = 100.0D
            / this.model.getScaleUnit(this.maxValue);
    int baseTick = (int) (h1 / this.tickStep * yFactor);
    int i = 1;
    while (i <= this.tickStep) {
      // Divisions are evenly spaced at h1 / tickStep pixels, with the spacing rounded down by
      // integer division.
      int y = h1 / this.tickStep * i;
      if (tmp)
        return;
      // The division at the 100-unit mark is skipped here because it is drawn below as a thicker
      // line.
      if (offsetY - baseTick != offsetY - y)
        this.canvas.addLine(true, -5f, offsetY - y, this.scale
                .toX(this.startDate), offsetY - y);
      this.canvas.applyColor(true, this.gridColor);

      i++;
      if (tmp) break;
    }
    // Two lines one pixel apart make the 100-unit line two pixels thick.
    this.canvas.addLine(true, -5f,
            offsetY - baseTick + 1,
            this.scale.toX(this.startDate),
            offsetY - baseTick + 1);
    this.canvas.addLine(true, -5f, offsetY - baseTick,
            this.scale.toX(this.startDate), offsetY - baseTick);
    this.canvas.applyColor(true, Color.BLACK);
  }

  public void refresh() {
    revalidate();
    repaint();
  }

  public void setRepaintPending(boolean repaint) {
    this.repaintPending = repaint;
  }

  /**
   * interval is a count of 40 px columns, so 7 puts a line every 280 px, from x 0 up to the
   * settings date.
   */
  void drawGrid(int interval) {
    boolean tmp = ChartModel.stopFlag;
    int x = 0;
    int xEnd = (int) this.scale.toX(this.startDate);
    int r = getHeight() - 13;
    int yEnd = r;
    int y = 0;
    while (x <= xEnd) {
      this.canvas.addLine(true, x, y, x, yEnd);
      this.canvas.applyColor(true, this.gridColor);
      x = (int) (x + 40.0F * interval);
      if (tmp) break;
    }
  }

  void drawNowLine() {
    this.canvas.applyColor(true, this.backgroundColor);
    int top = 0;
    // x is taken from the current system time, so where the line falls depends on when the paint
    // occurs.
    float x = this.scale.toX(new Date());
    int r = getHeight() - 13;
    int bottom = r;
    this.canvas.addLine(true, x, top, x, bottom);
    this.canvas.applyColor(true, this.nowColor);
  }

  @Override
  public Dimension getPreferredSize() {
    TimeScale scale = this.settings.getScale();
    if (scale != null) {
      // The preferred width reaches the x of the settings date, so the panel is wide enough to
      // hold every column the grid draws.
      int width = (int) scale.toX(this.settings.getDate());
      int height = getHeight();
      return new Dimension(width, height);
    }
    return super.getPreferredSize();
  }

  // XOR-decodes an obfuscated string constant
  private static String decodeString(char[] chars) {
    int len = chars.length;
    int i = 0;
    do {
      // Each character is XORed in place, with one of five keys picked by its index modulo 5.
      chars[i] = decodeChar(i, chars[i]);
      i++;
    } while (i < len);
    return new String(chars).intern();
  }

  private static char decodeChar(int i, char ch) {
    switch (i % 5) {
      case 1 -> {
        return (char) (ch ^ 117);
      }
      case 2 -> {
        return (char) (ch ^ 112);
      }
      case 3 -> {
        return (char) (ch ^ 39);
      }
      case 4 -> {
        return (char) (ch ^ 26);
      }
      default -> {
        return (char) (ch ^ 118);
      }
    }
  }
}
