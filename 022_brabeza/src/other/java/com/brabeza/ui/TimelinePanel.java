/*
 * Draws a date axis with ticks, event labels, marker icons and an optional today line inside a
 * Swing panel. The constructor registers for date-range, orientation, today-visibility and
 * settings changes. Each change ends in refresh(), which sizes the axis, chooses day, week or
 * month ticks, turns the Dispatcher's events into pixel positions and sets dirty. paintComponent()
 * refills the Painter only while dirty is set, drawing ticks, the layout, the today line and then
 * events, and calls painter.paint(g2d) on every paint. Overlapping labels are grouped into HitArea
 * cells, which getToolTipText() reads when the mouse is over a marker.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JPanel;

import com.brabeza.Event;

public class TimelinePanel extends JPanel implements DateRangeListener, OrientationListener2, TodayVisibilityListener, SettingsListener2 {

    /**
     * Each entry is built at class initialisation by passing a literal through toXorChars and then
     * xorToString; the rest of the class refers to entries only by index (0–3 for day and week
     * patterns, 13 and 14 for month and year patterns, 7–12 for tooltip pieces).
     */
    private static final String[] strings = {
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars(""))
    };

    /**
     * Static initialisers run in textual order, so strings must stay declared above these two
     * formats or the array would still be null here.
     */
    public static final SimpleDateFormat yearFormat = new SimpleDateFormat(strings[14]);
    public static final SimpleDateFormat monthFormat = new SimpleDateFormat(strings[13]);

    /**
     * Event names are drawn tilted at -70 degrees and dates straight up at -90 degrees in
     * landscape mode.
     */
    private static final double tiltedLabelAngle = Math.toRadians(-70);
    private static final double verticalLabelAngle = Math.toRadians(-90);
    private static final Color axisColor = Color.black;
    private static final Color labelColor = new Color(0x64, 0x64, 0x64);
    private static final Color markerColor = Color.red;
    /**
     * Toolkit.getImage may load the image lazily, so the host is passed as the observer whenever
     * the icon is drawn.
     */
    private static final Image icon = Toolkit.getDefaultToolkit().getImage(Theme.getResourceDirectory() + xorToString(toXorChars("")));

    private Date startDate;
    private Date endDate;
    private Painter painter = null;
    private TimelineLayout layout = new TimelineLayout();
    /**
     * Static, so updateFormats() on any instance changes the week and day formats used by every
     * instance.
     */
    private static SimpleDateFormat weekFormat;
    private static SimpleDateFormat dayFormat;
    private Vector<TickMark> ticks;
    private EventItem[] events;
    private PageOrientation orientation = PageOrientation.getDefaultOrientation();
    /**
     * Axis length in pixels: width minus twice origin().x in landscape, otherwise height minus
     * getMarginOffset().
     */
    private float usableLength;
    /**
     * Width of strings[5] in the plain font; used as the size of the band that holds event dates
     * and today's marker.
     */
    private float labelWidth;
    private int width;
    private int height;
    private SimpleDateFormat tickFormat;
    /**
     * Starts true so the first paint builds the drawing.
     */
    private boolean dirty = true;
    private boolean showToday = true;
    /**
     * Set only by refresh(), so it is zero until then; chooseTickScale and the tick builders use
     * it to space labels.
     */
    private float maxLabelWidth;
    private Font font;
    private int yOffset;
    private FontFactory host;
    /**
     * Replaced with an empty vector on each refresh(), so marker groupings never carry over from
     * older data.
     */
    private Vector<HitArea> cells;

    /**
     * If the date-order setting equals strings[4], the week pattern is strings[2], the separator,
     * then strings[3], and the day pattern is strings[1]; otherwise the parts swap and strings[0]
     * is used.
     */
    private void updateFormats() {
        boolean appendDayOfMonth = strings[4].equals(Settings.dateOrder().getValue());
        String separator = Settings.dateSeparator().getValue();
        weekFormat = appendDayOfMonth
                ? new SimpleDateFormat(strings[2] + separator + strings[3])
                : new SimpleDateFormat(strings[3] + separator + strings[2]);
        dayFormat = appendDayOfMonth ? new SimpleDateFormat(strings[1]) : new SimpleDateFormat(strings[0]);
    }

    /**
     * The font is set before updateLayout() because that measures labelWidth with it, and width
     * and height are set before it because usableLength is taken from them. No ticks or events
     * exist until setRange() or another listener call runs refresh().
     */
    public TimelinePanel(int width, int height, int yOffset, FontFactory host) {
        this.yOffset = yOffset;
        this.host = host;
        Dispatcher.getInstance().addDateRangeListener((DateRangeListener) this);
        Dispatcher.getInstance().addOrientationListener((OrientationListener2) this);
        Dispatcher.getInstance().addTodayVisibilityListener((TodayVisibilityListener) this);
        font = FontFactory.getDefaultFont();
        setFont(font);
        painter = new Painter();
        setWidth(width);
        setHeight(height);
        // Needs the width, height and font assigned just above.
        updateLayout();
        Settings.dateOrder().addListener(this);
        Settings.dateSeparator().addListener(this);
        updateFormats();
    }

    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        // The background is set before super.paintComponent so the panel is cleared to white.
        setBackground(Color.WHITE);
        super.paintComponent(g2d);
        // The Painter is rebuilt only when some change has set dirty; otherwise the previous
        // drawing is repainted unchanged.
        if (dirty) {
            painter.clear();
            painter.useFont(false, font);
            FontMetrics metrics = getFontMetrics(font);
            int height = metrics.getHeight();
            Point origin = origin();
            drawTicks(origin, height, metrics);
            // The layout gets the label band width, axis length and origin just before rendering,
            // because refresh() or an orientation change may have altered them.
            layout.setLabelWidth(labelWidth);
            layout.setLength(usableLength);
            layout.setOrigin(origin);
            layout.render(painter, orientation);
            drawTodayLine(origin);
            // Events sit beyond the label band: landscape moves the origin down by labelWidth (and
            // also right in compat mode), portrait moves it right. With labelWidth 80 and a
            // portrait origin of (100, 15), events start at x = 180.
            if (orientation == PageOrientation.LANDSCAPE) {
                origin.y = (int) (origin.y + labelWidth);
                if (Dispatcher.compatMode)
                    origin.x = (int) (origin.x + labelWidth);
            } else
                origin.x = (int) (origin.x + labelWidth);
            drawEvents(origin, metrics);
            // Cleared only after a full rebuild, so later paints reuse the drawing.
            dirty = false;
        }
        painter.paint(g2d);
    }

    /**
     * The along-axis coordinate adds margin and origin() to the day offset, while the cross-axis
     * extent comes from the passed origin. Example: 5 px per day and today 10 days after the start
     * gives todayX 50, so in portrait actualY = 30 + 15 + 50 = 95 when yOffset is 0.
     */
    private void drawTodayLine(Point origin) {
        if (showToday) {
            painter.useColor(false, markerColor);
            Date today = new Date();
            if (isInRange(today)) {
                // isInRange returned true only when both dates are set, so pixelsPerDay() has a
                // range to divide here.
                float todayX = dateToX(pixelsPerDay(), startDate, today);
                if (orientation == PageOrientation.LANDSCAPE) {
                    int actualX = (int) (getMarginOffset() + origin().x + todayX);
                    painter.drawLine(false, actualX, origin.y, actualX, origin.y + labelWidth);
                    // In compat mode the landscape case falls through and also draws the
                    // horizontal line.
                    if (!Dispatcher.compatMode)
                        return;
                }
                int actualY = (int) (getMarginOffset() + origin().y + todayX);
                painter.drawLine(false, origin.x, actualY, origin.x + labelWidth, actualY);
            }
        }
    }

    /**
     * A label is drawn only when the event lies more than labelSpacing past the last drawn label;
     * otherwise the event joins the HitArea cell of that label and shows as a marker icon. With a
     * 20 px line height the spacing is 18, so positions 100, 110 and 130 give labels at 100 and
     * 130, and 110 joins the cell of 100. In compat mode only the first array entry is processed.
     */
    private void drawEvents(Point origin, FontMetrics metrics) {
        boolean inline = Dispatcher.compatMode;
        if (this.events != null) {
            EventItem last = null;
            for (EventItem item : this.events) {
                if (item != null) {
                    Date eventDate = item.getDate();
                    if (eventDate != null && isInRange(eventDate)) {
                        // last is updated only when a label is drawn, so spacing is measured from
                        // the last visible label and not from the last skipped event.
                        if (last == null || last.getPosition() + labelSpacing(metrics) < item.getPosition()) {
                            if (orientation == PageOrientation.LANDSCAPE) {
                                drawEventLabelLandscape(origin, item, font, metrics);
                                if (inline)
                                    drawEventLabel(origin, item, metrics);
                            } else
                                drawEventLabel(origin, item, metrics);
                            last = item;
                            if (!inline)
                                continue;
                        }
                        // Labels that would overlap share one marker icon and tooltip
                        HitArea cell = findCell(last);
                        // Bounds are computed once per cell, the first time an overlap for that
                        // label is seen.
                        if (cell.getBounds() == null) {
                            Rectangle bounds = eventMarkerBounds(origin, metrics, last);
                            painter.drawImage(false, icon, bounds.x, bounds.y, host);
                            cell.setBounds(bounds);
                        }
                        painter.drawImage(false, icon, cell.getBounds().x, cell.getBounds().y, host);
                        // Each grouped item is stored so its name and date appear in the tooltip.
                        cell.addItem(item);
                    }
                }
                if (inline)
                    break;
            }
        }
    }

    /**
     * 90% of the line height; a 20 px font gives 18 px.
     */
    private static float labelSpacing(FontMetrics metrics) {
        return metrics.getHeight() * 0.9f;
    }

    /**
     * The marker is a square half a line tall. In landscape it is centred on the event x at the
     * top of the label band; in portrait it sits 4 px after the printed date, 3 px above the event
     * position. A 20 px line height gives a 10×10 square.
     */
    private Rectangle eventMarkerBounds(Point origin, FontMetrics metrics, EventItem last) {
        if (orientation == PageOrientation.LANDSCAPE)
            return new Rectangle((int) (origin.x + last.getPosition() - metrics.getHeight() / 4), (int) (origin.y - labelWidth), metrics.getHeight() / 2, metrics.getHeight() / 2);
        else {
            float markerY = origin.y + last.getPosition() - 3;
            int xx = (int) (origin.x - labelWidth + metrics.stringWidth(weekFormat.format(last.getDate())) + 4);
            return new Rectangle(xx, (int) markerY, (int) (metrics.getHeight() * 0.5), (int) (metrics.getHeight() * 0.5));
        }
    }

    /**
     * contains and indexOf use HitArea.equals, so an existing cell is reused only when a new
     * HitArea for the same item compares equal to it; otherwise the new cell is appended and
     * returned.
     */
    private HitArea findCell(EventItem last) {
        HitArea cell = new HitArea(last);
        if (cells.contains(cell))
            return cells.get(cells.indexOf(cell));
        cells.add(cell);
        return cell;
    }

    /**
     * The date starts 4 px inside the label band left of the axis, a 20 px tick runs right from
     * the axis and the name follows 2 px later. Text baselines sit a third of a line below the
     * event position.
     */
    private void drawEventLabel(Point origin, EventItem item, FontMetrics metrics) {
        float y = origin.y + item.getPosition();
        float squareY = y + metrics.getHeight() / 3;
        painter.useColor(false, labelColor);
        painter.drawString(false, weekFormat.format(item.getDate()), origin.x - labelWidth + 4, squareY);
        painter.useColor(false, Color.black);
        painter.drawLine(false, origin.x, y, origin.x + 20, y);
        painter.drawString(false, item.getName(), origin.x + 22, squareY);
    }

    /**
     * The date is rotated -90 degrees about a point a quarter line right of the event and 5 px
     * above the axis. A 20 px tick then runs down, and the name is rotated -70 degrees about a
     * point offset half a line right and a quarter line down.
     */
    private void drawEventLabelLandscape(Point origin, EventItem item, Font font, FontMetrics metrics) {
        float x = origin.x + item.getPosition();
        painter.useColor(false, labelColor);
        double rotationAnchorX = x + metrics.getHeight() / 4;
        double rotationAnchorY = origin.y - 5;
        painter.drawRotatedString(false, weekFormat.format(item.getDate()),
                rotationAnchorX, rotationAnchorY,
                verticalLabelAngle, font,
                rotationAnchorX, rotationAnchorY);

        painter.useColor(false, Color.black);
        float y = origin.y + 20;
        painter.drawLine(false, (int) x, origin.y, (int) x, y);
        painter.drawRotatedString(false, item.getName(), x - metrics.stringWidth(item.getName()), y,
                tiltedLabelAngle, font,
                (double) x + metrics.getHeight() / 2, (double) y + metrics.getHeight() / 4);
    }

    /**
     * Returns a new Point each call, so callers such as paintComponent can move it. Landscape uses
     * x 60 (or 100 in compat mode), portrait x 100; y is 15 plus yOffset in both.
     */
    public Point origin() {
        Point origin = new Point();
        if (orientation == PageOrientation.LANDSCAPE) {
            origin.setLocation(60, 15.0F + yOffset);
            if (!Dispatcher.compatMode)
                return origin;
        }
        origin.setLocation(100, 15.0F + yOffset);
        return origin;
    }

    /**
     * Compares calendar days in the default time zone with both ends inclusive, so an event at
     * 23:00 on the end day is in range even if endDate is at 18:00. Returns false when either
     * bound is unset.
     */
    private boolean isInRange(Date eventDate) {
        if (startDate != null && endDate != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTime(eventDate);
            clearTime(cal);
            Date date = cal.getTime();
            cal.setTime(startDate);
            clearTime(cal);
            Date start = cal.getTime();
            cal.setTime(endDate);
            clearTime(cal);
            Date end = cal.getTime();
            return (start.before(date) || start.equals(date)) && (end.after(date) || end.equals(date));
        }
        return false;
    }

    /**
     * Only these four fields are cleared; the date part is kept.
     */
    private void clearTime(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Landscape draws a short upward tick with its label to the right. Portrait draws a horizontal
     * tick from the label's left edge to 4 px past the axis, with the label right-aligned against
     * the axis. A 40 px label at origin x 100 runs its line from 56 to 104. In compat mode only
     * the first tick is drawn.
     */
    private void drawTicks(Point origin, int height, FontMetrics metrics) {
        boolean inline = Dispatcher.compatMode;
        painter.useColor(false, axisColor);
        if (ticks != null) {
            if (orientation == PageOrientation.LANDSCAPE) {
                for (TickMark tickMark : ticks) {
                    float x = origin.x + tickMark.getPosition();
                    painter.drawLine(false, x, origin.y, x, origin.y - height + 4);

                    painter.drawString(false, tickMark.getFormat().format(tickMark.getDate()), x + 4, origin.y - 2);
                    if (inline)
                        return;
                    if (inline)
                        break;
                }
                if (!inline)
                    return;
            }
            for (TickMark tickMark : ticks) {
                float y = origin.y + tickMark.getPosition();
                String label = tickMark.getFormat().format(tickMark.getDate());
                int width = metrics.stringWidth(label);
                painter.drawLine(false, origin.x - width - 4, y, origin.x + 4, y);
                painter.drawString(false, label, origin.x - width - 4, y - 2);
                if (inline)
                    return;
            }
        }
    }

    /**
     * For a landscape panel 800 px wide, the axis length is 800 − 2·60 = 680.
     */
    private void updateLayout() {
        if (orientation == PageOrientation.LANDSCAPE) {
            usableLength = layoutWidth() - 2 * origin().x;
            if (Dispatcher.compatMode)
                usableLength = layoutHeight() - getMarginOffset();
        } else
            usableLength = layoutHeight() - getMarginOffset();
        labelWidth = getFontMetrics(font).stringWidth(strings[5]);
    }

    /**
     * maxLabelWidth is measured with a bold font of the same size before chooseTickScale uses it.
     * updateLayout must run before both tick and event building, since they divide by
     * usableLength.
     */
    public void refresh() {
        Font f = getFont();
        maxLabelWidth = getFontMetrics(new Font(f.getFontName(), Font.BOLD, f.getSize())).stringWidth(strings[6]);
        cells = new Vector<HitArea>();
        updateLayout();
        chooseTickScale();
        buildEventMarkers(Dispatcher.getInstance().getEvents());
        dirty = true;
        host.repaint();
    }

    private int layoutWidth() {
        return width;
    }

    private int layoutHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Preferred and maximum sizes both equal the set width and height, so layout managers keep the
     * panel at that size.
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(layoutWidth(), layoutHeight());
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(layoutWidth(), layoutHeight());
    }

    /**
     * Gives a rectangle anchored at origin() with the set size, not the position the component
     * holds in its parent.
     */
    @Override
    public Rectangle getBounds() {
        return new Rectangle(origin().x, origin().y, layoutWidth(), layoutHeight());
    }

    /**
     * Both dates are stored before refresh() rebuilds ticks and events from them.
     */
    @Override
    public void setRange(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        refresh();
    }

    /**
     * Converts the widest label to days and rounds to months, then weeks. Example: 365 days over
     * 680 px gives 620 px after margins, 0.589 days per px, a 60 px label width gives maxLabels 10
     * and minInterval 35.3 days, so months rounds to 1 and month ticks are built. With 60 days,
     * minInterval 5.8 rounds to 0 months and 1 week; with 20 days, weeks rounds to 0 and day ticks
     * step by 1.9.
     */
    private void chooseTickScale() {
        boolean nested = Dispatcher.compatMode;
        if (endDate != null && startDate != null) {
            // Integer division drops any part of a day.
            long days = (endDate.getTime() - startDate.getTime()) / 86400000L;
            float marginOffset = getMarginOffset();
            float usableLength = this.usableLength - marginOffset * 2;
            float pxToDaysCoef = days / usableLength;
            int maxLabels = (int) (usableLength / getMaxLabelWidth());
            double minInterval = pxToDaysCoef * getMaxLabelWidth();
            double months = Math.round(minInterval / 30);
            if (months < 1) {
                double weeks = Math.round(minInterval / 7);
                if (weeks >= 1) {
                    addWeekTicks(maxLabels, marginOffset, weeks);
                    if (nested)
                        addDayTicks(maxLabels, marginOffset, minInterval);
                } else
                    addDayTicks(maxLabels, marginOffset, minInterval);
                if (!nested)
                    return;
            }
            addMonthTicks(maxLabels, days, marginOffset, months);
        }
    }

    /**
     * Inverse of the coefficient in chooseTickScale: 620 px over 365 days is about 1.70 px per
     * day. A range under one day gives days 0, and the float division yields infinity or NaN.
     */
    private float pixelsPerDay() {
        long days = (endDate.getTime() - startDate.getTime()) / 86400000L;
        float marginOffset = getMarginOffset();
        float usableLength = this.usableLength - marginOffset * 2;
        float pxToDaysCoef = usableLength / days;
        return pxToDaysCoef;
    }

    /**
     * The first tick sits at startDate and marginOffset. The loop then adds maxLabels − 1 ticks
     * without checking endDate, and the end date gets its own tick. In compat mode one step is
     * taken and the end tick is placed at that step's date.
     */
    private void addDayTicks(int maxLabels, float marginOffset, double minInterval) {
        boolean nested = Dispatcher.compatMode;
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        ticks = new Vector<TickMark>(maxLabels);
        tickFormat = dayFormat;
        ticks.add(new TickMark(cal.getTime(), tickFormat, marginOffset));
        float maxX = -1;
        float pxToDaysCoef = pixelsPerDay();
        stepping:
        {
            for (int i = 1; i < maxLabels; i++) {
                // The sum is truncated after adding, so a step of 1.9 advances one day. The
                // default Calendar is lenient, so days past the year's end roll into the next
                // year.
                cal.set(Calendar.DAY_OF_YEAR, (int) (cal.get(Calendar.DAY_OF_YEAR) + minInterval));
                maxX = marginOffset + dateToX(pxToDaysCoef, startDate, cal.getTime());
                ticks.add(new TickMark(cal.getTime(), tickFormat, maxX));
                if (nested)
                    break stepping;
            }
            cal.setTime(endDate);
        }
        float lastX = marginOffset + dateToX(pxToDaysCoef, startDate, cal.getTime());
        // Drop the last regular tick if its label would collide with the end label
        if (maxX + getMaxLabelWidth() > lastX) ticks.remove(ticks.size() - 1);
        ticks.add(new TickMark(cal.getTime(), tickFormat, lastX));
    }

    /**
     * Like addDayTicks, but the loop starts at 0 and runs maxLabels steps, each moving
     * WEEK_OF_YEAR by the rounded week count.
     */
    private void addWeekTicks(int maxLabels, float marginOffset, double weeks) {
        boolean nested = Dispatcher.compatMode;
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        ticks = new Vector<TickMark>(maxLabels);
        tickFormat = weekFormat;
        float pxToDaysCoef = pixelsPerDay();
        ticks.add(new TickMark(cal.getTime(), tickFormat, marginOffset + dateToX(pxToDaysCoef, startDate, cal.getTime())));
        float maxX = -1;
        stepping:
        {
            for (int i = 0; i < maxLabels; i++) {
                cal.set(Calendar.WEEK_OF_YEAR, (int) (cal.get(Calendar.WEEK_OF_YEAR) + weeks));
                maxX = marginOffset + dateToX(pxToDaysCoef, startDate, cal.getTime());
                ticks.add(new TickMark(cal.getTime(), tickFormat, maxX));
                if (nested)
                    break stepping;
            }
            cal.setTime(endDate);
        }
        float lastX = marginOffset + dateToX(pxToDaysCoef, startDate, cal.getTime());
        if (maxX + getMaxLabelWidth() > lastX) ticks.remove(ticks.size() - 1);
        ticks.add(new TickMark(cal.getTime(), tickFormat, lastX));
    }

    /**
     * Uses the year format for ranges longer than 365 days. The first tick is placed at
     * marginOffset even when its date is moved to a month start. Later ticks step by the rounded
     * month count, and the loop stops at the first date after endDate.
     */
    private void addMonthTicks(int maxLabels, long days, float marginOffset, double months) {
        int top, first, last;
        boolean nested = Dispatcher.compatMode;
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        top = cal.get(Calendar.DAY_OF_MONTH);
        ticks = new Vector<TickMark>(maxLabels);
        tickFormat = days > 365 ? yearFormat : monthFormat;
        // Start at the nearest first day of a month
        first = top > 15 ? 1 : 0;
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + first);
        ticks.add(new TickMark(cal.getTime(), tickFormat, marginOffset));
        float maxX = -1;
        float pxToDaysCoef = pixelsPerDay();
        stepping:
        {
            for (int i = 1; i < maxLabels; i++) {
                // A lenient Calendar carries a month past December into the next year.
                cal.set(Calendar.MONTH, (int) (cal.get(Calendar.MONTH) + months));
                Date date = cal.getTime();
                if (nested)
                    break stepping;
                if (date.after(endDate) && !nested)
                    break;
                maxX = marginOffset + dateToX(pxToDaysCoef, startDate, date);
                ticks.add(new TickMark(date, tickFormat, maxX));
            }
            cal.setTime(endDate);
            // The end tick is moved back to the first day of the end date's month.
            last = cal.getActualMinimum(Calendar.DAY_OF_MONTH);
            cal.set(Calendar.DAY_OF_MONTH, last);
        }
        float lastX = marginOffset + dateToX(pxToDaysCoef, startDate, cal.getTime());
        if (maxX + getMaxLabelWidth() > lastX) ticks.remove(ticks.size() - 1);
        ticks.add(new TickMark(cal.getTime(), tickFormat, lastX));
    }

    private float getMaxLabelWidth() {
        return maxLabelWidth;
    }

    /**
     * The orientation is stored first because refresh(), updateLayout() and origin() all branch on
     * it.
     */
    @Override
    public void setOrientation(PageOrientation orientation) {
        this.orientation = orientation;
        refresh();
        dirty = true;
        host.repaint();
    }

    /**
     * No refresh is needed because the today line is redrawn while the panel is dirty.
     */
    @Override
    public void setShowToday(boolean showToday) {
        this.showToday = showToday;
        dirty = true;
        host.repaint();
    }

    /**
     * The passed vector is ignored; refresh() reads the current events from the Dispatcher.
     */
    @Override
    public void onEventsChanged(Vector<Event> events) {
        refresh();
        dirty = true;
        host.repaint();
    }

    /**
     * Builds one slot per event, taking field 3 as the date, which must be a Date or null, and
     * field 1 as the name. Events without a date leave their slot null. The array is sorted with
     * EventItem's own ordering. A null event vector empties an existing array, and an unset range
     * leaves the array untouched.
     */
    private void buildEventMarkers(Vector<Event> events) {
        boolean fallback = Dispatcher.compatMode;
        if (endDate != null && startDate != null) {
            float pxToDaysCoef = pixelsPerDay();
            float marginOffset = getMarginOffset();
            markers:
            {
                if (events != null) {
                    this.events = new EventItem[events.size()];
                    for (int i = 0; i < events.size(); i++) {
                        Event event = events.get(i);
                        Date eventDate = (Date) event.getField(3);
                        if (fallback)
                            break markers;
                        if (eventDate != null) {
                            String name = event.getField(1).toString();
                            float c = marginOffset + dateToX(pxToDaysCoef, startDate, eventDate);
                            this.events[i] = new EventItem(eventDate, name, c, event.getKind());
                        }
                        if (fallback)
                            break;
                    }
                    if (!fallback)
                        break markers;
                }
                if (this.events != null)
                    this.events = new EventItem[0];
            }
            if (this.events != null && this.events.length > 1)
                Arrays.sort(this.events);
        }
    }

    /**
     * A fixed 30 px margin at each end of the axis.
     */
    private float getMarginOffset() {
        return 2 * 15;
    }

    /**
     * Whole days only: 10 days and 5 hours at 1.7 px per day gives 17 px. Dates before the start
     * give negative offsets.
     */
    private float dateToX(float pxToDaysCoef, Date startDate, Date endDate) {
        return pxToDaysCoef * ((endDate.getTime() - startDate.getTime()) / 86400000L);
    }

    /**
     * dirty is not set here, so a drawing already built keeps being painted until another change
     * marks the panel dirty.
     */
    public void clearData() {
        startDate = null;
        endDate = null;
        ticks = null;
        events = null;
    }

    /**
     * Builds the text from a fixed header, one entry per grouped item with its name and
     * week-format date, and a closing piece. If several cells contain the point, the last one
     * checked wins.
     */
    @Override
    public String getToolTipText(MouseEvent e) {
        boolean recurse = Dispatcher.compatMode;
        String result = null;
        for (HitArea cell : cells) {
            if (cell.getBounds().contains(e.getPoint())) {
                StringBuffer buf = new StringBuffer();
                buf.append(strings[7]);
                buf.append(Messages.getMessage(strings[8])).append(strings[12]);
                items:
                {
                    Iterator iterator = cell.getItems().iterator();
                    while (iterator.hasNext()) {
                        EventItem eventItem = (EventItem) iterator.next();
                        buf.append(strings[10]).append(eventItem.getName()).append("").
                                append(weekFormat.format(eventItem.getDate())).append(strings[11]);
                        if (recurse)
                            break items;
                    }
                    buf.append(strings[9]);
                }
                result = buf.toString();
            }
            if (recurse)
                break;
        }
        return result;
    }

    /**
     * Rebuilds both formats whatever the setting, then repaints this panel itself rather than the
     * host.
     */
    @Override
    public void onSettingsChanged(RuntimeFlags runtimeFlags, String propName, String value) {
        updateFormats();
        dirty = true;
        repaint();
    }

    // First decoding step: single-character strings get their only char flipped
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        // The body always returns, so this loop acts as a single check for strings shorter than
        // two characters. Longer strings and the empty string come back unchanged, and the array
        // is changed in place.
        for (char[] cs = chars; cs.length < 2; cs = chars) {
            if (cs.length == 0)
                return chars;
            chars[0] = (char) (chars[0] ^ 47);
            return chars;
        }
        return chars;
    }

    // Second decoding step: every char is flipped with a five-value rolling key
    private static String xorToString(char[] chars) {
        // The key value is chosen by index modulo 5, so the pattern restarts every fifth
        // character.
        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0: {
                    chars[i] = (char) (chars[i] ^ 66);
                    break;
                }
                case 1: {
                    chars[i] = (char) (chars[i] ^ 81);
                    break;
                }
                case 2: {
                    chars[i] = (char) (chars[i] ^ 10);
                    break;
                }
                case 3: {
                    chars[i] = (char) (chars[i] ^ 111);
                    break;
                }
                default: {
                    chars[i] = (char) (chars[i] ^ 47);
                    break;
                }
            }
        }
        // The result is interned, so equal strings from the table share one instance.
        return new String(chars).intern();
    }

}
