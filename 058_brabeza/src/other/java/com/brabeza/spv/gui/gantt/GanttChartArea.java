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
import com.brabeza.steelj.SteelJCalendar;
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;

import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * graphics area to draw the bars, milestones, arrows, weekends, etc.
 */
public class GanttChartArea extends JPanel {

    public static final int DEFAULT_BAR_HEIGHT = 10;
    /**
     * Also used as general spacing: row top padding, arrowhead size, the summary tick step and
     * inner-text indent.
     */
    private static final int DIAMOND_OFFSET = 4; //offset for diamond shape milestone
    private static final int SUMMARY_HEIGHT = 5;
    /**
     * Gap in pixels between a bar's right end and its right-hand text.
     */
    private static final float BAR_TEXT_OFFSET = 18;
    private static final int ARROW_UP = 0;
    private static final int ARROW_DOWN = 1;
    private static final int ARROW_LEFT = 2;
    private static final int ARROW_RIGHT = 3;
    private static final boolean TAIL = false;
    private static final boolean HEAD = true;

    private enum DisplayTextRight {NONE, RESOURCES, PERCENT_COMPLETE, TASK_NAME}

    Gantt gantt = null;
    GanttChartScale ganttChartScale = null;
    GPipeline pipe = null;
    JTable table = null;
    /**
     * Static, so the flag is shared by every chart area; setDirty on one instance forces or
     * suppresses the rebuild for all of them.
     */
    private static boolean dirty = true;

    //colors
    private Color colorWeekend = null;   //color for weekends
    private Color colorText = null;   //color for text
    private Color colorBG = null;   //background color
    private Color colorFilledBar = null;   //filled bar color
    private Color colorProgressBar = null;   //progress bar color
    private Color colorCriticalFilledBar = null;   //filled bar color for critical tasks
    private Color colorCriticalProgressBar = null;   //progress bar color for critical tasks
    private Color colorInactiveFilledBar = null;   //filled bar color for inactive tasks
    private Color colorMilestone = null;   //color for milestones
    private Color colorArrow = null;   //arrow color
    private Color colorDivider = null;   //color for weekend dividers
    private Color colorToday = null;   //color for today (red)
    private Color colorSummary = null;   //color for summary tasks
    private Color colorBarExternalTask = null;   //when drawing bars color for external project tasks
    private Color colorBarBaselineTask = null;    //when drawing bars color for baseline bars
    private Color colorBarBaselineBorder = null;  //when drawing bars border color for baseline bars

    Polygon diamond = null;  //diamond obj
    Hashtable<Integer, BarLayout> bars = null;
    SteelJBarStyleMap mapBarStyles = null;

    private int heightRow = 0;  //height for each row
    private int heightTaskBar = DEFAULT_BAR_HEIGHT;  //height for task bars
    private int heightCriticalTaskBar = DEFAULT_BAR_HEIGHT / 2;  //height for critical task bars
    private int heightProgressBar = 4;  //height for progress bars
    private int heightCriticalProgressBar = DEFAULT_BAR_HEIGHT / 2;  //height for critical progress bars
    private int heightBaselineBar = DEFAULT_BAR_HEIGHT / 2; // only used when NOT using project settings for bar color/height(borrowed from Critical)
    private int offsetProgressBar = 3;
    private int offsetCriticalProgressBar = 0; //progress bars are smaller, so DITTO to critical bar positioning
    private int offsetTaskBar = 0;
    private int offsetCriticalBar = 0; //the critical bars are the same height, so no problem positioning the TOP the same as task bars
    private int offsetBaselineBar = 6;
    private boolean displayBaselineBars = false;

    public GanttChartArea(Gantt pGantt) {
        gantt = pGantt;
        ganttChartScale = gantt.getGanttChartScale();
        this.pipe = new GPipeline();
    }

    public void initialize() {
        // bars must exist before the first paint; painting and goToTaskInChart both read it.
        bars = new Hashtable<Integer, BarLayout>();

        setDoubleBuffered(false);

        defaultColors();

        // An 8×8 diamond built from DIAMOND_OFFSET.
        int x[] = {DIAMOND_OFFSET, 0, DIAMOND_OFFSET, DIAMOND_OFFSET * 2};
        int y[] = {0, DIAMOND_OFFSET, DIAMOND_OFFSET * 2, DIAMOND_OFFSET};
        diamond = new Polygon(x, y, 4);
    }

    //set the default colors (todo: value of these need to be stored in the Preferences file)
    private void defaultColors() {
        // The two branches differ only in the weekend colour.
        if (SPVFrame.isFacelift()) {
            colorWeekend = new Color(239, 242, 247);
            colorDivider = new Color(195, 195, 195);
            colorText = Color.BLACK;
            colorBG = Color.WHITE;
            colorFilledBar = new Color(164, 164, 255); //...blue
            colorProgressBar = Color.BLACK;
            colorMilestone = Color.BLACK; //black
            colorSummary = Color.BLACK; //black
            colorBarExternalTask = Color.BLACK; //black
            colorArrow = Color.BLUE; //blue
            colorToday = Color.RED; //red
            colorCriticalFilledBar = new Color(164, 164, 255); //same as filled bar
            colorCriticalProgressBar = Color.BLACK;
            colorBarBaselineTask = Color.BLACK;
            colorBarBaselineBorder = Color.BLACK;
            colorInactiveFilledBar = SteelJBarStyle.INACTIVE_FILLED;
            offsetProgressBar = 3;
            offsetCriticalProgressBar = 3;
            offsetTaskBar = 0;
            offsetCriticalBar = 0;
        } else {
            colorWeekend = new Color(235, 235, 235); //is light gray
            colorDivider = new Color(195, 195, 195); //is gray
            colorText = Color.BLACK;
            colorBG = Color.WHITE;
            colorFilledBar = new Color(164, 164, 255); //...blue
            colorProgressBar = Color.BLACK;
            colorMilestone = Color.BLACK; //black
            colorSummary = Color.BLACK; //black
            colorBarExternalTask = Color.BLACK; //black
            colorArrow = Color.BLUE; //blue
            colorToday = Color.RED; //red
            colorCriticalFilledBar = new Color(164, 164, 255); //same as filled bar
            colorCriticalProgressBar = Color.BLACK;
            colorBarBaselineTask = Color.BLACK;
            colorBarBaselineBorder = Color.BLACK;
            colorInactiveFilledBar = SteelJBarStyle.INACTIVE_FILLED;
            offsetProgressBar = 3;
            offsetCriticalProgressBar = 3;
            //the bar offset is how far from the TOP of the row (the default is "0")
            offsetTaskBar = 0;
            offsetCriticalBar = 0;
        }
    }

    public void update() {
        // Colours, bar heights and the offsets that defaultColors sets go back to their defaults
        // first, so a bar style missing from this view falls back to the default rather than
        // keeping the previous view's value.
        ganttChartScale = gantt.getGanttChartScale();

        displayBaselineBars = false; // default displayed state, changed below when the view has a baseline bar style

        //using default colors unless we're using settings from MS Project(which are stored in the SteelJView)
        defaultColors();
        heightTaskBar = DEFAULT_BAR_HEIGHT;
        heightCriticalTaskBar = DEFAULT_BAR_HEIGHT / 2;
        heightProgressBar = 4;
        heightCriticalProgressBar = DEFAULT_BAR_HEIGHT / 2;
        heightBaselineBar = DEFAULT_BAR_HEIGHT / 2;
        offsetBaselineBar = 6;
        // Styles come from the frame's current Gantt, not from the gantt passed to the
        // constructor.
        SteelJView steeljView = SPVFrame.getCurrentGantt().getSteelJView();
        if (null != steeljView) {
            mapBarStyles = steeljView.getMapBarStyles();
            if (null != mapBarStyles) {
                //get bar styles from project settings
                SteelJBarStyle barStyleTask = mapBarStyles.get("Task");
                if (null != barStyleTask) {
                    colorFilledBar = barStyleTask.getMiddleColor();
                    if (SPVFrame.isFacelift()) {
                        // getRGB includes alpha, so only an exactly opaque pure blue is replaced
                        // by the lighter shade.
                        if (colorFilledBar.getRGB() == Color.BLUE.getRGB()) {
                            // Facelift look different--make the task bar lighter blue
                            colorFilledBar = new Color(200, 200, 255);
                        }
                    }
                    // Task must be read before Critical and Critical Progress, which overwrite
                    // these copied values only when their own style exists.
                    colorCriticalFilledBar = colorFilledBar;  // by default the critical bar will match the task bar color
                    heightTaskBar = barStyleTask.getHeight();
                    heightCriticalTaskBar = heightTaskBar; // by default the critical bar will match the task bar height
                    offsetTaskBar = SteelJBarPosition.getOffset(barStyleTask.getPosition());
                    offsetCriticalBar = offsetTaskBar; // by default the critical bar will match the task bar position
                }
                //todo: properly handle this as a process of elimination..that way it is more extendable in the future

                //color map contains names of BarStyles: "Progress" is optional, "Task Progress" is a common static alternate
                SteelJBarStyle barStyleProgress = mapBarStyles.get("Progress");
                // "Progress" takes precedence; "Task Progress" is used only when "Progress" is
                // absent.
                if (null == barStyleProgress) {
                    barStyleProgress = mapBarStyles.get("Task Progress");
                }
                if (null != barStyleProgress) {
                    colorProgressBar = barStyleProgress.getActualColor();
                    colorCriticalProgressBar = colorProgressBar;
                    heightProgressBar = barStyleProgress.getHeight();
                    heightCriticalProgressBar = heightProgressBar;
                    offsetProgressBar = SteelJBarPosition.getOffset(barStyleProgress.getPosition());
                    offsetCriticalProgressBar = offsetProgressBar;
                }

                SteelJBarStyle barStyleCritical = mapBarStyles.get("Critical");
                if (null != barStyleCritical) {
                    colorCriticalFilledBar = barStyleCritical.getMiddleColor();
                    offsetCriticalBar = SteelJBarPosition.getOffset(barStyleCritical.getPosition());
                    heightCriticalTaskBar = barStyleCritical.getHeight();
                }
                SteelJBarStyle barStyleCriticalProgress = mapBarStyles.get("Critical Progress");
                if (null != barStyleCriticalProgress) {
                    colorCriticalProgressBar = barStyleCriticalProgress.getActualColor();
                    offsetCriticalProgressBar = SteelJBarPosition.getOffset(barStyleCriticalProgress.getPosition());
                    heightCriticalProgressBar = barStyleCriticalProgress.getHeight();
                }

                // Baseline bars, and the dotted progress and right text on summaries, appear only
                // when the view defines a "Baseline" style.
                SteelJBarStyle barStyleBaseline = mapBarStyles.get("Baseline");
                if (null != barStyleBaseline) {
                    colorBarBaselineTask = barStyleBaseline.getMiddleColor();
                    colorBarBaselineBorder = SteelJBarStyle.getBorderColorForMiddleColor(colorBarBaselineTask);
                    heightBaselineBar = barStyleBaseline.getHeight();
                    offsetBaselineBar = SteelJBarPosition.getOffset(barStyleBaseline.getPosition());
                    displayBaselineBars = true;
                }

                //get milestone and summary color from project settings
                SteelJBarStyle barStyleMilestone = mapBarStyles.get("Milestone");
                if (null != barStyleMilestone) {
                    colorMilestone = barStyleMilestone.getActualColor();
                }
                SteelJBarStyle barStyleSummary = mapBarStyles.get("Summary");
                if (null != barStyleSummary) {
                    colorSummary = barStyleSummary.getActualColor();
                }
                SteelJBarStyle barStyleExternalTask = mapBarStyles.get("External Tasks");
                if (null != barStyleExternalTask) {
                    colorBarExternalTask = barStyleExternalTask.getActualColor();
                }
            }
        }
        revalidate();
        repaint();
    }

    public static boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean value) {
        dirty = value;
    }

    public void setTable(JTable table) {
        this.table = table;
    }

    static int draws = 0;

    @Override
    protected synchronized void paintComponent(Graphics g) {
        long timerstart = System.currentTimeMillis();
        OutMan.logTimeElapsed(timerstart, "GanttChartArea.PaintComponent");

        Graphics2D g2 = (Graphics2D) g;
        super.paintComponent(g2);

        //get point converter (if it is null, that means the file hasn't loaded)
        PointConverter px = ganttChartScale.getPointConverter();
        // With no converter no file is loaded; only the plain background from super.paintComponent
        // appears and the dirty flag stays set.
        if (px == null) {
            return;
        }

        g2.getClipBounds();

        //only redraw when marked "dirty"
        if (dirty) {
            //show wait cursor while we're drawing, but of course will change back to normal after finished
            SPVFrame.setWaitCursor();

            //height of each row in the table, determines the vertical position of the bar
            heightRow = table.getRowHeight();

            //fill background
            setBackground(colorBG);

            //set default for displaying text to right
            // if using MSProject values, will set up in buildDisplayForTask
            boolean displayProjectSettings = Preferences.displayMSProjectView().getValue();
            DisplayTextRight defaultDisplayValue = DisplayTextRight.NONE;
            SteelJBarStyle barStyle = null;

            if (!displayProjectSettings) {
                String strRightSide = Preferences.ganttDisplayToRight().getValue();
                // The stored preference is compared with the localized labels from SPVStrings, so
                // it must hold the label text in the current language; any other value leaves NONE
                // and no right-hand text.
                if (strRightSide.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_RES"))) {
                    defaultDisplayValue = DisplayTextRight.RESOURCES;
                } else if (strRightSide.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_PERC"))) {
                    defaultDisplayValue = DisplayTextRight.PERCENT_COMPLETE;
                } else if (strRightSide.equals(SPVStrings.getString("PREFDLG_GANTT_DISPLAY_TO_RIGHT_TASKNAME"))) {
                    defaultDisplayValue = DisplayTextRight.TASK_NAME;
                }
            } else {
                // using settings for specific color map, so modify display value
                SteelJBarStyleMap barStyles = getBarStyleMap();
                if (barStyles != null) {
                    barStyle = barStyles.get("Task");
                }

            }

            //clear the pipeline (in case it is not empty)
            pipe.clear();

            GanttTableModel model = gantt.getTaskTableModel();
            int totalRows = model.getRowCount();


            int row = 0;
            for (row = 0; row < totalRows; row++) {
                //row may not be equal to modelRow, since the columns can be sorted and filtered if desired
                int modelRow = model.getModelRowFromVisibleRow(row);

                SteelJTask task = model.getTaskFromModelRow(modelRow);
                if (task != null) {
                    Date start = (Date) task.get(2);
                    Date finish = (Date) task.get(3);
                    boolean isSummary = ((Boolean) task.get(7)).booleanValue();
                    Integer uniqueId = task.getUniqueId();
                    Boolean isMilestone = (Boolean) task.get(11);
                    ((Boolean) task.get(227)).booleanValue();


                    // determine percent complete. Do this early so summary tasks can also use the value to display on right
                    Number nPct = (Number) task.get(5);
                    // A null percent complete counts as 0; a fractional value is truncated, e.g.
                    // 37.6 becomes 37 and the text "37%".
                    int percentComplete = nPct != null ? nPct.intValue() : 0;
                    String percentCompleteText = Integer.toString(percentComplete) + "%";


                    // The summary check comes first, so a task flagged both summary and milestone
                    // is drawn as a summary.
                    if (isSummary) {
                        summary(uniqueId, row, start, finish, task, percentCompleteText);
                    } else if (isMilestone) {
                        milestone(uniqueId, row, start, task);
                    } else {
                        // get override bar style, if there is one
                        SteelJBarStyleMap barStyles = getBarStyleMap();
                        SteelJBarStyle overrideBarStyle = null;
                        if (barStyles != null) {
                            overrideBarStyle = barStyles.get(task.getUniqueId());
                        }

                        GanttCellDisplayText displayText = buildDisplayForTask(displayProjectSettings,
                                barStyle,
                                overrideBarStyle,
                                task,
                                defaultDisplayValue,
                                percentCompleteText);

                        if (start != null && finish != null) {
                            regularTask(g, uniqueId, row, start, finish, percentComplete, displayText, task);
                        }
                    }
                }
            }

            //now draw the links (if preference specified)
            if (Preferences.ganttDrawLinks().getValue()) {
                // Links are drawn only after every row has been laid out, because arrows look up
                // both ends in bars by unique id.
                for (int r = 0; r < model.getRowCount(); r++) {
                    //row may not be equal to modelRow, since the columns can be sorted and filtered if desired
                    int modelRow = model.getModelRowFromVisibleRow(r);

                    //get the uniqueID column (which is a lookup used for drawing the arrows)
                    Integer uniqueId = null;
                    try {
                        uniqueId = (Integer) model.getModelValueAt(modelRow, 181);
                    } catch (Exception e) {
                        //ignore
                    }
                    if (uniqueId != null) {
                        //look at relation list
                        SteelJRelationList relationList = model.getPredecessorList(modelRow);
                        if (relationList != null) {
                            List<SteelJRelation> relations = relationList.getRelationList();
                            for (SteelJRelation sourceTask : relations) {
                                //TODO: some views (filters) may only display a portion of the project.
                                //TODO: if we attempt to look for predecessor tasks that aren't displayed, we have NULL
                                //TODO: in that case we probably want to ignore the connection since otherwise weird arrows
                                //TODO: will be created all over the graphs.

                                //check to see if the target relation is included info
                                Integer sourceTaskUniqueId = sourceTask.getTaskUniqueIDValue();
                                // A predecessor hidden by the current filter or sort produces no
                                // arrow, which keeps arrows from pointing at rows that are not
                                // shown.
                                if (!model.uniqueIdIsVisible(sourceTaskUniqueId)) {
                                    continue; //just keep going in the for loop
                                }

                                BarLayout destBar = bars.get(uniqueId);

                                //check for null (occasionally this is null...not nice)
                                BarLayout sourceBar = bars.get(sourceTaskUniqueId);

                                // Either end may have no layout, for example a regular task
                                // missing its start or finish; such links are silently dropped.
                                if ((sourceBar != null) && (destBar != null)) {
                                    drawArrow(sourceBar, destBar, sourceTask.getType());
                                }
                            }
                        }
                    }
                }
            }

            //render the pipeline values
            pipe.setPaint(true, colorArrow);
            // The true channel (arrows, grid, today line) is rendered bold and the false channel
            // (bars and bar text) in the component's own font.
            Font oldFont = g2.getFont();
            pipe.setFont(true, new Font(oldFont.getName(), Font.BOLD, oldFont.getSize()));
            pipe.setFont(false, oldFont);

            //draw over the weekends and dates/quarters/years
            switch (ganttChartScale.scale) {
                // The scale chooses the grid: 0 weekends, 1 and 2 month lines, 3 quarter lines, 4
                // year lines; any other value draws no grid.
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
            }

            //draw today line (always shown at this time)
            drawToday();

            // Cleared only after the whole pipeline is rebuilt; until something sets it again,
            // later paints replay the same pipeline without recomputing bars, links or grid lines.
            dirty = false;

            SPVFrame.setDefaultCursor();
        }

        //always render, even when the dirty flag is false
        pipe.render(g2);

        OutMan.logTimeElapsed(timerstart, "GanttChartArea.PaintComponent");
    }

    static int blackwhite = 0;

    private SteelJBarStyleMap getBarStyleMap() {
        SteelJBarStyleMap mapBarStyles = null;

        Gantt gantt = SPVFrame.getCurrentGantt();
        if (gantt != null) {
            SteelJView steeljView = gantt.getSteelJView();
            if (steeljView != null) {
                mapBarStyles = steeljView.getMapBarStyles();
            }
        }
        return mapBarStyles;
    }

    private GanttCellDisplayText buildDisplayForTask(boolean displayProjectSettings,
                                                     SteelJBarStyle defaultBarStyle,
                                                     SteelJBarStyle overrideBarStyle,
                                                     SteelJTask task,
                                                     DisplayTextRight defaultDisplayValue,
                                                     String percentCompleteText) {
        GanttCellDisplayText displayText = new GanttCellDisplayText();
        // A style stored under the task's unique id overrides the view's "Task" style for every
        // text position.
        SteelJBarStyle barStyle = (overrideBarStyle != null ? overrideBarStyle : defaultBarStyle);
        // A column number of 0 or below, or a null value in that column, leaves that position
        // without text. getFormattedDisplay is only reached with a non-null value.
        if (displayProjectSettings && barStyle != null) {
            // using MS Project values to display each of the five columns
            // todo: would like to break this out into a separate routine, and too much repeated code
            displayText.setLeftText(barStyle.getColumnToDisplayToLeft() > 0 ?
                    task.get(barStyle.getColumnToDisplayToLeft()) == null ? null : getFormattedDisplay(task, barStyle.getColumnToDisplayToLeft()) : null);
            displayText.setRightText(barStyle.getColumnToDisplayToRight() > 0 ?
                    task.get(barStyle.getColumnToDisplayToRight()) == null ? null : getFormattedDisplay(task, barStyle.getColumnToDisplayToRight()) : null);
            displayText.setTopText(barStyle.getColumnToDisplayOnTop() > 0 ?
                    task.get(barStyle.getColumnToDisplayOnTop()) == null ? null : getFormattedDisplay(task, barStyle.getColumnToDisplayOnTop()) : null);
            displayText.setBottomText(barStyle.getColumnToDisplayOnBottom() > 0 ?
                    task.get(barStyle.getColumnToDisplayOnBottom()) == null ? null : getFormattedDisplay(task, barStyle.getColumnToDisplayOnBottom()) : null);
            displayText.setInnerText(barStyle.getColumnToDisplayInside() > 0 ?
                    task.get(barStyle.getColumnToDisplayInside()) == null ? null : getFormattedDisplay(task, barStyle.getColumnToDisplayInside()) : null);
        } else {
            // not displaying MS Project values to the right of each bar, so do it old style
            switch (defaultDisplayValue) {
                case RESOURCES:
                    displayText.setRightText((String) task.get(6));
                    break;
                case PERCENT_COMPLETE:
                    displayText.setRightText(percentCompleteText);
                    break;
                case TASK_NAME:
                    displayText.setRightText((String) task.get(1));
                default:
                    break;
            }
        }

        return displayText;
    }

    /**
     * Return the object being displayed in string form. Some conversions occur (Dates are formatted, currency does, boolean show differently
     *
     * @return a string representing the object in question
     */
    // todo: need to make sure knows the right way to format/display object
    private String getFormattedDisplay(SteelJTask task, int column) {
        // The percent columns append "%" to the raw value and assume it is non-null; a null or NaN
        // cost falls through to the generic formatting below.
        Object objectToDisplay = task.get(column);
        String retVal = null;

        switch (column) {
            case 5: // percent complete
            case 129: // percent work complete
                retVal = objectToDisplay.toString() + "%";
                break;

            case 27: // cost
                // todo: test this in context of file with currency
                NumberFormat currencyFormat = SPVFrame.getSteeljFile().getCurrencyFormat();
                Double dValue = (Double) objectToDisplay;
                // Null or NaN costs are not currency-formatted; NaN then shows as its plain
                // toString.
                if (null != dValue && !dValue.isNaN()) {
                    retVal = currencyFormat.format(dValue.doubleValue());
                }
                break;
            default:
                break;
        }

        if (retVal == null) {
            if (objectToDisplay instanceof Boolean) {
                retVal = SPVStrings.convertBooleanToString((Boolean) objectToDisplay);
            } else if (objectToDisplay instanceof Date) {
                retVal = DateTimeFormats.formatShortDate((Date) objectToDisplay);
            } else {
                retVal = objectToDisplay != null ? objectToDisplay.toString() : "";
            }
        }


        return retVal;

    }

    //draw 90 degree arrows
    void drawArrow(BarLayout sourceBar, BarLayout destBar, int type) {
        // Each relation type starts and ends at a different edge of the two bars. Example
        // finish-to-start: source ends at x 200, y 34 and the target starts at x 260 with its top
        // at 60, so the line runs 200 to 264 at y 34, then down to y 60, ending in a downward
        // arrowhead. Once the arrow is drawn, the paint is taken from the source task's own style,
        // with the colour stored in its layout as the fallback.
        if (SteelJRelation.FINISH_START == type) {
            //the source bar connects at its midpoint on the right to destination bar's top or bottom near its left end
            float x1 = sourceBar.getRight();
            float y1 = sourceBar.getMiddle();
            float x2 = maximumX(destBar.getLeft() + DIAMOND_OFFSET);
            float y2;
            int arrow_direction; 

            // now decide if the destination is below or above the source
            if (destBar.getTop() > sourceBar.getTop()) {
                y2 = destBar.getTop(); //...draw from top to bottom
                arrow_direction = ARROW_DOWN;
            } else {
                y2 = destBar.getBottom(); //...draw from bottom to top
                arrow_direction = ARROW_UP;
            }

             /*
             * |---->
             * -----| |
             *      \|/
             */
            pipe.drawLine(true, x1, y1, x2, y1);
            pipe.drawLine(true, x2, y1, x2, y2);

            //create the arrow at the bottom
            createArrowHead((int) x2, (int) y2, arrow_direction);

        } else if (SteelJRelation.START_START == type) {
            //the source bar connects at its midpoint on the left to destination bar's midpoint on the left
            float x1 = sourceBar.getLeft();
            float y1 = sourceBar.getMiddle();
            float x2 = maximumX(destBar.getLeft());
            float y2 = destBar.getMiddle();

            /*
            * |----|
            *      |
            * |---->
            */
            pipe.drawLine(true, x1, y1, x1 - 8, y1);
            pipe.drawLine(true, x1 - 8, y1, x1 - 8, y2);
            pipe.drawLine(true, x1 - 8, y2, x2, y2);

            //create the arrow
            createArrowHead((int) x2, (int) y2, ARROW_RIGHT);

        } else if (SteelJRelation.FINISH_FINISH == type) {
            //the source bar connects at its midpoint on the right to destination bar's midpoint on the right
            float x1 = sourceBar.getRight();
            float y1 = sourceBar.getMiddle();
            float x2 = maximumX(destBar.getRight());
            float y2 = destBar.getMiddle();

            /*
            * |-----|
            * |     \|/
            * |------|
            *
            *
            * |<-------|
            *          ...etc
            */
            pipe.drawLine(true, x1, y1, x1 + 8, y1);
            pipe.drawLine(true, x1 + 8, y1, x1 + 8, y2);
            pipe.drawLine(true, x1 + 8, y2, x2, y2);

            //create the arrow
            createArrowHead((int) x2, (int) y2, ARROW_LEFT);

        } else if (SteelJRelation.START_FINISH == type) {
            //the source bar connects at its midpoint on the left to destination bar's midpoint on the right
            float x1 = sourceBar.getLeft();
            float y1 = sourceBar.getMiddle();
            float x2 = maximumX(destBar.getRight());
            float y2 = destBar.getMiddle();

            //similar to a finish_finish relationship, except travels a channel

            //use the height of the bar to determine how far to go vertically
            float yChannel;
            // The horizontal run is shifted one task-bar height above or below the target's
            // middle, on the side facing the source, so it does not cross the target bar before
            // turning back 8 px right of it.
            if (destBar.getTop() > sourceBar.getTop()) {
                yChannel = y2 - heightTaskBar;
            } else {
                yChannel = y2 + heightTaskBar;
            }

             /*          |--------
             * |--------|        |
             * |------->|        |
             */
            pipe.drawLine(true, x1, y1, x1 - 8, y1);
            pipe.drawLine(true, x1 - 8, y1, x1 - 8, yChannel);
            pipe.drawLine(true, x1 - 8, yChannel, x2 + 8, yChannel); //make this DOUBLE sure the predecessor arrow can be seen below
            pipe.drawLine(true, x2 + 8, yChannel, x2 + 8, y2);
            pipe.drawLine(true, x2 + 8, y2, x2, y2);

            //create the arrow
            createArrowHead((int) x2, (int) y2, ARROW_LEFT);

        }

        // for each source bar, set the color to its default color
         pipe.setPaint(true, getActualColorForUniqueId(sourceBar.getTaskUniqueId(),sourceBar.getColor()));
    } 

    //draw weekends (no dates or y-value)
    void drawWeekends() {
        pipe.setPaint(true, colorBG);

        PointConverter px = ganttChartScale.getPointConverter();
        Date currentDay = px.pointToDate(0);
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(currentDay);

        // Grid loops stop at the point of the scale's finish; lines past it are not drawn.
        int x_fin = (int) px.dateToPoint(ganttChartScale.getFinishOfScale());

        int dayWidth = (int) ganttChartScale.getCurrentDayWidth(cal);
        int height = table.getHeight();

        //draw rectangles for weekends (we know the date, can be computed based upon the x and y combination)
        cal.setFirstDayOfWeek(1);

        int weekWidth = dayWidth * 7;

        int x1 = 0;
        int midWeekend = 0; //draw a divider line in the middle of weekends
        // Example dayWidth 20: the first pass fills 0-20 px, then x1 jumps to 120, 260, 400 with
        // 40 px blocks, while the divider lines fall at 140, 280 and so on, in the middle of each
        // block.
        while (x1 <= x_fin) {
            int width = dayWidth * 2;

            // Truncate weekend off for partial week at start of chart, or at
            // the end.
            if ((x1 == 0) || (x1 + width > x_fin)) {
                if (x1 == 0) {
                    width = dayWidth;
                } else {
                    width = x_fin - x1;
                }
            }
            pipe.drawLine(true, midWeekend, 0, midWeekend, height - 1);
            pipe.setPaint(true, colorDivider);

            pipe.drawFilledRectangle(true, x1, 0, width, height);
            pipe.setPaint(true, colorWeekend);

            // Starting the next step one day back makes every later block begin two days before
            // each multiple of the week width.
            if (x1 == 0) {
                x1 = -dayWidth;
            }
            x1 += weekWidth;
            midWeekend += weekWidth;
        }
    } //end drawWeekends()

    //draw date line for today...for now we'll assume "today" is now
    void drawToday() {
        pipe.setPaint(true, colorBG);

        PointConverter px = ganttChartScale.getPointConverter();
        // "Today" is the current clock time when the pipeline is rebuilt; it does not move until
        // the next dirty paint.
        float todayX = px.dateToPoint(new Date()); //current date
        int height = table.getHeight();
        pipe.drawLine(true, todayX, 0, todayX, height - 1);

        pipe.setPaint(true, colorToday);
    }

    //draw months
    void drawMonths() {
        pipe.setPaint(true, colorBG);

        PointConverter px = ganttChartScale.getPointConverter();
        Date currentDay = px.pointToDate(0);
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(currentDay);

        int x_fin = (int) px.dateToPoint(ganttChartScale.getFinishOfScale());

        int height = table.getHeight() - 1;

        int x1 = 0;
        // Day 1 is set first so each month step lands on a month start. Example Jan 20 becomes Feb
        // 1, then Mar 1. December + 1 rolls into January of the next year through the lenient
        // GregorianCalendar.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        while (x1 <= x_fin) {
            cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
            CalendarUtil.resetCalendar(cal, true);

            x1 = (int) px.dateToPoint(cal.getTime());
            if (x1 <= x_fin) {
                pipe.drawLine(true, x1, 0, x1, height);
                pipe.setPaint(true, colorDivider);
            }
        }
    }

    //draws quarters, does not have to fall on any particular beginning month, currently this "floats"
    void drawQuarters() {
        pipe.setPaint(true, colorBG);

        PointConverter px = ganttChartScale.getPointConverter();
        Date currentDay = px.pointToDate(0);
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(currentDay);
        CalendarUtil.resetCalendar(cal, true);

        int x_fin = (int) px.dateToPoint(ganttChartScale.getFinishOfScale());

        int height = table.getHeight() - 1;

        int mon;
        int x = 0;  //starting pos
        int quarter = CalendarUtil.getQuarter(cal.get(Calendar.MONTH));  //1=Q1, 2=Q2, etc.
        while (x <= x_fin) {
            // Quarter months are zero-based: Q3 gives 3 * 3 - 3 = 6, July. Past Q4, the year
            // advances and the month resets to 0.
            if (++quarter > 4) {
                cal.add(Calendar.YEAR, 1);
                cal.set(Calendar.MONTH, 0);
                quarter = 1;
            } else {
                mon = (quarter * 3) - 3;
                cal.set(Calendar.MONTH, mon);
            }
            x = (int) px.dateToPoint(cal.getTime());
            if (x <= x_fin) {
                pipe.drawLine(true, x, 0, x, height);
                pipe.setPaint(true, colorDivider);
            }
        }
    }

    void drawYears() {
        pipe.setPaint(true, colorBG);

        PointConverter px = ganttChartScale.getPointConverter();
        Date currentDay = px.pointToDate(0);
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime(currentDay);

        int x_fin = (int) px.dateToPoint(ganttChartScale.getFinishOfScale());

        int height = table.getHeight() - 1;

        // After January is set, each year step lands on January of the following year.
        cal.set(Calendar.MONTH, 0); //set to the first month of the year
        CalendarUtil.resetCalendar(cal, true);
        int x = 0;  //starting pos

        while (x <= x_fin) {
            cal.add(Calendar.YEAR, 1);

            //get x point for this year
            x = (int) px.dateToPoint(cal.getTime());

            if (x <= x_fin) //only draw if we're within the finish limit
            {
                pipe.drawLine(true, x, 0, x, height);
                pipe.setPaint(true, colorDivider);
            }
        }
    }

    //called when we want to draw a normal bar on the graph
    void regularTask(Graphics g, Integer uniqueId, int row, Date start, Date finish, int pctComp, GanttCellDisplayText displayText, SteelJTask task) {
        if (start == null) {
            return;
        }
        if (finish == null) {
            return;
        }
        if (task == null) {
            return;
        }

        PointConverter px = ganttChartScale.getPointConverter();

        //translate the dates into an (x,y) points
        boolean isCritical = (Boolean) task.get(189);
        boolean isInactive = !(Boolean) task.get(227);
        float originalX1 = px.dateToPoint(start, 1);
        float x1 = originalX1;
        float finishPoint = px.dateToPoint(finish, 2);
        float w1 = maximumX(finishPoint - x1);
        // The bar's top sits 4 px below the row's top edge. Example row 3 with heightRow 20 gives
        // y1 = 64.
        float y1 = (row * heightRow) + DIAMOND_OFFSET;
        float h = heightTaskBar;
        Color middleColor;
        if (isInactive) {
            middleColor = colorInactiveFilledBar;
        } else {
            Color backupColor;
            if (isCritical) {
                backupColor = colorCriticalFilledBar;
            } else

            {
                backupColor = colorFilledBar;
            }

            // middleColor is going to depend value set for unique ID
            middleColor = getMiddleColorForUniqueId(uniqueId, backupColor, task);
        }
        Color arrowColor = Color.BLUE;

        Font textFont = new Font(g.getFont().getName(), Font.BOLD, g.getFont().getSize());

        //display text on top of task (not more than 1 cell high)
        if (displayText.getTopText() != null) {
            int textWidth = g.getFontMetrics(textFont).stringWidth(displayText.getTopText());
            float halfOfBarWidth = (finishPoint - x1) / 2;
            float halfOfTextWidth = textWidth / 2;
            float textStart = x1 + halfOfBarWidth - halfOfTextWidth;
            pipe.setPaint(false, colorText);
            pipe.drawString(false, displayText.getTopText(), textStart, y1 + h);
            // Top text pushes the bar and all later text down by the bar height plus 4. Example h
            // = 10 moves y1 from 64 to 78.
            y1 = y1 + h + DIAMOND_OFFSET;
        }

        //display text to the left of the task
        if (displayText.getLeftText() != null) {
            int textWidth = g.getFontMetrics(textFont).stringWidth(displayText.getLeftText());
            float leftTextStart = x1 - textWidth;
            pipe.setPaint(false, colorText);
            pipe.drawString(false, displayText.getLeftText(), leftTextStart, y1 + h);
        }

        float totalWidth = 0;
        List listSplits = task.getSplits();
        if (null != listSplits && listSplits.size() > 0) {

            // Draw task as a series of task segments and lines between them.
            // We'll use this iterator to allow
            // us to work with pairs of date lists.
            ListIterator iter = listSplits.listIterator();

            // First item is always a start date
            Date dateSegmentStart = (Date) iter.next();
            Date dateSegmentFinish = null;
            boolean drawingBar = true;

            // Split dates alternate: the first opens a bar and each following date closes the
            // current interval, with bars and gaps taking turns. Example [d0, d1, d2, d3] draws a
            // bar d0-d1, a split line d1-d2 and a bar d2-d3. A list holding only one date draws
            // nothing and leaves totalWidth at 0.
            while (iter.hasNext()) {
                dateSegmentFinish = (Date) iter.next();

                // Convert date points to pixel points.
                x1 = px.dateToPoint(dateSegmentStart, 1);
                w1 = maximumX(px.dateToPoint(dateSegmentFinish, 2) - x1);
                totalWidth += w1;

                if (drawingBar) {
                    arrowColor = drawTaskBar(middleColor, x1, y1, w1, h, pctComp, task, listSplits, isCritical);
                } else {
                    // The gap between split segments is drawn as a line along the bar's bottom
                    // edge, on the true channel.
                    drawSplitIndicator(middleColor, x1, y1 + heightTaskBar, w1);
                }
                dateSegmentStart = dateSegmentFinish;

                drawingBar = !drawingBar;
            }
        } else {
            totalWidth = w1;
            arrowColor = drawTaskBar(middleColor, x1, y1, w1, h, pctComp, task, null, isCritical);
        }

        //display text inside the task
        if (displayText.getInnerText() != null) {
            pipe.setPaint(false, colorText);
            String textToDraw;
            // Inner text yields to right text: when both exist, the inner text is cut to the bar
            // width so the two do not overlap; otherwise it is drawn whole and may run past the
            // bar.
            if (displayText.getRightText() != null) {
                // Inner text takes precedence over Right Text, so must fit the inner text to
                // the size of the bar and truncate whatever doesn't fit!
                textToDraw = getStringThatFitsInWidth(g, displayText.getInnerText(), w1, textFont);
            } else {
                textToDraw = displayText.getInnerText();
            }
            pipe.drawString(false, textToDraw, x1 + DIAMOND_OFFSET, y1 + h);
        }

        //display text to the right of the task
        if (displayText.getRightText() != null) {
            pipe.setPaint(false, colorText);
            // After a split loop, x1 and w1 hold the last interval, so inner and right text are
            // placed against that interval, not the first one.
            pipe.drawString(false, displayText.getRightText(), x1 + w1 + BAR_TEXT_OFFSET, y1 + h);
        }

        //put this in the hashtable for later use (ie: linked arrows and such)
        if (uniqueId != null) {
            // The stored left edge is the task start even for split tasks; for those, the right
            // edge is the start plus the summed widths of every bar and gap. Arrows and
            // goToTaskInChart read these layouts, so they only exist for tasks drawn in the last
            // dirty paint.
            bars.put(uniqueId, new BarLayout(uniqueId, row, originalX1, originalX1 + totalWidth, y1 + (h / 2),
                    isCritical ? heightCriticalTaskBar : heightTaskBar, arrowColor));
        }

        //display text to the BOTTOM (centered) of the task
        if (displayText.getBottomText() != null) {
            int textWidth = g.getFontMetrics(textFont).stringWidth(displayText.getBottomText());
            // Bottom text is centred between x1 and the task finish; after a split loop x1 is the
            // last interval's start.
            float halfOfBarWidth = (finishPoint - x1) / 2;
            float halfOfTextWidth = textWidth / 2;
            float textStart = x1 + halfOfBarWidth - halfOfTextWidth;
            pipe.setPaint(false, colorText);
            pipe.drawString(false, displayText.getBottomText(), textStart, y1 + (h * 2));
        }
    }

    private String getStringThatFitsInWidth(Graphics g, String text, float maxWidth, Font textFont) {
        String retVal;

        // Truncate text if it's larger than the maximum allowed width based on font size.
        int textWidth = g.getFontMetrics(textFont).stringWidth(text);
        if (textWidth > maxWidth) {
            // start cutting off characters until text is < maxWidth.
            int numChars = Math.max(0, Math.min((int) (maxWidth * text.length() / textWidth) + 1, text.length())); // Number of characters
            // to allow
            retVal = text.substring(0, numChars);
            textWidth = g.getFontMetrics(textFont).stringWidth(retVal);

            // numChars > 0 keeps substring from going negative; when not even one character fits,
            // the result is the empty string.
            while (textWidth > maxWidth && numChars > 0) {
                numChars--;

                // Get a substring to chop each character until we reach maxWidth
                retVal = text.substring(0, numChars);
                textWidth = g.getFontMetrics(textFont).stringWidth(retVal);
            }
        } else {
            retVal = text;
        }

        return retVal;
    }

    /**
     * @param middleColor    the color to use to draw this bar
     * @param x1             x starting position of this bar
     * @param y1             y position of this bar without offset applied
     * @param w1             width of the task bar
     * @param h              height of the task bar
     * @param pctComp        percent complete
     * @param task           the task from which the progress dates will be derived
     * @param listSplits     will be non null when the task is split, null otherwise
     * @param isCriticalPath true if the given task is part of the critical path
     * @return Color border color drawn around this task that can be used by calling method for things like links
     */
    Color drawTaskBar(Color middleColor, float x1, float y1, float w1, float h, int pctComp, SteelJTask task, List
            listSplits, boolean isCriticalPath) {
        //draw filled task bar
        float yPlusOffset = y1 + (isCriticalPath ? offsetCriticalBar : offsetTaskBar); //adjust the y position based on offsets
        pipe.setPaint(false, Color.gray);
        // The shadow is shifted 2 px right and down (integer 4 / 2). Using h as the arc width and
        // height makes the bar ends fully round.
        pipe.drawFilledRoundRectangle(false, x1 + DIAMOND_OFFSET / 2, yPlusOffset + DIAMOND_OFFSET / 2, w1, h, h, h); //give it a bit of a gray shadow
        pipe.setPaint(false, middleColor);
        pipe.drawFilledRoundRectangle(false, x1, yPlusOffset, w1, h, h, h);

        //draw border color
        Color borderColor = SteelJBarStyle.getBorderColorForMiddleColor(middleColor);
        pipe.setPaint(false, borderColor);
        pipe.drawRoundRectangle(false, x1, yPlusOffset, w1, h, h, h);

        Object o = task.get(5);
        // equals(0) only matches an Integer zero, so a zero stored as another Number type still
        // enters this block and draws a zero-width progress bar; a null value skips progress
        // entirely.
        if ((null != o) && (!o.equals(0))) {
            //set up color for progress bar fill
            pipe.setPaint(false, (isCriticalPath ? colorCriticalProgressBar : colorProgressBar));
            // Progress is the percentage of the bar width, e.g. 40% of 150 px gives 60 px, then
            // clamped to the scale edge.
            float w2 = maximumX((pctComp / 100.0f) * w1); //width may need to be adjusted if we're using split tasks
            yPlusOffset = y1 + (isCriticalPath ? offsetCriticalProgressBar : offsetProgressBar); //adjust the y position based on offsets


            if (null != listSplits && listSplits.size() > 0)  // split tasks
            {
                SteelJCalendar calendar = task.getResourceCalendar();
                // Without a resource calendar no progress is drawn on split segments at all.
                if (null != calendar) {
                    PointConverter px = ganttChartScale.getPointConverter();
                    Date dateProgressEnd = task.getPercentCompleteDate();

                    float pointFromDate = px.dateToPoint(dateProgressEnd);
                    if (pointFromDate >= x1) // don't even worry about progress that will appear to the left of the start of the "normal task bar" on the chart
                    {
                        // A split task's progress runs to the percent-complete date, measured from
                        // this segment's start and capped at the segment width. Example: segment
                        // at 300 px, 80 px wide, progress point 340 gives w2 = 40; a point at 420
                        // gives 80. At 100% the whole segment fills regardless of the date.
                        w2 = (pctComp == 100 ? w1 : Math.min((pointFromDate - x1), w1));
                        pipe.drawFilledRectangle(false, x1, yPlusOffset, w2, ((isCriticalPath ? heightCriticalProgressBar : heightProgressBar)));
                    }
                }
            } else //old non-split style...just draw the progress bar
            {
                pipe.drawFilledRectangle(false, x1, yPlusOffset, w2, ((isCriticalPath ? heightCriticalProgressBar : heightProgressBar)));
            }
        }

        //we're drawing the progress on the bar above, now we'll put the baseline bar BELOW it
        if (displayBaselineBars) {
            Date baselineStart = (Date) task.get(22);
            Date baselineFinish = (Date) task.get(21);

            if ((null != baselineStart) && (null != baselineFinish)) {
                // we have a valid baseline start and finish date, so draw the baseline bar underneath the task bar/progress bar
                PointConverter px = ganttChartScale.getPointConverter();
                float xBaseline = px.dateToPoint(baselineStart);
                // The baseline keeps its real dates and is not clamped to the scale edge; the 10
                // px extension is added to its width.
                float wBaseline = px.dateToPoint(baselineFinish) - xBaseline + 10; //extend the baseline bar to make up for it being shorter than a task bar
                // The baseline offset is measured from the row's bar position y1, not from the
                // task or progress offset.
                yPlusOffset = y1 + offsetBaselineBar;
                pipe.setPaint(false, colorBarBaselineTask);
                pipe.drawFilledRectangle(false, xBaseline, yPlusOffset, wBaseline, heightBaselineBar);
                pipe.setPaint(false, colorBarBaselineBorder);
                pipe.drawRectangle(false, xBaseline, yPlusOffset, wBaseline, heightBaselineBar);
            }
        }
        return borderColor;
    }

    void drawSplitIndicator(Color splitColor, float x1, float y1, float w1) {
        pipe.setPaint(true, splitColor);
        pipe.drawSplitLine(true, x1, y1, w1);
    }

    void milestone(Integer uniqueId, int row, Date start, SteelJTask task) {
        if (start == null) {
            return;
        }

        //translate the dates into an x return value
        PointConverter px = ganttChartScale.getPointConverter();
        float x = px.dateToPoint(start);
        float y = (row * heightRow) + DIAMOND_OFFSET;

        // If there is more than one row of text, draw the diamond halfway.
        if (SPVFrame.getNumRowsOfTextInCurrentGantt() > 1) {
            // With several text lines per row the shape moves toward the row middle. Example
            // heightRow 40 gives 40 / 2 - 4 = 16 px lower.
            y += heightRow / 2 - 4;
        }

        Color backupColor = colorMilestone;

        // middleColor is going to depend value set for unique ID
        Color middleColor = getMiddleColorForUniqueId(uniqueId, backupColor, task);

        pipe.setPaint(false, middleColor);
        createMilestone((int) x, (int) y);

        pipe.drawString(false, constructMilestoneDate(start), x + 12, y + heightTaskBar);

        // The layout spans the diamond (x ± 5) with its middle 5 px below y, but stores the
        // milestone default colour rather than the style colour used to paint it.
        bars.put(uniqueId,
                new BarLayout(uniqueId, row, x - (DIAMOND_OFFSET + 1), x + (DIAMOND_OFFSET + 1), (y + (DIAMOND_OFFSET + 1)), heightTaskBar, colorMilestone));
    }

    public static String constructMilestoneDate(Date date) {
        return DateTimeFormats.formatShortDate(date);
    }

    void summary(Integer uniqueId, int row, Date start, Date finish, SteelJTask task, String displayToRightText) {
        if (start == null) {
            return;
        }
        if (finish == null) {
            return;
        }

        //translate the dates into an (x,y) points
        PointConverter px = ganttChartScale.getPointConverter();
        float x1 = px.dateToPoint(start);
        float y = (row * heightRow) + DIAMOND_OFFSET;

        // If there is more than one row of text, draw the summary task halfway.
        if (SPVFrame.getNumRowsOfTextInCurrentGantt() > 1) {
            y += heightRow / 2 - 4;
        }

        float x2 = maximumX(px.dateToPoint(finish));

        //draw the parent with color (...just draw the diamonds at each end)
        Color middleColor = getActualColorForUniqueId(uniqueId, colorSummary);
        pipe.setPaint(false, middleColor);

        createMilestone((int) x1, (int) y);
        createMilestone((int) x2, (int) y);

        // The bar starts 5 px left of the start diamond's centre and spans x2 - x1 + 10 px, so it
        // ends 5 px right of the finish diamond's centre, covering both diamonds' outer points.
        pipe.drawFilledRectangle(false, x1 - DIAMOND_OFFSET - 1, y, x2 - x1 + (DIAMOND_OFFSET * 2) + 2, SUMMARY_HEIGHT); //draw the bar

        if (displayBaselineBars) {
            // draw the percent complete as a dotted line along the summary task
            Date dateComplete = task.getPercentCompleteDate();
            float percentCompletePoint = px.dateToPoint(dateComplete);
            pipe.drawLine(false, x1, y + 10, percentCompletePoint, y + 10);
            // Draw the vertical lines
            float verticalLineX = x1;
            // Vertical ticks every 4 px from the summary start to the percent-complete point make
            // the dotted progress line; nothing is ticked when that point lies left of the start.
            while (verticalLineX < percentCompletePoint) {
                pipe.drawLine(false, verticalLineX, y + 10, verticalLineX, y);
                verticalLineX += DIAMOND_OFFSET;
            }
            pipe.setPaint(false, colorText);

            pipe.drawString(false, displayToRightText, x2 + BAR_TEXT_OFFSET, y + DIAMOND_OFFSET + 1);
        }

        bars.put(uniqueId, new BarLayout(uniqueId, row, x1 - DIAMOND_OFFSET - 1, x2 + DIAMOND_OFFSET + 1,
                (y + 2), heightTaskBar, colorSummary));
    }

    void createMilestone(int x, int y) {
        // The diamond is centred on x and hangs from y: x ± 5, y to y + 10. Example (200, 44)
        // gives (200, 44), (195, 49), (200, 54), (205, 49).
        int xPoints[] = {x, x - DIAMOND_OFFSET - 1, x, x + DIAMOND_OFFSET + 1};
        int yPoints[] = {y, y + DIAMOND_OFFSET + 1, y + (2 * DIAMOND_OFFSET + 2), y + DIAMOND_OFFSET + 1};

        pipe.drawFilledPolygon(false, xPoints, yPoints, 4);
    }

    /**
     * Creates an arrowhead at the specified location. X,y represent the tip
     * of the arrow, pointing <i>in direction</i>.
     *
     * @param x           x-location of the tip of the arrow.
     * @param y           y-location of the tip of the arrow.
     * @param orientation either ARROW_LEFT, ARROW_RIGHT, ARROW_UP, or
     *                    ARROW_DOWN. Determines the direction the arrow points.
     */
    void createArrowHead(int x, int y, int orientation) {
        // DIAMOND_OFFSET sets both the arrowhead length and half its width. Example ARROW_DOWN at
        // (100, 60) gives the points (100, 60), (96, 56) and (104, 56). Any other orientation
        // value leaves all three points at the origin.
        int constant = DIAMOND_OFFSET;
        int x3[] = new int[3];
        int y3[] = new int[3];

        switch (orientation) {
            case ARROW_UP:
                x3[0] = x;
                y3[0] = y;

                x3[1] = x + constant;
                y3[1] = y + constant;

                x3[2] = x - constant;
                y3[2] = y + constant;
                break;
            case ARROW_DOWN:
                x3[0] = x;
                y3[0] = y;

                x3[1] = x - constant;
                y3[1] = y - constant;

                x3[2] = x + constant;
                y3[2] = y - constant;
                break;
            case ARROW_LEFT:
                x3[0] = x;
                y3[0] = y;

                x3[1] = x + constant;
                y3[1] = y - constant;

                x3[2] = x + constant;
                y3[2] = y + constant;
                break;
            case ARROW_RIGHT:
                x3[0] = x;
                y3[0] = y;

                x3[1] = x - constant;
                y3[1] = y + constant;

                x3[2] = x - constant;
                y3[2] = y - constant;
                break;
        }

        //############### draw it (triangle = 3 points)
        pipe.drawFilledPolygon(true, x3, y3, 3);
    }

    //The panel needs to calculate its size
    @Override
    public Dimension getPreferredSize() {
        PointConverter px = ganttChartScale.getPointConverter();

        if (px != null) {
            int w = (int) px.dateToPoint(ganttChartScale.getFinishOfScale());
            // One extra row of height is added below the last row. Example 30 rows of 20 px gives
            // 620 px; width is the point of the scale's finish.
            int h = (table.getRowCount() + 1) * table.getRowHeight();
            return new Dimension(w, h);
        }
        return super.getPreferredSize();
    }

    private float maximumX(float currentX) {
        PointConverter px = ganttChartScale.getPointConverter();
        float maxXForDateConverter = px.dateToPoint(ganttChartScale.getFinishOfScale());

        // Results past the right edge of the scale are cut to that edge. Example: the scale ends
        // at 1200 px, so 1500 becomes 1200 and 900 is unchanged. It is applied to widths as well
        // as positions.
        return Math.min(maxXForDateConverter, currentX);
    }

    private Color getMiddleColorForUniqueId(Integer aUniqueId, Color aBackupColor, SteelJTask aTask) {
        Color middleColor = aBackupColor;

        boolean colorFound = false;

        if (mapBarStyles != null) {
            SteelJBarStyle style = mapBarStyles.get(aUniqueId);
            if (style != null) {
                middleColor = style.getMiddleColor();
                colorFound = true;
            }
        }

        // Without a per-task style, later checks win: an external task beats a milestone, which
        // beats a manually scheduled task, which beats the backup colour.
        if (!colorFound) {
            boolean isManuallyScheduled = false;
            Object isManuallyScheduledValue = aTask.get(226);
            if (isManuallyScheduledValue != null) {
                // A reference comparison against the task-mode constant decides the
                // manual-scheduling colour.
                isManuallyScheduled = isManuallyScheduledValue == SteelJTaskMode.MANUALLY_SCHEDULED;
            }
            if (isManuallyScheduled) {
                middleColor = SteelJBarStyle.MANUALLY_SCHEDULED_FILLED;
            }

            boolean isMilestone = (Boolean) aTask.get(11);
            if (isMilestone) {
                SteelJBarStyle barStyle = null;
                if (mapBarStyles != null) {
                    barStyle = mapBarStyles.get("Milestone");
                }
                if (barStyle != null) {
                    middleColor = barStyle.getActualColor();
                } else {
                    middleColor = colorMilestone;
                }
            }

            boolean isExternalTask = aTask.getExternalTask();
            if (isExternalTask) {
                SteelJBarStyle barStyle = null;
                if (mapBarStyles != null) {
                    barStyle = mapBarStyles.get("External Tasks");
                }
                if (barStyle != null) {
                    middleColor = barStyle.getMiddleColor();
                } else {
                    middleColor = colorBarExternalTask;
                }
            }
        }
        return middleColor;
    }

    private Color getActualColorForUniqueId(Integer uniqueId, Color backupColor) {
        Color actualColor = backupColor;

        // Same lookup as getMiddleColorForUniqueId, but it returns the style's actual colour, not
        // its middle colour, and applies no task-type rules.
        if (null != mapBarStyles) {
            SteelJBarStyle style = mapBarStyles.get(uniqueId);
            if (null != style) {
                actualColor = style.getActualColor();
            }
        }
        return actualColor;
    }

    /**
     * Method which will scroll the chart display to the given task (uniqueID in this case)
     */
    public void goToTaskInChart(Integer taskUniqueId) {
        // bars is filled only while painting, so a task not yet painted has no layout and only a
        // log message results.
        BarLayout barLayout = bars.get(taskUniqueId);
        if (null != barLayout) {
            Point pt = barLayout.getPointOfLeftTop();
            Rectangle rect = getVisibleRect();
            // The target rectangle is 40 px narrower than the visible area and one default bar
            // high, anchored at the bar's left top.
            scrollRectToVisible(new Rectangle(pt, new Dimension(rect.width - 40, DEFAULT_BAR_HEIGHT)));
        } else {
            OutMan.severe("BarLayout is null in goToTaskInChart()!");
        }
    }
}
