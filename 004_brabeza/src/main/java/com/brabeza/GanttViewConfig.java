/*
 * Turns an MPXJ Gantt chart or task sheet view into display settings: table columns, fonts for
 * each task category, fonts for single table cells, bar styles, the number of text rows a bar
 * needs, and optional start and finish dates from the filter. One constructor builds a fixed
 * default of six columns with a 600-wide table. The other copies the view's columns and task list,
 * then runs applyFontStyles and applyBarStyles, then reads the date criteria from the default
 * filter. updateRowCount keeps the largest row need seen across all bar styles and exceptions.
 * getViewTypes fills a static name-to-type map that all instances share, and each call with a
 * non-null list replaces it.
 */
package com.brabeza;

import java.awt.Color;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Column;
import net.sf.mpxj.FieldType;
import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.View;
import net.sf.mpxj.ViewType;
import net.sf.mpxj.mpp.ColorType;
import net.sf.mpxj.mpp.FontBase;
import net.sf.mpxj.mpp.FontStyle;
import net.sf.mpxj.mpp.GanttBarShowForTasks;
import net.sf.mpxj.mpp.GanttBarStyle;
import net.sf.mpxj.mpp.GanttBarStyleException;
import net.sf.mpxj.mpp.GanttChartView;
import net.sf.mpxj.mpp.TableFontStyle;

// Holds the settings of a Gantt chart or task sheet view
public class GanttViewConfig {
    private String name = null;
    /**
     * Holds the integer value of an MPXJ ViewType; it stays UNKNOWN only if no constructor sets
     * it.
     */
    private int viewType = ViewType.UNKNOWN.getValue();
    private boolean showInMenu = false;
    private String filterName = null;
    private ColumnModel columnModel = null;
    /**
     * Stays empty when the view was built without a task id list, which the code treats as meaning
     * all tasks.
     */
    private LinkedList<Integer> taskIds = new LinkedList<>();
    private boolean ganttChart = false;  // table=false, chart=true
    /**
     * Null until the view supplies table font styles; getTableFont returns null while it is null.
     */
    private RowCache tableFonts = null;
    private BarStyleMap barStyleMap = null;
    /**
     * Ranges from 1 to 3: one row for the bar, plus one each for top and bottom text.
     */
    private int rowCount = 1;
    /**
     * Each category font keeps its default (plain 8 point, or bold for summaries) unless the view
     * gives a non-null style for that category.
     */
    private TextStyle criticalFont = defaultFont;
    private TextStyle markedFont = defaultFont;
    private TextStyle milestoneFont = defaultFont;
    private TextStyle nonCriticalFont = defaultFont;
    private TextStyle projectSummaryFont = defaultFont;
    private TextStyle summaryFont = boldFont;
    /**
     * Set only when the view's default filter matches the expected filter name and has START or
     * FINISH criteria.
     */
    private Date filterStart = null;
    private Date filterFinish = null;
    private int tableWidth = 0;
    private GanttChartView ganttView = null;
    /**
     * Static, so it is shared by every instance; it stays null until getViewTypes is called with a
     * non-null list.
     */
    private static HashMap<String, ViewType> viewTypesByName;
    
    /**
     * The arguments are name, size, italic, bold, underline and color, in the same order
     * convertFont uses, so both fonts are 8 point with no color and differ only in bold.
     */
    public static final TextStyle defaultFont =
    		TextStyle.create(AppDefaults.getDefaultFontName(),
    				8,
    				false,
    				false,
    				false,
    				null);
    public static final TextStyle boldFont =
    		TextStyle.create(AppDefaults.getDefaultFontName(),
    				8,
    				false,
    				true,
    				false,
    				null);
    /**
     * Builds a view that does not depend on a project file, with ID, indicators, name, start,
     * finish and resource columns in that order.
     */
    public GanttViewConfig(String name, boolean ganttChart, boolean showInMenu) {
        this.name = name;
        this.ganttChart = ganttChart;
        this.viewType = (ganttChart) ? ViewType.GANTT_CHART.getValue() : ViewType.TASK_SHEET.getValue();
        this.showInMenu = showInMenu;
        columnModel = new ColumnModel(this);
        ColumnDefinition cd;
        cd = new ColumnDefinition(TaskField.ID,
                Alignment.RIGHT,
                36);
        columnModel.addColumn(cd);
        cd = new ColumnDefinition(TaskField.INDICATORS,
                Alignment.LEFT,
                48);
        columnModel.addColumn(cd);
        cd = new ColumnDefinition(TaskField.NAME,
                Alignment.LEFT,
                225);
        columnModel.addColumn(cd);
        cd = new ColumnDefinition(TaskField.START,
                Alignment.RIGHT,
                85);
        columnModel.addColumn(cd);
        cd = new ColumnDefinition(TaskField.FINISH,
                Alignment.RIGHT,
                85);
        columnModel.addColumn(cd);
        cd = new ColumnDefinition(TaskField.RESOURCE_NAMES,
                Alignment.RIGHT,
                225);
        columnModel.addColumn(cd);
        // Both constructors set filterName, so getFilterName returns a value for views made either
        // way.
        filterName = lookupStrings[7];
        // Be sure default width is non-zero
        tableWidth = 600;
    }

    // Here we take the Gantt chart and build up the view style
    public GanttViewConfig(GanttChartView gc,
        List taskIdList,    // for a filtered view
        AppDefaults appDefaults) {

        name = gc.getName();
        viewType = gc.getType().getValue();
        ganttChart = (viewType == ViewType.GANTT_CHART.getValue());
        showInMenu = gc.getShowInMenu();
        ganttView = gc;
        columnModel = new ColumnModel(this);
        // Keeps the view's column order, but drops columns with zero or negative width, non-task
        // fields, and fields that ColumnDefinition rejects.
        Iterator iter = gc.getTable().getColumns().iterator();
        while (iter.hasNext()) {
            Column column = (Column)iter.next();
            FieldType ftype = column.getFieldType();
            int width = column.getWidth();
            if (width > 0 && ftype instanceof TaskField) {
                TaskField tf = (TaskField)ftype;
                ColumnDefinition cd;
                try {
                    cd = new ColumnDefinition(tf, column);
                } catch (IllegalArgumentException iaex) {
                    // Skip columns that cannot be mapped
                    continue;
                }
                columnModel.addColumn(cd);
            }
        }

        filterName = gc.getDefaultFilterName();

        // Copies the ids into this object's own list, so later changes to the caller's list do not
        // change it.
        taskIds.clear();
        if(null == taskIdList) {
            // All tasks
        }
        else {
            iter = taskIdList.iterator();
            while(iter.hasNext()) {
                Integer tid = (Integer)iter.next();
                taskIds.add(tid);
            }
        }

        // Fonts are applied before bar styles; the two only write separate fields, so their order
        // has no effect on the result.
        tableWidth = gc.getTableWidth();
        applyFontStyles(gc, appDefaults);
        applyBarStyles(gc);
        // Dates come only from a filter whose name equals the expected one; any other filter
        // leaves both dates null.
        Filter filter = gc.getDefaultFilter();
        if(null != filter &&
            filter.getName().equals(lookupStrings[0])) {
            // Traverse the criteria
            Iterator cIter = filter.getCriteria().getCriteriaList().iterator();
            while(cIter.hasNext()) {
                GenericCriteria fc = (GenericCriteria)cIter.next();
                // If several START criteria exist, the last one in the list wins, and its first
                // value must be a Date or the cast fails.
                if(fc.getLeftValue().equals(TaskField.START)) {
                    // One value
                    Date d = (Date)fc.getValue(0);
                    filterStart = d;
                }
                if(fc.getLeftValue().equals(TaskField.FINISH)) {
                    Date d = (Date)fc.getValue(0);
                    filterFinish = d;
                }
            }
        }
    }

    private void applyFontStyles(GanttChartView gc,
        AppDefaults appDefaults) {

        FontStyle fs;
        fs = gc.getCriticalTasksFontStyle();
        if(null != fs) {
            criticalFont = convertFont(fs);
        }
        fs = gc.getMarkedTasksFontStyle();
        if(null != fs) {
            markedFont = convertFont(fs);
        }
        fs = gc.getMilestoneTasksFontStyle();
        if(null != fs) {
            milestoneFont = convertFont(fs);
        }
        fs = gc.getNonCriticalTasksFontStyle();
        if(null != fs) {
            nonCriticalFont = convertFont(fs);
        }
        fs = gc.getProjectSummaryTasksFontStyle();
        if(null != fs) {
            projectSummaryFont = convertFont(fs);
        }
        fs = gc.getSummaryTasksFontStyle();
        if(null != fs) {
            summaryFont = convertFont(fs);
        }
        // The array is walked backwards from its end. For example, 12000 styles give last = 2000,
        // so indices 11999 down to 2000 are filled and the first 2000 are ignored.
        TableFontStyle[] tfs = gc.getTableFontStyles();
        if(null != tfs) {
            // Build cached structure
            tableFonts = new RowCache();
            // Only the last 10000 styles are processed
            int last = Math.max(tfs.length - 10000, 0);
            for(int i = tfs.length - 1; i >= last; i--) {
                TableFontStyle tfs1 = tfs[i];
                TextStyle ts = convertFont(tfs1);
                FieldType ft = tfs1.getFieldType();
                // When a style has no field type, -1 is passed on to RowCache.fill as the column
                // index.
                int toIndex = -1;
                try {
                    if(null != ft) {
    	                toIndex = FieldIds.toIndex(ft.getValue());
                    }
                }
                catch(IllegalArgumentException e) {
                    // Skip styles for fields that cannot be mapped
                    continue;
                }
                tableFonts.fill(toIndex,
                    tfs1.getRowUniqueID(),
                    ts,
                    appDefaults);
            }
        }
    }

    private void applyBarStyles(GanttChartView gc) {
        // Reset so that the largest row need is computed only from this view's bars.
        rowCount = 1;
        barStyleMap = new BarStyleMap();
        GanttBarStyle[] ea = gc.getBarStyles();
        // Track the first qualifying normal-task bar; it is stored
        // under the fallback key if the map has no entry for it.
        BarStyleEntry barAllOthers = null;
        if(null != ea) {
            for(int i = 0; i < ea.length; i++) {
                GanttBarStyle gbs = ea[i];
                // Bars without a name are not stored by name, but they can still become the
                // fallback entry below.
                String name = gbs.getName();
                if(null != name) {
                    BarStyleEntry es = new BarStyleEntry(gbs);
                    barStyleMap.addStyle(name, new BarStyleEntry(gbs));
                    updateRowCount(es);
                }
                // The search for a fallback stops as soon as the map holds an entry under the
                // fallback key; only the first bar that qualifies is kept.
                if(!barStyleMap.containsStyle(lookupStrings[1])) {
                    if(gbs.getShowForTasks().contains(GanttBarShowForTasks.NORMAL)) {
                        if(null == barAllOthers) {
                            // Only a bar spanning the expected from/to fields qualifies
                            TaskField tf1 = gbs.getFromField();
                            TaskField tf2 = gbs.getToField();
                            // The check compares the field indexes from FieldIds with 2 for the
                            // from field and 3 for the to field.
                            if(FieldIds.toIndex(tf1.getValue()) ==
                                2 &&
                                FieldIds.toIndex(tf2.getValue()) ==
                                3) {
                                barAllOthers = new BarStyleEntry(gbs);
                            }
                        }
                    }
                }
            }
        }
        // The fallback key is always filled after this step, even with null when no bar qualified,
        // so callers must handle a null entry.
        if(!barStyleMap.containsStyle(lookupStrings[1])) {
            String key = lookupStrings[1];
            // May be null
            barStyleMap.addStyle(key, barAllOthers);
        }
        // Exceptions are stored by task unique ID and also count toward rowCount, so a single
        // exception with top and bottom text raises it to 3.
        GanttBarStyleException[] ee = gc.getBarStyleExceptions();
        if(null != ee) {
            for(int i = 0; i < ee.length; i++) {
                GanttBarStyleException et = ee[i];
                BarStyleEntry es = new BarStyleEntry(et);
                barStyleMap.addStyleById(et.getTaskUniqueID(), es);
                updateRowCount(es);
            }
        }
    }

    public int getRowCount() {
        return (rowCount);
    }

    /**
     * Example: an entry with top text field 5 and bottom text field 0 gives rc = 2, which replaces
     * rowCount only if rowCount is 1.
     */
    private void updateRowCount(BarStyleEntry es) {
        int rc = 1;
        if(es.getTopTextField() > 0) {
            rc++;
        }
        if(es.getBottomTextField() > 0) {
            rc++;
        }
        if(rc > rowCount) {
            rowCount = rc;
        }
    }

    // Here we convert a FontStyle into TextStyle
    private TextStyle convertFont(FontStyle fontStyle) {
        // First we do the font element
        FontBase fb = fontStyle.getFontBase();
        // The default Java font name comes from the lookup table, and a different table entry is
        // used when this system property is non-empty.
        String fontName = System.getProperty(lookupStrings[5]);
        String javaName = lookupStrings[4];
        if(!fontName.equals("")) {
            javaName = lookupStrings[3];
        }
        int fontSize = 8;
        // Now get name and size
        if(null != fb) {
            fontName = fb.getName();
            // A font name from the style replaces the default unless it starts with the lookup
            // prefix; the size is taken from the FontBase in either case.
            if(null != fontName &&
                !fontName.startsWith(lookupStrings[2])) {
                javaName = fontName;
            }
            fontSize = fb.getSize();
        }

        // Then the color
        Color ct = fontStyle.getColor();
        // Black is used when the style has no color.
        Color color = Color.BLACK;
        if(null != ct) {
            if(null != ct) {
                color = ct;
            }
        }
        TextStyle ts = TextStyle.create(javaName,
            fontSize,
            fontStyle.getItalic(),
            fontStyle.getBold(),
            fontStyle.getUnderline(),
            color);

        return (ts);
    }

    /**
     * Returns null when the view had no table font styles; otherwise the result comes from
     * RowCache.lookup for that column and row.
     */
    public TextStyle getTableFont(int col, Integer rowID) {
        if(null == tableFonts) {
            return (null);
        }
        TextStyle ts = tableFonts.lookup(col, rowID);
        return (ts);
    }

    public TextStyle getCriticalFont() {
        return (criticalFont);
    }
    
    public TextStyle getMarkedFont() {
        return (markedFont);
    }
    
    public TextStyle getMilestoneFont() {
        return (milestoneFont);
    }
    
    public TextStyle getNonCriticalFont() {
        return (nonCriticalFont);
    }
    
    public TextStyle getSummaryFont() {
        return (summaryFont);
    }
    
    public BarStyleMap getBarStyles() {
        return (barStyleMap);
    }
    
    public String getName() {
        return (name);
    }
    
    public boolean isShowInMenu() {
        return (showInMenu);
    }
    
    public String getFilterName() {
        return (filterName);
    }
    
    public boolean isGanttChart() {
        return (ganttChart);
    }
    
    public ColumnModel getColumnModel() {
        return (columnModel);
    }
    
    // Here we build a map of view names to their corresponding view types
    private static void initViewTypes(List mppViews) {
        if(null == mppViews) {
            return;
        }
        viewTypesByName = new HashMap<>();
        Iterator it = mppViews.iterator();
        while (it.hasNext()) {
            View mv = (View)it.next();
            
            // Views with a null or empty name are skipped, and for duplicate names the last view
            // in the list wins.
            if(mv.getName() != null && mv.getName().length()>0) {
                viewTypesByName.put(mv.getName(), mv.getType());
            }
        }
    }
    
    /**
     * Returns the shared static map itself, which can still be null if no call has passed a
     * non-null list.
     */
    static HashMap<String, ViewType> getViewTypes(List mppViews) {
        initViewTypes(mppViews);
        
        return(viewTypesByName);
  } 
    
    public LinkedList<Integer> getTaskIds() { return(taskIds); }
    /**
     * Delegates to the column model, so the index follows the order in which the constructor added
     * the columns.
     */
    public ColumnDefinition getColumn(int index) {
        return (columnModel.getColumn(index));
    }

    @Override
    public String toString() {
        // Views built from a GanttChartView use that object's text; default views use a lookup
        // prefix followed by the name.
        String s = (null != ganttView) ? ganttView.toString() : lookupStrings[6] + name;
        return (s);
    }

    /**
     * The static block XORs each character with one of five keys, chosen by the character's
     * position modulo 5, and interns each result.
     */
    private static final String[] lookupStrings;
  static {
    // Decode the lookup strings
    String[] encoded = { "", "", "", "", "", "", "", "" };
    String[] s = new String[encoded.length];
    for (int n = 0; n < encoded.length; n++) {
      char[] ac = encoded[n].toCharArray();
      for (int l = 0; l < ac.length; l++) {
        int key;
        switch (l % 5) {
          case 0:
            key = 76;
            break;
          case 1:
            key = 2;
            break;
          case 2:
            key = 44;
            break;
          case 3:
            key = 43;
            break;
          default:
            key = 101;
            break;
        }
        ac[l] = (char) (ac[l] ^ key);
      }
      s[n] = new String(ac).intern();
    }
    lookupStrings = s;
    // Starts empty; the view type map is built only on request through getViewTypes.
    viewTypesByName = null;
  }
}
