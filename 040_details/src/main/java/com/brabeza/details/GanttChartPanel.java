/*
 * Renders a Gantt chart beside a JTable, one row per table row, by recording drawing commands into
 * a Canvas and replaying them on each paint. When the shared initialized flag is set and a time
 * scale exists, paintComponent rebuilds the whole scene in order: row index, then a bar, summary
 * bar or milestone per visible row, then link connectors, the calendar grid for the timeline's
 * grid mode, and the today line. Each bar's geometry is stored in barsById by row id so the
 * connector pass can route lines between bars. initialize must run before the first paint, and
 * table must be assigned, since painting reads colors, barsById and the table's row height.
 */
package com.brabeza.details;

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

import com.brabeza.Account;
import com.brabeza.Group;
import com.brabeza.Link;
import com.brabeza.Palette;
import com.brabeza.ui.TimeScale;

/**
 * Canvas calls pass true for connectors, arrows, grid and the today line, and false for bars,
 * diamonds and their labels, so the two kinds of drawing are kept apart inside the painter.
 */
public class GanttChartPanel extends JPanel {
    /**
     * Static, so one flag is shared by every instance; the scene is rebuilt only while it is true,
     * and paintComponent clears it after a rebuild, so later paints only replay the recorded
     * commands.
     */
    private static boolean initialized = true;

    GanttController context = null;
    Timeline timeline = null;
    Canvas painter = null;
    JTable table = null;

    Color gridLightColor = null;
    Color textColor = null;
    Color backgroundColor = null;
    Color borderBlue = null;
    Color lightBlue = null;
    Color outlineColor = null;
    Color redColor = null;
    Color lightRed = null;
    Color fillColor = null;
    Color barColor = null;
    Color alertColor = null;
    Color gridColor = null;
    Color todayColor = null;
    Color barBlue = null;
    Color barRed = null;
    Color linkBlue = null;
    Color linkRed = null;
    Polygon arrowShape = null;

    /**
     * Maps a row id to the BarGeometry recorded when that row was drawn; filled by the bar methods
     * and read by drawLinks and the subtask duration walks.
     */
    Hashtable barsById = null;
    /**
     * Maps a row id to its model row index over all rows of the model; rebuilt by indexRows at the
     * start of every scene rebuild.
     */
    HashMap rowIndexById = null;

    /**
     * Copied from the table on every paint so row y positions (row * rowHeight) follow the table's
     * current row height.
     */
    private int rowHeight = 0;

    private static String[] texts;

    // texts are stored XOR-masked and unmasked once when the class is loaded
    static {
        texts = new String[] {
                decode(""),
                decode(""),
                decode(""),
                decode(""),
                decode("")
        };
    }

    /**
     * Each character is XORed with one of five fixed keys chosen by its index modulo 5; since XOR
     * is its own inverse, the same routine masks and unmasks, and the result is interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 94;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 83;
                    break;
                default:
                    key = 56;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Writes the static flag through the instance, so it affects every panel; pass true to force
     * the next paint to rebuild the scene.
     */
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * The context is dereferenced at once, so it must not be null; the timeline is fetched once
     * here and reused for every paint.
     */
    public GanttChartPanel(GanttController context) {
        this.context = context;
        timeline = context.getTimeline();
        painter = new Canvas();
    }

    /**
     * Must be called before the panel is first painted, because the draw methods use these colors
     * and barsById without null checks.
     */
    public void initialize() {
        barsById = new Hashtable();

        gridLightColor = new Color(235, 235, 235);
        gridColor = new Color(195, 195, 195);
        textColor = Color.BLACK;
        backgroundColor = Color.WHITE;
        borderBlue = Color.BLUE;
        lightBlue = new Color(200, 200, 255);
        outlineColor = Color.BLACK;
        redColor = Color.RED;
        lightRed = new Color(255, 200, 200);
        fillColor = Color.BLACK;
        barColor = Color.BLACK;
        alertColor = Color.BLACK;
        todayColor = Color.RED;
        barBlue = Color.BLUE;
        barRed = Color.RED;
        linkRed = Color.RED;
        linkBlue = Color.BLUE;

        // Double buffering is turned off, so the painter's replay in paintComponent draws straight
        // to the supplied Graphics.
        setDoubleBuffered(false);

        int[] xPoints = {};
        int[] yPoints = {};
        arrowShape = new Polygon(xPoints, yPoints, 4);
    }

    public void refresh() {
        this.revalidate();
        this.repaint();
    }

    /**
     * Case-insensitive comparison against a fixed text; a null caption throws a
     * NullPointerException.
     */
    public boolean isEnabledFlag(String caption) {
        return caption.equalsIgnoreCase(texts[4]);
    }

    public int toIntOrZero(Number value) {
        if (value != null) {
            return value.intValue();
        }
        return 0;
    }

    /**
     * The number is taken by dropping a trailing unit suffix and is then scaled to days:
     * one-character suffixes scale by 1, 7, 1/24 or 365, and three-character suffixes scale by 30
     * or 1/(24*60). For example, a number part of 2 in the ×7 branch gives 14. An unmatched suffix
     * shows a warning, and a string of one character or less shows an error; both return 0. A
     * malformed number throws NumberFormatException.
     */
    public float parseDuration(String duration) {
        if (duration.length() > 1) {
            if (duration.endsWith("")) {
                return Float.parseFloat(stripUnit(duration));
            } else if (duration.endsWith("")) {
                return Float.parseFloat(stripUnit(duration)) * 7;
            } else if (duration.endsWith("")) {
                return Float.parseFloat(stripUnit(duration)) / 24;
            } else if (duration.endsWith("")) {
                return Float.parseFloat(stripUnit(duration)) * 365;
            } else if (duration.endsWith(texts[3])) {
                return Float.parseFloat(duration.substring(0, duration.length() - 3)) * 30;
            } else if (duration.endsWith(texts[1])) {
                return Float.parseFloat(duration.substring(0, duration.length() - 3)) / 24 / 60;
            } else {
                MessageBox.warning(texts[2] + duration);
            }
        } else {
            MessageBox.error(texts[0] + duration);
        }
        return 0;
    }

    /**
     * Drops the last character; parseDuration calls this only when the length is over 1, so its
     * fallback result never reaches parseFloat from there.
     */
    private String stripUnit(String duration) {
        if (null != duration && duration.length() > 1) {
            return duration.substring(0, duration.length() - 1);
        }
        return "";
    }

    /**
     * For every visible row with a group, each link whose target id is in the model and has a
     * recorded bar gets a connector drawn from the linked bar to the current row's bar. Called
     * twice per rebuild: first for non-alert links, then with alertsOnly for the rest.
     */
    public void drawLinks(ResultTableModel model, boolean alertsOnly) {
        for (int row = 0; row < model.getRowCount(); row++) {
            // Converts the visible row position to a model row, so values and groups are read from
            // the model row rather than the display order.
            int r = model.getModelRow(row);

            Integer id = (Integer) model.getValue(r, 181);
            Group group = model.getGroup(r);

            LinkedList links = null;
            if (group != null) {
                links = group.getLinks();
            } else {
                continue;
            }

            for (Object link1 : links) {
                Link link = (Link) link1;
                Account linkedTask = link.getAccount();

                Integer linkedId = linkedTask.getId();

                if (!model.containsId(linkedId)) {
                    continue; // skip if linked account is missing
                }

                // Both lookups depend on the bar pass in paintComponent having run first in the
                // same rebuild; a row whose bar was not recorded is skipped by the null check
                // below.
                BarGeometry barL = (BarGeometry) barsById.get(id); // current
                BarGeometry barR = (BarGeometry) barsById.get(linkedId); // linked to

                if (barR != null && barL != null) {

                    Boolean success = (Boolean) linkedTask.getValue(189);

                    Number taskProgress = (Number) linkedTask.getValue(5);

                    boolean milestone = (Boolean) linkedTask.getValue(7);
                    boolean summary = (Boolean) linkedTask.getValue(11);
                    Date startDate = (Date) linkedTask.getValue(2);
                    Date endDate = (Date) linkedTask.getValue(3);

                    // Without alertsOnly, connectors are drawn for successful plain tasks and for
                    // every milestone or summary target. With it, they are drawn only for
                    // unsuccessful plain tasks, so each plain link is drawn in exactly one of the
                    // two passes.
                    if (!alertsOnly) {
                        if (success && !milestone && !summary) {
                            drawConnector(barR, barL, startDate, endDate, link.getType(), milestone, summary,
                                    taskProgress.intValue());
                            painter.setColor(true, linkRed);
                        }
                        if (milestone || summary) {
                            drawConnector(barR, barL, startDate, endDate, link.getType(), milestone, summary,
                                    taskProgress.intValue());
                            painter.setColor(true, alertColor);
                        }
                    } else {
                        if (!success && !milestone && !summary) {
                            drawConnector(barR, barL, startDate, endDate, link.getType(), milestone, summary,
                                    taskProgress.intValue());
                            painter.setColor(true, linkBlue);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected synchronized void paintComponent(Graphics g) {
        // Read before drawing because every bar's y position is row * rowHeight.
        rowHeight = table.getRowHeight();

        Graphics2D g2d = (Graphics2D) g;
        setBackground(backgroundColor);
        super.paintComponent(g2d);

        TimeScale ts = timeline.getTimeScale();

        if (ts != null) {
            // The scene is built between AppFrame.beginUpdate and endUpdate, and only when the
            // flag is set; the render call below replays the recorded commands on every paint,
            // whether or not a rebuild happened.
            if (initialized) {
                AppFrame.beginUpdate();

                painter.clear();

                ResultTableModel model = context.getTableModel();

                // Must run before the row loop, because drawTask and drawSummaryBar look up linked
                // rows in rowIndexById.
                indexRows();

                for (int row = 0; row < model.getRowCount(); row++) {
                    int r = model.getModelRow(row);

                    Date start = (Date) model.getValue(r, 2);
                    Date finish = (Date) model.getValue(r, 3);

                    boolean group = model.getFlag(r, 7);

                    Integer id = (Integer) model.getValue(r, 181);

                    boolean milestone = model.getFlag(r, 11);

                    boolean enabled = isEnabledFlag((String) model.getValue(r, 189));
                    float duration = parseDuration(model.getValue(r, 4).toString());
                    int progress = toIntOrZero((Number) model.getValue(r, 5));

                    Date progressStart = (Date) model.getValue(r, 22);
                    Date progressFinish = (Date) model.getValue(r, 21);

                    // The flag read from column 7 chooses the summary-bar branch and the one from
                    // column 11 chooses the milestone branch; any other row is drawn as a plain
                    // task.
                    if (group) {
                        drawSummaryBar(id, row, duration, start, finish, progress);
                    } else if (milestone) {
                        drawMilestone(id, row, finish);
                    } else {
                        drawTask(id, row, duration, start, finish, progress, enabled, progressStart, progressFinish);
                    }
                }

                // Links are drawn after all bars so that every target bar's geometry is already in
                // barsById.
                drawLinks(model, false);
                drawLinks(model, true);

                Font scaleFont = new Font(g.getFont().getName(), Font.PLAIN, g.getFont().getSize());

                painter.setFont(true, scaleFont);
                painter.setFont(false, g.getFont());

                // Grid modes 1 and 2 share the month grid; any other mode value draws no grid.
                switch (timeline.getGridMode()) {
                    case 0:
                        drawWeekGrid();
                        break;
                    case 1:
                    case 2:
                        drawMonthGrid();
                        break;
                    case 3:
                        drawQuarterGrid();
                        break;
                    case 4:
                        drawYearGrid();
                        break;
                }

                drawTodayLine();
                initialized = false;

                AppFrame.endUpdate();
            }

            painter.render(g2d);
        }
    }

    /**
     * Returns an x for the progress mark using the same width convention as the bars, where width
     * = toX(finish) - startX + 10. With startX 100, toX(finish) 200 and progress 50, width is 110,
     * the raw value is 0.5*110+10 = 65, and since 65 < 100 the result is 100+65-10 = 155. At
     * progress 0 the raw value is 10, which resolves to startX whenever startX is above 10.
     */
    public float getProgressX(Date startDate, Date finishDate, TimeScale ts, int progress) {
        float startX = ts.toX(startDate);
        float finishX = ts.toX(finishDate) - startX + 10;
        float progressFinishX = progress / 100f * (finishX) + 10;

        if (progressFinishX == 0) {
            progressFinishX = startX;
        }
        if (progressFinishX < startX) {
            progressFinishX = startX + progressFinishX - 10;
        }
        return progressFinishX;
    }

    /**
     * drawLinks passes the linked bar as barLeftAccount and the current row's bar as
     * barRightAccount, so lines start at the linked bar and the arrow ends at the current bar.
     * Arrow orientations in drawArrow are 0 tip up, 1 tip down, 2 tip left and 3 tip right.
     */
    void drawConnector(BarGeometry barLeftAccount, BarGeometry barRightAccount,
                       Date startDate, Date finishDate, int linkType, boolean milestone, boolean summary, int progress) {
        TimeScale ts = timeline.getTimeScale();

        float startX;
        float startY;
        float finishX;
        float finishY;

        switch(linkType) {

            // Type 1 runs right from the linked bar's centre and then vertically to the current
            // bar's top (arrow down) or bottom (arrow up). The vertical leg sits 5 px past
            // whichever is further right, the linked bar's right edge or the current bar's left
            // edge, and summary targets shift it a further 5 px.
            case 1:
                finishX = barLeftAccount.getRight();
                finishY = barLeftAccount.getCenterY();

                if (barRightAccount.getLeft() < barLeftAccount.getRight()) {
                    startX = barLeftAccount.getRight() + 5;
                } else {
                    startX = barRightAccount.getLeft() + 5;
                }

                int orientation;
                if (barRightAccount.getTop() > barLeftAccount.getTop()) {
                    startY = barRightAccount.getTop() + 3;
                    orientation = 1;
                } else {
                    startY = barRightAccount.getBottom();
                    orientation = 0;
                }

                if (summary) {
                    startX += 5;
                }

                float targetX = barRightAccount.getLeft();

                // A milestone target with progress runs its horizontal leg 5 px below the centre
                // line, starting from the progress x, with the vertical leg pulled back 5 px.
                if (milestone && progress > 0) {
                    float progressFinishX = getProgressX(startDate, finishDate, ts, progress);
                    startX -= 5;
                    painter.drawLine(true, progressFinishX, finishY + 5, startX, finishY + 5);
                    painter.drawLine(true, startX, finishY + 5, startX, startY);
                } else if (barRightAccount.getLeft() + 5 < barLeftAccount.getRight() && orientation != 0) {
                    painter.drawLine(true, finishX, finishY, startX, finishY);
                    painter.drawLine(true, startX, finishY, startX, startY - 7);
                    orientation = 3;
                    painter.drawLine(true, startX, startY - 7, targetX - 8, startY - 7);
                    painter.drawLine(true, targetX - 8, startY - 7, targetX - 8, startY + 3);
                    painter.drawLine(true, targetX - 8, startY + 3, targetX, startY + 3);
                    startX = targetX;
                    startY += 3;
                } else {
                    painter.drawLine(true, finishX, finishY, startX, finishY);
                    painter.drawLine(true, startX, finishY, startX, startY);
                }
                drawArrow((int) (startX), (int) (startY), orientation);
                break;
            // Type 0 joins right edge to right edge through a vertical leg 8 px right of the
            // linked bar, and the arrow points left into the current bar's right end.
            case 0:
                finishX = barLeftAccount.getRight();
                finishY = barLeftAccount.getCenterY();

                startX = barRightAccount.getRight();
                startY = barRightAccount.getCenterY();
                painter.drawLine(true, finishX, finishY, finishX + 8, finishY);
                painter.drawLine(true, finishX + 8, finishY, finishX + 8, startY);
                painter.drawLine(true, finishX + 8, startY, startX, startY);

                drawArrow((int) (startX), (int) (startY), 2);
                break;
            case 2:
                finishX = barLeftAccount.getLeft();
                finishY = barLeftAccount.getCenterY();

                startX = barRightAccount.getRight();
                startY = barRightAccount.getCenterY();
                painter.drawLine(true, finishX, finishY, finishX - 8, finishY);

                float detourY;
                if (barRightAccount.getTop() > barLeftAccount.getTop()) {
                    detourY = startY - 5;
                } else {
                    detourY = startY + 5;
                }
                painter.drawLine(true, finishX - 8, finishY, finishX - 8, detourY);
                painter.drawLine(true, finishX - 8, detourY, startX + 8, detourY);
                painter.drawLine(true, startX + 8, detourY, startX + 8, startY);
                painter.drawLine(true, startX + 8, startY, startX, startY);

                drawArrow((int) (startX), (int) (startY), 2);
                break;
            // Type 3 joins left edge to left edge through a vertical leg 8 px left of the linked
            // bar, ending in a right-pointing arrow. Link types outside 0 to 3 draw nothing.
            case 3:
                finishX = barLeftAccount.getLeft();
                finishY = barLeftAccount.getCenterY();

                startX = barRightAccount.getLeft();
                startY = barRightAccount.getCenterY();
                painter.drawLine(true, finishX, finishY, finishX - 8, finishY);
                painter.drawLine(true, finishX - 8, finishY, finishX - 8, startY);
                painter.drawLine(true, finishX - 8, startY, startX, startY);
                drawArrow((int) (startX), (int) (startY), 3);
                break;
        }
    }

    /**
     * Draws shaded bands and vertical lines with a stride of seven units. Bands are two units
     * wide, except the first band and any band that would pass finishX, which are one unit wide.
     * With a unit of 10 px, bands start at 0 (width 10), then 60 and 130 (width 20), while lines
     * fall at 0, 70 and 140.
     */
    void drawWeekGrid() {
        painter.setColor(true, backgroundColor);
        TimeScale ts = timeline.getTimeScale();
        Date startDate = ts.toDate(0.0F);
        GregorianCalendar temp = new GregorianCalendar();
        temp.setTime(startDate);

        int finishX = (int) ts.toX(timeline.getFinishDate());
        int weekWidth = (int) timeline.getUnitWidth(temp);
        int height = table.getHeight();

        temp.setFirstDayOfWeek(GregorianCalendar.SUNDAY);

        int left = weekWidth * 7;
        int top = 0;
        int length = 0;
        int bottom = height - 1;
        int right = 0;

        while (top <= finishX) {
            length = weekWidth * 2;

            if (top == 0 || (top + length) > finishX) {
                length = weekWidth;
            }

            painter.drawLine(true, right, 0, right, bottom);
            painter.setColor(true, gridColor);

            painter.fillRect(true, top, 0, length, height);
            painter.setColor(true, gridLightColor);

            // Pulling the first band back one unit makes the later bands start at 6u, 13u and so
            // on instead of 7u, 14u.
            if (top == 0) {
                top -= weekWidth;
            }

            top += left;
            right += left;
        }
    }

    /**
     * A full-height vertical line at the x of the current system time; it is drawn after the grid.
     */
    void drawTodayLine() {
        painter.setColor(true, backgroundColor);
        float todayX = timeline.getTimeScale().toX(new Date());
        int bottom = table.getHeight() - 1;

        painter.drawLine(true, todayX, 0, todayX, bottom);
        painter.setColor(true, todayColor);
    }

    /**
     * Starts from the first day of the month at scale x 0 and, on each pass, advances one month,
     * truncates and draws a line at that month's x. Setting MONTH past December rolls into the
     * next year because GregorianCalendar is lenient by default.
     */
    void drawMonthGrid() {
        painter.setColor(true, backgroundColor);
        TimeScale ts = timeline.getTimeScale();
        Date startDate = ts.toDate(0.0F);
        GregorianCalendar temp = new GregorianCalendar();
        temp.setTime(startDate);

        int right = (int) ts.toX(timeline.getFinishDate());
        int bottom = table.getHeight() - 1;
        int x =  0;

        temp.set(GregorianCalendar.DAY_OF_MONTH, 1);
        while (x <= right) {
            temp.set(GregorianCalendar.MONTH, temp.get(GregorianCalendar.MONTH) + 1);
            CalendarUtil.truncate(temp, true);
            x = (int) ts.toX(temp.getTime());

            // A month past the right edge is skipped rather than drawn, and because x now exceeds
            // right the loop ends.
            if (x > right) {
                continue;
            }
            painter.drawLine(true, x, 0, x, bottom);
            painter.setColor(true, gridColor);
        }
    }

    /**
     * Steps quarter by quarter from the quarter of the scale's start date; quarterIndex runs 1 to
     * 4 and maps to zero-based month quarterIndex*3-3. For example, index 2 advances to 3, which
     * sets month 6, and past 4 the year advances and the month is set to January with the index
     * reset to 1.
     */
    void drawQuarterGrid() {
        painter.setColor(true, backgroundColor);
        TimeScale ts = timeline.getTimeScale();
        Date startDate = ts.toDate(0.0F);
        GregorianCalendar temp = new GregorianCalendar();
        temp.setTime(startDate);
        CalendarUtil.truncate(temp, true);

        int right = (int) ts.toX(timeline.getFinishDate());
        int bottom = table.getHeight() - 1;
        int x =  0;

        int quarterIndex = CalendarUtil.quarterOf(temp.get(GregorianCalendar.MONTH));

        while (x <= right) {
            if (++quarterIndex > 4) {
                temp.add(GregorianCalendar.YEAR, 1);
                temp.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
                quarterIndex = 1;
            } else {
                temp.set(GregorianCalendar.MONTH, quarterIndex * 3- 3);
            }

            x = (int) ts.toX(temp.getTime());

            if (x > right) {
                continue;
            }
            painter.drawLine(true, x, 0, x, bottom);
            painter.setColor(true, gridColor);
        }
    }

    /**
     * Starts from January of the scale's first year, truncated, and draws a line at each following
     * New Year until one falls past the timeline's finish x.
     */
    void drawYearGrid() {
        painter.setColor(true, backgroundColor);
        TimeScale ts = timeline.getTimeScale();
        Date startDate = ts.toDate(0.0F);
        GregorianCalendar temp = new GregorianCalendar();
        temp.setTime(startDate);

        int right = (int) ts.toX(timeline.getFinishDate());
        int bottom = table.getHeight() - 1;
        int x =  0;

        temp.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
        CalendarUtil.truncate(temp, true);

        while (x <= right) {
            temp.add(GregorianCalendar.YEAR, 1);
            x = (int) ts.toX(temp.getTime());

            if (x > right) {
                continue;
            }
            painter.drawLine(true, x, 0, x, bottom);
            painter.setColor(true, gridColor);
        }
    }

    /**
     * The diamond's top vertex sits 3 px right of the finish x and 4 px below the row top. The
     * recorded span of x-5 to x+5 at y+5 matches the 10 px diamond's width and vertical centre,
     * which is what drawConnector routes links to.
     */
    void drawMilestone(Integer id, int row, Date finish) {
        float x = timeline.getTimeScale().toX(finish);
        float y = row * rowHeight;

        x += 3;
        y += 4;

        painter.setColor(false, barColor);
        drawDiamond((int) x, (int) y);
        painter.drawString(false, DateLabels.format(finish), x + 16, y + 5);

        barsById.put(id, new BarGeometry(id, row, x - 5, x + 5, y + 5, 5));
    }

    /**
     * Draws a summary bar as a thick strip between two diamonds, with a progress line and hatch
     * marks under it and a label after it, and records its geometry.
     */
    void drawSummaryBar(Integer id, int row, float duration, Date start, Date finish, int progress) {
        TimeScale ts = timeline.getTimeScale();

        float labelOffset = 12f;
        float startX = ts.toX(start);
        float startY = row * rowHeight + 4;
        float finishX = ts.toX(finish) + 10;

        ResultTableModel model = context.getTableModel();

        int currentRow = row;
        BarGeometry barToEdit = null;

        // get total duration of all linked subtasks
        while (model.getGroup(currentRow) != null) {
            Group group = model.getGroup(currentRow);

            if (null != group) {
                Iterator itr = group.getLinks().iterator();

                while (itr.hasNext()) {
                    Link link = (Link) itr.next();
                    Integer accountId = link.getAccountId();

                    if (row == currentRow) {
                        barToEdit = (BarGeometry) barsById.get(accountId);
                    }
                    currentRow = (int) rowIndexById.get(accountId);
                    duration += parseDuration(model.getValue(currentRow, 4).toString());
                }
            }
        }

        // shift the bar when the summed duration has a fractional part
        int rest = (int) (duration * 10 % 10 * 10);

        if (rest != 0 && barToEdit != null) {
            startX += 16f - rest / 10f;
        }

        painter.setColor(false, barColor);
        drawDiamond((int) startX, (int) startY);
        drawDiamond((int) finishX, (int) startY);

        float width = ts.toX(finish) - startX + 10;
        float progressX = getProgressX(start, finish, ts, progress);

        // The strip runs 5 px either side of the bar span; the hatch loop below draws vertical
        // lines every 4 px from progressX back toward startX, joining the progress line to the
        // strip.
        painter.fillRect(false, startX - 5, startY, width + 10, 5);
        painter.drawLine(false, startX, startY + 10, progressX, startY + 10);

        for (int i = 0; i < (progressX - startX); i += 4) {
            painter.drawLine(false, progressX - i, startY + 10, progressX - i, startY);
        }

        String progressText = Integer.toString(progress);
        progressText += "";

        painter.setColor(false, textColor);
        painter.drawString(false, progressText, startX + width + labelOffset, startY + 5);

        barsById.put(id, new BarGeometry(id, row, startX - 5, finishX + 5, startY + 2, 5));
    }

    /**
     * Fills a 10 px diamond whose top vertex is at (x, y), which extends 5 px left and right and
     * 10 px down.
     */
    void drawDiamond(int x, int y) {
        int[] xPoints = {x, x - 5, x, x + 5};
        int[] yPoints = {y, y + 5, y + 10, y + 5};
        painter.fillPolygon(false, xPoints, yPoints, 4);
    }

    /**
     * The first point is the tip and the other two sit 4 px back along the axis; orientation 0
     * points up, 1 down, 2 left and 3 right. Any other value fills a degenerate triangle at the
     * origin from the zeroed arrays.
     */
    void drawArrow(int x, int y, int orientation) {
        int[] xPoints = new int[3];
        int[] yPoints = new int[3];

        switch (orientation) {
            case 0:
                xPoints[0] = x;
                yPoints[0] = y;
                xPoints[1] = x + 4;
                yPoints[1] = y + 4;
                xPoints[2] = x - 4;
                yPoints[2] = y + 4;
                painter.fillPolygon(true, xPoints, yPoints, 3);
                break;

            case 1:
                xPoints[0] = x;
                yPoints[0] = y;
                xPoints[1] = x - 4;
                yPoints[1] = y - 4;
                xPoints[2] = x + 4;
                yPoints[2] = y - 4;
                painter.fillPolygon(true, xPoints, yPoints, 3);
                break;

            case 2:
                xPoints[0] = x;
                yPoints[0] = y;
                xPoints[1] = x + 4;
                yPoints[1] = y - 4;
                xPoints[2] = x + 4;
                yPoints[2] = y + 4;
                painter.fillPolygon(true, xPoints, yPoints, 3);
                break;

            case 3:
                xPoints[0] = x;
                yPoints[0] = y;
                xPoints[1] = x - 4;
                yPoints[1] = y + 4;
                xPoints[2] = x - 4;
                yPoints[2] = y - 4;
                painter.fillPolygon(true, xPoints, yPoints, 3);
                break;
            default:
                painter.fillPolygon(true, xPoints, yPoints, 3);
        }
    }

    /**
     * Width reaches the timeline's finish date on the current scale, and height allows one spare
     * row. For example, 20 rows at 16 px give 21*16 = 336; without a time scale the default size
     * is used.
     */
    @Override
    public Dimension getPreferredSize() {
        TimeScale ts = timeline.getTimeScale();

        if (ts != null) {
            return new Dimension((int) ts.toX(timeline.getFinishDate()), (table.getRowCount() + 1) * table.getRowHeight());
        }

        return super.getPreferredSize();
    }

    /**
     * Uses getTotalRowCount, not the visible count, so linked rows that are not shown can still be
     * found by id; a duplicate id keeps the later row index.
     */
    public void indexRows() {
        ResultTableModel model = context.getTableModel();
        rowIndexById = new HashMap();

        for (int row = 0; row < model.getTotalRowCount(); row++) {
            Integer id = (Integer) model.getValue(row, 181);
            rowIndexById.put(id, row);
        }
    }

    /**
     * Uses the same bar convention as summary bars: width = toX(finish) - toX(start) + 10, drawn 5
     * px tall, 4 px below the row top.
     */
    private void drawTask(Integer id, int row, float duration, Date start, Date finish,
                          int progress, boolean enabled, Date fProgressFrom, Date fProgressTo) {

        TimeScale ts = timeline.getTimeScale();
        float x = ts.toX(start);
        float width = ts.toX(finish) - x + 10;
        float y = row * rowHeight + 4;
        float height = 5;

        ResultTableModel model = context.getTableModel();

        int currentRow = row;
        BarGeometry barToEdit = null;

        // get total duration of all linked subtasks
        while (model.getGroup(currentRow) != null) {
            LinkedList links = model.getGroup(currentRow).getLinks();

            Iterator itr = links.iterator();

            while (itr.hasNext()) {
                Link link = (Link) itr.next();
                Integer accountId = link.getAccountId();

                if (row == currentRow) {
                    barToEdit = (BarGeometry) barsById.get(accountId);
                }
                currentRow = (int) rowIndexById.get(accountId);
                duration += parseDuration(model.getValue((int) rowIndexById.get(accountId), 4).toString());
            }
        }
        // shift and shorten the bar when the summed duration has a fractional part
        int rest = (int) (duration * 10 % 10 * 10);

        // The left end moves right by the same amount the width shrinks, so the right end stays
        // put. For example, a total of 2.5 moves x by 11 and narrows the bar by 11.
        if (rest != 0 && barToEdit != null) {
            x += 16f - rest / 10f;
            width -= 16f - rest / 10f;
        }

        drawProgressBar(enabled, x, y, width, height, progress, fProgressFrom, fProgressTo);

        // The recorded span is the drawn bar's left and right ends, with y + height/2 as the bar's
        // vertical centre, for connector routing.
        barsById.put(id, new BarGeometry(id, row, x, x + width, y + height / 2, 10));
    }

    /**
     * Red shades are used when the flag is true and blue shades otherwise, applied to the fill,
     * the outline and the progress portion in that order, followed by the progress label. For
     * example, a width of 110 at 40% gives a progress fill of 44 px.
     */
    private void drawProgressBar(boolean fully_enabled, float x, float y, float width, float height,
                                 int progress, Date fProgressFrom, Date fProgressTo) {

        if (fully_enabled) {
            painter.setColor(false, lightRed);
        } else {
            painter.setColor(false, lightBlue);
        }
        painter.fillRect(false, x, y, width, height);

        if (fully_enabled) {
            painter.setColor(false, redColor);
        } else {
            painter.setColor(false, borderBlue);
        }
        painter.drawRect(false, x, y, width, height);

        if (fully_enabled) {
            painter.setColor(false, barRed);
        } else {
            painter.setColor(false, barBlue);
        }
        painter.fillRect(false, x, y, progress / 100f * width, height);

        painter.setColor(false, textColor);
        String progressText = Integer.toString(progress);
        progressText += "";
        painter.drawString(false, progressText, x + width + 12, y + height);

        TimeScale ts;
        float fX1;
        float fWidth;
        // Draws a second strip 1 px below the bar only when both dates are present, using the same
        // +10 width convention as the main bar.
        if (null != fProgressFrom && null != fProgressTo ) {
            ts = timeline.getTimeScale();
            fX1 = ts.toX(fProgressFrom);
            fWidth = ts.toX(fProgressTo) - fX1 + 10;
            painter.setColor(false, Palette.progressFill);
            painter.fillRect(false, fX1, y + height + 1, fWidth, height);
            painter.setColor(false, Palette.progressOutline);
            painter.drawRect(false, fX1, y + height + 1, fWidth, height);
        }
    }
}
