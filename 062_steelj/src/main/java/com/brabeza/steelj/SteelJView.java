package com.brabeza.steelj;

import java.awt.Color;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Column;
import net.sf.mpxj.FieldType;
import net.sf.mpxj.Filter;
import net.sf.mpxj.GenericCriteria;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.View;
import net.sf.mpxj.ViewType;
import net.sf.mpxj.mpp.FontBase;
import net.sf.mpxj.mpp.FontStyle;
import net.sf.mpxj.mpp.GanttBarShowForTasks;
import net.sf.mpxj.mpp.GanttBarStyle;
import net.sf.mpxj.mpp.GanttBarStyleException;
import net.sf.mpxj.mpp.GanttChartView;
import net.sf.mpxj.mpp.TableFontStyle;

/**
 * Class that identifies how task details should be visually represented when imported from MS Project.
 */
public class SteelJView {
    /**
     * Map of view names to view types from mpxj
     */
    private static HashMap<String,ViewType> mapViews = null;

    /**
     * Default style of text in cells of the table.
     */

    public static final SteelJTableFontStyle STYLE_DEFAULT = SteelJTableFontStyle.instance(
            SteelJFile.getDefaultFontName(), 8, false, false, false, null);
    /**
     * Style of text in summary tasks in the table.
     */
    public static final SteelJTableFontStyle STYLE_SUMMARY = SteelJTableFontStyle.instance(
            SteelJFile.getDefaultFontName(), 8, false, true, false, null);
    /**
     * Standard filter name used in views in imported files without filters.
     */
    public static final String ALL_TASKS_FILTER_NAME = "All Tasks";
    /** Name of the view
     */
    private String name = null;
    /** Type; see ViewType in MPXJ for possible values
     */
    private int type = ViewType.UNKNOWN.getValue();
    /** Flag to determine if view should be displayed in the view menu
     */
    private boolean showInMenu = false;            
    /**
     * Name of default filter, if any, to be applied for the view.
     */
    private String filterName=null;
    /**
     * Columns to be displayed for the view in the order said columns would appear.
     * 
     */
    private ColumnList listColumns = null;

    /**
     * List of unique ids of tasks to be displayed or not in the table.
     */
   private LinkedList<Integer> listVisibleTaskUniqueIDs = new LinkedList<Integer>();
    
    /** Flag that applies only to Gantt and Tracking Gantt views; determines whether
     * view has a chart or not.
     */
    private boolean hasChart = false;
    /**
     * Mapping of the first column displaying text in the table to the style of that column
     * displayed by MS Project. 
     */
    private SteelJTableFontStyleHashMap mapTableFontStyles = null;
    /**
     * Map of strings to SteelJBarStyles
     */
    private SteelJBarStyleMap mapBarStyles = null;
    /**
     * Rows of text per Gantt bar, from 1 to 3. It is reset to 1 and then raised by
     * processBarStyles.
     */
    private int numRowsDisplayedInGantt=1;
    /**
     * Style for critical tasks displayed by MS Project in the Gantt Bar. Default is fall-through style.
     */
    private SteelJTableFontStyle styleCritical = STYLE_DEFAULT;
    /**
     * Style for marked tasks displayed by MS Project in the Gantt Bar. Default is fall-through style.
     */
    private SteelJTableFontStyle styleMarked = STYLE_DEFAULT;
    /**
     * Style for milestone tasks displayed by MS Project in the Gantt Bar. Default is fall-through style.
     */
    private SteelJTableFontStyle styleMilestone = STYLE_DEFAULT;
    /**
     * Style for Non-critical tasks displayed by MS Project in the Gantt Bar. Default is fall-through style.
     */
    private SteelJTableFontStyle styleNonCritical = STYLE_DEFAULT;
    /**
     * Style for project summary tasks displayed by MS Project in the Gantt Bar. Default is fall-through style.
     */
    private SteelJTableFontStyle styleProjectSummary = STYLE_DEFAULT;
    /**
     * Style for summary tasks displayed by MS Project in the Gantt Bar. Default is fall-through style.
     */
    private SteelJTableFontStyle styleSummary = STYLE_SUMMARY;
    /** Start date
     */
    private Date dateStartFilter = null;
    /** Finish date
     */
    private Date dateFinishFilter = null;
    /** Width of the table portion of a Gantt chart
     */
    private int tableWidth = 0;
    /** Gantt chart view
     */
    private GanttChartView ganttChartView = null;

    /**
     * Construct an instance of a view with a name, whether it has a chart or not
     * and whether it is shown in the menu
     * @param name
     * @param hasChart
     * @param showInMenu
     */
    public SteelJView(String name, boolean hasChart, boolean showInMenu) {
        this.name = name;
        this.hasChart = hasChart;
        // The type is derived from hasChart alone: a chart gives a Gantt chart, and no chart gives
        // a task sheet.
        this.type = hasChart ? ViewType.GANTT_CHART.getValue() : ViewType.TASK_SHEET.getValue();
        this.showInMenu = showInMenu;
        // set up a default arrangement of columns for table
        listColumns=new ColumnList();
        // Add default columns that will be in a new table when no original columns exist
        SteelJViewColumn columnToInsert = null;
        // Default column widths are 36, 48, 225, 85, 85 and 225 pixels, 704 in total; tableWidth
        // is set separately below.
        columnToInsert = new SteelJViewColumn( TaskField.ID, SteelJViewColumn.Alignments.RIGHT, 36 );
        listColumns.add(columnToInsert);
        columnToInsert = new SteelJViewColumn( TaskField.INDICATORS, SteelJViewColumn.Alignments.LEFT, 48 );
        listColumns.add(columnToInsert);
        columnToInsert = new SteelJViewColumn( TaskField.NAME, SteelJViewColumn.Alignments.LEFT, 225 );
        listColumns.add(columnToInsert);
        columnToInsert = new SteelJViewColumn( TaskField.START, SteelJViewColumn.Alignments.RIGHT, 85 );
        listColumns.add(columnToInsert);
        columnToInsert = new SteelJViewColumn( TaskField.FINISH, SteelJViewColumn.Alignments.RIGHT, 85 );
        listColumns.add(columnToInsert);
        columnToInsert = new SteelJViewColumn( TaskField.RESOURCE_NAMES, SteelJViewColumn.Alignments.RIGHT, 225 );
        listColumns.add(columnToInsert);
        // This view has no ganttChartView, table font styles or bar styles, so getFontStyle
        // returns null and getMapBarStyles returns null.
        this.filterName=ALL_TASKS_FILTER_NAME;
        this.tableWidth = 600;
    }
    /**
     * Translation to extract information from MS Project GanttChartView object and interpret in terms
     * of corresponding SteelJView parameters
     * @param ganttChartView GanttChartView object passed in from MPProjectFile.getViews()
     * @param listHiddenTaskUniqueIDs list of unique task id's from mpxj file
     * @param steeljFile file the table font styles belong to
     */
    public SteelJView(GanttChartView ganttChartView, List listHiddenTaskUniqueIDs, SteelJFile steeljFile){
        this.name = ganttChartView.getName();
        this.type = ganttChartView.getType().getValue();
        // Only GANTT_CHART counts as having a chart; every other view type gets false.
        this.hasChart = ( this.type == ViewType.GANTT_CHART.getValue() );
        this.showInMenu = ganttChartView.getShowInMenu();
        // save gantt chart view for later use
        this.ganttChartView = ganttChartView;
        listColumns=new ColumnList();
        for (Column column : ganttChartView.getTable().getColumns()) {
            FieldType field = column.getFieldType();
            // Zero-width columns and non-task fields are left out, so the column list can be
            // shorter than the source table.
            if (column.getWidth() > 0 && field instanceof TaskField) {    // TODO:  Add resource columns from resource sheet
                TaskField taskField = (TaskField) field;
                SteelJViewColumn colToAdd;
                try {
                    // Columns the SteelJViewColumn constructor rejects are skipped rather than
                    // failing the whole view.
                    colToAdd = new SteelJViewColumn(taskField, column);
                } catch (IllegalArgumentException iae) {
                    // skip column if unrecognized or with invalid type
                    continue;
                }
                listColumns.add(colToAdd);
            }
        }
        // Get filter applied to view if one exists
        this.filterName=ganttChartView.getDefaultFilterName();
        // list of unique id's of tasks that will be displayed or not in table
        // (hidden tasks are not displayed in MS Project)
        this.listVisibleTaskUniqueIDs.clear();
        if (null != listHiddenTaskUniqueIDs) {
            // The list is cast unchecked, so a non-Integer element causes a ClassCastException
            // during this loop. A null list leaves the ID list empty.
            for (Integer hiddenTaskUniqueId : (List<Integer>) listHiddenTaskUniqueIDs) {
                this.listVisibleTaskUniqueIDs.add(hiddenTaskUniqueId);
            }
        }

        this.tableWidth = ganttChartView.getTableWidth();
        // Process text styling information
        processTextStyles( ganttChartView, steeljFile );
        // Process information from bar styles
        processBarStyles( ganttChartView );
        // Exract Date Range filter from saved view, if any
        Filter dateRangeFilter = ganttChartView.getDefaultFilter();
        // Only a default filter named exactly "Date Range" is read; any other filter leaves both
        // dates null.
        if( null != dateRangeFilter && dateRangeFilter.getName().equals("Date Range")
                && null != dateRangeFilter.getCriteria()) {
            // MPXJ joins the criteria under one AND or OR criterion; a single criterion stands
            // alone.
            List<GenericCriteria> filterCrit = dateRangeFilter.getCriteria().getCriteriaList();
            if (filterCrit.isEmpty()) {
                filterCrit = java.util.Collections.singletonList(dateRangeFilter.getCriteria());
            }
            for (GenericCriteria oneCriterion: filterCrit) {
                if (TaskField.START.equals(oneCriterion.getLeftValue())) {
                    // Only the first value of each criterion is used. If several criteria name the
                    // same field, the last one wins.
                    dateStartFilter = (Date) oneCriterion.getValue(0);
                }
                else if (TaskField.FINISH.equals(oneCriterion.getLeftValue())) {
                    dateFinishFilter = (Date) oneCriterion.getValue(0);
                }
            }
        }
    }

    //=-=-=-=-=-=-=- PRIVATE CONSTRUCTOR FUNCTIONS =-=-=-=-=-=-=

    /**
     * Extract all the text styling information from the gantt chart view
     * @param gcv
     * @param steeljFile
     */
    private void processTextStyles(GanttChartView gcv, SteelJFile steeljFile ) {
        // Extract definitions for standard styles
        // Temporary styling variable
        FontStyle inputFontStyle;
        // Install built-in styling
        inputFontStyle = gcv.getCriticalTasksFontStyle();
        // A null style keeps the field's default set in its declaration.
        if ( null != inputFontStyle ) {
            this.styleCritical = instanceTableFontStyle( inputFontStyle );
        }
        inputFontStyle = gcv.getMarkedTasksFontStyle();
        if ( null != inputFontStyle ) {
            this.styleMarked = instanceTableFontStyle( inputFontStyle );
        }
        inputFontStyle = gcv.getMilestoneTasksFontStyle();
        if ( null != inputFontStyle ) {
            this.styleMilestone = instanceTableFontStyle( inputFontStyle );
        }
        inputFontStyle = gcv.getNonCriticalTasksFontStyle();
        if ( null != inputFontStyle ) {
            this.styleNonCritical = instanceTableFontStyle( inputFontStyle );
        }
        inputFontStyle = gcv.getProjectSummaryTasksFontStyle();
        if ( null != inputFontStyle ) {
            this.styleProjectSummary = instanceTableFontStyle( inputFontStyle );
        }
        inputFontStyle = gcv.getSummaryTasksFontStyle();
        if ( null != inputFontStyle ) {
            this.styleSummary = instanceTableFontStyle( inputFontStyle );
        }
        TableFontStyle[] inputTableFontStyles = gcv.getTableFontStyles();
        if ( null != inputTableFontStyles) {
            // Put styles into Hashmap with key based on field type;
            // styles are processed from the last one in the list back to the first.
            this.mapTableFontStyles = new SteelJTableFontStyleHashMap();
            // Restrict the number of styles processed to a fixed number
            int minStyle = Math.max(inputTableFontStyles.length - 10000,0);
            for(int i = inputTableFontStyles.length-1; i >= minStyle; i--) {
                TableFontStyle oneInputTableFontStyle = inputTableFontStyles[i];
                SteelJTableFontStyle oneOutputTableFontStyle = instanceTableFontStyle(oneInputTableFontStyle);
                // A style with no field type is stored under key -1.
                int fieldTypeId = -1;
                FieldType theFieldType = oneInputTableFontStyle.getFieldType();
                if(null != theFieldType) {
                    try {
                        fieldTypeId = SteelJColumn.convertMpxjColumnIdToSteeljColumnId(theFieldType.getValue());
                    }
                    catch(IllegalArgumentException iae) {
                        // A field that has no SteelJ column id drops only this style; the loop
                        // continues with the next one.
                        continue; // just forget about this oneInputTableFontStyle
                    }
                }
                
                mapTableFontStyles.put(fieldTypeId,
                        oneInputTableFontStyle.getRowUniqueID(),
                        oneOutputTableFontStyle, steeljFile
                );
            }  // end for-loop through table font styles
        }
    }
    /**
     * Process all the bar styling information.
     * The Map of SteelJBarStyles starts out empty; putting styles into the
     * map that are lower on the list overwrites styles
     * put into the map previously from styles higher on the list.
     * @param gcv
     */
    private void processBarStyles(GanttChartView gcv) {
        // initially...
        this.numRowsDisplayedInGantt = 1;
        // A fresh map is built on every call, so styles from an earlier call do not carry over.
        this.mapBarStyles = new SteelJBarStyleMap();
        GanttBarStyle[] barStyles = gcv.getBarStyles();
        SteelJBarStyle barStyleDefaultTask = null;
        if ( null != barStyles ) {
            for (GanttBarStyle inputBarStyle: barStyles) {
                // Process standard bar styles from the GanttChartView
                String styleName = inputBarStyle.getName();
                if ( null != styleName ) {
                    // Put names of styles into Map
                    SteelJBarStyle barStyleToPutInMap = new SteelJBarStyle(inputBarStyle);
                    // The instance stored in the map and the one used for counting rows are
                    // separate objects built from the same input style.
                    this.mapBarStyles.put(
                            styleName,
                            new SteelJBarStyle(inputBarStyle)
                    );
                    // use this styleName to determine if more than one row of text will be
                    // displayed in Gantt chart
                    this.setNumRowsOfTextInCurrentGantt(barStyleToPutInMap);
                }
                // The default "Task" style is the first normal-task style whose from and to fields
                // convert to SteelJ column ids 2 and 3. Because the map is checked after this
                // style's own name was stored, a style named "Task" ends the search.
                if ( ( ! this.mapBarStyles.contains("Task") ) && // not already defined
                        ( inputBarStyle.getShowForTasks().contains(GanttBarShowForTasks.NORMAL) ) && // and a normal task's style
                        ( null == barStyleDefaultTask ) ) { // first barStyle for normal tasks
                    // Get default task style, which should be
                    // the topmost style that will really appear
                    // even though that style may NOT actually have a name
                    TaskField fromField = inputBarStyle.getFromField();
                    TaskField toField = inputBarStyle.getToField();
                    int fromMPXJColumnId = fromField.getValue();
                    // A field that has no SteelJ column id skips only this style.
                    int fromSteelJColumnId;
                    int toSteelJColumnId;
                    try {
                        fromSteelJColumnId = SteelJColumn.convertMpxjColumnIdToSteeljColumnId(fromMPXJColumnId);
                        int toMPXJColumnId = toField.getValue();
                        toSteelJColumnId = SteelJColumn.convertMpxjColumnIdToSteeljColumnId(toMPXJColumnId);
                    } catch (IllegalArgumentException iae) {
                        continue;
                    }
                    // Each continue moves on to the next bar style, leaving barStyleDefaultTask
                    // unset, so a later normal-task style can still qualify.
                    if ( 2 != fromSteelJColumnId ) continue;
                    if ( 3 != toSteelJColumnId ) continue;
                    // If it makes it all the way here, it's a reasonable style to use as default
                    barStyleDefaultTask = new SteelJBarStyle( inputBarStyle );
                }
            }  // end for-loop over styles in GanttChartView
        }  // end if barStyles != null
        // If a style called "Task" doesn't exist, use the default task style
        if ( ! this.mapBarStyles.contains("Task") ) { // not already defined
            // Put the default Task style in the Map appropriate to MS Project interface
            this.mapBarStyles.put("Task",barStyleDefaultTask);
        }
        // Add all the GanttBarStyleExceptions to the SteelJBarStyleMap
        GanttBarStyleException inputGanttBarStyleExceptions[] = gcv.getBarStyleExceptions();
        if ( null != inputGanttBarStyleExceptions ) {
            for(GanttBarStyleException ex: inputGanttBarStyleExceptions) {
                SteelJBarStyle outputGanttBarStyleExceptions =  new SteelJBarStyle(ex);
                // Exceptions are keyed by the Integer task ID, while standard styles are keyed by
                // name, so both kinds share one map.
                this.mapBarStyles.put(
                        Integer.valueOf(ex.getTaskUniqueID()),
                        outputGanttBarStyleExceptions
                );
                this.setNumRowsOfTextInCurrentGantt(outputGanttBarStyleExceptions);
            }
        }
    }

    //=-=-=-=-=-=-=- PRIVATE UTILITY FUNCTIONS =-=-=-=-=-=-=

    /**
     * Get the number of rows of text that will be displayed in the current
     * Gantt chart. Useful for setting the layout dimensions.
     * @return The number of rows of text (recall that with styling, each Gantt bar could have up to three rows of text - one top, left of bar, and bottom)
     */
    public int getNumRowsOfTextInCurrentGantt() {
        return this.numRowsDisplayedInGantt;
    }

    /**
     * Use the text fields defined in the style to determine how many displayed rows the style will require.
     * If that number is greater than currently in this JSteeltView, update the number of rows in the JSteelView.
     * @param ganttBarStyle
     */
    private void setNumRowsOfTextInCurrentGantt(SteelJBarStyle ganttBarStyle) {
        // The middle row is always counted, and top and bottom text add one each. A style with
        // both top and bottom columns needs 3 rows.
        int numRowsThisBarStyle = 1; // always one row (Displayed in middle of bar)
        if (ganttBarStyle.getColumnToDisplayOnBottom() > 0) {
            numRowsThisBarStyle++;
        }
        if (ganttBarStyle.getColumnToDisplayOnTop() > 0) {
            numRowsThisBarStyle++;
        }
        // The count only ever rises, so after processing it holds the maximum over all styles and
        // exceptions.
        if (numRowsThisBarStyle > this.numRowsDisplayedInGantt) {
            this.numRowsDisplayedInGantt = numRowsThisBarStyle;
        }
    }

    /**
     * Convert the extracted fontbase information into a fontstyle
     * @param fs
     * @return Utility SteelJ font style object
     */
    private SteelJTableFontStyle instanceTableFontStyle(FontStyle fs) {
        FontBase fb = fs.getFontBase();
        // default font can be used to draw JTable.
        String  fileSeparator = System.getProperty("file.separator");
        // A backslash file separator selects "Arial Unicode MS"; any other separator selects
        // "SansSerif".
        String  fontName = "Arial Unicode MS";
        if(!fileSeparator.equals("\\"))
            fontName = "SansSerif";
        
       
        // 8 is used only when the style carries no font base.
        int fbSize = 8;
        
        if(null != fb){
            String mpxjFontName = fb.getName();
            // Font names starting with "Arial" are replaced by the platform default above. A file
            // font of "Arial" therefore renders as the platform default, while any other name is
            // kept.
            if(null != mpxjFontName && !mpxjFontName.startsWith("Arial"))
                fontName = mpxjFontName;
            
            fbSize = fb.getSize();
            }
    
        // Use black as the default text color
        Color ct = fs.getColor();
        // Black is used when the color is missing.
        Color c = ( null != ct ) ? ct : Color.BLACK;
        
        
        return SteelJTableFontStyle.instance(
                fontName,
				fbSize,
				fs.getItalic(),
				fs.getBold(),
				fs.getUnderline(),
				c,
				fs.getBackgroundColor()
        );
    }

    //=-=-=-=-=-=-=-=-=-=-=- PUBLIC FUNCTIONS =-=-=-=-=-=-=-=-=-=-=-




    /**
     * Get the appropriate font style for the specified columnID and rowUniqueID.
     * @param steeljColumnID Column identification - see SteelJColumn
     * @param rowUniqueID Identification of the task's row for the text. This is a "unique id" and NOT its "ID"
     * @return Desired style returned as SteelJTableFontStyle
     */
    public SteelJTableFontStyle getFontStyle(int steeljColumnID, Integer rowUniqueID) {
        // Null is returned when the file gave no table font styles, or when the view was built
        // from a name.
        if (null == this.mapTableFontStyles) {
            // Can't find that style in table from mpx file
            return null;
        }
        else {
            return this.mapTableFontStyles.getFontStyle(steeljColumnID,rowUniqueID);
        }
    }
    /**
     * Get the font style of critical bars (appropriate to this view)
     * @return
     */
    public SteelJTableFontStyle getStyleCritical() {
        return this.styleCritical;
    }

    /**
     * Get the font style of marked bars (appropriate to this view)
     * @return
     */
    public SteelJTableFontStyle getStyleMarked() {
        return this.styleMarked;
    }

    /**
     * Get the font style of Milestone bars (appropriate to this view)
     * @return
     */
    public SteelJTableFontStyle getStyleMilestone() {
        return this.styleMilestone;
    }

    /**
     * Get the font style of Non-critical bars (appropriate to this view)
     * @return
     */
    public SteelJTableFontStyle getStyleNonCritical() {
        return this.styleNonCritical;
    }

    /**
     * Get the font style of ProjectSummary bars (appropriate to this view)
     * @return
     */
    public SteelJTableFontStyle getStyleProjectSummary() {
        return this.styleProjectSummary;
    }

    /**
     * Get the font style of Summary bars (appropriate to this view)
     * @return
     */
    public SteelJTableFontStyle getStyleSummary() {
        return this.styleSummary;
    }

    /**
     * Get map of bar styles (appropriate to this view)
     * @return Map of SteelJBarStyle objects for this view
     */
    public SteelJBarStyleMap getMapBarStyles() {
        return this.mapBarStyles;
    }

    /**
     * Width in pixels of the table portion of GanttChartView
     * @return
     */
    public int getTableWidth() {
        return this.tableWidth;
    }
    
    /** Get view name
     * @returns name
     */
    public String getName(){
        return this.name;
    }
    /** Get view type
     * @returns view type
     */
    public ViewTypes getType(){
        // Any type other than GANTT_CHART, including types read from the file, is reported as
        // GANTT_SHEET.
        return( 
            type == ViewType.GANTT_CHART.getValue() ?
                    ViewTypes.GANTT : ViewTypes.GANTT_SHEET
        );
    }
    /** Get flag for showing view in menu
     * @returns flag indicating whether view should be shown in menu
     */
    public boolean getShowInMenu() {
        return this.showInMenu;
    }
    /** Get filter name
     * @returns Filter name for view
     */
    public String getFilterName() {
        return this.filterName;
    }
    /**
     * Determine whether this view has a chart
     * @return true if the view has a chart; false otherwise
     */
    public boolean hasChart() {
        return this.hasChart;
    }
    /** Get list of columns, in order, for view
     * @return List of column objects
     */
    public ColumnList getColumnList(){
        return this.listColumns;
    }
    
    public class ColumnList {
        private LinkedList<SteelJViewColumn> listColumnsPrv = null;
        
        /**
         * ColumnList is an inner class, so each instance belongs to a SteelJView.
         */
        protected ColumnList() {
            listColumnsPrv = new LinkedList<SteelJViewColumn>();
        }
    
        /** Add col to list
         */
        protected void add( SteelJViewColumn col ){
            // Null columns are ignored, so size() counts only real columns.
            if ( null != col ) {
                this.listColumnsPrv.add(col);
            }
        }
        /** Retrieve col w/given steeljColumnId for list
         */
        protected SteelJViewColumn get( int steeljColumnId ){
            SteelJViewColumn columnToGet = null;
            for( SteelJViewColumn col: this.listColumnsPrv ) {
                // The first column with the id wins; null is returned when none matches.
                if ( col.getSteelJId() == steeljColumnId ) {
                    columnToGet = col;
                    break;
                }
            }    
            return columnToGet;        
        }
        /** Retrieve col at given position in list
         */
        protected SteelJViewColumn getByIndex( int steeljColumnIndex ){
            try {
                // An index out of range returns null instead of throwing.
                return this.listColumnsPrv.get(steeljColumnIndex);
            } catch( IndexOutOfBoundsException ibe ) {
                // return null if invalid index given
            	return null;
            }       
        }
            
        /** Get number of columns in list
         */
        protected int size() {
            return listColumnsPrv.size();
        }      
        
        /** Get list
         */
        public LinkedList<SteelJViewColumn> getList(){
            // The internal list itself is returned, so changes made by the caller alter this
            // view's columns.
            return this.listColumnsPrv;
        }
    }
    
    
    /** Create hash table of mpp views 
     */
    private static void createHashOfViews( List allMPPViews ) {
        // A null list leaves mapViews as it was, which may still be null.
        if ( null == allMPPViews ) {
            return;
        }
        // Map of view names to their view types
        mapViews = new HashMap<String,ViewType>();
        for ( Object view : allMPPViews ) {
            // Views with null or empty names are left out. For duplicate names the later view's
            // type replaces the earlier one.
            if ( ( ((View)view).getName() != null ) && ( ((View)view).getName().length() > 0 ) ) {
                mapViews.put( ((View)view).getName(),
                        ((View)view).getType() );
            }
        }
    }
        
    /** Create & return map of mpp views
     */
    static HashMap<String,ViewType> createMapViews( List allMPPViews )
    {
        // The static map is rebuilt on every call and shared by all views.
        createHashOfViews( allMPPViews );
        return mapViews;
    }
    
    /** Return map of mpp views; create it if doesn't exist yet
     */
    static HashMap<String,ViewType> getMapViews( List allMPPViews ) {
        // The map is built only on the first call. Later lists are ignored until createMapViews
        // rebuilds it.
        if ( null == mapViews ) {  
            createHashOfViews( allMPPViews );
        }
        return mapViews;
    }
    /**
     * Reference to a list of unique ids of the tasks that will be displayed in the table.
     * @return List of task uniqute ids.
     */
    public LinkedList<Integer> getListVisibleTaskUniqueIDs() {
        // The live list is returned, not a copy.
        return this.listVisibleTaskUniqueIDs;
    }
    
    /** Get column of given id
     */
    public SteelJViewColumn getColumn( int colSteelJId ){
        // Lookup is by SteelJ column id, not by position; null is returned if the id is absent.
        return this.listColumns.get(colSteelJId);
    }
    
    /**
     * Printout of information about a view. (Uses GanttCharView toString when existing)
     * @return String representation of view.
     */
    @Override
    public String toString() {
        // Views built from a name alone have no ganttChartView, so only their name is printed.
        return( null != ganttChartView ? 
            this.ganttChartView.toString() : "Name = " + this.name );
    }
    /** Type of available views in MS Project
     */
    public enum ViewTypes {
        GANTT, GANTT_SHEET
    }
    /** Type of bar styles used for Gantt charts
     */
    public enum BarStyles {
        GANTT,  
        TRACKING_GANTT
    }
}
