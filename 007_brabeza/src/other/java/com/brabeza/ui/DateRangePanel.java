/*
 * Draws a centred title line and a start-to-end date line through a TextRenderer, and lets the
 * user click either date to change it. paintComponent rebuilds the renderer's contents only while
 * dirty is set, and that rebuild also records where each date was drawn. setDates and
 * onSettingsChanged set dirty and request a repaint. The recorded rectangles drive the hover
 * handling in mouseMoved, the tooltips, and the DatePicker round trip in mouseClicked, which
 * publishes the edited range on the EventBus. Each layout rebuilds the date pattern from the
 * date-order and separator settings.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;

public class DateRangePanel extends JPanel implements MouseMotionListener, MouseListener, DateRangeListener, SettingsListener {
  private static final Color textColor = Color.black;
  /**
   * Resolved once at class load and passed to DatePicker.pick together with the start date; endKey
   * plays the same role for the end date.
   */
  private static final String startKey = Messages.getMessage(decode(toChars(""))) ;
  private static final String endKey = Messages.getMessage(decode(toChars(""))) ;
  private boolean hovered = false;
  private Date startDate;
  private Date endDate;
  private String title;
  TextRenderer renderer = null;
  /**
   * Screen areas of the two drawn dates, set only by a dirty paint. The mouse and tooltip handlers
   * hit-test against them, so those handlers rely on at least one layout having run. A missing
   * date gives a zero-width rectangle, which Rectangle.contains never matches.
   */
  private Rectangle startBounds;
  private Rectangle endBounds;
  private int width;
  private int height;
  private boolean dirty = true;
  /**
   * Indices 0 and 1 are message keys for the start and title labels, 2 and 3 are literal joiners,
   * 4, 5 and 7 are pattern parts, 6 and 8 are date-order values tested in createDateFormat, and 9
   * and 10 are the tooltip texts.
   */
  private static final String strings[] = new String[] {
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
  };

  public DateRangePanel() {
    super();
    setFocusable(true);
    renderer = new TextRenderer();
    Font font = FontFactory.createDefault();
    setFont(font);
    width = (int) Initializer.getSizes().getBaseWidth();
    // Two font lines plus fixed spacing: the title baseline sits at 25, the date line one line
    // height plus 5 below it, and the rest is bottom margin. For a 16-pixel font this is 16 * 2 +
    // 25 + 2 + 10 = 69.
    height = getFontMetrics(font).getHeight() * 2 + 25 + 2 + 10;
    EventBus.getInstance().register(this);
    // Both settings listeners land in onSettingsChanged, so a new order or separator re-lays out
    // the date text.
    Initializer.getDateOrder().addListener(this);
    Initializer.getSeparators().addListener(this);
  }

  @Override
  public void paintComponent(final Graphics graphics) {
    Graphics2D g2 = (Graphics2D) graphics;

    // Set before super.paintComponent so the inherited background fill of this opaque panel uses
    // white.
    setBackground(Color.WHITE);
    super.paintComponent(g2);
    if (dirty) {
      renderer.clear();
      StringBuffer titleLabel = new StringBuffer();
      titleLabel.append(Messages.getMessage(strings[1]));
      titleLabel.append(strings[2]);
      if (title != null) {
        titleLabel.append(title);
      }
      SimpleDateFormat dateFormat = createDateFormat();
      StringBuffer startLabel = new StringBuffer();
      startLabel.append(Messages.getMessage(strings[0]));
      startLabel.append(strings[2]);
      String leftDate = startDate != null ? dateFormat.format(startDate) : "";
      String rightDate = endDate != null ? dateFormat.format(endDate) : "";
      renderer.setFont(false, getFont());
      FontMetrics fontMetrics = getFontMetrics(getFont());
      int labelWidth = fontMetrics.stringWidth(startLabel + leftDate + strings[3] + rightDate);
      int titleWidth = fontMetrics.stringWidth(titleLabel.toString());
      float centered = (getPanelWidth() - Math.max(labelWidth, titleWidth))/2f;
      renderer.setColor(false, textColor);
      renderer.drawString(false, titleLabel.toString(), centered, 25);
      int y = 25 + fontMetrics.getHeight() + 5;
      float x = centered;
      renderer.drawString(false, startLabel.toString(), x, y);
      x += fontMetrics.stringWidth(startLabel.toString());
      renderer.drawString(false, leftDate, x, y);
      int textWidth = fontMetrics.stringWidth(leftDate);
      renderer.drawLine(false, x, y+1, x + textWidth, y+1);
      // Spans from one font height above the baseline down to it, matching the drawn text for
      // hit-testing.
      startBounds = new Rectangle((int) x, y-fontMetrics.getHeight(), textWidth, fontMetrics.getHeight());
      x += textWidth;
      renderer.drawString(false, strings[3], x, y);
      x += fontMetrics.stringWidth(strings[3]);
      renderer.drawString(false, rightDate, x, y);
      textWidth = fontMetrics.stringWidth(rightDate);
      renderer.drawLine(false, x, y+1, x + textWidth, y+1);
      endBounds = new Rectangle((int) x, y-fontMetrics.getHeight(), textWidth, fontMetrics.getHeight());
      dirty = false;
    }
    renderer.paint(g2);
  }

  /**
   * Joins three pattern parts with the current separator. With EventBus.dispatchEnabled false, an
   * order equal to strings[8] gives parts 5, 4, 7 and returns at once, strings[6] gives 4, 5, 7,
   * and any other order gives 7, 4, 5.
   */
  private static SimpleDateFormat createDateFormat() {
    boolean dispatchEvents = EventBus.dispatchEnabled;
    String order = Initializer.getDateOrder().getValue();
    String separator = Initializer.getSeparators().getValue();
    StringBuffer format = new StringBuffer();
    if (order.equals(strings[8])) {
      format.append(strings[5]).append(separator).append(strings[4]).append(separator).append(strings[7]);
      if (!dispatchEvents)return new SimpleDateFormat(format.toString());
    }
    if (order.equals(strings[6])) {
      format.append(strings[4]).append(separator).append(strings[5]).append(separator).append(strings[7]);
      if (dispatchEvents)format.append(strings[7]).append(separator).append(strings[4]).append(separator).append(strings[5]);
    }
    else {
      format.append(strings[7]).append(separator).append(strings[4]).append(separator).append(strings[5]);
    }
    return new SimpleDateFormat(format.toString());
  }

  public int getPanelWidth() {
    return width;
  }

  public void setWidth(final int width) {
    this.width = width;
  }

  public int getHeight2() {
    return height;
  }

  public void setDirty(final boolean dirty) {
    this.dirty = dirty;
  }

  /**
   * Reports the stored size at the origin. Preferred and maximum sizes match it, so layouts keep
   * the panel at this fixed size.
   */
  @Override
  public Rectangle getBounds() {
    return new Rectangle(0, 0, getPanelWidth(), getHeight2());
  }

  @Override
  public Dimension getPreferredSize() {
    return new Dimension(getPanelWidth(), getHeight2());
  }

  @Override
  public Dimension getMaximumSize() {
    return new Dimension(getPanelWidth(), getHeight2());
  }

  /**
   * Both dates may be null. Setting dirty forces a fresh layout, so the text and the hit areas are
   * recomputed.
   */
  @Override
  public void setDates(final Date left, final Date right) {
    startDate = left;
    endDate = right;
    dirty = true;
    repaint();
  }

  public void setTitle(final String title) {
    this.title = title;
    repaint();
  }

  @Override
  public void mouseDragged(final MouseEvent e) {
  }

  /**
   * The hovered flag makes MainWindow.restoreWaitCursor run once when the pointer moves onto
   * either date, and MainWindow.endBusyState(true) once when it leaves both.
   */
  @Override
  public void mouseMoved(final MouseEvent e) {
    if (!hovered) {
      if (startBounds.contains(e.getPoint()) || endBounds.contains(e.getPoint())) {
        MainWindow.restoreWaitCursor();
        hovered = true;
        if (!EventBus.dispatchEnabled)return;
      }
    }
    if (hovered) {
      if (!startBounds.contains(e.getPoint()) & !endBounds.contains(e.getPoint())) {
        MainWindow.endBusyState(true);
        hovered = false;
      }
    }
  }

  /**
   * Only a DatePicker result of 1 accepts the pick. The local date is updated first, so the
   * published range carries the new value next to the unchanged other date. A cancelled start pick
   * returns without checking the end date.
   */
  @Override
  public void mouseClicked(final MouseEvent mouseEvent) {
    if (startBounds.contains(mouseEvent.getPoint())) {
      DatePicker.pick(startDate, startKey);
      if (DatePicker.result != 1)return;
      startDate = DatePicker.getPicked();
      EventBus.getInstance().publishRange(startDate, endDate, true);
      if (!EventBus.dispatchEnabled)return;
    }
    if (endBounds.contains(mouseEvent.getPoint())) {
      DatePicker.pick(endDate, endKey);
      if (DatePicker.result == 1) {
        endDate = DatePicker.getPicked();
        EventBus.getInstance().publishRange(startDate, endDate, true);
      }
    }
  }

  @Override
  public void mousePressed(final MouseEvent mouseEvent) {
  }

  @Override
  public void mouseReleased(final MouseEvent mouseEvent) {
  }

  @Override
  public void mouseEntered(final MouseEvent mouseEvent) {
  }

  @Override
  public void mouseExited(final MouseEvent mouseEvent) {
  }

  /**
   * Any change may alter the date pattern, so the layout is redone whichever setting changed.
   */
  @Override
  public void onSettingsChanged(final ModeFlags flags, final String type, final String newValue) {
    dirty = true;
    repaint();
  }

  @Override
  public String getToolTipText(final MouseEvent event) {
    if (startBounds.contains(event.getPoint())) {
      return strings[9];
    }
    else if (endBounds.contains(event.getPoint())) {
      return strings[10];
    }
    return null;
  }

  // The string constants are stored XOR-masked; these two helpers undo the masking.
  private static char[] toChars(final String text) {
    char[] chars = text.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x1c;
    }
    return chars;
  }

  /**
   * XORs each character in place with a key cycling through 42, 108, 70, 90 and 28 by index modulo
   * 5; index 7, for example, uses 70. XOR undoes itself, so the same routine both masks and
   * unmasks. The result is interned.
   */
  private static String decode(final char[] chars) {
    int i = 0;
    do {
      int key;
      switch (i % 5) {
        case 0:
          key = 42;
          break;
        case 1:
          key = 108;
          break;
        case 2:
          key = 70;
          break;
        case 3:
          key = 90;
          break;
        default:
          key = 28;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
      i++;
    } while (i < chars.length);
    return new String(chars).intern();
  }
}
