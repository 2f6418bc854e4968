/*
 * Draws the bar side of a Gantt view as a Swing panel whose rows line up with the rows of a task
 * table. update() reloads colours, heights and offsets from the current view's bar styles. When
 * the shared static dirty flag is set, paintComponent walks the visible rows and queues each task
 * into a GPipeline as a summary bracket, a milestone diamond or a regular bar. It records each
 * bar's BarLayout by unique id, then adds link arrows, scale lines and the today line, and clears
 * the flag. Every paint replays the pipeline. initialize() and setTable() must run before the
 * first rebuild, since the bar map and row geometry come from them.
 */
package com.brabeza.spv.gui.gantt;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.gui.GPipeline;
import com.brabeza.spv.gui.PointConverter;
import com.brabeza.spv.gui.calendar.CalendarUtil;
import com.brabeza.spv.io.OutMan;
import com.brabeza.spv.prf.DateTimeFormats;
import com.brabeza.spv.prf.Preferences;
import com.brabeza.steelj.SteelJBarPosition;
import com.brabeza.steelj.SteelJBarStyle;
import com.brabeza.steelj.SteelJBarStyleMap;
import com.brabeza.steelj.SteelJRelation;
import com.brabeza.steelj.SteelJRelationList;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTaskMode;
import com.brabeza.steelj.SteelJView;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.text.NumberFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Swing panel that builds its drawing once per dirty cycle into a GPipeline and replays it on
 * every repaint. In the drawing calls, link lines, arrow heads, split marks and scale lines pass
 * true as the first argument, while bars, milestones, summaries and texts pass false.
 */
public class GanttChartArea extends JPanel
{
    // public variables
    public static final int DEFAULT_BAR_HEIGHT = 10;

    // private variables
    private static final int DIAMOND_OFFSET = 4;
    /**
     * Thickness of the filled bar of a summary bracket, and the default height of critical bars.
     */
    private static final int SUMMARY_HEIGHT = 5;
    /**
     * Horizontal gap between the right end of a bar and the text drawn to its right.
     */
    private static final float BAR_TEXT_OFFSET = 18;
    /**
     * Orientation codes understood by createArrowHead; the direction names where the triangle's
     * tip points.
     */
    private static final int ARROW_UP = 0;
    private static final int ARROW_DOWN = 1;
    private static final int ARROW_LEFT = 2;
    private static final int ARROW_RIGHT = 3;
    private static final boolean TAIL = false;
    private static final boolean HEAD = true;
 

    /**
     * Choice of the single text drawn to the right of each bar outside the MS Project style view;
     * paintComponent derives it from a preference string.
     */
    private enum DisplayTextRight { NONE, RESOURCES, PERCENT_COMPLETE, TASK_NAME };

    // objects
    Gantt                             gantt      = null;
    /**
     * Time scale and point converter used to turn dates into x positions; update() fetches it
     * again, so a new scale takes effect after update.
     */
    GanttChartScale                   ganttChartScale = null;
    /**
     * Queued drawing operations; cleared and refilled only on a dirty rebuild, then rendered on
     * every paint.
     */
    GPipeline                         pipe       = null;
    JTable                            table      = null;
    /**
     * Static, so one flag is shared by every instance; it starts true so the first paint builds
     * the pipeline.
     */
    private static boolean            dirty      = true;
    private Color                     colorWeekend = null;
    private Color                     colorText = null;
    private Color                     colorBG = null;
    private Color                     colorFilledBar = null;
    private Color                     colorProgressBar = null;
    private Color                     colorCriticalFilledBar = null;
    private Color                     colorCriticalProgressBar = null;
    private Color                     colorInactiveFilledBar = null;
    private Color                     colorMilestone = null;
    private Color                     colorArrow = null;
    private Color                     colorDivider = null;
    private Color                     colorToday = null;
    private Color                     colorSummary = null;
    private Color                     colorBarExternalTask = null;
    private Color                     colorBarBaselineTask = null;
    private Color                     colorBarBaselineBorder = null;
    /**
     * Diamond polygon with corners (4,0), (0,4), (4,8) and (8,4), built in initialize().
     */
    Polygon                           diamond = null;
    /**
     * Maps a task unique id to the geometry of the bar last drawn for it. The row pass fills it,
     * and the link pass and goToTaskInChart read it. A later draw of the same id replaces the
     * entry.
     */
    Hashtable<Integer, BarLayout>     bars = null;
    /**
     * Bar style map taken from the current view in update(); looked up both by style name and by
     * task unique id for per-task colours.
     */
    SteelJBarStyleMap                 mapBarStyles = null;

    // variables
    private int                       heightRow = 0;
    /**
     * Bar geometry in pixels; update() resets all of these to these defaults before applying view
     * styles. Offsets are added to a row's bar top.
     */
    private int                       heightTaskBar = DEFAULT_BAR_HEIGHT;
    private int                       heightCriticalTaskBar = SUMMARY_HEIGHT;
    private int                       heightProgressBar = 4;
    private int                       heightCriticalProgressBar = 5;
    private int                       heightBaselineBar = 5;
    private int                       offsetProgressBar = 3;
    private int                       offsetCriticalProgressBar = 0;
    private int                       offsetTaskBar = 0;
    private int                       offsetCriticalBar = 0;
    private int                       offsetBaselineBar = 6;
    /**
     * True only when the view defines a "Baseline" style. It enables baseline rectangles under
     * task bars and the progress hatch plus percent text on summaries.
     */
    private boolean                   displayBaselineBars = false;

    /**
     * Keeps the chart and its current scale and creates an empty pipeline; the bar map, colours
     * and diamond are set up only by initialize().
     */
    public GanttChartArea(Gantt gantt)
    {
         this.gantt = gantt;
         ganttChartScale = gantt.getGanttChartScale();
         pipe = new GPipeline();
    }

    /**
     * Must be called before the first paint, because paintComponent and the draw methods store
     * into bars. Double buffering of this panel is switched off here.
     */
    public void initialize()
    {
        bars = new Hashtable<Integer, BarLayout> ();
        setDoubleBuffered(false);
        defaultColors();
        // Corner coordinates of a diamond of width and height 2 * DIAMOND_OFFSET = 8.
        final int[] x = { DIAMOND_OFFSET, 0, DIAMOND_OFFSET, DIAMOND_OFFSET * 2 };
        final int[] y = { 0, DIAMOND_OFFSET, DIAMOND_OFFSET * 2, DIAMOND_OFFSET };
        diamond = new Polygon(x, y, 4);
    }

    /**
     * Sets every colour and the four bar offsets to built-in defaults. The two themes differ only
     * in the weekend shade: (239,242,247) for Facelift and (235,235,235) otherwise. Baseline
     * height and offset are not touched here; update() resets those.
     */
    private void defaultColors()
    {
        if (SPVFrame.isFacelift())
        {
           colorWeekend = new Color(239, 242, 247);
           colorDivider = new Color(195,195,195);
           colorText = Color.BLACK;
           colorBG = Color.WHITE;
           colorFilledBar = new Color(164, 164, 255);
           colorProgressBar = Color.BLACK;
           colorMilestone = Color.BLACK;
           colorSummary = Color.BLACK;
           colorBarExternalTask = Color.BLACK;
           colorArrow = Color.BLUE;
           colorToday = Color.RED;
           colorCriticalFilledBar = new Color(164, 164, 255);
           colorCriticalProgressBar = Color.BLACK;
           colorBarBaselineTask = Color.BLACK;
           colorBarBaselineBorder = Color.BLACK;
           colorInactiveFilledBar = SteelJBarStyle.INACTIVE_FILLED;
           offsetProgressBar = 3;
           offsetCriticalProgressBar = 3;
           offsetTaskBar = 0;
           offsetCriticalBar = 0;
        }
        else
        {
           colorWeekend = new Color(235, 235, 235);
           colorDivider = new Color(195,195,195);
           colorText = Color.BLACK;
           colorBG = Color.WHITE;
           colorFilledBar = new Color(164, 164, 255);
           colorProgressBar = Color.BLACK;
           colorMilestone = Color.BLACK;
           colorSummary = Color.BLACK;
           colorBarExternalTask = Color.BLACK;
           colorArrow = Color.BLUE;
           colorToday = Color.RED;
           colorCriticalFilledBar = new Color(164, 164, 255);
           colorCriticalProgressBar = Color.BLACK;
           colorBarBaselineTask = Color.BLACK;
           colorBarBaselineBorder = Color.BLACK;
           colorInactiveFilledBar = SteelJBarStyle.INACTIVE_FILLED;
           offsetProgressBar = 3;
           offsetCriticalProgressBar = 3;
           offsetTaskBar = 0;
           offsetCriticalBar = 0;
       }
    }

    /**
     * Rebuilds the look from scratch: defaults first, then each named style found in the view
     * overrides them. The order matters. "Task" and "Progress" set the normal and critical values
     * together, and "Critical" and "Critical Progress", read later, override only the critical
     * ones. For example, a Task height of 12 with no Critical style gives critical bars height 12,
     * while a Critical height of 8 gives 8. The new values reach the bars only when the pipeline
     * is rebuilt, which happens while dirty is true.
     */
    public void update()
    {
        ganttChartScale = gantt.getGanttChartScale();
        displayBaselineBars = false;
        defaultColors();
        heightTaskBar = DEFAULT_BAR_HEIGHT;
        heightCriticalTaskBar = SUMMARY_HEIGHT;
        heightProgressBar = 4;
        heightCriticalProgressBar = 5;
        heightBaselineBar = 5;
        offsetBaselineBar = 6;

        // Reads the view of SPVFrame's current chart rather than the chart held in the field. When
        // that view is null, mapBarStyles keeps whatever it held before.
        SteelJView view = SPVFrame.getCurrentGantt().getSteelJView();
        if (null != view)
        {
            mapBarStyles = view.getMapBarStyles();
            if (null != mapBarStyles)
            {
                // get task style
                SteelJBarStyle styleTask = mapBarStyles.get("Task");
                if (null != styleTask)
                {
                    colorFilledBar = styleTask.getMiddleColor();
                    // Only an exact RGB match with pure blue is swapped for the lighter
                    // (200,200,255) under Facelift; other task colours are used as given.
                    if (SPVFrame.isFacelift() && (colorFilledBar.getRGB() == Color.BLUE.getRGB()))
                    {
                        // use a lighter blue on the Facelift theme
                        colorFilledBar = new Color(200, 200, 255);
                    }
                    // Critical bars start as copies of the task values so a view without a
                    // "Critical" style draws them like normal bars.
                    colorCriticalFilledBar = colorFilledBar;
                    heightTaskBar = styleTask.getHeight();
                    heightCriticalTaskBar = heightTaskBar;
                    offsetTaskBar = SteelJBarPosition.getOffset(styleTask.getPosition());
                    offsetCriticalBar = offsetTaskBar;
                }

                // get progress style
                SteelJBarStyle styleProgress = mapBarStyles.get("Progress");
                // A view may name this style either "Progress" or "Task Progress"; the first name
                // wins when both exist.
                if (null == styleProgress)
                {
                    styleProgress = mapBarStyles.get("Task Progress");
                }
                if (null != styleProgress)
                {
                    colorProgressBar = styleProgress.getActualColor();
                    colorCriticalProgressBar = colorProgressBar;
                    heightProgressBar = styleProgress.getHeight();
                    heightCriticalProgressBar = heightProgressBar;
                    offsetProgressBar = SteelJBarPosition.getOffset(styleProgress.getPosition());
                    offsetCriticalProgressBar = offsetProgressBar;
                }

                // get critical style
                SteelJBarStyle styleCritical = mapBarStyles.get("Critical");
                if (null != styleCritical)
                {
                    colorCriticalFilledBar = styleCritical.getMiddleColor();
                    offsetCriticalBar = SteelJBarPosition.getOffset(styleCritical.getPosition());
                    heightCriticalTaskBar = styleCritical.getHeight();
                }

                // get critical progress style
                SteelJBarStyle styleCriticalProgress = mapBarStyles.get("Critical Progress");
                if (null != styleCriticalProgress)
                {
                    colorCriticalProgressBar = styleCriticalProgress.getActualColor();
                    offsetCriticalProgressBar = SteelJBarPosition.getOffset(styleCriticalProgress.getPosition());
                    heightCriticalProgressBar = styleCriticalProgress.getHeight();
                }

                // get baseline style
                SteelJBarStyle styleBaseline = mapBarStyles.get("Baseline");
                if (null != styleBaseline)
                {
                    colorBarBaselineTask = styleBaseline.getMiddleColor();
                    // The border colour is derived from the middle colour, the same rule
                    // drawTaskBar uses for task bars.
                    colorBarBaselineBorder = SteelJBarStyle.getBorderColorForMiddleColor(colorBarBaselineTask);
                    heightBaselineBar = styleBaseline.getHeight();
                    offsetBaselineBar = SteelJBarPosition.getOffset(styleBaseline.getPosition());
                    // Finding a "Baseline" style is the only way this flag becomes true; update()
                    // clears it at the start.
                    displayBaselineBars = true;
                }

                // get milestone style
                SteelJBarStyle styleMilestone = mapBarStyles.get("Milestone");
                if (null != styleMilestone)
                {
                    colorMilestone = styleMilestone.getActualColor();
                }

                // get summary style
                SteelJBarStyle styleSummary = mapBarStyles.get("Summary");
                if (null != styleSummary)
                {
                    colorSummary = styleSummary.getActualColor();
                }
                
                // get external styles
                SteelJBarStyle styleExternalStyle = mapBarStyles.get("External Tasks");
                if (null != styleExternalStyle)
                {
                    colorBarExternalTask = styleExternalStyle.getActualColor();
                }
            }
        }

        // Revalidate because the preferred size depends on the scale just re-read.
        revalidate();
        repaint();
    }
    public static boolean isDirty() {
        return dirty;
    }

    /**
     * Instance method that writes the static flag, so marking one chart dirty marks all of them.
     */
    public void setDirty(boolean dirty) {
    	GanttChartArea.dirty = dirty;
    }

    public void setTable(JTable table)
    {
        this.table = table;
    }

    static int draws = 0;
    /**
     * Rebuilds the pipeline only when dirty, then always renders it. Rebuilding runs in three
     * phases: task rows first so bars holds every visible bar, then links that need both ends'
     * layouts, then scale lines and the today line. Synchronized on this panel, so two paints of
     * the same instance cannot interleave a rebuild.
     */
    protected synchronized void paintComponent(Graphics g) {

        final long start = System.currentTimeMillis();
        // The same timing call runs again at the end; this first call measures from the same start
        // value.
        OutMan.logTimeElapsed(start, "GanttChartArea.PaintComponent");  
        Graphics2D g2 = (Graphics2D) g;

       super.paintComponent(g2);

        // Until the scale has a point converter, no date can be mapped to x, so only the
        // background painted by the superclass shows.
        if (ganttChartScale.getPointConverter() == null) {
            return;
        }

        g2.getClipBounds();

        // Busy cursor for the duration of the rebuild; it is reset after dirty is cleared.
        if (dirty)
        {
            SPVFrame.setWaitCursor();
            // Bars are placed by row index times the table's row height, so they track the table
            // even when the row height changes.
            heightRow = table.getRowHeight();
            setBackground(colorBG);

            // In the MS Project style view, texts come from the columns named in the bar styles.
            // Otherwise one right-hand text is chosen from the preference.
            boolean wantMSProjectView = Preferences.displayMSProjectView().getValue();

            DisplayTextRight displayTextRight = DisplayTextRight.NONE;
            SteelJBarStyleMap mapBarStyles = null;
            SteelJBarStyle taskBarStyle = null;

            if (!wantMSProjectView)
            {
                String sDisplayTextRight = Preferences.ganttDisplayToRight().getValue();
                // The preference holds a localized label, so it is compared with the same
                // localized strings. A value matching none of them leaves NONE, meaning no right
                // text.
                if (sDisplayTextRight.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_RES")))
                {
                    displayTextRight = DisplayTextRight.RESOURCES;
                }
                else if (sDisplayTextRight.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_PERC")))
                {
                    displayTextRight = DisplayTextRight.PERCENT_COMPLETE;
                }
                else if (sDisplayTextRight.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_TASKNAME")))
                {
                    displayTextRight = DisplayTextRight.TASK_NAME;
                }
            }
            else
            {
                mapBarStyles = getBarStyleMap();
                if (mapBarStyles != null)
                {
                     taskBarStyle = mapBarStyles.get("Task");
                }
            }

            // Emptying the pipeline before refilling keeps shapes from the previous rebuild from
            // being drawn twice.
            pipe.clear();

           GanttTableModel  taskTableModel = gantt.getTaskTableModel();

           // i is the visible row and sets the vertical position; the model row is used only to
           // fetch the task.
           int rows = taskTableModel.getRowCount();
            for (int i = 0; i < rows; i++)
            {
               int rowModel = taskTableModel.getModelRowFromVisibleRow(i);

                SteelJTask t = taskTableModel.getTaskFromModelRow(rowModel);
                if (t != null) {
                    // Task values are read by numeric index and cast. The summary and milestone
                    // flags are unboxed, so a null there throws NullPointerException and stops the
                    // rebuild.
                    Date startDate = (Date) t.get(2);
                    Date finishDate = (Date) t.get(3);
                    boolean summary = (Boolean) t.get(7);
                    int percentComplete = 0;
                    Integer uniqueId = t.getUniqueId();

                    Boolean milestone = (Boolean) t.get(11);
                    ((Boolean) t.get(227)).booleanValue();

                    // A missing percent becomes 0; a fractional one is truncated, e.g. 37.6
                    // becomes 37 and the text "37%".
                    Number percentCompleteObject = (Number) t.get(5);
                    if (percentCompleteObject != null) {
                        percentComplete = percentCompleteObject.intValue();
                    }

                    String percentCompleteString = Integer.toString(percentComplete) + "%";

                    // A task that is both summary and milestone is drawn as a summary; milestones
                    // take precedence over regular bars.
                    if (summary) {
                        summary(uniqueId, i, startDate, finishDate, t, percentCompleteString);
                    } else if (milestone) {
                        milestone(uniqueId, i, startDate, t);
                    } else {

                        // The per-task style is looked up by unique id; when absent,
                        // buildDisplayForTask falls back to the view's "Task" style.
                        SteelJBarStyleMap ganttBarStyles = getBarStyleMap();
                        SteelJBarStyle steeljBarStyle = null;
                        if (ganttBarStyles != null)
                        {
                            steeljBarStyle = ganttBarStyles.get(t.getUniqueId());
                        }
                        GanttCellDisplayText displayText = buildDisplayForTask(wantMSProjectView, taskBarStyle, steeljBarStyle, t, displayTextRight, percentCompleteString);
                        // A regular task without both dates gets no bar and no BarLayout, so links
                        // to it are also skipped.
                        if (startDate != null && finishDate != null) {
                            regularTask(g, uniqueId, i, startDate, finishDate, percentComplete, displayText, t);
                        }
                    }
                }
            }

            // draw links - arrows
            if (Preferences.ganttDrawLinks().getValue()) {
                // Runs after all bars are recorded, so a predecessor on a later row is still
                // found. The Integer read from model column 181 is the key under which this row's
                // bar is looked up. Any exception, including a wrong type, leaves it null and
                // skips the row.
                for (int i = 0; i < taskTableModel.getRowCount(); i++) {
                    int rowModelNo = taskTableModel.getModelRowFromVisibleRow(i);
                    Integer succUid = null;

                    try
                    {
                        succUid = (Integer) taskTableModel.getModelValueAt(rowModelNo, 181);
                    }
                    catch(Exception e)
                    {
                    }

                    if (succUid != null) {
                        SteelJRelationList relations = taskTableModel.getPredecessorList(rowModelNo);
                        if (relations != null) {
                            // The relation list is cast through the raw type to iterate it as
                            // SteelJRelation.
                            for (SteelJRelation rel : (LinkedList<SteelJRelation>) (LinkedList) relations.getRelationList()) {

                                // skip predecessors that are not visible
                                Integer predUniqueId = rel.getTaskUniqueIDValue();
                                // Hidden predecessors are skipped so no arrow points at a row that
                                // is not shown.
                                if (!taskTableModel.uniqueIdIsVisible(predUniqueId))
                                {
                                    continue;
                                }

                                BarLayout succBar = bars.get(succUid);
                                BarLayout predBar = bars.get(predUniqueId);

                                // An arrow needs both ends to have been drawn in this or an
                                // earlier rebuild; a task without dates has no entry.
                                if (predBar != null && succBar != null)
                                {
                                    drawArrow(predBar, succBar, rel.getType());
                                }
                            }
                        }
                    }
                }
            }

            pipe.setPaint(true, colorArrow);

            Font currentFont = g2.getFont();
            // Bold font is set for the true calls and the panel's current font for the false
            // calls.
            pipe.setFont(true, new Font(currentFont.getName(), Font.BOLD, currentFont.getSize()));
            pipe.setFont(false, currentFont);

            // draw weekend shading or period dividers for the current scale
            switch (ganttChartScale.scale) {
                // Scale code 0 gets weekend shading, 1 and 2 month lines, 3 quarter lines and 4
                // year lines; any other code gets no background lines.
                case 0:
                    drawWeekends();
                    break;
                case 1:
                case 2:
                    drawMonths();
                    break;
                case 3:
                    drawQuarters();
                    break;
                case 4:
                    drawYears();
                    break;
                default:
                    break;
            }

            drawToday();

            // Cleared only after a complete rebuild; later paints just replay the pipeline until
            // someone calls setDirty(true).
            dirty = false;
            SPVFrame.setDefaultCursor();
        }

        // Replay happens on every paint, dirty or not, so scrolling and exposure do not rebuild
        // the bars.
        pipe.render(g2);

        OutMan.logTimeElapsed(start, "GanttChartArea.PaintComponent");  

    }

    static int blackwhite = 0;

    /**
     * Fetches the style map of SPVFrame's current chart on each call, independent of the
     * mapBarStyles field set in update(). Returns null when there is no chart or view.
     */
    private SteelJBarStyleMap getBarStyleMap() {
        SteelJBarStyleMap ganttSteelJBarStyles = null;
        Gantt gantt = SPVFrame.getCurrentGantt();
        if (gantt != null) {
            SteelJView currentSteelJView = gantt.getSteelJView();
            if (currentSteelJView != null) {
                ganttSteelJBarStyles = currentSteelJView.getMapBarStyles();
            }
        }
        return ganttSteelJBarStyles;
    }

    /**
     * The per-task style wins over the default one. In the MS Project style view, each of the five
     * text positions is filled only when its style column is above 0 and the task has a non-null
     * value there, for example a right column of 5 with value 40 gives "40%". With no style at
     * all, or outside that view, only the right text from the preference can be set.
     */
    private GanttCellDisplayText buildDisplayForTask(boolean msProjectView, SteelJBarStyle defaultBarStyle, SteelJBarStyle steelJBarStyle, SteelJTask t, DisplayTextRight displayTextRight, String percentCompleteString) {
        GanttCellDisplayText displayText = new GanttCellDisplayText();
        SteelJBarStyle barStyle = (steelJBarStyle != null) ? steelJBarStyle : defaultBarStyle;
        if (msProjectView && barStyle != null) {

            displayText.setLeftText((barStyle.getColumnToDisplayToLeft() > 0) ?
                    ((t.get(barStyle.getColumnToDisplayToLeft()) == null) ? null :
                            getFormattedDisplay(t, barStyle.getColumnToDisplayToLeft())):
                    null);

            displayText.setRightText((barStyle.getColumnToDisplayToRight() > 0) ?
                    ((t.get(barStyle.getColumnToDisplayToRight()) == null) ? null :
                            getFormattedDisplay(t, barStyle.getColumnToDisplayToRight())):
                    null);

            displayText.setTopText( (barStyle.getColumnToDisplayOnTop() > 0) ?
                    ((t.get(barStyle.getColumnToDisplayOnTop()) == null) ? null:
                            getFormattedDisplay(t, barStyle.getColumnToDisplayOnTop())):
                    null);

            displayText.setBottomText( (barStyle.getColumnToDisplayOnBottom() > 0) ?
                    ((t.get(barStyle.getColumnToDisplayOnBottom()) == null) ? null:
                            getFormattedDisplay(t, barStyle.getColumnToDisplayOnBottom())):
                    null);

            displayText.setInnerText( (barStyle.getColumnToDisplayInside() > 0) ?
                    ((t.get(barStyle.getColumnToDisplayInside()) == null) ? null :
                            getFormattedDisplay(t, barStyle.getColumnToDisplayInside())):
                    null);

        } else {
            switch (displayTextRight) {
                // Unknown values fall through to NONE and set no text.
                default:
                case   NONE:
                    break;
                case   RESOURCES:
                    // The values at index 6 and index 1 are cast to String, so a non-String there
                    // throws ClassCastException.
                    displayText.setRightText((String) t.get(6));
                    break;
                case   PERCENT_COMPLETE:
                    displayText.setRightText(percentCompleteString);
                    break;
                case   TASK_NAME:
                    displayText.setRightText((String) t.get(1));
                    break;
            }
        }
        return displayText;
    }

    /**
     * Columns 5 and 129 get a trailing "%". Column 27 is formatted with the file's currency
     * format, with NaN skipped. Anything still unformatted is turned into text by its type:
     * Boolean to its localized word, Date to a short date, anything else through toString, and
     * null to an empty string.
     */
    private String getFormattedDisplay(SteelJTask t, int column) {
        Object value = t.get(column);
        String displayText = null;
        switch (column) {
            case 5:
            case 129:
                displayText = value.toString() + "%";
                break;
            case 27:
                NumberFormat nf = SPVFrame.getSteeljFile().getCurrencyFormat();
                // The value is cast to Double, so a column 27 value of another type throws
                // ClassCastException.
                Double d = ((Double) value);
                if (null != d && !d.isNaN())
                {
                    displayText = nf.format(d.doubleValue());
                }
                break;
        }
        if (displayText == null) {
            if (value instanceof Boolean) {
                displayText = SPVStrings.convertBooleanToString((Boolean) value);
            } else if (value instanceof Date) {
                displayText = DateTimeFormats.formatShortDate((Date) value);
            } else {
                displayText = (value != null) ? value.toString() : "";
            }
        }
        return displayText;
    }

    /**
     * Queues the connector from predecessor bar1 to successor bar2 for the four relation types;
     * any other type draws nothing. Horizontal end points pass through maximumX, so they never go
     * past the end of the scale. For finish-start with a predecessor right edge of 100, middle of
     * 12, and successor left of 150, top of 24: lines (100,12)-(154,12) and (154,12)-(154,24),
     * then a downward head at (154,24).
     */
    void drawArrow(BarLayout bar1, BarLayout bar2, int type) {
       float centerMiddle1 = bar1.getMiddle();
       float xRight1 = bar1.getRight();
       float xLeft1 = bar1.getLeft();
       float yTop1 = bar1.getTop();

       float centerMiddle2 = bar2.getMiddle();
       float xRight2 = bar2.getRight();
       float xLeft2 = bar2.getLeft();
       float yTop2 = bar2.getTop();
       float yBottom2 = bar2.getBottom();
       
       if (type == SteelJRelation.FINISH_START) {
           final float x1 = xRight1;
           final float y1 = centerMiddle1;
           final float y2 = centerMiddle1;

           final float x2 = maximumX(xLeft2 + DIAMOND_OFFSET);
           final float y3;
           int arrowDirection;
           // A successor lower on screen is entered from its top with a downward head, otherwise
           // from its bottom with an upward one.
           if (yTop2 > yTop1) {
               y3 = yTop2;
               arrowDirection = ARROW_DOWN;
           } else {
               y3 = yBottom2;
               arrowDirection = ARROW_UP;
           }

           pipe.drawLine(true, x1, y1, x2, y2);
           pipe.drawLine(true, x2, y2, x2, y3);
           createArrowHead((int) x2, (int) y3, arrowDirection);
       } else if (type == SteelJRelation.START_START) {
           final float x1 = xLeft1;
           final float y1 = centerMiddle1;
           final float y2 = centerMiddle1;

           // Start-start leaves the predecessor's start, goes 8 px to its left, runs vertically to
           // the successor's middle, then right to the successor's start.
           final float x2 = xLeft1 - 8;
           final float y3 = centerMiddle1;
           final float y4 = centerMiddle2;

           final float x3 = maximumX(xLeft2);
           final float y5 = centerMiddle2;

           pipe.drawLine(true, x1, y1, x2, y2);
           pipe.drawLine(true, x2, y3, x2, y4);
           pipe.drawLine(true, x2, y5, x3, y5);
           createArrowHead((int)x3, (int)y5, ARROW_RIGHT);
       } else if (type == SteelJRelation.FINISH_FINISH) {
           final float x1 = xRight1;
           final float y1 = centerMiddle1;
           final float y2 = centerMiddle1;

           // Finish-finish leaves the predecessor's end, goes 8 px right, runs vertically to the
           // successor's middle, then horizontally to the successor's end with a left-pointing
           // head.
           final float x2 = xRight1 + 8;
           final float y3 = centerMiddle1;
           final float y4 = centerMiddle2;

           final float x3 = maximumX(xRight2);
           final float y5 = centerMiddle2;

           pipe.drawLine(true, x1, y1, x2, y2);
           pipe.drawLine(true, x2, y3, x2, y4);
           pipe.drawLine(true, x2, y5, x3, y5);
           createArrowHead((int)x3, (int)y5, ARROW_LEFT);
       } else if (type == SteelJRelation.START_FINISH) {
           final float x1 = xLeft1;
           final float y1 = centerMiddle1;
           final float y2 = centerMiddle1;

           final float x6 = maximumX(xRight2);

           final float x2 = xLeft1 - 8;
           final float y3 = centerMiddle1;
           final float y4;
           // Start-finish detours one task bar height above a lower successor's middle, or below a
           // higher one, and comes back in from 8 px right of the successor's end.
           if(yTop2 > yTop1)
               y4 = centerMiddle2-heightTaskBar;
           else
               y4 = centerMiddle2+heightTaskBar;

           final float x3 = x2;
           final float y5 = y4;

           final float x4 = x6 + 8;
           final float y6 = y5;

           final float x5 = x4;
           final float y7 = centerMiddle2;

           final float y8 = y7;

           pipe.drawLine(true, x1, y1, x2, y2);
           pipe.drawLine(true, x2, y3, x3, y4);
           pipe.drawLine(true, x3, y5, x4, y6);
           pipe.drawLine(true, x5, y6, x5, y7);
           pipe.drawLine(true, x5, y8, x6, y8);

           createArrowHead((int)x6, (int)y8, ARROW_LEFT);
       }
        // Uses the per-task style's actual colour of the predecessor when one exists, otherwise
        // the border colour stored in its layout.
        pipe.setPaint(true, getActualColorForUniqueId(bar1.getTaskUniqueId(), bar1.getColor()));
    }

    /**
     * Shades one block per week, starting at x = 0. With a day width of 20 and a step of 140, the
     * first block covers 0..20. Then xpos is set to -20 and advances to 120, so the next blocks
     * cover 120..160, 260..300 and so on, while divider lines fall at 0, 140, 280. The day width
     * is truncated to whole pixels.
     */
    void drawWeekends()
    {
        pipe.setPaint(true, colorBG);
        PointConverter scale = ganttChartScale.getPointConverter();
        Date startDay = scale.pointToDate(0);
        GregorianCalendar gcal = new GregorianCalendar();
        gcal.setTime(startDay);
        int maxPoint = (int)scale.dateToPoint(ganttChartScale.getFinishOfScale());

        int currentDayWidth = (int)ganttChartScale.getCurrentDayWidth(gcal);

        // Shading spans the table's full height, not just the visible part.
        int height = table.getHeight();

        int xpos = 0;
        int wd;
        gcal.setFirstDayOfWeek(GregorianCalendar.SUNDAY);
        int step = currentDayWidth * 7;        //use a week interval as step for iteration
        int shift = 0;
        while (xpos <= maxPoint)
        {
            wd = currentDayWidth*2;            //sunday and saturday
            // A block that would run past the end of the scale is cut at the end of the scale.
            if (xpos == 0) wd = currentDayWidth; //show saturday only
            else if (xpos+wd > maxPoint) wd = maxPoint - xpos;
            pipe.drawLine(true, shift, 0, shift, height-1);
            pipe.setPaint(true, colorDivider);
            pipe.drawFilledRectangle(true, xpos, 0, wd, height);
            pipe.setPaint(true, colorWeekend);
            if (xpos == 0) xpos = -currentDayWidth;
            xpos += step;
            shift += step;
        }
    }

    /**
     * One vertical line at the x of the current clock time, spanning the table height.
     */
    void drawToday()
    {
        pipe.setPaint(true, colorBG);
        PointConverter scale = ganttChartScale.getPointConverter();
        Date today = new Date();

        float left = scale.dateToPoint(today);
        int height = table.getHeight();

        pipe.drawLine(true, left, 0, left, height-1);
        pipe.setPaint(true, colorToday);
    }

    /**
     * Starts at day 1 of the month shown at x = 0 and steps one month at a time, drawing a line at
     * each later month start up to the scale end. Setting MONTH to 12 relies on the lenient
     * calendar rolling December into January of the next year.
     */
    void drawMonths()
    {
        pipe.setPaint(true, colorBG);
        PointConverter scale = ganttChartScale.getPointConverter();
        Date startDay = scale.pointToDate(0);
        GregorianCalendar gcal = new GregorianCalendar();
        gcal.setTime(startDay);
        int maxPoint = (int)scale.dateToPoint(ganttChartScale.getFinishOfScale());

        int height = table.getHeight()-1;

        int xpos = 0;
        gcal.set(GregorianCalendar.DATE, 1);
        while (xpos <= maxPoint)
        {
            gcal.set(GregorianCalendar.MONTH, gcal.get(GregorianCalendar.MONTH)+1);
            CalendarUtil.resetCalendar(gcal, true);
            xpos = (int)scale.dateToPoint(gcal.getTime());
            if (xpos <= maxPoint)
            {
                pipe.drawLine(true, xpos, 0, xpos, height);
                pipe.setPaint(true, colorDivider);
            }
        }
    }

    /**
     * Steps quarter by quarter from the quarter containing the start date. A quarter q starts at
     * zero-based month q*3-3, e.g. q = 2 gives month 3 (April). After q = 4 the year is advanced
     * and the month set to January.
     */
    void drawQuarters()
    {
        pipe.setPaint(true, colorBG);
        PointConverter scale = ganttChartScale.getPointConverter();
        Date startDate = scale.pointToDate(0);
        GregorianCalendar gcal = new GregorianCalendar();
        gcal.setTime(startDate);
        CalendarUtil.resetCalendar(gcal, true);
        int maxPoint = (int)scale.dateToPoint(ganttChartScale.getFinishOfScale());

        int height = table.getHeight()-1;
        int quarter = CalendarUtil.getQuarter(gcal.get(GregorianCalendar.MONTH));
        int xpos = 0;
        while (xpos <= maxPoint) {
            quarter++;
            if (quarter > 4) {
                gcal.add(GregorianCalendar.YEAR, 1);
                gcal.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
                quarter = 1;
            } else {
                gcal.set(GregorianCalendar.MONTH, (quarter*3-3));
            }
            xpos = (int)scale.dateToPoint(gcal.getTime());
            if (xpos <= maxPoint) {
                pipe.drawLine(true, xpos, 0, xpos, height);
                pipe.setPaint(true, colorDivider);
            }
        }
    }

    /**
     * Draws a line at each January after the start year until the next one would fall past the
     * scale end.
     */
    void drawYears()
    {
        pipe.setPaint(true, colorBG);
        PointConverter scale = ganttChartScale.getPointConverter();
        Date startDate = scale.pointToDate(0);
        GregorianCalendar gcal = new GregorianCalendar();
        gcal.setTime(startDate);
        int maxPoint = (int)scale.dateToPoint(ganttChartScale.getFinishOfScale());

        int height = table.getHeight()-1;
        int xpos = 0;
        gcal.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
        CalendarUtil.resetCalendar(gcal, true);

        while ((xpos) <= maxPoint)
        {
            gcal.add(GregorianCalendar.YEAR, 1);
            xpos = (int)scale.dateToPoint(gcal.getTime());
            if (xpos <= maxPoint)
            {
                pipe.drawLine(true, xpos, 0, xpos, height);
                pipe.setPaint(true, colorDivider);
            }
        }
    }

    /**
     * Draws a normal or split task bar with its optional texts and records its layout. The null
     * checks repeat the caller's so the method is also usable alone. Row 3 with heightRow 20 gives
     * a bar top of 3 * 20 + 4 = 64.
     */
    void regularTask(Graphics graphics, Integer uniqueId, int row, Date startDate, Date finishDate, int percentComplete, GanttCellDisplayText displayText, SteelJTask t)
    {
        if (startDate == null)
        {
            return;
        }

        if (finishDate == null)
        {
            return;
        }

        if (t == null)
        {
            return;
        }

        PointConverter scale = ganttChartScale.getPointConverter();

        // Both flags are unboxed; null values throw NullPointerException.
        boolean critical = (Boolean)t.get(189);
        boolean isInactiveTask = !((Boolean)t.get(227));

        float left0 = scale.dateToPoint(startDate, 1);
        float left = left0;
        float right = scale.dateToPoint(finishDate, 2);
        float width = maximumX(right - left);
        float top = row * heightRow + DIAMOND_OFFSET;

        float height = heightTaskBar;

        Color filledColor;
        if (isInactiveTask)
        {
            filledColor = colorInactiveFilledBar;
        }
        else
        {
            Color unmappedColor = (critical) ? colorCriticalFilledBar : colorFilledBar;
            // Active tasks take a per-task style colour when one exists, else the critical or
            // normal fill adjusted by getMiddleColorForUniqueId; inactive tasks ignore styles.
            filledColor = getMiddleColorForUniqueId(uniqueId, unmappedColor, t);
        }

        // Placeholder border colour; drawTaskBar's return value replaces it whenever a bar is
        // drawn.
        Color colorBorder = Color.BLUE;

        Font currentFont = graphics.getFont();
        Font font = new Font(currentFont.getName(), Font.BOLD, currentFont.getSize());

        //display text above task bar, if configured to do so
        if (displayText.getTopText() != null)
        {
            // Centers the text over the full start-to-finish span, then moves top down so the bar
            // and all later texts sit below it.
            float centerColumn = left + ((right - left)/2) - (graphics.getFontMetrics(font).stringWidth(displayText.getTopText())/2);
            pipe.setPaint(false, colorText);
            pipe.drawString(false, displayText.getTopText(), centerColumn, top+height);
            top += height + DIAMOND_OFFSET;
        }

        //display text left to task bar, if configured to do so
        if (displayText.getLeftText() != null)
        {
            // Right-aligns the text so it ends at the bar's start, measured in the bold font.
            float columnToLeft = left - graphics.getFontMetrics(font).stringWidth(displayText.getLeftText());
            pipe.setPaint(false, colorText);
            pipe.drawString(false, displayText.getLeftText(), columnToLeft, top+height);
        }

        // Split dates are taken in consecutive pairs, alternating filled segment and split marker.
        // For [d0,d1,d2,d3] that gives bar d0..d1, marker d1..d2 and bar d2..d3. barTotalLength
        // sums every segment, gaps included. After the loop, left and width describe the last
        // segment, which the inner and right texts then use.
        float barTotalLength = 0;
        List<Date> splits = t.getSplits();
        if (null != splits && splits.size() > 0)
        {
            ListIterator<Date> liter = splits.listIterator();
            Date d1 = liter.next();
            boolean drawFilledBar = true;

            while (liter.hasNext())
            {
               final Date d2 = liter.next();
               left = scale.dateToPoint(d1, 1);
               width = maximumX(scale.dateToPoint(d2, 2) - left);

               barTotalLength += width;

               if (drawFilledBar)
               {
                  // draw a regular progress bar
                  colorBorder = drawTaskBar(filledColor, left, top, width, height, percentComplete, t, splits, critical);
                  drawFilledBar = false;
               }
               else
               {
                  // draw a "split" indicator
                  drawSplitIndicator(filledColor, left, top+heightTaskBar, width);
                  drawFilledBar = true;
               }

               d1 = d2;
            }
        }
        else
        {
            colorBorder = drawTaskBar(filledColor, left, top, width, height, percentComplete, t, null, critical);
            barTotalLength = width;
        }

        //display text inside task bar, if configured to do so
        if (displayText.getInnerText() != null) {
            // The inner text is truncated to the bar's width only when a right text would follow
            // it; otherwise it may run past the bar.
            pipe.setPaint(false, colorText);
            String innerText = displayText.getInnerText();
            if (displayText.getRightText() != null) {
                innerText = getStringThatFitsInWidth(graphics, displayText.getInnerText(), width, font);
            }
            pipe.drawString(false, innerText, left + DIAMOND_OFFSET, top+height);
    }

        //display text right to task bar
        if (displayText.getRightText() != null) {
            pipe.setPaint(false, colorText);
            // Placed after the end of the last drawn segment plus BAR_TEXT_OFFSET.
            pipe.drawString(false, displayText.getRightText(), left+width+BAR_TEXT_OFFSET, top+height);
        }

        //display text below to task bar, if configured to do so
        if (displayText.getBottomText() != null)
        {
            // The bottom text's baseline is one extra bar height below the bar's baseline text
            // position.
            float centerColumn = left + ((right - left)/2) - (graphics.getFontMetrics(font).stringWidth(displayText.getBottomText())/2);
            pipe.setPaint(false, colorText);
            pipe.drawString(false, displayText.getBottomText(), centerColumn, top+height+height);
        }

        if (uniqueId != null)
        {
           // The layout spans from the first segment's start over the summed length, with its
           // middle at half bar height and the critical or normal height. The border colour is
           // kept for arrow painting. Tasks without a unique id are not recorded and so cannot be
           // linked or scrolled to.
           BarLayout bl = new BarLayout(uniqueId, row, left0, left0+barTotalLength, 
                   top+height/2f, (critical) ? heightCriticalTaskBar : heightTaskBar, colorBorder);
           bars.put(uniqueId, bl);
        }
    }

    /**
     * Estimates how many characters fit by proportion, then drops one at a time until the measured
     * width fits. A 20-character string 200 px wide with 90 px available starts at 90*20/200+1 =
     * 10 characters. The result can be empty when not even one character fits.
     */
    private String getStringThatFitsInWidth(Graphics graphics, String s, float width, Font font) {
        int stringWidth = graphics.getFontMetrics(font).stringWidth(s);
        String result = s;
        if (stringWidth > width) {
            int desireCharsInWidth = Math.max(0, Math.min((int) (width * s.length() / stringWidth) + 1, s.length()));
            result = s.substring(0, desireCharsInWidth);
            int innerWidth = graphics.getFontMetrics(font).stringWidth(result);
            while (innerWidth > width && desireCharsInWidth > 0) {
                desireCharsInWidth--;
                result = s.substring(0, desireCharsInWidth);
                innerWidth = graphics.getFontMetrics(font).stringWidth(result);
            }
        }
        return result;
    }

    /**
     * Queues one rounded bar: a gray copy offset 2 px right and down as a shadow, the filled bar,
     * then its outline, with the corner arc equal to the bar height. It returns the outline colour
     * derived from the middle colour.
     */
    Color drawTaskBar(Color middleColor, float left, float top, float width, float height, int percentComplete, SteelJTask t, List<Date> splits, boolean critical)
    {
        final float taskBarTop = top + ((critical) ? offsetCriticalBar : offsetTaskBar);
        pipe.setPaint(false, Color.gray);
        pipe.drawFilledRoundRectangle(false, left+2, taskBarTop+2, width, height, height, height);

        pipe.setPaint(false, middleColor);
        pipe.drawFilledRoundRectangle(false, left, taskBarTop, width, height, height, height);

        final Color colorBorder;
        colorBorder = SteelJBarStyle.getBorderColorForMiddleColor(middleColor);
        pipe.setPaint(false, colorBorder);
        pipe.drawRoundRectangle(false, left, taskBarTop, width, height, height, height);

        // Progress is skipped when the value is null or equals Integer 0.
        Object percentCompleteObj = t.get(5);
        // Draw progress bar if the percentcomplete value is not null and non zero.
        if(percentCompleteObj != null  && ! percentCompleteObj.equals(0))
        {
            pipe.setPaint(false, critical ? colorCriticalProgressBar : colorProgressBar);
            // For unsplit tasks the width is the percentage of the bar, e.g. 40% of 150 px gives
            // 60 px, clamped to the scale end.
            float progressWidth = maximumX((float)percentComplete / (float)100 * width);
            final float taskBarProgressTop = top + (critical ? offsetCriticalProgressBar : offsetProgressBar);

            // For split segments the length comes from the percent-complete date instead. With
            // left 100, width 50 and that date at x 130, 30 px are filled. At 100% the whole
            // segment is filled, and a segment starting after the date gets no progress.
            if (null != splits && splits.size() > 0)
            {
               // Split tasks only get a progress bar if they have a resource calendar.
               if (null != t.getResourceCalendar())
               {
                  // Get left + width of percent complete
                  float percCompleteDateLoc = ganttChartScale.getPointConverter().dateToPoint(t.getPercentCompleteDate());
                  // If percent complete date is < parent task's gantt position, don't
                  // draw the progress bar at all!
                  if (percCompleteDateLoc >= left)
                  {
                     if (percentComplete == 100)
                     {
                        // If percent complete is 100%, just use task's width.
                        progressWidth = width;
                     }
                     else
                     {
                        // Use regular length based on task width and % complete date.
                        progressWidth = Math.min(percCompleteDateLoc - left, width);
                     }

                     pipe.drawFilledRectangle(false, left, taskBarProgressTop, progressWidth, critical ? heightCriticalProgressBar : heightProgressBar);
                  }
               }
            }
            else
            {
                pipe.drawFilledRectangle(false, left, taskBarProgressTop, progressWidth, critical ? heightCriticalProgressBar : heightProgressBar);
            }
        }

        // The baseline rectangle is queued on each call, so a split task gets one per filled
        // segment.
        if (displayBaselineBars)
        {
            // Indices 22 and 21 are read as the baseline start and finish dates; both must be
            // present.
            Date baseStartDate = (Date)t.get(22);
            Date baseFinishDate = (Date)t.get(21);

            if (null != baseStartDate && null != baseFinishDate)
            {
               PointConverter scale = ganttChartScale.getPointConverter();
               float leftX = scale.dateToPoint(baseStartDate);
               float rightX = scale.dateToPoint(baseFinishDate);
               float width2 = rightX - leftX + 10;           // add 10 pixels to the baseline width
               float top2 = top + offsetBaselineBar;         // baseline bar offset from top of row

               pipe.setPaint(false, colorBarBaselineTask);
               pipe.drawFilledRectangle(false, leftX, top2, width2, heightBaselineBar);

               pipe.setPaint(false, colorBarBaselineBorder);
               pipe.drawRectangle(false, leftX, top2, width2, heightBaselineBar);
            }
        }

        // The returned colour becomes the layout's colour and thus the default arrow colour for
        // links leaving this task.
        return colorBorder;
    }

    /**
     * Marks the gap between split segments with the pipeline's split line at the bar's bottom
     * edge, as passed by regularTask.
     */
    void drawSplitIndicator(Color color, float start, float top, float width)
    {
        pipe.setPaint(true, color);
        pipe.drawSplitLine(true, start, top, width);
    }

    /**
     Add a diamond to the canvas.
     */
    void milestone(Integer uniqueId, final int row, Date date, SteelJTask t)
    {
        // Draws a milestone diamond with its date text and records a 10 px wide layout around it;
        // a task without a date is skipped. When the chart shows more than one text line per row,
        // the diamond is moved down by heightRow/2 - 4, e.g. 16 px for a row height of 40.
        if (date == null)
        {
            return;
        }
        PointConverter scale = ganttChartScale.getPointConverter();
        float left = scale.dateToPoint(date);
        float top = row * heightRow + DIAMOND_OFFSET;
        if (SPVFrame.getNumRowsOfTextInCurrentGantt() > 1)
        {
           top += (heightRow/2-DIAMOND_OFFSET);
        }

        Color nullMiddle = colorMilestone;
        // The diamond's fill follows the per-task and milestone style rules, but the recorded
        // layout always keeps colorMilestone.
        Color middleColor = getMiddleColorForUniqueId(uniqueId, nullMiddle, t);
        pipe.setPaint(false, middleColor);
        createMilestone((int)left, (int)top);
        pipe.drawString(false, constructMilestoneDate(date), left+12, top+heightTaskBar);

        // Layout middle at top+5 is the diamond's vertical centre, since createMilestone spans
        // top..top+10.
        BarLayout bl = new BarLayout(uniqueId, row, left-5, left+5, top+5,
        		heightTaskBar,colorMilestone);
        bars.put(uniqueId, bl);
    }

    /**
     * Format a date for display in the milestone date
     */
    public static String constructMilestoneDate(Date date)
    {
        String milestoneDate = DateTimeFormats.formatShortDate(date);
        return milestoneDate;
    }

    /**
     * Draws a summary as a bracket: diamonds at both ends and a SUMMARY_HEIGHT bar reaching 5 px
     * beyond each. The right end is clamped to the scale end; the left is not. The fill uses the
     * per-task style's actual colour, else colorSummary.
     */
    void summary(Integer uniqueId, int row, Date start, Date finish, SteelJTask steeljTask, String displayText)
    {
        if (start == null)
        {
            return;
        }

        if (finish == null)
        {
            return;
        }

        PointConverter scale = ganttChartScale.getPointConverter();
        float left = scale.dateToPoint(start);
        float top = row * heightRow + DIAMOND_OFFSET;
        if (SPVFrame.getNumRowsOfTextInCurrentGantt() > 1)
        {
           top += (heightRow/2-DIAMOND_OFFSET);
        }
        float right = scale.dateToPoint(finish);
        right = maximumX(right);

        Color nullMiddle = colorSummary;
        Color middleColor = getActualColorForUniqueId(uniqueId, nullMiddle);
        pipe.setPaint(false, middleColor);
        
        createMilestone((int)left, (int)top);
        createMilestone((int)right, (int)top);
        pipe.drawFilledRectangle(false, left-5, top, right-left+10, SUMMARY_HEIGHT);

        // With baseline display on, a hatch of vertical ticks every 4 px runs from the start to
        // the percent-complete date, e.g. left 100 and date x 113 give ticks at 100, 104, 108 and
        // 112. The percent text is also drawn to the right.
        if(displayBaselineBars)
        {
           float percentCompleteDate = scale.dateToPoint(steeljTask.getPercentCompleteDate());
           pipe.drawLine(false, left, top + 10, percentCompleteDate, top + 10);
           for (float i = left; i < percentCompleteDate; i+=4)
             pipe.drawLine(false, i, top + 10, i, top );

           pipe.setPaint(false, colorText);
           pipe.drawString(false, displayText, right+BAR_TEXT_OFFSET, top+SUMMARY_HEIGHT);
        }
        
        // The layout covers the bracket including its 5 px overhangs, and always records
        // colorSummary whatever fill was used.
        BarLayout bl = new BarLayout(uniqueId, row, left-5, right+5, top+2, heightTaskBar, colorSummary);
        bars.put(uniqueId, bl);
    }

    /**
     * Diamond 10 px tall and wide, centred horizontally on left and spanning top..top+10. Left 50
     * and top 20 give (50,20), (45,25), (50,30) and (55,25).
     */
    void createMilestone(int left, int top) {
        int[] x = { left, left-5, left, left+5 };
        int[] y = { top, top+5, top+10, top+5 };
        pipe.drawFilledPolygon(false, x, y, 4);
    }

    /**
     * Triangle with its tip at (right, bottom) and a base 8 px wide set 4 px back against the
     * direction. ARROW_DOWN at (154,24) gives (154,24), (150,20) and (158,20). Any other
     * orientation leaves all three points at (0,0).
     */
    void createArrowHead(int right, int bottom, int orientation) {
        final int[] x = new int[3];
        final int[] y = new int[3];
        switch (orientation) {
            case ARROW_UP:
                x[0] = right;
                y[0] = bottom;

                x[1] = right+4;
                y[1] = bottom+4;

                x[2] = right-4;
                y[2] = bottom+4;
                break;
            case ARROW_DOWN:
                x[0] = right;
                y[0] = bottom;

                x[1] = right-4;
                y[1] = bottom-4;

                x[2] = right+4;
                y[2] = bottom-4;
                break;
            case ARROW_LEFT:
                x[0] = right;
                y[0] = bottom;

                x[1] = right+4;
                y[1] = bottom-4;

                x[2] = right+4;
                y[2] = bottom+4;
                break;
            case ARROW_RIGHT:
                x[0] = right;
                y[0] = bottom;

                x[1] = right-4;
                y[1] = bottom+4;

                x[2] = right-4;
                y[2] = bottom-4;
                break;
        }

        pipe.drawFilledPolygon(true, x, y, 3);
    }

    /**
     * Width reaches the x of the scale's finish; height is one row more than the table's rows,
     * e.g. 30 rows of 20 px give 620. Without a converter the panel's default size is used.
     */
    public Dimension getPreferredSize() {
        PointConverter scale = ganttChartScale.getPointConverter();
        if (scale != null) {
            final int prefwidth = (int)scale.dateToPoint(ganttChartScale.getFinishOfScale());
            final int prefheight = (table.getRowCount()+1) * table.getRowHeight();
            return new Dimension(prefwidth, prefheight);
        }
        return super.getPreferredSize();
    }

    /**
     * Only caps from above: with the scale end at x 800, an input of 850 returns 800 and 300 stays
     * 300.
     */
    private float maximumX(float right)
    {
        float maxx = Math.min(ganttChartScale.getPointConverter().dateToPoint(ganttChartScale.getFinishOfScale()), right);
        return maxx;
    }

    /**
     * A per-task style in mapBarStyles decides the colour outright. Otherwise the given colour is
     * replaced in turn by the manual-mode colour, the milestone colour and the external-task
     * colour, so the later rules win when several apply. The milestone flag is unboxed, so a null
     * there throws.
     */
    private Color getMiddleColorForUniqueId(Integer uniqueId, Color newColor, SteelJTask t)
    {
        boolean retMapStyle = false;
        if(mapBarStyles != null)
        {
           SteelJBarStyle style = mapBarStyles.get(uniqueId);
              if (style != null) {
                 retMapStyle = true;
                 newColor = style.getMiddleColor();
              }
        }

        if(!retMapStyle)
        {
           boolean manualMode = false;
           Object scheduledMode = t.get(226);
           if(scheduledMode != null)
           {
              // Compared by reference with the mode constant, not with equals.
              if(scheduledMode == SteelJTaskMode.MANUALLY_SCHEDULED)
                 manualMode = true;
           }

           if(manualMode) //manually scheduled
              newColor = SteelJBarStyle.MANUALLY_SCHEDULED_FILLED;

           Boolean isMilestone = (Boolean) t.get(11);
           if (isMilestone) {

              SteelJBarStyle style = null;
              if (mapBarStyles != null) {
                 style = mapBarStyles.get("Milestone");
              }
              if (style != null) {
                 newColor = style.getActualColor();
              } else {
                 newColor = this.colorMilestone;
              }
           }
           
           // check for external task
           if (t.getExternalTask())
           {
              SteelJBarStyle style = null;
              if (null != mapBarStyles) {
                 style = mapBarStyles.get("External Tasks");
              }
              if (null != style)
              {
                newColor = style.getMiddleColor();
              }
              else
              {
                newColor = this.colorBarExternalTask; 
              }
           }

        }

        return newColor;
    }

    /**
     * Returns the per-task style's actual colour when the id has one, otherwise the given
     * fallback.
     */
    private Color getActualColorForUniqueId(Integer uniqueId, Color newColor)
    {
          if (null != mapBarStyles)
          {
             SteelJBarStyle style = mapBarStyles.get(uniqueId);
             if (null != style)
             {
                return style.getActualColor();
             }
          }

          return newColor;
    }

    /**
     * Scrolls so the task's bar top-left corner shows with a rectangle 40 px narrower than the
     * visible width and DEFAULT_BAR_HEIGHT tall. The task must have been drawn in a rebuild,
     * otherwise only a severe log entry results.
     */
    public void goToTaskInChart(Integer uniqueId)
    {
       // search for top Left corner location of task; then adjust the scroll
       BarLayout bl = bars.get(uniqueId);
       if (null != bl)
       {
          Point p = bl.getPointOfLeftTop();
          Rectangle visRect = getVisibleRect();
          Dimension dim = new Dimension(visRect.width - 40/*margin*/, DEFAULT_BAR_HEIGHT);
          scrollRectToVisible(new Rectangle(p, dim));             
       }
       else
       {
          OutMan.severe("BarLayout is null in goToTaskInChart()!");
       }
    }
    
}
