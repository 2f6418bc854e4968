/*
 * Draws a printable timeline as a Swing panel: a bar spanning a date range, date markers along it,
 * a red line for today, and the selected tasks with their dates and labels. Listener callbacks
 * from the timeline state manager and the date-format preferences store new state and call
 * reconfigure. reconfigure re-measures the bar, rebuilds the marker list and the sorted task
 * elements, sets the dirty flag and asks the parent view to repaint. paintComponent refills the
 * graphics pipeline only while dirty and renders it on every paint. The orientation switches which
 * screen axis the bar runs along.
 */
package com.brabeza.spv.gui.timeline;

import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.GPipeline;
import com.brabeza.spv.prf.Preference;
import com.brabeza.spv.prf.PreferenceChangeListener;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SteelJTask;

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
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JPanel;

public class TimelinePanel extends JPanel
        implements TimelineDateRangeListener, TimelineDrawingPrefereceListener, TimelineTasksListener,
        PreferenceChangeListener {

    /**
     * Computed in int arithmetic as 86,400,000, which fits in an int before it is widened to long.
     */
    private static final long MS_PER_DAY = 1000 * 60 * 60 * 24;

    /**
     * Page margin in for landscape orientation mode
     */
    public static final float PAGE_MARGIN_LANDSCAPE_X = 60;
    public static final float PAGE_MARGIN_LANDSCAPE_Y = 15;

    /**
     * Page margin in for portrait orientation mode
     */
    public static final float PAGE_MARGIN_PORTRAIT_Y = 15;
    public static final float PAGE_MARGIN_PORTRAIT_X = 100;
    private static final int PORTRAIT_DATE_MARKER_TEXT_MARGIN = 4;

    /**
     * Distance between start of timeline and page margin
     */
    public static final float TIMELINE_START_OFFSET = 30f;

    private static final float MARKER_TEXT_OFFSET_FROM_LINE = 2f;

    /**
     * Date marker formatting options.
     */
    public static final SimpleDateFormat MONTH_YEAR_FORMAT = new SimpleDateFormat("MMM yyyy");
    public static final SimpleDateFormat MONTH_ONLY_FORMAT = new SimpleDateFormat("MMM");
    /**
     * These two formats are static but are replaced by setupDateFormats, so every panel shares
     * whichever formats the latest preference change produced.
     */
    private static SimpleDateFormat DAY_OF_WEEK_FORMAT;
    private static SimpleDateFormat DAY_FORMAT;

    /**
     * Angle for rotating timeline text in landscape mode
     */
    private static final double TEXT_ROTATION_ANGLE = Math.toRadians(-70);
    private static final double DATE_ROTATION_ANGLE = Math.toRadians(-90);

    private static final Color MARKER_LINE_COLOR = Color.black;
    private static final Color INSIDE_BAR_TEXT_COLOR = new Color(100, 100, 100);
    private static final Color TODAY_LINE_COLOR = Color.red;

    private Date startDate;
    private Date endDate;

    private GPipeline pipe = null;
    private TimelineBarComponent timelineBar = new TimelineBarComponent();

    /**
     * Marker positions are offsets along the bar from the origin, rebuilt by buildTimelineMarkers;
     * null until a date range is known and again after clear.
     */
    private Vector<TimelineMarker> timelineMarkers;
    /**
     * Built from the selected tasks by buildTaskDisplayElements, with tasks that have no date
     * dropped, and then sorted; drawTasks walks it in this order.
     */
    private TimelineSelectedTaskElement[] selectedTaskElements;

    // The orientation that the timeline is currently printed in. Can be landscape
    // Or portrait.
    private Orientation currentOrientation = Orientation.getDefaultOrientation();

    // Calculated value for the total length of the print channel bar in points.
    private float totalBarLength;
    /**
     * Width of "WWWW" in the timeline font, so the bar's thickness scales with the font size.
     */
    private float barThickness;

    private int componentWidth;
    private int componentHeight;
    /**
     * Holds the format chosen by the last marker build: day, week, month or month-and-year.
     */
    private SimpleDateFormat currentDateFormat;
    /**
     * While true, the next paint rebuilds the drawing pipeline; painting clears it, and
     * reconfigure and the listener callbacks set it again.
     */
    private boolean dirty = true;
    private boolean showTodayMarker = true;
    /**
     * Width of a sample label in the bold font, measured by reconfigure; it is the minimum spacing
     * between markers and stays zero until the first reconfigure.
     */
    private float textMarkerWidth;

    private Font timelineFont;
    /**
     * Vertical shift added to both page margins, so the bar's origin starts this far down the
     * component.
     */
    private int startY;
    private TimelineView parentView;
    /**
     * Collision groups from the latest task drawing, one per drawn task that hid others; the
     * tooltip lookup reads them.
     */
    private Vector<TimelineCollisionDetails> collisions;

    private static final Image COLLISION_ICON = Toolkit.getDefaultToolkit()
            .getImage(SPVUtils.getIconsDir() + "triang_red.gif");

    public TimelinePanel(int width, int height, int startY, TimelineView parentView) {
        this.startY = startY;
        this.parentView = parentView;
        // The panel subscribes itself for date range, drawing preference and task changes; no
        // markers or tasks exist until one of these callbacks runs reconfigure.
        TimelineStateManager.getInstance().addTimelineDateRangeListener(this);
        TimelineStateManager.getInstance().addTimelineOrientationListener(this);
        TimelineStateManager.getInstance().addTimelineTasksListener(this);
        // The font is set before initializeBarDimensionSettings, which measures the bar thickness
        // with it.
        timelineFont = TimelineView.getTimelineFont();
        setFont(timelineFont);

        pipe = new GPipeline();

        componentWidth = width;
        componentHeight = height;
        initializeBarDimensionSettings();
        Preferences.dateFormatFirstElement().addChangeListener(this);
        Preferences.dateFormatSeparator().addChangeListener(this);
        setupDateFormats();
    }

    private void setupDateFormats() {
        // The order follows the first-element preference: with a "/" separator, "DAYS" gives
        // "dd/MM" and "dd MMM", any other value "MM/dd" and "MMM dd".
        boolean daysFirst = "DAYS".equals(Preferences.dateFormatFirstElement().getValue());
        String separator = Preferences.dateFormatSeparator().getValue();
        DAY_OF_WEEK_FORMAT = daysFirst ? new SimpleDateFormat("dd" + separator + "MM")
                : new SimpleDateFormat("MM" + separator + "dd");
        DAY_FORMAT = daysFirst ? new SimpleDateFormat("dd MMM") : new SimpleDateFormat("MMM dd");
    }

    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        this.setBackground(Color.WHITE);
        super.paintComponent(g2);

        // Drawing commands are rebuilt only when state has changed; otherwise the pipeline filled
        // on an earlier paint is rendered again as it is.
        if (dirty) {
            // Clear the pipeline before drawing
            pipe.clear();

            pipe.setFont(false, timelineFont);
            FontMetrics fm = getFontMetrics(timelineFont); //get the metrics

            int fontHeight = fm.getHeight();
            // getOrigin returns a new Point, so advancing it below does not move the origin used
            // elsewhere.
            Point currentLocation = getOrigin();

            // Create string to display the date above the project bar
            drawDateMarkers(currentLocation, fontHeight, fm);

            timelineBar.setBarThickness(barThickness);
            timelineBar.setTotalBarLength(totalBarLength);
            timelineBar.setBarOffset(currentLocation);
            timelineBar.drawTimelineBar(pipe, currentOrientation);

            // Drawn before the location is moved past the bar, so the today line spans the bar's
            // full thickness.
            drawTodayMarker(currentLocation);

            // Task ticks and labels start at the far edge of the bar: below it in landscape, to
            // its right in portrait.
            if (currentOrientation == Orientation.LANDSCAPE) {
                currentLocation.y += barThickness;
            } else {
                currentLocation.x += barThickness;
            }

            drawTasks(currentLocation, fm);

            dirty = false;
        }

        pipe.render(g2);
    }

    private void drawTodayMarker(Point currentLocation) {
        // Draw today marker
        if (showTodayMarker) {
            pipe.setPaint(false, TODAY_LINE_COLOR);
            Date today = new Date();
            // Only the day counts, so a today outside the inclusive start and end days draws
            // nothing.
            if (dateIsInRange(today)) {
                // The offset excludes the start offset, which is added back here; with 5 px per
                // day, today 10 days after the start and a landscape origin x of 60, x = 30 + 60 +
                // 50 = 140.
                float pixelOffset = getPixelForDate(
                        calculatePixelsPerDay(), startDate, today);
                if (currentOrientation == Orientation.LANDSCAPE) {
                    int x = (int) (TIMELINE_START_OFFSET + getOrigin().x + pixelOffset);
                    pipe.drawLine(false, x, currentLocation.y,
                            x, currentLocation.y + barThickness
                    );
                } else {
                    int y = (int) (TIMELINE_START_OFFSET + getOrigin().y + pixelOffset);
                    pipe.drawLine(false, currentLocation.x, y,
                            currentLocation.x + barThickness, y
                    );

                }
            }
        }
    }

    private void drawTasks(Point currentLocation, FontMetrics fm) {
        // Draw the selected tasks; tasks too close to the last drawn one are
        // collected as collisions and marked with an icon instead.
        TimelineSelectedTaskElement lastDrawn = null;
        collisions = new Vector<>();
        if (selectedTaskElements != null) {
            for (TimelineSelectedTaskElement task : selectedTaskElements) {
                if (task == null) {
                    continue;
                }
                Date date = task.getTaskDate();
                if (date == null || !dateIsInRange(date)) {
                    // bail!
                    continue;
                }

                // A task is drawn only if it lies more than 0.9 font heights beyond the last drawn
                // task. With a 20 px font the threshold is 18, so after a task at 100 one at 115
                // is hidden and one at 119 is drawn. Hidden tasks are compared against the last
                // drawn task, not against each other.
                if (lastDrawn == null
                        || lastDrawn.getPixelOffset() + getCollisionTestPixels(fm)
                        < task.getPixelOffset()) {
                    if (currentOrientation == Orientation.LANDSCAPE) {
                        drawTasksLandscape(currentLocation, task, timelineFont, fm);
                    } else {
                        drawTasksPortrait(currentLocation, task, fm);
                    }
                    lastDrawn = task;
                } else {
                    // Hidden tasks are grouped under the last drawn task; the icon bounds are
                    // computed and stored the first time a group is created, and the icon is drawn
                    // at them for each hidden task.
                    TimelineCollisionDetails collisionDetails = getCollisionDetails(lastDrawn);
                    if (collisionDetails.getIconBounds() == null) {
                        Rectangle iconBounds = getCollisionIconBounds(currentLocation, fm, lastDrawn);
                        pipe.drawImage(false, COLLISION_ICON, iconBounds.x, iconBounds.y, parentView);
                        collisionDetails.setIconBounds(iconBounds);
                    }
                    pipe.drawImage(false, COLLISION_ICON,
                            collisionDetails.getIconBounds().x, collisionDetails.getIconBounds().y, parentView);
                    collisionDetails.addCollision(task);
                }
            }
        }
    }

    /**
     * 0.9 of the font height is the minimum gap along the bar between drawn task labels.
     */
    private static float getCollisionTestPixels(FontMetrics fm) {
        return fm.getHeight() * 0.9f;
    }

    private Rectangle getCollisionIconBounds(Point currentLocation, FontMetrics fm,
                                             TimelineSelectedTaskElement task) {
        if (currentOrientation == Orientation.LANDSCAPE) {
            // The square icon is half the font height on each side, centred on the task's tick
            // because it starts a quarter font height before it; it sits at the top of the bar,
            // since the location was moved past the bar first.
            int x = (int) (currentLocation.x + task.getPixelOffset() - fm.getHeight() / 4);
            int y = (int) (currentLocation.y - barThickness);
            return new Rectangle(x, y, fm.getHeight() / 2,
                    fm.getHeight() / 2);
        } else {
            // In portrait the icon sits just right of the task's date text inside the bar and 3 px
            // above the tick.
            float y = currentLocation.y + task.getPixelOffset() - 3f;
            int x = (int) (currentLocation.x - barThickness +
                    fm.stringWidth(DAY_OF_WEEK_FORMAT.format(task.getTaskDate())) + PORTRAIT_DATE_MARKER_TEXT_MARGIN);
            return new Rectangle(x, (int) y, (int) (fm.getHeight() * 0.5),
                    (int) (fm.getHeight() * 0.5));
        }
    }

    /**
     * Lookup uses contains and indexOf, so one group per drawn task depends on how
     * TimelineCollisionDetails defines equality; a new group is added to collisions as a side
     * effect.
     */
    private TimelineCollisionDetails getCollisionDetails(TimelineSelectedTaskElement lastDrawn) {
        TimelineCollisionDetails details = new TimelineCollisionDetails(lastDrawn);
        if (collisions.contains(details)) {
            return collisions.get(collisions.indexOf(details));
        } else {
            collisions.add(details);
            return details;
        }
    }

    private void drawTasksPortrait(Point currentLocation, TimelineSelectedTaskElement task,
                                   FontMetrics fm) {
        float y = currentLocation.y + task.getPixelOffset();
        // A third of the font height below the tick puts the text baseline roughly centred on the
        // tick.
        float textY = y + fm.getHeight() / 3;
        pipe.setPaint(false, INSIDE_BAR_TEXT_COLOR);
        // The date is written in grey inside the bar, beginning a few pixels in from its left
        // edge, since the location was already moved past the bar.
        pipe.drawString(false, DAY_OF_WEEK_FORMAT.format(task.getTaskDate()), currentLocation.x -
                barThickness + PORTRAIT_DATE_MARKER_TEXT_MARGIN, textY);
        pipe.setPaint(false, Color.black);
        // A 20 px tick leads out of the bar, and the task label starts 2 px after it.
        pipe.drawLine(false, currentLocation.x, y, currentLocation.x + 20, y);
        pipe.drawString(false, task.getDisplayText(), currentLocation.x + 22, textY);
    }

    private void drawTasksLandscape(Point currentLocation, TimelineSelectedTaskElement task,
                                    Font timelineFont, FontMetrics fm) {
        float x = currentLocation.x + task.getPixelOffset();
        pipe.setPaint(false, INSIDE_BAR_TEXT_COLOR);

        // The date is turned to vertical and drawn inside the bar, 5 px above its far edge;
        // fm.getHeight() / 4 is integer division.
        double textX = x + fm.getHeight() / 4;
        double textY = currentLocation.y - 5;
        pipe.drawStringRotated(false,
                DAY_OF_WEEK_FORMAT.format(task.getTaskDate()),
                textX, textY, DATE_ROTATION_ANGLE,
                timelineFont, textX, textY
        );

        pipe.setPaint(false, Color.black);

        // A 20 px tick hangs below the bar, and the task label is drawn at the -70 degree angle
        // from the tick's end.
        float y = currentLocation.y + 20;
        pipe.drawLine(false, (int) x, currentLocation.y, (int) x, y);
        pipe.drawStringRotated(false,
                task.getDisplayText(),
                x - fm.stringWidth(task.getDisplayText()),
                y, TEXT_ROTATION_ANGLE, timelineFont, (double) x + fm.getHeight() / 2,
                (double) y + fm.getHeight() / 4
        );
    }

    /**
     * Origin of the bar in component coordinates: the page margin for the current orientation,
     * plus startY vertically.
     */
    public Point getOrigin() {
        Point p = new Point();
        if (currentOrientation == Orientation.LANDSCAPE) {
            p.setLocation(PAGE_MARGIN_LANDSCAPE_X, PAGE_MARGIN_LANDSCAPE_Y + startY);
        } else {
            p.setLocation(PAGE_MARGIN_PORTRAIT_X, PAGE_MARGIN_PORTRAIT_Y + startY);
        }
        return p;
    }

    /**
     * Returns false while no range is set. Otherwise the task, start and end are each cut to
     * midnight and compared inclusively, so a task at 09:00 on the start day is in range even if
     * the start is 17:00.
     */
    private boolean dateIsInRange(Date taskDate) {
        if (startDate == null || endDate == null) {
            // Bail!
            return false;
        }
        // One Calendar in the default time zone is reused for all three truncations; each getTime
        // call reads the value before the next setTime.
        Calendar cal = Calendar.getInstance();
        cal.setTime(taskDate);
        setTimeValsToZero(cal);
        Date testTaskDate = cal.getTime();
        cal.setTime(startDate);
        setTimeValsToZero(cal);
        Date testStartDate = cal.getTime();
        cal.setTime(endDate);
        setTimeValsToZero(cal);
        Date testEndDate = cal.getTime();
        return (testStartDate.before(testTaskDate) || testStartDate.equals(testTaskDate)) &&
                (testEndDate.after(testTaskDate) || testEndDate.equals(testTaskDate));
    }

    private void setTimeValsToZero(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    private void drawDateMarkers(Point currentOffset, int fontHeight, FontMetrics fm) {
        pipe.setPaint(false, MARKER_LINE_COLOR);

        if (timelineMarkers != null) {
            // In landscape each marker is a short tick rising from the bar's top edge, with its
            // label 4 px to the right and 2 px above the bar.
            if (currentOrientation == Orientation.LANDSCAPE) {
                for (TimelineMarker marker : timelineMarkers) {
                    float x = currentOffset.x + marker.getPixelOffset();
                    pipe.drawLine(false, x, currentOffset.y,
                            x, currentOffset.y - fontHeight + 4);
                    pipe.drawString(false,
                            marker.getFormat().format(marker.getDate()),
                            x + 4f,
                            currentOffset.y - MARKER_TEXT_OFFSET_FROM_LINE);
                }
            } else {
                for (TimelineMarker marker : timelineMarkers) {
                    float y = currentOffset.y + marker.getPixelOffset();
                    String dateStr = marker.getFormat().format(marker.getDate());
                    int stringWidth = fm.stringWidth(dateStr);
                    // In portrait the label is right-aligned just before the bar's left edge, and
                    // the tick runs under the label and 4 px into the bar.
                    pipe.drawLine(false, currentOffset.x - stringWidth - PORTRAIT_DATE_MARKER_TEXT_MARGIN,
                            y, currentOffset.x + PORTRAIT_DATE_MARKER_TEXT_MARGIN, y);
                    pipe.drawString(false, dateStr,
                            currentOffset.x - stringWidth - PORTRAIT_DATE_MARKER_TEXT_MARGIN,
                            y - MARKER_TEXT_OFFSET_FROM_LINE);
                }
            }
        }
    }

    public void printSizeChanged(int width, int height) {
        componentWidth = width;
        componentHeight = height;
        // reconfigure measures the bar again itself; this call just updates the size before it.
        initializeBarDimensionSettings();
        reconfigure();
    }

    private void initializeBarDimensionSettings() {
        if (currentOrientation == Orientation.LANDSCAPE) {
            // Landscape leaves the horizontal margin on both sides: a width of 800 with a 60 px
            // margin gives 680. Portrait only subtracts the start offset from the height.
            totalBarLength = getComponentWidth() - (int) (2 * getOrigin().x);
        } else {
            totalBarLength = getComponentHeight() - TIMELINE_START_OFFSET;
        }
        FontMetrics fm = this.getFontMetrics(timelineFont);
        barThickness = fm.stringWidth("WWWW");
    }

    /**
     * Set variables depending on the current printer and orientation before printing
     * starts.
     */
    public void reconfigure() {
        // Marker spacing is measured in the bold version of the current font so that labels never
        // run into each other.
        Font oldFont = this.getFont();
        Font font = new Font(oldFont.getFontName(), Font.BOLD, oldFont.getSize());
        FontMetrics fm = this.getFontMetrics(font);
        textMarkerWidth = fm.stringWidth("| WWW WWWW");
        // Old collision groups are dropped so tooltips do not point at icons from a previous
        // layout until the next paint rebuilds them.
        collisions = new Vector<>();
        // Bar length must be up to date before markers and task offsets are computed from it, and
        // the marker width before the markers are built.
        initializeBarDimensionSettings();
        buildTimelineMarkers();
        buildTaskDisplayElements(TimelineStateManager.getInstance().getSelectedTasks());
        dirty = true;
        parentView.repaint();
    }

    private int getComponentWidth() {
        return componentWidth;
    }

    private int getComponentHeight() {
        return componentHeight;
    }

    public void setComponentWidth(int componentWidth) {
        this.componentWidth = componentWidth;
    }

    public void setComponentHeight(int componentHeight) {
        this.componentHeight = componentHeight;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(getComponentWidth(), getComponentHeight());
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(getComponentWidth(), getComponentHeight());
    }

    @Override
    public Rectangle getBounds() {
        return new Rectangle(getOrigin().x, getOrigin().y, getComponentWidth(), getComponentHeight());
    }

    @Override
    public void dateRangeChanged(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        reconfigure();
    }

    // Markers represent dates along timeline.
    // The marker width is measured with a bolded font to ensure that we have enough room
    // for the marker in landscape mode. Therefore no more than one marker
    // is created for every marker width to ensure that the labels don't 'write
    // over' each other.
    private void buildTimelineMarkers() {

        // Span in whole days from raw milliseconds; unlike daysBetween it ignores time-zone
        // offsets.
        if (endDate == null || startDate == null) {
            // Bail!
            return;
        }
        long numDays = (endDate.getTime() - startDate.getTime()) / MS_PER_DAY;

        float startPixelOffset = getStartPixelOffset();
        float usableBarLength = (totalBarLength - (startPixelOffset * 2));
        // Picks a unit from the days covered by one marker width. With 90 days, a 680 px bar, a
        // usable length of 620 and an 80 px marker: 7 markers, about 11.6 days each. That rounds
        // to 0 months but 2 weeks, so markers go every 2 weeks. Spans of 15 days or more per
        // marker round to at least one month.
        float numDaysPerPixel = numDays / usableBarLength;
        int numMarkers = (int) (usableBarLength / getPixelsPerMarker());
        double daysPerMarker = numDaysPerPixel * getPixelsPerMarker();
        double monthsPerMarker = Math.round(daysPerMarker / 30D);

        if (monthsPerMarker < 1) {
            double weeksPerMarker = Math.round(daysPerMarker / 7D);
            if (weeksPerMarker >= 1) {
                buildTimelineMarkersByWeek(numMarkers, startPixelOffset, weeksPerMarker);
            } else {
                buildTimelineMarkersByDays(numMarkers, startPixelOffset, daysPerMarker);
            }
        } else {
            buildTimelineMarkersByMonth(numMarkers, numDays, startPixelOffset, monthsPerMarker);
        }

    }

    private void buildTimelineMarkersByDays(int numMarkers, float startPixelOffset, double daysPerMarker) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        timelineMarkers = new Vector<TimelineMarker>(numMarkers);
        currentDateFormat = DAY_FORMAT;
        timelineMarkers.add(new TimelineMarker(cal.getTime(), currentDateFormat, startPixelOffset));
        float pixelsPerDay = calculatePixelsPerDay();
        float pixelOffset = -1f;
        for (int i = 1; i < numMarkers; i++) {
            // At least one day per step; the fraction is truncated, so 3.8 days per marker steps
            // by 3. The Calendar is lenient, so a day past the year's end rolls into the next
            // year.
            cal.set(Calendar.DAY_OF_YEAR, cal.get(Calendar.DAY_OF_YEAR) + Math.max(1, (int) daysPerMarker));
            if (cal.getTime().after(endDate)) {
                break;
            }
            pixelOffset = (startPixelOffset +
                    getPixelForDate(pixelsPerDay, startDate, cal.getTime()));
            timelineMarkers.add(new TimelineMarker(cal.getTime(), currentDateFormat, pixelOffset));
        }
        cal.setTime(endDate);
        float lastMakerPixelOffset = startPixelOffset +
                getPixelForDate(pixelsPerDay, startDate, cal.getTime());
        // The end date always gets a marker; if the last marker added lies within one marker width
        // of it, that marker is removed. When no marker was added inside the loop, pixelOffset
        // stays -1 and the test can remove the start marker.
        if (pixelOffset + getPixelsPerMarker() > lastMakerPixelOffset) {
            timelineMarkers.remove(timelineMarkers.size() - 1);
        }
        timelineMarkers.add(new TimelineMarker(cal.getTime(), currentDateFormat, lastMakerPixelOffset));
    }

    private float calculatePixelsPerDay() {
        // Same-day ranges count as one day, which avoids division by zero; for example, 620 usable
        // pixels over 31 days gives 20 px per day.
        long numDays = Math.max(1, daysBetween(startDate, endDate));
        float startPixelOffset = getStartPixelOffset();
        float usableBarLength = (totalBarLength - (startPixelOffset * 2));
        return (usableBarLength / numDays);
    }

    private void buildTimelineMarkersByWeek(int numMarkers, float startPixelOffset,
                                            double weeksPerMarker) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        timelineMarkers = new Vector<TimelineMarker>(numMarkers);
        currentDateFormat = DAY_OF_WEEK_FORMAT;
        float pixelsPerDay = calculatePixelsPerDay();
        // getPixelForDate from the start date to itself is 0, so this first marker sits at the
        // start offset.
        timelineMarkers.add(new TimelineMarker(cal.getTime(), currentDateFormat,
                startPixelOffset + getPixelForDate(pixelsPerDay, startDate, cal.getTime())));
        float pixelOffset = -1f;
        for (int i = 0; i < numMarkers; i++) {
            // weeksPerMarker is already a rounded whole number, so the cast does not drop a
            // fraction. Unlike the day and month builders, the loop starts at 0 and can add
            // numMarkers markers after the first.
            cal.set(Calendar.WEEK_OF_YEAR, (int) (cal.get(Calendar.WEEK_OF_YEAR) + weeksPerMarker));
            if (cal.getTime().after(endDate)) {
                break;
            }
            pixelOffset = (startPixelOffset +
                    getPixelForDate(pixelsPerDay, startDate, cal.getTime()));
            timelineMarkers.add(new TimelineMarker(cal.getTime(), currentDateFormat, pixelOffset));
        }
        cal.setTime(endDate);
        float lastPixelOffset = startPixelOffset +
                getPixelForDate(pixelsPerDay, startDate, cal.getTime());
        if (pixelOffset + getPixelsPerMarker() > lastPixelOffset) {
            timelineMarkers.remove(timelineMarkers.size() - 1);
        }
        timelineMarkers.add(new TimelineMarker(cal.getTime(), currentDateFormat, lastPixelOffset));
    }

    private void buildTimelineMarkersByMonth(int numMarkers, long numDays, float startPixelOffset,
                                             double monthsPerMarker) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        timelineMarkers = new Vector<TimelineMarker>(numMarkers);
        // Spans over 365 days include the year in the labels.
        currentDateFormat = numDays > 365 ? MONTH_YEAR_FORMAT : MONTH_ONLY_FORMAT;
        // Markers sit on the first of a month; a start after the 15th moves to the next month, so
        // a 20 Jan start gives a first label of 1 Feb. That first marker is still placed at the
        // start offset rather than at its date.
        int initialMonthOffset = dayOfMonth > 15 ? 1 : 0;
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + initialMonthOffset);
        float pixelOffset;
        Date dt;
        timelineMarkers.add(new TimelineMarker(cal.getTime(), currentDateFormat, startPixelOffset));
        float pixelsPerDay = calculatePixelsPerDay();
        pixelOffset = -1f;
        for (int i = 1; i < numMarkers; i++) {
            cal.set(Calendar.MONTH, (int) (cal.get(Calendar.MONTH) + monthsPerMarker));
            dt = cal.getTime();
            if (dt.after(endDate)) {
                break;
            }
            pixelOffset = (startPixelOffset + getPixelForDate(pixelsPerDay, startDate, dt));
            timelineMarkers.add(new TimelineMarker(dt, currentDateFormat, pixelOffset));
        }

        cal.setTime(endDate);
        // The closing marker is the first day of the end date's month, positioned by its own date.
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
        float lastMakerPixelOffset = startPixelOffset +
                getPixelForDate(pixelsPerDay, startDate, cal.getTime());
        if (pixelOffset + getPixelsPerMarker() > lastMakerPixelOffset) {
            timelineMarkers.remove(timelineMarkers.size() - 1);
        }
        timelineMarkers.add(new TimelineMarker(cal.getTime(), currentDateFormat, lastMakerPixelOffset));
    }

    /**
     * Only meaningful after reconfigure has measured textMarkerWidth, which it does before
     * building markers.
     */
    private float getPixelsPerMarker() {
        return textMarkerWidth;
    }

    @Override
    public void orientationChanged(Orientation orientation) {
        currentOrientation = orientation;
        // reconfigure runs first so bar length, markers and task offsets are recomputed for the
        // new axis before the repaint.
        reconfigure();
        dirty = true;
        parentView.repaint();
    }

    @Override
    public void showTodayMarkerChanged(boolean showMarker) {
        showTodayMarker = showMarker;
        dirty = true;
        parentView.repaint();
    }

    @Override
    public void timelineTasksChanged(Vector<SteelJTask> selectedTasks) {
        // The passed vector is not used; reconfigure reads the current selection from the state
        // manager.
        reconfigure();
        dirty = true;
        parentView.repaint();
    }

    private void buildTaskDisplayElements(Vector<SteelJTask> selectedTasks) {
        // Without a date range nothing changes, so task elements from an earlier range are kept.
        if (endDate != null && startDate != null) {
            float numPixelsPerDay = calculatePixelsPerDay();
            float startPixelOffset = getStartPixelOffset();
            if (selectedTasks != null) {
                selectedTaskElements = new TimelineSelectedTaskElement[selectedTasks.size()];
                int j = 0;
                for (int i = 0; i < selectedTasks.size(); i++) {
                    SteelJTask task = selectedTasks.get(i);
                    // field 3 holds the task date, field 1 the display name
                    Date taskDate = (Date) task.get(3);
                    if (taskDate != null) {
                        String displayText = task.get(1).toString();
                        // Offsets include the start offset, matching the markers, so the drawing
                        // code adds them directly to the origin.
                        float pixelLocation = (startPixelOffset +
                                getPixelForDate(numPixelsPerDay, startDate, taskDate));
                        selectedTaskElements[j++] = new TimelineSelectedTaskElement(
                                taskDate, displayText,
                                pixelLocation, task.getUniqueId()
                        );
                    }
                }
                // The array is trimmed to the filled prefix so that skipped tasks leave no null
                // slots behind.
                if (j != selectedTaskElements.length) {
                    TimelineSelectedTaskElement[] saveSelectedTaskElements = selectedTaskElements;
                    selectedTaskElements = new TimelineSelectedTaskElement[j];
                    for (int i = 0; i < j; i++) {
                        selectedTaskElements[i] = saveSelectedTaskElements[i];
                    }
                }
            } else {
                // A null selection empties an existing array but leaves a never-built one null.
                if (selectedTaskElements != null) {
                    selectedTaskElements = new TimelineSelectedTaskElement[0];
                }
            }
            if (selectedTaskElements != null && selectedTaskElements.length > 1) {
                // Sorted using TimelineSelectedTaskElement's natural ordering; drawTasks relies on
                // this order when testing for collisions.
                Arrays.sort(selectedTaskElements);
            }
        }
    }

    private float getStartPixelOffset() {
        return TIMELINE_START_OFFSET;
    }

    /**
     * Whole days times pixels per day; dates before the start give a negative offset.
     */
    private float getPixelForDate(float numPixelsPerDay, Date startDate, Date taskDate) {
        long numDays = daysBetween(startDate, taskDate);
        return numPixelsPerDay * numDays;
    }

    /**
     * Whole days between two dates, measured in local time of the default time zone.
     */
    private static long daysBetween(Date from, Date to) {
        TimeZone tz = TimeZone.getDefault();
        // Each instant is shifted by its own zone offset before dividing, so a daylight-saving
        // change does not lose a day: two midnights 23 hours apart in UTC become 24 hours apart
        // and count as 1. Division truncates toward zero.
        long fromLocal = from.getTime() + tz.getOffset(from.getTime());
        long toLocal = to.getTime() + tz.getOffset(to.getTime());
        return (toLocal - fromLocal) / MS_PER_DAY;
    }

    /**
     * After this, range checks return false and marker and task building do nothing until a new
     * date range arrives.
     */
    public void clear() {
        this.startDate = null;
        this.endDate = null;
        timelineMarkers = null;
        selectedTaskElements = null;
    }


    @Override
    public String getToolTipText(MouseEvent e) {
        String txt = null;
        // Each collision icon the mouse is over gives an HTML list of the tasks it hides; if icons
        // overlap, the last match wins, and null means no tooltip.
        for (TimelineCollisionDetails collision : collisions) {
            if (collision.getIconBounds().contains(e.getPoint())) {
                StringBuffer buf = new StringBuffer();
                buf.append("<html><body>").append(SPVStrings.getString("TASKS_NOT_SHOWN")).append("<br>");
                for (TimelineSelectedTaskElement elem : collision.getCollisions()) {
                    buf.append("&nbsp;&nbsp;-&nbsp;").append(elem.getDisplayText()).
                            append("(").append(DAY_OF_WEEK_FORMAT.format(elem.getTaskDate())).
                            append(")<br>");
                }
                buf.append("</body></html>");
                txt = buf.toString();
            }
        }
        return txt;
    }

    @Override
    public void preferenceChanged(Preference aPreference, String aNewValue, String aOldValue) {
        // Markers are rebuilt so they pick up the new formats along with task labels and tooltips.
        setupDateFormats();
        reconfigure();
        dirty = true;
        repaint();
    }
}
