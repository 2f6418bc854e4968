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

/**
 * Time line panel holds all displayable graphic elements of the overall time line.
 */
public class TimelinePanel extends JPanel
        implements TimelineDateRangeListener, TimelineDrawingPrefereceListener, TimelineTasksListener,
        PreferenceChangeListener {

    /* number of milliseconds in a single regular day*/
    private static final long MS_PER_DAY = 1000 * 60 * 60 * 24;

    /* Print formatting constants*/
    public static final float PAGE_MARGIN_LANDSCAPE_X = 60F;
    public static final float PAGE_MARGIN_LANDSCAPE_Y = 15F;
    public static final float PAGE_MARGIN_PORTRAIT_Y = 15F;
    public static final float PAGE_MARGIN_PORTRAIT_X = 100F;

    /* Offset of the time line from the start of the line. The starting point shouldn't
    * be processed by the time line bar so this offset determines the actual size of the time line bar. */
    public static final float TIMELINE_START_OFFSET = 30;

    /**
     * Distance in pixels between a date marker line and its text. */
    private static final float MARKER_TEXT_OFFSET_FROM_LINE = 2;
    /** Offset of the date marker text from the side of the marker line */
    private static final int PORTRAIT_DATE_MARKER_TEXT_MARGIN = 4;
    /**
     * Reference to an instance of a date format class that knows how to format
     * month and year.
     */
    public final static SimpleDateFormat MONTH_YEAR_FORMAT = new SimpleDateFormat("MMM yyyy");

    /**
     * Reference to an instance of a date format class that knows how to format
     * just a month.
     */
    public final static SimpleDateFormat MONTH_ONLY_FORMAT = new SimpleDateFormat("MMM");

    /** Format used to show date markers when a day by day view is displayed */
    private static SimpleDateFormat DAY_OF_WEEK_FORMAT;

    /** Standard format for showing days, such as on a calendar */
    private static SimpleDateFormat DAY_FORMAT;

    /** Angle of rotation for text drawn along the bar. */
    private static final double TEXT_ROTATION_ANGLE = Math.toRadians(-70);

    /** Angle of rotation for landscape view date marker labels. */
    private static final double DATE_ROTATION_ANGLE = Math.toRadians(-90);

    /** Color of the marker lines */
    private static final Color MARKER_LINE_COLOR = Color.black;

    /** Color of the task description displayed inside the bar`. */
    private static final Color INSIDE_BAR_TEXT_COLOR = new Color(100, 100, 100);

    /** Color of the line that shows your current position on the time line, i.e. today's representation */
    private static final Color TODAY_LINE_COLOR = Color.red;

    /**
     * Starting date of the selected time line range.
     */
    private Date startDate;

    /**
     * Ending date of the selected time line range.
     */
    private Date endDate;

    /**
     * Graphics pipeline into which all display elements are registered.
     */
    private GPipeline pipe = null;

    /** Time line bar displayed as the base of the graph. */
    private TimelineBarComponent timelineBar = new TimelineBarComponent();

    /**
     * Vector of timeline date markers, that are drawn along the selectedTimelineRange bar.
     */
    private Vector<TimelineMarker> timelineMarkers;

    /**
     * An array of task elements selected for display. This array has been pre-processed, before being
     * assigned to this field, to calculate pixel locations. This allows faster drawing of those elements
     * during each repaint operation.
     */
    private TimelineSelectedTaskElement[] selectedTaskElements;

    /**
     * Current orientation of the timeline bar
     */
    private Orientation currentOrientation = Orientation.getDefaultOrientation();

    /**
     * Total length (in pixels) of the timeline bar (selected range)
     */
    private float totalBarLength;

    /**
     * Thickness of the time line bar in pixels.
     */
    private float barThickness;

    /**
     * what width and height was the dimentions of this container before we started rendering
     * stuff on it.
     */
    private int componentWidth;
    private int componentHeight;

    /** Current date format used for date format used to show dates along the bar */
    private SimpleDateFormat currentDateFormat;

    /** Flag to initiate a redraw of the object. This is set to 'true' if something needs redrawing
     * but this redraw hasn't been performed yet.  */
    private boolean dirty = true;

    /** Flag to indicate if 'today's marker on the time line should be shown or not.' */
    private boolean showTodayMarker = true;

    /** Width of a date marker on the time line. This value is kept constant in order
     * to keep the drawn time line markers uniform. This will get updated on recalculation of the positioning
     * settings for the time line*/
    private float textMarkerWidth;

    /**
     * Font used to draw all text for this time line
     */
    private Font timelineFont;

    private int startY;

    /** Top level parent view for this */
    private TimelineView parentView;
    private Vector<TimelineCollisionDetails> collisions;

    /**Icon used to alert of possible task collision near a date marker. */
    private static final Image COLLISION_ICON;

    static {
        // Toolkit.getImage returns before the image is loaded. Passing parentView as the observer
        // in drawImage lets the view repaint once loading completes.
        COLLISION_ICON = Toolkit.getDefaultToolkit().getImage(SPVUtils.getIconsDir() + "triang_red.gif");
    }

    /**
     * Sets up an time line window, graphic engine etc.
     *
     * @param componentWidth  width of the containing panel upon instantiation
     * @param componentHeight height of the panel
     * @param startY          vertical offset of the time line origin
     * @param parentView      view that gets repainted on changes
     */
    public TimelinePanel(int componentWidth, int componentHeight, int startY, TimelineView parentView) {
        this.startY = startY;
        this.parentView = parentView;
        TimelineStateManager.getInstance().addTimelineDateRangeListener(this);
        TimelineStateManager.getInstance().addTimelineOrientationListener(this);
        TimelineStateManager.getInstance().addTimelineTasksListener(this);

        //set the font, so we don't have getFont() return null during outside queries
        timelineFont = TimelineView.getTimelineFont();
        setFont(timelineFont);

        pipe = new GPipeline();

        // Sizes are stored before initializeBarDimensionSettings, which derives the bar length
        // from them.
        this.componentWidth = componentWidth;
        this.componentHeight = componentHeight;
        initializeBarDimensionSettings();

        //register with the prefereces manager to get changes to date format prefs.
        Preferences.dateFormatFirstElement().addChangeListener(this);
        Preferences.dateFormatSeparator().addChangeListener(this);
        // The day formats are static, so this call also replaces them for every other panel.
        setupDateFormats();
    }

    /**
     * Process various preferences as they apply to this time line display.
     */
    private void setupDateFormats() {
        // Any value other than "DAYS", including null, gives month-first order. E.g. the separator
        // "/" yields "dd/MM" or "MM/dd".
        boolean startWithDay = "DAYS".equals(Preferences.dateFormatFirstElement().getValue());
        String dateSeparator = Preferences.dateFormatSeparator().getValue();

        DAY_OF_WEEK_FORMAT = startWithDay ? new SimpleDateFormat("dd" + dateSeparator + "MM") :
                new SimpleDateFormat("MM" + dateSeparator + "dd");

        // This format ignores the separator preference.
        DAY_FORMAT = startWithDay ? new SimpleDateFormat("dd MMM") : new SimpleDateFormat("MMM dd");
    }

    /**
     * Overriden method to draw all visual elements that make up this time line.
     */
    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        // The background is set before super.paintComponent so the panel is cleared to white.
        setBackground(Color.WHITE);
        super.paintComponent(g2);
        // The pipeline records drawing operations. It is rebuilt only when dirty and is otherwise
        // replayed as is, so any layout change must set dirty to be seen.
        if (dirty) {
            // Cleared first so operations from the previous layout do not accumulate.
            pipe.clear();
            pipe.setFont(false, timelineFont);

            FontMetrics fm = getFontMetrics(timelineFont);

            int textHeight = fm.getHeight();
            Point origin = getOrigin();
            drawDateMarkers(origin, textHeight, fm);

            timelineBar.setBarThickness(barThickness);
            timelineBar.setTotalBarLength(totalBarLength);
            timelineBar.setBarOffset(origin);

            timelineBar.drawTimelineBar(pipe, currentOrientation);

            drawTodayMarker(origin);

            // getOrigin returns a new Point, so shifting it here only affects task drawing: tasks
            // start at the far edge of the bar.
            if (currentOrientation == Orientation.LANDSCAPE) {
                origin.y = (int) (origin.y + barThickness);
            } else {
                origin.x = (int) (origin.x + barThickness);
            }

            drawTasks(origin, fm);
            dirty = false;
        }

        pipe.render(g2);
    }

    /**
     * Draw the current date marker.
     *
     * @param origin origin of the time line bar
     */
    private void drawTodayMarker(Point origin) {
        if (showTodayMarker) {
            pipe.setPaint(false, TODAY_LINE_COLOR);

            Date today = new Date();
            if (dateIsInRange(today)) {
                float pixelsPerDay = calculatePixelsPerDay();
                float pixelOffset = getPixelForDate(pixelsPerDay, startDate, today);
                if (currentOrientation == Orientation.LANDSCAPE) {
                    // The line is placed from a fresh origin plus TIMELINE_START_OFFSET, matching
                    // how task offsets are built in buildTaskDisplayElements.
                    int xPos = (int) (TIMELINE_START_OFFSET + getOrigin().x + pixelOffset);
                    pipe.drawLine(false, xPos, origin.y, xPos, origin.y + barThickness);
                } else {
                    int yPos = (int) (TIMELINE_START_OFFSET + getOrigin().y + pixelOffset);
                    pipe.drawLine(false, origin.x, yPos, origin.x + barThickness, yPos);
                }
            }
        }
    }

    private void drawTasks(Point origin, FontMetrics fm) {
        TimelineSelectedTaskElement lastDrawn = null;
        collisions = new Vector<TimelineCollisionDetails>();
        if (selectedTaskElements != null) {
            // Two tasks closer than 90% of the text height collide, e.g. 18 px for a 20 px line.
            float testPixelRange = getCollisionTestPixels(fm);
            // Collision is tested against the last element actually drawn, not the previous one,
            // so a run of close tasks all fold into one icon. The test only looks forward, which
            // depends on the order set by the sort in buildTaskDisplayElements.
            for (TimelineSelectedTaskElement currentElement : selectedTaskElements) {
                //if we don't have a valid marker date, then skip it.
                if (currentElement == null) {
                    continue;
                }

                Date currentElementDate = currentElement.getTaskDate();
                if (currentElementDate == null) {
                    continue;
                }

                //only draw if it's in range.
                if (dateIsInRange(currentElementDate)) {

                    //if the element before this one is close enough to merit showing collision
                    //warning, then just draw the warning and don't draw the element itself.
                    if (lastDrawn != null &&
                            lastDrawn.getPixelOffset() + testPixelRange >= currentElement.getPixelOffset()) {
                        TimelineCollisionDetails details = getCollisionDetails(lastDrawn);

                        // Icon bounds are fixed on the first collision and stored, so
                        // getToolTipText hit-tests the same rectangle that was drawn, anchored at
                        // lastDrawn.
                        if (details.getIconBounds() == null) {
                            Rectangle iconBounds = getCollisionIconBounds(origin, fm, lastDrawn);
                            pipe.drawImage(false, COLLISION_ICON, iconBounds.x, iconBounds.y, parentView);
                            details.setIconBounds(iconBounds);
                        }
                        pipe.drawImage(false, COLLISION_ICON,
                                details.getIconBounds().x, details.getIconBounds().y, parentView);
                        // Hidden tasks are kept only for the tooltip; they are never drawn
                        // themselves.
                        details.addCollision(currentElement);
                    } else {
                        //The element will be drawn so remember it as the last one drawn just in
                        //case we run into a collision at the next iteration and need to show the
                        //collision warning.
                        if (currentOrientation == Orientation.LANDSCAPE) {
                            drawTasksLandscape(origin, currentElement, timelineFont, fm);
                        } else {
                            drawTasksPortrait(origin, currentElement, fm);
                        }

                        lastDrawn = currentElement;
                    }
                }
            }
        }
    }

    /**
     * Returns the number of pixels to use to determine if two tasks are too close to display
     * without indicating a collision.
     *
     * @param fm font metrics for the timelineFont being used to draw the display text.
     *
     * @return number of pixels two consequetive leement should be separated by (along the axis of the parent
     * bar to not be considered as colliding.
     */
    private static float getCollisionTestPixels(FontMetrics fm) {
        return fm.getHeight() * .9f;
    }

    /**
     * Get the bounds used to paint the collision marker.
     */
    private Rectangle getCollisionIconBounds(Point origin, FontMetrics fm, TimelineSelectedTaskElement currentElement) {
        if (currentOrientation == Orientation.LANDSCAPE) {
            // The icon is half the text height wide and offset by a quarter, which centres it on
            // the task, e.g. 8 px wide starting 4 px left for a 16 px font.
            int x = (int) (origin.x + currentElement.getPixelOffset() - (fm.getHeight() / 4));
            // origin arrives already shifted by the bar thickness, so subtracting it puts the icon
            // back at the bar's near edge.
            int y = (int) (origin.y - barThickness);

            return new Rectangle(x, y, fm.getHeight() / 2, fm.getHeight() / 2);
        } else {
            //the icon for portrait mode floats on the right side of the date marker for this task
            float y = origin.y + currentElement.getPixelOffset() - 3;
            // Places the icon just right of the task's date, which drawTasksPortrait draws from
            // the bar's left edge.
            int x = (int) (origin.x - barThickness +
                    fm.stringWidth(DAY_OF_WEEK_FORMAT.format(currentElement.getTaskDate()))
                    + PORTRAIT_DATE_MARKER_TEXT_MARGIN);

            return new Rectangle(x, (int) y, (int) (fm.getHeight() * 0.5), (int) (fm.getHeight() * 0.5));
        }
    }

    /**
     * Get an existing collision data set or create a new one if we haven't run into this collision
     * yet.
     */
    private TimelineCollisionDetails getCollisionDetails(TimelineSelectedTaskElement currentElement) {
        // A fresh key is built on each call. Finding the stored entry relies on
        // TimelineCollisionDetails.equals, which Vector.contains and indexOf use.
        TimelineCollisionDetails key = new TimelineCollisionDetails(currentElement);
        if (collisions.contains(key)) {
            return collisions.get(collisions.indexOf(key));
        } else {
            collisions.add(key);
            return key;
        }
    }

    /**
     * Draw currentElement to be displayed in Portrait mode
     */
    private void drawTasksPortrait(Point origin, TimelineSelectedTaskElement currentElement, FontMetrics fm) {
        float yPos = origin.y + currentElement.getPixelOffset();
        float yEndPoint;
        // A third of the text height moves the baseline down so the text sits roughly centred on
        // the tick line.
        float textYoffset = yPos + fm.getHeight() / 3;

        //display the date. The 4 is the width of the cap for the time
        //line bar.
        pipe.setPaint(false, INSIDE_BAR_TEXT_COLOR);
        // origin.x minus barThickness is the bar's left edge here, because drawTasks shifted the
        // origin.
        pipe.drawString(false, DAY_OF_WEEK_FORMAT.format(currentElement.getTaskDate()), origin.x - barThickness + 4, textYoffset);

        //draw the element
        //full heigth for this element is 30px. The following sets it to
        //20px
        pipe.setPaint(false, Color.black);
        yEndPoint = yPos;
        pipe.drawLine(false, origin.x, yPos, origin.x + 20, yEndPoint);

        pipe.drawString(false, currentElement.getDisplayText(),
                origin.x + 22, textYoffset);
    }

    /**
     * Draw currentElement to be displayed in Landscape mode
     */
    private void drawTasksLandscape(Point origin, TimelineSelectedTaskElement currentElement, Font font, FontMetrics fm) {
        float xPos = origin.x + currentElement.getPixelOffset();
        float xEndPoint;

        //display the date. The 5 is the height of the cap for the time
        //line bar.
        pipe.setPaint(false, INSIDE_BAR_TEXT_COLOR);
        double textX = xPos + (fm.getHeight() / 4);
        double textY = origin.y - 5;
        pipe.drawStringRotated(false, DAY_OF_WEEK_FORMAT.format(currentElement.getTaskDate()),
                textX, textY, DATE_ROTATION_ANGLE, font, textX, textY);

        //draw the element
        //full heigth for this element is 30px. The following sets it to
        //20px
        pipe.setPaint(false, Color.black);
        // Despite its name, this is a y coordinate: the tick runs 20 px down from the bar's far
        // edge.
        xEndPoint = origin.y + 20;
        pipe.drawLine(false, (int) xPos, origin.y, (int) xPos, xEndPoint);

        double xOrigin = xPos - fm.stringWidth(currentElement.getDisplayText());
        double yOrigin = xEndPoint;
        pipe.drawStringRotated(false, currentElement.getDisplayText(),
                xOrigin, yOrigin, TEXT_ROTATION_ANGLE, font,
                (double) xPos + fm.getHeight() / 2, (double) xEndPoint + fm.getHeight() / 4);
    }

    public Point getOrigin() {
        Point origin = new Point();
        if (currentOrientation == Orientation.LANDSCAPE) {
            // The origin is the page margin pushed down by startY, e.g. landscape gives (60, 15 +
            // startY).
            origin.setLocation(PAGE_MARGIN_LANDSCAPE_X, PAGE_MARGIN_LANDSCAPE_Y + startY);
        } else {
            origin.setLocation(PAGE_MARGIN_PORTRAIT_X, PAGE_MARGIN_PORTRAIT_Y + startY);
        }
        return origin;
    }

    /**
     * Check if date passed as an argument falls between the two boundaries of the current
     * selected date range.
     *
     * @param date date in question
     *
     * @return true if dateToCheck is a member of the current date range, false otherwise.
     */
    private boolean dateIsInRange(Date date) {
        // Before a range is set, or after clear(), no date is in range, so nothing dated is drawn.
        if (startDate == null || endDate == null) {
            return false;
        }

        //set time to zero on all of the dates, just in case.
        Calendar cal = Calendar.getInstance();
        // Time of day is cleared on all three dates, so the test compares calendar days in the
        // default time zone, inclusive at both ends. A task at 09:00 on the start day counts even
        // if the range starts at 17:00.
        cal.setTime(date);
        setTimeValsToZero(cal);
        Date testDate = cal.getTime();

        cal.setTime(startDate);
        setTimeValsToZero(cal);
        Date start = cal.getTime();

        cal.setTime(endDate);
        setTimeValsToZero(cal);
        Date finish = cal.getTime();

        return (start.before(testDate) || start.equals(testDate)) &&
                (finish.after(testDate) || finish.equals(testDate));
    }

    /**
     * Set the time component of this cal to zeros.
     */
    private void setTimeValsToZero(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Draw date markers along the horizontal bar selected time line range.
     */
    private void drawDateMarkers(Point origin, int textHeight, FontMetrics fm) {
        pipe.setPaint(false, MARKER_LINE_COLOR);
        if (timelineMarkers != null) {
            if (currentOrientation == Orientation.LANDSCAPE) {
                for (TimelineMarker timelineMarker : timelineMarkers) {
                    float xPos = origin.x + timelineMarker.getPixelOffset();
                    float xEndPoint = xPos;
                    // The landscape tick rises from the bar top by the text height minus 4. The
                    // label sits 4 px to its right and 2 px above the bar.
                    float yEndPoint = origin.y - textHeight + 4;

                    pipe.drawLine(false, xPos, origin.y, xEndPoint, yEndPoint);

                    String dateText = timelineMarker.getFormat().format(timelineMarker.getDate());
                    pipe.drawString(false, dateText, xPos + 4, origin.y - MARKER_TEXT_OFFSET_FROM_LINE);
                }
            } else {
                //portrait mode
                for (TimelineMarker timelineMarker : timelineMarkers) {
                    float yPos = origin.y + timelineMarker.getPixelOffset();
                    float yEndPoint = yPos;

                    String dateText = timelineMarker.getFormat().format(timelineMarker.getDate());
                    int textWidth = fm.stringWidth(dateText);

                    // The portrait tick spans from the label's left edge to 4 px past the origin,
                    // and the label sits on top of it.
                    pipe.drawLine(false, origin.x - textWidth - PORTRAIT_DATE_MARKER_TEXT_MARGIN,
                            yPos, origin.x + PORTRAIT_DATE_MARKER_TEXT_MARGIN, yEndPoint);

                    pipe.drawString(false, dateText,
                            (origin.x - textWidth - PORTRAIT_DATE_MARKER_TEXT_MARGIN),
                            yPos - MARKER_TEXT_OFFSET_FROM_LINE);
                }
            }
        }
    }

    /**
     * Needs to get called so this time line interface can keep track of the size it's supposed
     * to be.
     *
     * @param width  width of the printable area for this time line
     * @param height height of the printable area for this time line
     */
    public void printSizeChanged(int width, int height) {
        componentWidth = width;
        componentHeight = height;
        initializeBarDimensionSettings();
        reconfigure();
    }

    /**
     * Configure some of the settings related to drawing a time line bar based on
     * the size of the parent container we have. The properties we set on this end are
     * thickness of the bar, it's length etc.
     */
    private void initializeBarDimensionSettings() {
        if (currentOrientation == Orientation.LANDSCAPE) {
            // The landscape margin is taken from both sides, e.g. 900 px wide with a 60 px margin
            // leaves 780 px. Portrait uses the height minus TIMELINE_START_OFFSET.
            totalBarLength = getComponentWidth() - (getOrigin().x * 2);
        } else {
            totalBarLength = getComponentHeight() - TIMELINE_START_OFFSET;
        }
        // Thickness follows the font as the width of four W's, so timelineFont must be set before
        // this runs.
        barThickness = getFontMetrics(timelineFont).stringWidth("WWWW");
    }

    /**
     * Recalculate the layout of the time line (markers, task elements) and schedule a redraw.
     */
    public void reconfigure() {
        Font f = getFont();
        // Marker spacing uses the width of a bold sample label, so the gap between date markers
        // follows the current font size. It must be computed before buildTimelineMarkers reads it
        // through getPixelsPerMarker.
        textMarkerWidth = getFontMetrics(new Font(f.getFontName(), Font.BOLD, f.getSize())).stringWidth("| WWW WWWW");
        // Collision groups are refilled by drawTasks on the next paint, so the old ones are
        // dropped together with the layout.
        collisions = new Vector<TimelineCollisionDetails>();
        // Bar length is recomputed first, since orientation or size may have changed and both
        // builders below read totalBarLength.
        initializeBarDimensionSettings();
        buildTimelineMarkers();
        buildTaskDisplayElements(TimelineStateManager.getInstance().getSelectedTasks());
        // Setting dirty makes the next paint rebuild the pipeline from the new layout instead of
        // replaying the old one.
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
        // Reports the timeline origin as the location rather than the position set by a layout.
        return new Rectangle(getOrigin().x, getOrigin().y, getComponentWidth(), getComponentHeight());
    }


    /**
     * When we get a new range, update our current range and reconfigure the time line.
     *
     * @param startDate starting date of the range
     * @param endDate   end date of the newly selected range.
     */
    @Override
    public void dateRangeChanged(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        reconfigure();
    }

    /**
     * Build a vector of date markers that are going to be drawn along the parent time line.
     */
    private void buildTimelineMarkers() {
        if (endDate == null || startDate == null) {
            return;
        }

        long totalDays = (endDate.getTime() - startDate.getTime()) / MS_PER_DAY;
        float startPixelOffset = getStartPixelOffset();
        // TIMELINE_START_OFFSET is reserved at both ends, e.g. 800 - 60 leaves 740 px for dates.
        float totalMarkerDisplayPixelLength = totalBarLength - (startPixelOffset * 2);
        // Despite its name, this is days per pixel: totalDays divided by the pixel length.
        // Multiplied by the marker width, it gives the days one label covers. E.g. 370 days over
        // 740 px is 0.5 day per px, so a 120 px marker spans 60 days.
        float pixelsPerDay = totalDays / totalMarkerDisplayPixelLength;

        // Number of marker widths that fit in the usable length, e.g. 740 / 120 gives 6.
        int numMarkers = (int) (totalMarkerDisplayPixelLength / getPixelsPerMarker());
        double markerSpanInDays = pixelsPerDay * getPixelsPerMarker();

        // Rounding picks the unit. Spans from 15 days up round to at least one month. Below that,
        // a span of 3.5 days or more rounds to at least one week, and anything shorter falls
        // through to day markers. E.g. 60 days gives 2 months and 10 days gives 1 week.
        double markerSpanInMonths = Math.round(markerSpanInDays / 30);

        //if a marker spans less than a month, use weeks or days instead
        if (markerSpanInMonths < 1) {
            double markerSpanInWeeks = Math.round(markerSpanInDays / 7);
            if (markerSpanInWeeks >= 1) {
                buildTimelineMarkersByWeek(numMarkers, startPixelOffset, markerSpanInWeeks);
            } else {
                buildTimelineMarkersByDays(numMarkers, startPixelOffset, markerSpanInDays);
            }
        } else {
            buildTimelineMarkersByMonth(numMarkers, totalDays, startPixelOffset, markerSpanInMonths);
        }
    }

    /**
     * Build timeline markers by day.
     */
    private void buildTimelineMarkersByDays(int numMarkers, float startXOffset, double textSpanInDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);

        timelineMarkers = new Vector<TimelineMarker>(numMarkers);
        currentDateFormat = DAY_FORMAT;
        timelineMarkers.add(new TimelineMarker(calendar.getTime(), currentDateFormat, startXOffset));

        float pixelsPerDay = calculatePixelsPerDay();

        float pixelLocation = -1f;
        for (int i = 1; i < numMarkers; i++) {
            // Lenient Calendar rolls past the year's last day into the next year. The cast drops
            // any fraction of the span.
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + Math.max(1, (int) textSpanInDays));
            if (calendar.getTime().after(endDate)) {
                break;
            }
            pixelLocation = startXOffset + getPixelForDate(pixelsPerDay, startDate, calendar.getTime());

            timelineMarkers.add(new TimelineMarker(calendar.getTime(), currentDateFormat, pixelLocation));
        }

        calendar.setTime(endDate);
        float markerEndPixel = startXOffset + getPixelForDate(pixelsPerDay, startDate, calendar.getTime());
        // If the last inner marker sits within one marker width of the end, it is removed so its
        // label does not overlap the end label.
        if (pixelLocation + getPixelsPerMarker() > markerEndPixel) {
            //erase the last marker from the collection, since we don't want to
            //overwrite it
            timelineMarkers.remove(timelineMarkers.size() - 1);
        }

        timelineMarkers.add(new TimelineMarker(calendar.getTime(), currentDateFormat, markerEndPixel));
    }

    /**
     * Pixels per day along the time line. There are two reference points on the time line (start and end date), so we know
     * the number of pixels along the time line they occupy as well as the length of time those two dates span. From this, we can derive
     * the number of pixels per day.
     */
    private float calculatePixelsPerDay() {
        long totalDays = Math.max(1, daysBetween(startDate, endDate));
        float startPixelOffset = getStartPixelOffset();
        float timelineBarPixelLength = totalBarLength - (startPixelOffset * 2);
        // Dividing a float by the day count never throws. A range under one day counts as one
        // day, so the result stays finite. Example: an 800 px bar minus 30 px at each end leaves 740
        // px, which over 74 days is 10 px per day.
        return timelineBarPixelLength / totalDays;
    }

    /**
     * Build timeline markers by week.
     */
    private void buildTimelineMarkersByWeek(int numMarkers, float startXOffset, double textSpanInWeeks) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);

        timelineMarkers = new Vector<TimelineMarker>(numMarkers);
        currentDateFormat = DAY_OF_WEEK_FORMAT;

        float pixelsPerDay = calculatePixelsPerDay();
        timelineMarkers.add(new TimelineMarker(calendar.getTime(), currentDateFormat,
                startXOffset + getPixelForDate(pixelsPerDay, startDate, calendar.getTime())));

        float pixelLocation = -1f;
        // Unlike the day and month builders, this loop starts at 0, so it adds numMarkers markers
        // after the start marker.
        for (int i = 0; i < numMarkers; i++) {
            // Week numbers past the year's end roll into the next year because Calendar is
            // lenient.
            calendar.set(Calendar.WEEK_OF_YEAR, (int) (calendar.get(Calendar.WEEK_OF_YEAR) + textSpanInWeeks));
            if (calendar.getTime().after(endDate)) {
                break;
            }
            pixelLocation = startXOffset + getPixelForDate(pixelsPerDay, startDate, calendar.getTime());
            timelineMarkers.add(new TimelineMarker(calendar.getTime(), currentDateFormat, pixelLocation));
        }

        calendar.setTime(endDate);
        float markerEndPixel = startXOffset + getPixelForDate(pixelsPerDay, startDate, calendar.getTime());
        if (pixelLocation + getPixelsPerMarker() > markerEndPixel) {
            //erase the last marker from the collection, since we don't want to
            //overwrite it
            timelineMarkers.remove(timelineMarkers.size() - 1);
        }

        timelineMarkers.add(new TimelineMarker(calendar.getTime(), currentDateFormat, markerEndPixel));
    }


    /**
     * Build timeline markers by month.
     */
    private void buildTimelineMarkersByMonth(int numMarkers, long totalDays, float startXOffset, double textSpanInMonths) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);

        //check which day of this month is view start. If early in the month, show
        //the current month.
        int startDay = calendar.get(Calendar.DAY_OF_MONTH);

        timelineMarkers = new Vector<TimelineMarker>(numMarkers);
        // The year is shown only when the range exceeds 365 days.
        currentDateFormat = (totalDays > 365) ? MONTH_YEAR_FORMAT : MONTH_ONLY_FORMAT;
        // A start after the 15th begins the markers at the next month, e.g. a start on the 20th
        // shows the 1st of the following month; otherwise the current month is shown. The first
        // marker is still placed at the bar start, not at that date's own pixel.
        int monthOffset = (startDay > 15) ? 1 : 0;

        //move the month up and make it the beginning of the month (1st day)
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // The day was set to the 1st before the month moves, so a start such as the 31st cannot
        // spill past a shorter next month. Calendar is lenient by default, so month 12 rolls into
        // January of the next year.
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + monthOffset);

        //the first marker is placed at the beginning of the month
        timelineMarkers.add(new TimelineMarker(calendar.getTime(), currentDateFormat, startXOffset));

        float pixelsPerDay = calculatePixelsPerDay();
        float pixelLocation = -1f;
        for (int i = 1; i < numMarkers; i++) {
            calendar.set(Calendar.MONTH, (int) (calendar.get(Calendar.MONTH) + textSpanInMonths));

            Date currenMarkerDate = calendar.getTime();

            // Stops once a marker would pass endDate; the end marker is still added after the
            // loop.
            if (!currenMarkerDate.after(endDate)) {
                pixelLocation = startXOffset + getPixelForDate(pixelsPerDay, startDate, currenMarkerDate);
                timelineMarkers.add(new TimelineMarker(currenMarkerDate, currentDateFormat, pixelLocation));
            } else {
                //nothing else to do, we're so close to the end marker that there are no more 
                //inner markers, but just the 1st and the last.
                break;
            }
        }

        calendar.setTime(endDate);
        // The end marker snaps to the first day of the end date's month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        float markerEndPixel = startXOffset + getPixelForDate(pixelsPerDay, startDate, calendar.getTime());
        if (pixelLocation + getPixelsPerMarker() > markerEndPixel) {
            //erase the last marker from the collection, since we don't want to
            //overwrite it
            timelineMarkers.remove(timelineMarkers.size() - 1);
        }

        timelineMarkers.add(new TimelineMarker(calendar.getTime(), currentDateFormat, markerEndPixel));
    }

    /**
     * Get the width that date markers occupy when drawn on the time line. Since our date markers text
     * uses a fixed number of characters, this number is also constant. This will get referenced in time
     * line drawing to keep the markers in a single line.
     */
    private float getPixelsPerMarker() {
        return textMarkerWidth;
    }

    /**
     * The orientation of the time line changed, so rebuild and redraw it.
     *
     * @param orientation current orientation of the timeline graph
     */
    @Override
    public void orientationChanged(Orientation orientation) {
        this.currentOrientation = orientation;
        reconfigure();
        dirty = true;
        parentView.repaint();
    }

    @Override
    public void showTodayMarkerChanged(boolean show) {
        this.showTodayMarker = show;
        dirty = true;
        parentView.repaint();
    }

    @Override
    public void timelineTasksChanged(Vector<SteelJTask> tasks) {
        reconfigure();
        dirty = true;
        parentView.repaint();
    }

    /**
     * Now that the user selected tasks that they'd like to view, we need to draw those tasks (they're going to be
     * represented on the current time line by a simple icon/marker/bubble type of thing.
     *
     * @param tasks selected tasks, may be null
     */
    private void buildTaskDisplayElements(Vector<SteelJTask> tasks) {
        // Without a range, the previous elements are kept unchanged.
        if (endDate == null || startDate == null) {
            return;
        }

        float pixelsPerDay = calculatePixelsPerDay();
        float startPixelOffset = getStartPixelOffset();

        if (tasks != null) {
            // Sized for every task, then trimmed below to the ones that have a date; e.g. 5 tasks
            // with 2 undated leave 3 elements.
            this.selectedTaskElements = new TimelineSelectedTaskElement[tasks.size()];
            int taskDateCount = 0;
            SteelJTask currentTask;
            for (int i = 0; i < tasks.size(); i++) {
                currentTask = tasks.get(i);
                Date currentDate = (Date) currentTask.get(3);
                if (currentDate != null) {
                    String displayText = currentTask.get(1).toString();
                    // Offsets are computed even for dates outside the range; drawTasks filters
                    // those with dateIsInRange.
                    float pixelOffset = startPixelOffset + getPixelForDate(pixelsPerDay, startDate, currentDate);
                    this.selectedTaskElements[taskDateCount++] =
                            new TimelineSelectedTaskElement(currentDate, displayText, pixelOffset, currentTask.getUniqueId());
                }
            }

            //if it so happens that we have some dates in the array that have null inside them,
            //then recreate the array
            if (taskDateCount != this.selectedTaskElements.length) {
                TimelineSelectedTaskElement[] newArray = this.selectedTaskElements;
                this.selectedTaskElements = new TimelineSelectedTaskElement[taskDateCount];

                //copy the non-null content to the new place.
                for (int i = 0; i < taskDateCount; i++) {
                    this.selectedTaskElements[i] = newArray[i];
                }
            }
        } else {
            //selected tasks have been removed, so clear the elements array.
            if (this.selectedTaskElements != null) {
                // Becomes empty only if elements existed; otherwise it stays null, which drawTasks
                // also skips.
                this.selectedTaskElements = new TimelineSelectedTaskElement[0];
            }
        }

        if (this.selectedTaskElements != null && this.selectedTaskElements.length > 1) {
            // Collision detection in drawTasks relies on this order.
            Arrays.sort(this.selectedTaskElements);
        }
    }

    private float getStartPixelOffset() {
        return TIMELINE_START_OFFSET;
    }

    /**
     * Get the current pixel (along the bar) for the date passed in as an argument
     *
     * @param pixelsPerDay  number of pixels along the bar each date occupies. Pass this in so this method doesn't have to calculate it
     *                      every time (too expensive to call repeatedly)
     * @param startDate     start date of the bar
     * @param dateWanted    the date you want to get a pixel location for
     *
     * @return pixel offset of the date from the start of the bar
     */
    private float getPixelForDate(float pixelsPerDay, Date startDate, Date dateWanted) {
        // The long division drops any partial day before scaling, so a date 36 hours after the
        // start maps to 1 day and all times within a day share a pixel. Dates before the start
        // give negative offsets.
        return pixelsPerDay * daysBetween(startDate, dateWanted);
    }

    /**
     * Whole days between two dates, measured in local time of the default time zone.
     */
    private static long daysBetween(Date from, Date to) {
        TimeZone tz = TimeZone.getDefault();
        long fromLocal = from.getTime() + tz.getOffset(from.getTime());
        long toLocal = to.getTime() + tz.getOffset(to.getTime());
        return (toLocal - fromLocal) / MS_PER_DAY;
    }

    /**
     * Only the range and layout are forgotten. dirty is not set, so the last built drawing is
     * replayed until something reconfigures.
     */
    public void clear() {
        startDate = null;
        endDate = null;
        timelineMarkers = null;
        selectedTaskElements = null;
    }

    /**
     * Get tooltip for the given date area.
     *
     * @return message with the tooltip or null if we're not on top of any
     * of the areas.
     */
    @Override
    public String getToolTipText(MouseEvent event) {
        String tooltipText = null;

        // If several icons contain the point, the last matching collision supplies the text.
        for (TimelineCollisionDetails collision : collisions) {
            if (collision.getIconBounds().contains(event.getPoint())) {
                StringBuffer tooltip = new StringBuffer();
                tooltip.append("<html><body>").append(SPVStrings.getString("TASKS_NOT_SHOWN")).append("<br>");
                for (TimelineSelectedTaskElement element : collision.getCollisions()) {
                    //show the description and the end date of the hidden task.
                    tooltip.append("&nbsp;&nbsp;-&nbsp;").append(element.getDisplayText()).append("(")
                            .append(DAY_OF_WEEK_FORMAT.format(element.getTaskDate())).append(")<br>");
                }
                tooltip.append("</body></html>");
                tooltipText = tooltip.toString();
            }
        }

        return tooltipText;
    }

    /**
     * Receives notification of a change to the preference we're repsonsible for processing here. Right now this only works to switch the
     * display format of displayed dates between Month Day or Day Month (for the separator between those two components).
     * 
     * @param propertyChanged preference that got changed.
     * @param oldValue old preference value
     * @param newValue preference's new value.
     */
    @Override
    public void preferenceChanged(Preference propertyChanged, String oldValue, String newValue) {
        // Rebuilds the static day formats. Setting dirty forces the pipeline to be rebuilt so task
        // dates pick them up.
        setupDateFormats();
        reconfigure();
        dirty = true;
        repaint();
    }
}
