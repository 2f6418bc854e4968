/*
 * Draws a project timeline beside a task table: summary bars, milestones, progress bars with
 * optional baselines, dependency connectors, a date grid and a line for today. paintComponent
 * records these shapes into a Painter only while the static rebuilding flag is set, and clears the
 * flag afterwards. Later paints just replay the recorded shapes, so callers must call
 * setRebuilding(true) after the data changes. Within a rebuild, indexRows runs first so chain
 * walks can map task ids to rows. The per-row bar methods then fill barBounds, and only after that
 * does drawLinks join bars whose ends both have bounds. initColors must run before the first paint
 * because it creates barBounds, and the table field must hold the task table, whose row height and
 * height size the drawing.
 */
package com.brabeza.filter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JPanel;
import javax.swing.JTable;

import com.brabeza.Duration;
import com.brabeza.LinkSet;
import com.brabeza.Target;
import com.brabeza.TaskLink;
import com.brabeza.ui.TimeScale;

public class TimelinePanel extends JPanel {
    Context context = null;
    Timeline timeline = null;
    Painter painter = null;
    JTable table = null;
    Color gridBackground = null;
    Color textColor = null;
    Color background = null;
    Color accentBlue = null;
    Color lightBlue = null;
    Color borderColor = null;
    Color alertRed = null;
    Color lightRed = null;
    Color labelColor = null;
    Color milestoneColor = null;
    Color linkColor = null;
    Color gridLine = null;
    Color todayLine = null;
    Color progressBlue = null;
    Color lateRed = null;
    Color dependencyBlue = null;
    Color dependencyRed = null;
    Polygon arrowShape = null;

    /**
     * Horizontal extent and row of each drawn bar or milestone, keyed by task id (field 181). The
     * row pass fills it; drawLinks and the chain offset in the bar methods read it. Entries are
     * overwritten by id and are not cleared between rebuilds.
     */
    Hashtable<Integer, BarBounds> barBounds = null;
    /**
     * Task id to model row index, rebuilt by indexRows at the start of each rebuild. Chain walks
     * unbox its values, so a link target with no entry here throws a NullPointerException.
     */
    HashMap rowIndexById = null;
    /**
     * Copied from the table on each paint; the top of each row's shapes sits at rowNumber *
     * rowHeight + 4.
     */
    private int rowHeight = 0;

    /**
     * Static, so it is shared by all panels; matchesKeyword compares task names against it.
     */
    private static String keyword = "";
    /**
     * Static and shared by all panels; true makes the next paintComponent rebuild the painter's
     * shape list, and paintComponent sets it back to false after a rebuild. It starts true so the
     * first paint builds the list.
     */
    private static boolean rebuilding = true;

    /**
     * Only sets the flag despite the parameter name; nothing is drawn until refresh is called or
     * Swing calls paintComponent.
     */
    public void setRebuilding(boolean repaint) {
        rebuilding = repaint;
    }

    /**
     * The timeline reference is fetched once here. initColors is not called, so barBounds stays
     * null until it is.
     */
    public TimelinePanel(Context initContext) {
        context = initContext;
        timeline = context.getTimeline();

        painter = new Painter();
    }

    /**
     * Must run before the first rebuild: it creates barBounds, which the bar methods write without
     * a null check, and it sets the colors the drawing methods record.
     */
    public void initColors() {
        boolean CE = Context.alternate;
        barBounds = new Hashtable();

        gridBackground = new Color(0xeb, 0xeb, 0xeb);
        gridLine = new Color(0xc3, 0xc3, 0xc3);
        textColor = Color.BLACK;

        background = new Color(0xff, 0xff, 0xff);
        accentBlue = new Color(0x00, 0x00, 0xff);
        lightBlue = new Color(0xc8, 0xc8, 0xff);
        borderColor = Color.BLACK;
        alertRed = new Color(0xff, 0x00, 0x00);
        lightRed = new Color(0xff, 0xc8, 0xc8);
        labelColor = Color.BLACK;
        milestoneColor = Color.BLACK;
        linkColor = Color.BLACK;
        todayLine = Color.RED;
        progressBlue = Color.BLUE;
        lateRed = Color.RED;
        dependencyRed = Color.RED;
        dependencyBlue = Color.BLUE;

        this.setDoubleBuffered(false);

        int pnts[] = {};
        arrowShape = new Polygon(pnts, pnts, 4);
        if (MainWindow.toggled) {
            Context.alternate = !CE;
        }
    }

    /**
     * revalidate lets getPreferredSize resize the panel to the scale and row count before the
     * repaint. It does not set rebuilding, so without setRebuilding(true) the old shapes are
     * replayed.
     */
    public void refresh() {
        revalidate();
        repaint();
    }

    /**
     * Exact, case-insensitive equality with the static keyword, not a substring match; taskName
     * must be non-null. Rows that match are drawn with the red bar colors in drawBarGraphic.
     */
    public boolean matchesKeyword(String taskName) {
        return taskName.equalsIgnoreCase(keyword);
    }

    /**
     * Null-safe conversion, so a missing progress value draws as 0 percent.
     */
    private int toInt(Number val) {
        if (null != val) return val.intValue();
        return 0;
    }

    /**
     * Walks the displayed rows in view order, converts each to its model row, and for each of that
     * row's links draws a connector from the link target's bar to the row's own bar. It skips
     * links whose target is inactive, as well as links where either bar has no entry in barBounds.
     * A false straight value handles hard links to incomplete, non-milestone targets plus links to
     * complete or milestone targets. A true value handles non-hard links to incomplete,
     * non-milestone targets, so the two passes together cover each combination once.
     */
    public void drawLinks(TaskTableModel tableModel, boolean straight) {
        Date linkStart;
        Date linkFinish;
        BarBounds dependentBar;
        BarBounds targetBar;
        boolean CE = Context.alternate;
        int i = 0;

        while (true) {
            // limit starts as the row index, and the method returns once it reaches getRowCount.
            // Inside the link loop it is reused as a 0/1 active flag.
            int limit = i;
            rows:
            while (true) {
                if (limit < tableModel.getRowCount()) {
                    int modelRow = tableModel.toModelRow(i);
                    Integer itemId = (Integer) tableModel.getField(modelRow, 181);
                    LinkSet linkSet = tableModel.getLinks(modelRow);

                    if (null != linkSet) {
                        for (TaskLink link : (LinkedList<TaskLink>) (LinkedList) linkSet.getItems()) {
                            Target dependent = link.getTarget();
                            Integer dependentId = dependent.getId();
                            limit = tableModel.isActive(dependentId) ? 1 : 0;
                            if (CE) continue rows;
                            if (limit == 0) continue;

                            // dependentBar is this row's own bar and targetBar is the link
                            // target's bar; the connector starts at the target's bar.
                            dependentBar = barBounds.get(itemId);
                            targetBar = barBounds.get(dependentId);

                            if (targetBar != null && dependentBar != null) {
                                // These target fields are unboxed or dereferenced without null
                                // checks, so fields 189, 5, 7 and 11 must all be set whenever both
                                // bars exist.
                                Boolean xiHardLink = (Boolean) dependent.getField(189);
                                Number depLag = (Number) dependent.getField(5);
                                boolean depIsComplete = (Boolean) dependent.getField(7);
                                boolean isMilestone = (Boolean) dependent.getField(11);
                                linkStart = (Date) dependent.getField(2);
                                linkFinish = (Date) dependent.getField(3);
                                if (!straight) {
                                    if (xiHardLink && !depIsComplete && !isMilestone) {
                                        drawConnector(targetBar, dependentBar, linkStart, linkFinish, link.getType(), depIsComplete, isMilestone, depLag.intValue());
                                        painter.setColor(true, dependencyRed);
                                    }
                                    if (depIsComplete || isMilestone) {
                                        drawConnector(targetBar, dependentBar, linkStart, linkFinish, link.getType(), depIsComplete, isMilestone, depLag.intValue());
                                        painter.setColor(true, linkColor);
                                    }
                                } else if (!xiHardLink && !depIsComplete && !isMilestone) {
                                    drawConnector(targetBar, dependentBar, linkStart, linkFinish, link.getType(), depIsComplete, isMilestone, depLag.intValue());
                                    painter.setColor(true, dependencyBlue);
                                }
                            }
                            if (CE) break;
                        }
                    }
                    i++;
                    if (!CE) break;
                }
                return;
            }
        }
    }

    /**
     * The rebuild runs only when the scale exists and rebuilding is set. With no scale, nothing
     * but the background is painted.
     */
    protected synchronized void paintComponent(Graphics initG) {
        boolean CE = Context.alternate;
        // Read before any drawing because each bar method places its row at rowNumber * rowHeight.
        this.rowHeight = table.getRowHeight();

        Graphics2D g2 = (Graphics2D) initG;
        setBackground(background);
        // JPanel is opaque by default, so this fills the panel with the background set just above;
        // the replayed shapes then go on top.
        super.paintComponent(g2);

        TimeScale scale = timeline.getScale();

        Font rememberedFont = g2.getFont();
        if (null != scale) {
            if (rebuilding) {
                MainWindow.beginUpdate();
                // Drops the shapes recorded by the previous rebuild so this one starts from an
                // empty list.
                painter.clear();
                TaskTableModel tableModel = context.getTableModel();
                // Must precede the row loop: the bar methods map link target ids to rows through
                // rowIndexById.
                indexRows();

                int interval;
                int i = 0;
                while (true) {
                    // Row loop in view order. Flag 7 selects the summary-style bar and flag 11 a
                    // milestone; any other row gets a progress bar, which turns red when field 189
                    // matches the keyword.
                    if (i < tableModel.getRowCount()) {
                        int itemId = tableModel.toModelRow(i);
                        Date itemStart = (Date) tableModel.getField(itemId, 2);
                        Date itemFinish = (Date) tableModel.getField(itemId, 3);
                        boolean isGroup = tableModel.getFlag(itemId, 7);
                        Integer itemId2 = (Integer) tableModel.getField(itemId, 181);
                        Boolean isMilestone = tableModel.getFlag(itemId, 11);
                        boolean matchesKeyword = matchesKeyword((String) tableModel.getField(itemId, 189));
                        // Field 4 must be a non-null Duration because it is cast and dereferenced;
                        // field 5 may be null and reads as 0 percent.
                        float itemDur = (float) ((Duration) tableModel.getField(itemId, 4)).getValue();
                        int progress = toInt((Number) tableModel.getField(itemId, 5));
                        Date baselineStart = (Date) tableModel.getField(itemId, 22);
                        Date baselineFinish = (Date) tableModel.getField(itemId, 21);

                        if (CE) {
                            interval = isGroup ? 1 : 0;
                            break;
                        }

                        if (isGroup) {
                            drawTaskBar(itemId2, i, itemDur, itemStart, itemFinish, progress);
                        } else if (isMilestone) {
                            drawMilestone(itemId2, i, itemFinish);
                        } else {
                            this.drawProgressBar(itemId2, i, itemDur, itemStart, itemFinish, progress, matchesKeyword, baselineStart, baselineFinish);
                        }
                        i++;
                        continue;
                    }
                    // Connectors are recorded only after all bars, so barBounds already holds both
                    // ends of each link. The non-straight pass goes first.
                    drawLinks(tableModel, false);
                    drawLinks(tableModel, true);

                    painter.setFont(true, new Font(rememberedFont.getName(), Font.PLAIN, rememberedFont.getSize()));
                    painter.setFont(false, rememberedFont);
                    interval = timeline.getInterval();
                    break;
                }

                // Picks the grid from the timeline interval: 0 for weeks, 1 or 2 for months, 3 for
                // quarters and 4 for years. Any other value draws no grid lines.
                switch (interval) {
                    case 0:
                        drawWeekGrid();
                        if (!CE) break;
                    case 1:
                    case 2:
                        drawMonthGrid();
                        if (!CE) break;
                    case 3:
                        drawQuarterGrid();
                        if (!CE) break;
                    case 4:
                        drawYearGrid();
                        break;
                }

                drawTodayLine();

                // Later paints go straight to painter.paint until setRebuilding(true) is called.
                rebuilding = false;
                MainWindow.endUpdate();
            }
            painter.paint(g2);
        }
    }

    /**
     * Maps a percentage onto a bar that spans from the start x to 10 px past the finish x. For a
     * start at x 200, a finish at x 290 and 50 percent, the width is 100 and the offset is 50 + 10
     * = 60. Since 60 is left of 200, the result is 200 + 60 − 10 = 250, halfway along the 100 px
     * bar.
     */
    public float percentPosition(Date start, Date finish, TimeScale scale, int percent) {
        float coordA = scale.toX(start);
        float width = (scale.toX(finish) - coordA) + 10;
        float newFinish = (percent / 100f) * width + 10;
        if (newFinish == 0) newFinish = coordA;
        if (newFinish < coordA) newFinish = coordA + newFinish - 10;

        return newFinish;
    }

    /**
     * Routes an orthogonal connector from source to dependentBar according to depType and ends it
     * with an arrow. Type 1 runs from source's right edge to the dependent's left edge, 3 runs
     * left edge to left edge, 0 runs right edge to right edge, and 2 runs from source's left edge
     * to the dependent's right edge. Other depType values draw nothing.
     */
    void drawConnector(BarBounds source, BarBounds dependentBar, Date taskStart, Date taskFinish, int depType, boolean depIsComplete, boolean isMilestone, int depLag) {
        float horizontal = 5;
        float depX;
        float hLineY;
        float barStartX;
        boolean CE = Context.alternate;
        int direction;
        TimeScale scale = timeline.getScale();

        float fLineX;
        float fLineY;
        float lLineX;
        float lLineY;

        switch (depType) {
            case 1:
                fLineX = source.getRight();
                fLineY = source.getCenterY();
                // When the dependent starts left of the source's end, the vertical leg drops 5 px
                // past the source's right edge instead of 5 px into the dependent.
                if (dependentBar.getLeft() < source.getRight()) {
                    lLineX = source.getRight() + horizontal;
                    if (CE) lLineX = dependentBar.getLeft() + horizontal;
                } else {
                    lLineX = dependentBar.getLeft() + horizontal;
                }
                // A dependent lower on screen gets a downward arrow (direction 1) that lands 3 px
                // below its top. Otherwise it gets an upward arrow (direction 0) at its bottom.
                if (dependentBar.getTop() > source.getTop()) {
                    lLineY = dependentBar.getTop() + 3;
                    direction = 1;
                    if (CE) {
                        lLineY = dependentBar.getBottom();
                        direction = 0;
                    }
                } else {
                    lLineY = dependentBar.getBottom();
                    direction = 0;
                }

                // When the link target is a milestone, the landing point moves a further 5 px
                // right.
                if (isMilestone) lLineX = lLineX + 5;

                barStartX = dependentBar.getLeft();

                // A completed predecessor with lag starts the line at the lag position
                if (depIsComplete && depLag > 0) {
                    // depLag is used as a percentage of the target's own dates, so the line leaves
                    // from inside the target bar, 5 px below its centre, and the vertical leg is
                    // pulled 5 px left.
                    depX = percentPosition(taskStart, taskFinish, scale, depLag);
                    lLineX = lLineX - 5;

                    this.painter.drawLine(true, depX, fLineY + 5, lLineX, fLineY + 5);
                    this.painter.drawLine(true, lLineX, fLineY + 5, lLineX, lLineY);
                }

                if (!(depIsComplete && depLag > 0) || CE) {
                    // A dependent that starts within 5 px of the source end and lies below needs a
                    // detour. The path goes out to lLineX, down to 7 px above the landing point,
                    // left to 8 px before the dependent, down 10 px, and then right into its left
                    // edge with a right-pointing arrow. Example: source right 100, dependent left
                    // 60 and landing y 40 give legs through (105,33), (52,33) and (52,43), with
                    // the arrow at (60,43).
                    if (dependentBar.getLeft() + horizontal < source.getRight() && direction != 0) {
                        this.painter.drawLine(true, fLineX, fLineY, lLineX, fLineY);
                        this.painter.drawLine(true, lLineX, fLineY, lLineX, lLineY - 7);
                        direction = 3;

                        this.painter.drawLine(true, lLineX, lLineY - 7, barStartX - 8, lLineY - 7);
                        this.painter.drawLine(true, barStartX - 8, lLineY - 7, barStartX - 8, lLineY + 3);
                        this.painter.drawLine(true, barStartX - 8, lLineY + 3, barStartX, lLineY + 3);

                        lLineX = barStartX;
                        lLineY = lLineY + 3;
                        if (CE) {
                            this.painter.drawLine(true, fLineX, fLineY, lLineX, fLineY);
                            this.painter.drawLine(true, lLineX, fLineY, lLineX, lLineY);
                        }
                    } else {
                        // Simple elbow: horizontal from the source end, then vertical to the
                        // landing point. For a source right edge of 100 at y 10 and a lower
                        // dependent with left 120 and top 30, the legs reach (125,10) and then
                        // (125,33), with a down arrow at (125,33).
                        this.painter.drawLine(true, fLineX, fLineY, lLineX, fLineY);
                        this.painter.drawLine(true, lLineX, fLineY, lLineX, lLineY);
                    }
                }

                this.drawArrow((int) lLineX, (int) lLineY, direction);
                if (!CE) break;
            case 3:
                fLineX = source.getLeft();
                fLineY = source.getCenterY();
                lLineX = dependentBar.getLeft();
                lLineY = dependentBar.getCenterY();

                // Leaves 8 px left of the source, runs vertically to the dependent's centre line
                // and enters its left edge with a right-pointing arrow.
                this.painter.drawLine(true, fLineX, fLineY, fLineX - 8, fLineY);
                this.painter.drawLine(true, fLineX - 8, fLineY, fLineX - 8, lLineY);
                this.painter.drawLine(true, fLineX - 8, lLineY, lLineX, lLineY);

                this.drawArrow((int) lLineX, (int) lLineY, 3);
                if (!CE) break;
            case 0:
                fLineX = source.getRight();
                fLineY = source.getCenterY();
                lLineX = dependentBar.getRight();
                lLineY = dependentBar.getCenterY();

                // Mirror of the left-edge case on the right side: out 8 px right of the source,
                // then back left into the dependent's right edge with a left-pointing arrow.
                this.painter.drawLine(true, fLineX, fLineY, fLineX + 8, fLineY);
                this.painter.drawLine(true, fLineX + 8, fLineY, fLineX + 8, lLineY);
                this.painter.drawLine(true, fLineX + 8, lLineY, lLineX, lLineY);

                this.drawArrow((int) lLineX, (int) lLineY, 2);
                if (!CE) break;
            case 2:
                fLineX = source.getLeft();
                fLineY = source.getCenterY();
                lLineX = dependentBar.getRight();
                lLineY = dependentBar.getCenterY();

                this.painter.drawLine(true, fLineX, fLineY, fLineX - 8, fLineY);
                // The horizontal leg runs 5 px above the dependent's centre when the dependent
                // lies lower, and 5 px below it otherwise. It then turns down or up into the
                // dependent's right edge from 8 px beyond it.
                if (dependentBar.getTop() > source.getTop()) {
                    hLineY = lLineY - 5;
                } else {
                    hLineY = lLineY + 5;
                }
                if (CE) hLineY = lLineY + 5;

                this.painter.drawLine(true, fLineX - 8, fLineY, fLineX - 8, hLineY);
                this.painter.drawLine(true, fLineX - 8, hLineY, lLineX + 8, hLineY);
                this.painter.drawLine(true, lLineX + 8, hLineY, lLineX + 8, lLineY);
                this.painter.drawLine(true, lLineX + 8, lLineY, lLineX, lLineY);

                this.drawArrow((int) lLineX, (int) lLineY, 2);
                break;
        }
    }

    /**
     * Draws a vertical line at each week boundary and shades a band around it, from x 0 to the
     * scale's end. Each band is two days wide and starts one day before its line. The first band
     * at x 0, and any band that would pass the scale end, is one day wide. With a dayWidth of 10,
     * lines fall at 0, 70 and 140, with bands at 0–10, 60–80 and 130–150.
     */
    void drawWeekGrid() {
        boolean CE = Context.alternate;
        painter.setColor(true, background);
        TimeScale scale = timeline.getScale();

        Date firstDateOnScale = scale.toDate(0);
        GregorianCalendar Calendar = new GregorianCalendar();
        Calendar.setTime(firstDateOnScale);
        int scaleWidth = (int) scale.toX(timeline.getEndDate());
        // Truncated to whole pixels; weekWidth is seven of these.
        int dayWidth = (int) timeline.dayWidth(Calendar);
        int panelHeight = table.getHeight();
        int barWidth;

        Calendar.setFirstDayOfWeek(Calendar.SUNDAY);

        int weekWidth = dayWidth * 7;

        int x = 0;
        int i = 0;

        while (i <= scaleWidth) {
            barWidth = dayWidth * 2;
            if (i == 0 || i + barWidth > scaleWidth) barWidth = dayWidth;
            painter.drawLine(true, x, 0, x, (panelHeight - 1));
            painter.setColor(true, gridLine);

            painter.fillRect(true, i, 0, barWidth, panelHeight);
            painter.setColor(true, gridBackground);

            if (i == 0) {
                i = -dayWidth;
            }
            i = i + weekWidth;

            x = x + weekWidth;
            if (CE) break;
        }
    }

    /**
     * Vertical line at the current system date's x across the full table height. It is recorded at
     * rebuild time, so it does not move until the next rebuild.
     */
    void drawTodayLine() {
        painter.setColor(true, background);
        TimeScale scale = timeline.getScale();

        float coordX = scale.toX(new Date());
        int panelHeight = table.getHeight();

        painter.drawLine(true, coordX, 0, coordX, (panelHeight - 1));
        painter.setColor(true, todayLine);
    }

    /**
     * Starts from the first of the month that contains the scale's first date and steps one month
     * at a time. The first line lands at the start of the following month.
     */
    void drawMonthGrid() {
        boolean CE = Context.alternate;
        painter.setColor(true, background);
        TimeScale scale = timeline.getScale();
        Date firstDateOnScale = scale.toDate(0);
        GregorianCalendar Calendar = new GregorianCalendar();
        Calendar.setTime(firstDateOnScale);

        int scaleWidth = (int) scale.toX(this.timeline.getEndDate());
        int x = 0;
        int panelHeight = this.table.getHeight() - 1;

        Calendar.set(Calendar.DAY_OF_MONTH, 1);

        while (true) {
            if (x > scaleWidth) break;

            // Setting MONTH to month + 1 relies on GregorianCalendar's default lenient mode to
            // roll December into January of the next year.
            Calendar.set(Calendar.MONTH, Calendar.get(Calendar.MONTH) + 1);
            DateUtils.normalize(Calendar, true);
            x = (int) scale.toX(Calendar.getTime());
            // continue goes back to the top check, which ends the loop, so the boundary past the
            // scale end is never drawn.
            if (x > scaleWidth) continue;

            this.painter.drawLine(true, x, 0, x, panelHeight);
            this.painter.setColor(true, this.gridLine);
            if (CE) break;
        }
    }

    /**
     * Steps from the quarter of the scale's first date to each following quarter start, treating
     * quarters as 1 to 4. The month index is quarter * 3 − 3, so quarter 3 gives index 6. After
     * quarter 4, the year advances and the month resets to January.
     */
    void drawQuarterGrid() {
        boolean CE = Context.alternate;
        painter.setColor(true, background);
        TimeScale scale = timeline.getScale();
        Date firstDateOnScale = scale.toDate(0);
        GregorianCalendar Calendar = new GregorianCalendar();
        Calendar.setTime(firstDateOnScale);
        DateUtils.normalize(Calendar, true);

        int scaleWidth = (int) scale.toX(timeline.getEndDate());
        int x = 0;
        int lineY = this.table.getHeight() - 1;

        int quarter = DateUtils.quarterOf(Calendar.get(Calendar.MONTH));

        while (true) {
            if (x > scaleWidth) break;
            quarter++;
            if (quarter > 4) {
                Calendar.add(Calendar.YEAR, 1);
                Calendar.set(Calendar.MONTH, GregorianCalendar.JANUARY);
                quarter = 1;
                if (CE) {
                    Calendar.set(Calendar.MONTH, quarter * 3 - 3);
                }
            } else {
                Calendar.set(Calendar.MONTH, quarter * 3 - 3);
            }
            x = (int) scale.toX(Calendar.getTime());
            if (x > scaleWidth) continue;

            this.painter.drawLine(true, x, 0, x, lineY);
            this.painter.setColor(true, this.gridLine);
            if (CE) break;
        }
    }

    /**
     * Moves to January of the scale's first year and draws a line at each following year start up
     * to the scale end; the starting year itself gets no line.
     */
    void drawYearGrid() {
        boolean CE = Context.alternate;
        painter.setColor(true, background);
        TimeScale scale = timeline.getScale();
        Date firstDateOnScale = scale.toDate(0);
        GregorianCalendar Calendar = new GregorianCalendar();
        Calendar.setTime(firstDateOnScale);

        int scaleWidth = (int) scale.toX(timeline.getEndDate());
        int x = 0;
        int panelHeight = this.table.getHeight() - 1;

        Calendar.set(Calendar.MONTH, GregorianCalendar.JANUARY);
        DateUtils.normalize(Calendar, true);

        while (true) {
            if (x > scaleWidth) break;

            Calendar.add(Calendar.YEAR, 1);
            x = (int) scale.toX(Calendar.getTime());
            if (x > scaleWidth) continue;

            this.painter.drawLine(true, x, 0, x, panelHeight);
            this.painter.setColor(true, gridLine);
            if (CE) break;
        }
    }

    /**
     * Diamond whose top point sits 3 px right of the finish x and 4 px below the row top, labelled
     * with the formatted finish date 16 px to the right. Its bounds span 5 px either side,
     * matching the diamond's 10 px width.
     */
    void drawMilestone(Integer ident, int rowNumber, Date finish) {
        TimeScale scale = timeline.getScale();
        float coordX = scale.toX(finish) + 3;
        float coordY = rowNumber * this.rowHeight + 4;

        painter.setColor(false, milestoneColor);

        drawDiamond((int) coordX, (int) coordY);

        painter.drawString(false, DateFormatter.format(finish), coordX + 16, coordY + 5);

        barBounds.put(ident, new BarBounds(ident, rowNumber, coordX - 5, coordX + 5, coordY + 5, 5));
    }

    /**
     * Summary-style bar: diamonds at the start x and at finish x + 10, and a 5 px filled bar from
     * the left point of the first diamond to the right point of the last. A progress line runs 10
     * px lower, with vertical strokes every 4 px back from the progress point, and the percentage
     * label sits to the right.
     */
    void drawTaskBar(Integer ident, int rowNumber, float duration, Date start, Date finish, int progress) {
        boolean CE = Context.alternate;
        TimeScale scale = timeline.getScale();
        float offset = 12;
        float fLineX = scale.toX(start);
        float fLineY = rowNumber * this.rowHeight + 4;

        float lLineX = scale.toX(finish) + 10;

        TaskTableModel tableModel = context.getTableModel();

        BarBounds jHorizon = null;
        int xiHours;
        float durationSum = duration;
        int i = rowNumber;

        // Follow the link chain and sum the durations of the linked tasks
        chain:
        while (true) {
            if (tableModel.getLinks(i) != null) {
                LinkSet linkSet = tableModel.getLinks(i);

                if (null != linkSet) {
                    links:
                    {
                        Iterator iterator = linkSet.getItems().iterator();
                        do {
                            if (!iterator.hasNext()) break links;
                            Integer dependentId = ((TaskLink) iterator.next()).getTargetId();
                            if (CE) {
                                xiHours = rowNumber;
                                break chain;
                            }
                            // Only links from the starting row set jHorizon, which holds the first
                            // target's bounds if they are already recorded. Each link moves i to
                            // its target's row and adds that row's duration. The walk continues
                            // from the last link of each set and stops only at a row whose link
                            // set is null.
                            if (rowNumber == i) jHorizon = barBounds.get(dependentId);
                            i = (Integer) rowIndexById.get(dependentId);
                            durationSum = durationSum + (float) ((Duration) tableModel.getField(i, 4)).getValue();
                        } while (!CE);
                        MainWindow.toggled = !MainWindow.toggled;
                    }
                }
                if (!CE) continue;
            }
            // Keeps the tenths part of the summed duration, scaled by ten. A sum of 1.5 gives 15 %
            // 10 = 5, times 10 = 50, so the start moves 16 − 5 = 11 px right. A whole-number sum
            // gives 0 and no shift.
            xiHours = (int) ((durationSum * 10) % 10 * 10);
            break;
        }

        // The shift applies only when the first linked target's bounds are already in barBounds.
        if (xiHours != 0 && jHorizon != null) {
            fLineX = fLineX + (16 - xiHours / 10f);
        }

        painter.setColor(false, milestoneColor);

        drawDiamond((int) fLineX, (int) fLineY);
        drawDiamond((int) lLineX, (int) fLineY);

        float diff = scale.toX(finish) - fLineX + 10;
        float progressLineX = percentPosition(start, finish, scale, progress);

        painter.fillRect(false, fLineX - 5, fLineY, (diff + 10), 5);
        painter.drawLine(false, fLineX, fLineY + 10, progressLineX, fLineY + 10);
        int digit = 0;
        while (digit < progressLineX - fLineX) {
            painter.drawLine(false, progressLineX - digit, fLineY + 10, progressLineX - digit, fLineY);
            digit += 4;
            if (CE) break;
        }

        String strPercent = Integer.toString(progress);
        strPercent = strPercent + "%";

        painter.setColor(false, textColor);
        painter.drawString(false, strPercent, fLineX + diff + offset, fLineY + 5);

        // Bounds run from the first diamond's left point to the last diamond's right point.
        barBounds.put(ident, new BarBounds(ident, rowNumber, fLineX - 5, lLineX + 5, fLineY + 2, 5));
    }

    /**
     * 10 by 10 diamond whose top point is (initX, initY); the points go top, left, bottom, right,
     * each 5 px from the centre.
     */
    void drawDiamond(int initX, int initY) {
        int[] xPoints = {initX, initX - 5, initX, initX + 5};
        int[] yPoints = {initY, initY + 5, initY + 10, initY + 5};

        painter.fillPolygon(false, xPoints, yPoints, 4);
    }

    /**
     * Triangle with its tip at (xTip, yTip) and a base 4 px behind it: direction 3 points right, 2
     * left, 0 up and 1 down. Any other direction leaves the arrays at zero, so the triangle
     * collapses at the origin.
     */
    void drawArrow(int xTip, int yTip, int direction) {
        boolean CE = Context.alternate;
        int[] xPoints = new int[3];
        int[] yPoints = new int[3];
        switch (direction) {
            case 3:
                xPoints[0] = xTip;
                yPoints[0] = yTip;

                xPoints[1] = xTip - 4;
                yPoints[1] = yTip + 4;

                xPoints[2] = xTip - 4;
                yPoints[2] = yTip - 4;
                if (!CE) break;
            case 2:
                xPoints[0] = xTip;
                yPoints[0] = yTip;

                xPoints[1] = xTip + 4;
                yPoints[1] = yTip - 4;

                xPoints[2] = xTip + 4;
                yPoints[2] = yTip + 4;
                if (!CE) break;
            case 0:
                xPoints[0] = xTip;
                yPoints[0] = yTip;

                xPoints[1] = xTip + 4;
                yPoints[1] = yTip + 4;

                xPoints[2] = xTip - 4;
                yPoints[2] = yTip + 4;
                if (!CE) break;
            case 1:
                xPoints[0] = xTip;
                yPoints[0] = yTip;

                xPoints[1] = xTip - 4;
                yPoints[1] = yTip - 4;

                xPoints[2] = xTip + 4;
                yPoints[2] = yTip - 4;
                break;
        }
        painter.fillPolygon(true, xPoints, yPoints, 3);
    }

    /**
     * The width reaches the timeline's end date, and the height allows one row more than the table
     * has. Without a scale, the JPanel default applies.
     */
    public Dimension getPreferredSize() {
        TimeScale scale = this.timeline.getScale();
        if (null != scale) {
            int xmax_pos = (int) scale.toX(this.timeline.getEndDate());
            int ymax_pos = (this.table.getRowCount() + 1) * this.table.getRowHeight();
            return new Dimension(xmax_pos, ymax_pos);
        }
        return super.getPreferredSize();
    }

    /**
     * Maps task id (field 181) to model row index over getTotalRowCount rows, not the getRowCount
     * rows the paint loop visits, so chain walks can resolve targets beyond that count. A
     * duplicate id keeps its last row.
     */
    public void indexRows() {
        boolean CE = Context.alternate;
        TaskTableModel tableModel = context.getTableModel();
        this.rowIndexById = new HashMap();

        for (int i = 0; i < tableModel.getTotalRowCount(); i++) {
            Integer ident = (Integer) tableModel.getField(i, 181);
            this.rowIndexById.put(ident, i);

            if (CE) break;
        }
    }

    /**
     * Sums linked durations the same way drawTaskBar does. When it shifts the start by the 16 −
     * tenths offset, it shortens diff by the same amount, so the bar's right end stays at finish x
     * + 10.
     */
    private void drawProgressBar(Integer ident, int rowNumber, float duration, Date start, Date finish, int percent, boolean isPredActive, Date taskBaselineStart, Date taskBaselineFinish) {
        boolean CE = Context.alternate;
        TimeScale scale = timeline.getScale();
        float fLineX = scale.toX(start);
        float diff = scale.toX(finish) - fLineX + 10;
        float fLineY = rowNumber * this.rowHeight + 4;

        float durationSum = duration;

        TaskTableModel tableModel = context.getTableModel();

        BarBounds jHorizon = null;
        int xiHours;
        int i = rowNumber;

        // Follow the link chain and sum the durations of the linked tasks
        chain:
        while (true) {
            if (tableModel.getLinks(i) != null) {
                for (TaskLink link : (LinkedList<TaskLink>) (LinkedList) tableModel.getLinks(i).getItems()) {
                    Integer id = link.getTargetId();
                    if (CE) {
                        xiHours = rowNumber;
                        break chain;
                    }
                    if (rowNumber == i) jHorizon = barBounds.get(id);

                    i = (Integer) rowIndexById.get(id);
                    durationSum = durationSum + (float) ((Duration) tableModel.getField((Integer) rowIndexById.get(id), 4)).getValue();

                    if (CE) break;
                }
                if (!CE) continue;
            }
            xiHours = (int) ((durationSum * 10) % 10 * 10);
            break;
        }

        if (xiHours != 0 && jHorizon != null) {
            float ofset = (16 - xiHours / 10f);
            fLineX = fLineX + ofset;
            diff = diff - ofset;
        }
        drawBarGraphic(isPredActive, fLineX, fLineY, diff, 5, percent, taskBaselineStart, taskBaselineFinish);

        // 5 / 2f is 2.5, the vertical middle of the 5 px bar drawn at fLineY.
        barBounds.put(ident, new BarBounds(ident, rowNumber, fLineX, fLineX + diff, fLineY + 5 / 2f, 5 * 2));
    }

    /**
     * Draws a light fill, a darker outline, and a progress fill over the left percent/100 of the
     * bar; for example, 40 percent of a 120 px bar fills 48 px. The shades are red when
     * isPredActive is true and blue otherwise. The percent label sits 12 px past the bar end.
     */
    private void drawBarGraphic(boolean isPredActive, float motherX, float motherY, float motherLength, float base, int percent, Date taskBaselineStart, Date taskBaselineFinish) {
        boolean CE = Context.alternate;
        if (isPredActive) {
            painter.setColor(false, lightRed);
            if (CE) painter.setColor(false, lightBlue);
        } else {
            painter.setColor(false, lightBlue);
        }
        painter.fillRect(false, motherX, motherY, motherLength, base);

        if (isPredActive) {
            painter.setColor(false, alertRed);
            if (CE) painter.setColor(false, accentBlue);
        } else {
            painter.setColor(false, accentBlue);
        }
        painter.drawRect(false, motherX, motherY, motherLength, base);

        if (isPredActive) {
            painter.setColor(false, lateRed);
            if (CE) painter.setColor(false, progressBlue);
        } else {
            painter.setColor(false, progressBlue);
        }
        painter.fillRect(false, motherX, motherY, (percent / 100f) * motherLength, base);

        painter.setColor(false, textColor);

        String strPercent = Integer.toString(percent);
        strPercent = strPercent + "%";

        painter.drawString(false, strPercent, motherX + motherLength + 12, motherY + base);

        // The baseline bar is drawn only when both baseline dates exist. It sits 1 px below the
        // task bar, with the same height and the same +10 px length rule.
        if (null != taskBaselineStart && null != taskBaselineFinish) {
            TimeScale scale = timeline.getScale();
            float baselineStartX = scale.toX(taskBaselineStart);
            float baselineLength = scale.toX(taskBaselineFinish) - baselineStartX + 10;

            painter.setColor(false, com.brabeza.Palette.baselineFill);
            painter.fillRect(false, baselineStartX, motherY + base + 1, baselineLength, base);
            painter.setColor(false, com.brabeza.Palette.baselineBorder);
            painter.drawRect(false, baselineStartX, motherY + base + 1, baselineLength, base);
        }
    }
}
