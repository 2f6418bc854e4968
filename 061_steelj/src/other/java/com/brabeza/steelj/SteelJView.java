/*
 * Holds one Gantt chart view as the program shows it: name, numeric type, menu flag, filter name,
 * visible task unique IDs, table width, an ordered column list, six per-category text styles,
 * per-cell font overrides and bar styles. Each constructor fills the state at once. The
 * scale-factor constructor builds a fixed six-column default, while the GanttChartView constructor
 * copies the MPXJ table's columns and then calls processTextStyles and processBarStyles. A static
 * map from view name to ViewType is kept in one field shared by all instances; getMapViews builds
 * it only when absent, and createMapViews rebuilds it on every call.
 */
package com.brabeza.steelj;

import java.awt.Color;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.sf.mpxj.Column;
import net.sf.mpxj.FieldType;
import net.sf.mpxj.TaskField;
import net.sf.mpxj.View;
import net.sf.mpxj.ViewType;
import net.sf.mpxj.mpp.ColorType;
import net.sf.mpxj.mpp.FontBase;
import net.sf.mpxj.mpp.FontStyle;
import net.sf.mpxj.mpp.GanttBarStyle;
import net.sf.mpxj.mpp.GanttBarStyleException;
import net.sf.mpxj.mpp.GanttChartView;
import net.sf.mpxj.mpp.SplitView9;
import net.sf.mpxj.mpp.TableFontStyle;

/*
 * Equivalent of net.sf.mpxj.View: columns, text styles and bar styles of a Gantt chart view.
 */

public class SteelJView {
    /**
     * Static and shared by every instance; stays null until a non-null view list is passed to
     * createMapViews or getMapViews.
     */
    private static HashMap<String, ViewType> mapViews = null;


    /**
     * Arguments are face, size 8, then italic, bold, underline and a null color, the same order
     * instanceTableFontStyle uses; STYLE_SUMMARY differs only in bold.
     */
    public static final SteelJTableFontStyle STYLE_DEFAULT
            = SteelJTableFontStyle.instance(SteelJFile.getDefaultFontName(),
            8, false, false, false, null);

    public static final SteelJTableFontStyle STYLE_SUMMARY
            = SteelJTableFontStyle.instance(SteelJFile.getDefaultFontName(),
            8, false, true, false, null); //BOLD

    public static final String ALL_TASKS_FILTER_NAME = "All Tasks";
    
    
    private String name = null;
    /**
     * Numeric view type: the default constructor sets 1, and the other copies the MPXJ ViewType
     * value.
     */
    private int type = 0;

    private boolean showInMenu = false;

    private String filterName = null; //example: "All Tasks"
    private ColumnList listColumns = null;
    /**
     * Holds copies of the caller's IDs added one by one, so a later change to the caller's list
     * does not reach this one; empty when none are given.
     */
    private LinkedList<Integer> listVisibleTaskUniqueIDs = new LinkedList<>();

    /**
     * Stays null for the default view and when the MPXJ view returns no table font styles;
     * getFontStyle then returns null.
     */
    private SteelJTableFontStyleHashMap mapTableFontStyles = null;

    /**
     * Only processBarStyles creates this map, so it stays null for a view built by the
     * scale-factor constructor.
     */
    private SteelJBarStyleMap mapBarStyles = null; 
    
    // the following styles can be overwritten for a specific column and task uniqueID
    // by SteelJView.mapTableFontStyles
    private SteelJTableFontStyle styleCritical = SteelJView.STYLE_DEFAULT;
    private SteelJTableFontStyle styleMarked = SteelJView.STYLE_DEFAULT;
    private SteelJTableFontStyle styleMilestone = SteelJView.STYLE_DEFAULT;
    private SteelJTableFontStyle styleNonCritical = SteelJView.STYLE_DEFAULT;
    private SteelJTableFontStyle styleProjectSummary = SteelJView.STYLE_DEFAULT;
    private SteelJTableFontStyle styleSummary = SteelJView.STYLE_SUMMARY;  //BOLD as default

    
    private int tableWidth = 0;

    /**
     * Null for the default view; toString then prints only the name.
     */
    private GanttChartView ganttChartView = null;




 /**
  * Creates a default Gantt chart view because no view exists
  *
  *@param scaleFactor divisor for the column widths
 */
    public SteelJView( double scaleFactor ) {
    
      this.name = "Gantt Chart";
      this.type = 1;
      this.showInMenu = true;
      
      this.listColumns = new ColumnList();
      
      // Each width is divided by scaleFactor and truncated: with a factor of 1.5, 36 becomes 24
      // and 225 becomes 150.
      SteelJViewColumn columnID = new SteelJViewColumn(
              0,
              SteelJColumnData.getColumnName(0),
              3,
              (int) (36.0/scaleFactor)
              );
      this.listColumns.add(columnID);
      
      SteelJViewColumn columnMode = new SteelJViewColumn(
              190,
              SteelJColumnData.getColumnName(190),
              1,
              (int) (48.0/scaleFactor)
              ); 
      this.listColumns.add(columnMode);      
      
      SteelJViewColumn columnTaskName = new SteelJViewColumn(
              1,
              SteelJColumnData.getColumnName(1),
              1,
              (int) (225.0/scaleFactor)
              );
      this.listColumns.add(columnTaskName);      
      
      SteelJViewColumn columnDuration = new SteelJViewColumn(
              2,
              SteelJColumnData.getColumnName(2),
              3,
              (int) (85.0/scaleFactor) 
              ); 
      this.listColumns.add(columnDuration);      
      
      SteelJViewColumn columnStart = new SteelJViewColumn(
              3,
              SteelJColumnData.getColumnName(3),
              3,
              (int) (85.0/scaleFactor)
              );
      this.listColumns.add(columnStart);      
      
      SteelJViewColumn columnText8 = new SteelJViewColumn(
              6,
              SteelJColumnData.getColumnName(6),
              3,
              (int) (225.0/scaleFactor)
              );
      this.listColumns.add(columnText8);
      
      this.filterName = ALL_TASKS_FILTER_NAME;
      this.listVisibleTaskUniqueIDs.clear();
      
      // Fixed at 600 whatever scaleFactor is; at a factor of 1 the six columns add up to 704
      // pixels.
      this.tableWidth = 600;
      
    }  //instance( )
    
    
    
 /**
  * Creates the view with data got from GanttChartView
  *
  *@param ganttChartViewArg source view
  *@param listVisibleTaskUniqueIDsArg unique IDs of the visible tasks, may be null
 */
    public SteelJView( GanttChartView ganttChartViewArg, List listVisibleTaskUniqueIDsArg
            ) {
      this.name = ganttChartViewArg.getName();
      this.type = ganttChartViewArg.getType().getType();
      this.showInMenu = ganttChartViewArg.getShowInMenu();
      
      // Assigned early because getTableWidth and the two style passes below read this field.
      this.ganttChartView = ganttChartViewArg;
      
      this.listColumns = new ColumnList();
      
      // The list is raw, so each element is taken as an MPXJ Column through the typed iterator.
      List listMppColumns = ganttChartViewArg.getTable().getColumns(); 
      for (
              Iterator<Column> iterator = listMppColumns.iterator();
              iterator.hasNext();
           ) { //for
          Column nextMppColumn = iterator.next();
            FieldType fieldType = nextMppColumn.getFieldType();
            int width = nextMppColumn.getWidth();
            // Zero-width and negative-width columns are left out; the rest keep the MPXJ table's
            // order.
            if (width > 0) { 
                SteelJViewColumn column = null;
                if (fieldType instanceof TaskField) {
                    column = new SteelJViewColumn(
                            (TaskField) fieldType,
                            nextMppColumn.getTitle(),
                            nextMppColumn.getAlignData(),
                            width
                            );
                } else {
                    // fields other than task fields get column data id 0
                    column = new SteelJViewColumn(
                            0,
                            nextMppColumn.getTitle(),
                            nextMppColumn.getAlignData(),
                            width
                            );
                } //if
            this.listColumns.add(column);
            } //if
      
      } //for

      this.filterName = ganttChartViewArg.getFilterName();
      this.listVisibleTaskUniqueIDs.clear();
      // A null argument leaves the list empty; the clear just before it guarantees no earlier IDs
      // remain.
      if (null != listVisibleTaskUniqueIDsArg) {
        for (
              Iterator<Integer> iterator = listVisibleTaskUniqueIDsArg.iterator();
              iterator.hasNext();
           ) {
          this.listVisibleTaskUniqueIDs.add(iterator.next());
        } //for
      } //if
      
      this.tableWidth = this.ganttChartView.getTableWidth();
      
      // Runs after the columns are built; it fills the six category styles and mapTableFontStyles.
      this.processTextStyles(this.ganttChartView); //for mapTableFontStyles, etc.
      // Always leaves mapBarStyles non-null for a view built from MPXJ, even when it has no bar
      // styles.
      this.processBarStyles(this.ganttChartView); //for mapBarStyles
      
    }  // instance
    

    
    /**
     * called at the init
     * @param ganttChartViewArg
     */
    private void processTextStyles(GanttChartView ganttChartViewArg) {
      
        FontStyle fontStyle = null;
   
    // Each category is replaced only when MPXJ supplies a style; a null keeps the default set in
    // the field initializer, bold for summaries.
    fontStyle = ganttChartViewArg.getCriticalTasksFontStyle();
    if (null != fontStyle) {  
      this.styleCritical = this.instanceTableFontStyle(fontStyle);
    }
    fontStyle = ganttChartViewArg.getMarkedTasksFontStyle();
    if (null != fontStyle) {  
      this.styleMarked = this.instanceTableFontStyle(fontStyle);
    }
    fontStyle = ganttChartViewArg.getMilestoneTasksFontStyle();
    if (null != fontStyle) {  
      this.styleMilestone = this.instanceTableFontStyle(fontStyle);
    }
    fontStyle = ganttChartViewArg.getNonCriticalTasksFontStyle();
    if (null != fontStyle) {  
      this.styleNonCritical = this.instanceTableFontStyle(fontStyle);
    }
    fontStyle = ganttChartViewArg.getProjectSummaryTasksFontStyle();
    if (null != fontStyle) {  
      this.styleProjectSummary = this.instanceTableFontStyle(fontStyle);
    }
    fontStyle = ganttChartViewArg.getSummaryTasksFontStyle();
    if (null != fontStyle) {  
      this.styleSummary = this.instanceTableFontStyle(fontStyle);
    }

  TableFontStyle[] tableFontStyles = ganttChartViewArg.getTableFontStyles();
  if (null != tableFontStyles) {
    int idMppView = -1;  
    // Created only when MPXJ returns an array, so an empty array still yields an empty, non-null
    // map.
    this.mapTableFontStyles = new SteelJTableFontStyleHashMap(); //to fast search of FontStyle
    
    int idColumn = -1;
    FieldType fieldType = null;
    SteelJTableFontStyle styleFont = null;
      int tableFontStylesCount = tableFontStyles.length;
       final int LAST_MAPPED_STYLES_COUNT = 500;
      // With 1200 styles, START_INDEX is 700 and indices 1199 down to 700 are read; with 300
      // styles it is 0 and all are read.
      int START_INDEX = Math.max(
              tableFontStylesCount - LAST_MAPPED_STYLES_COUNT, 0
              );
    // only the last styles are mapped, from end to first
    for (int i = tableFontStylesCount-1; i >= START_INDEX; i--) {
        TableFontStyle style = tableFontStyles[i];
        
    // Built for every style in range, although it is only stored when a field type is present.
    styleFont = this.instanceTableFontStyle(style); 
        
    fieldType = style.getFieldType();
        
       if (null != fieldType) {
        idMppView = fieldType.getValue();
        // Field ids without a mapping become -1 and are still stored under column -1 with their
        // row unique ID.
        idColumn = SteelJViewColumn.convertViewColumnIdToColumnDataId(idMppView);
        
        this.mapTableFontStyles.put(
                idColumn, style.getRowUniqueID(), styleFont);
      } //if
    } //style    
  } //if
    
 } //processTextStyles()
    
    
    /**
     * called at the init
     * @param ganttChartViewArg
     */
    private void processBarStyles(GanttChartView ganttChartViewArg) {
      // A new map is created per call, before the null checks, so the result is empty rather than
      // null when MPXJ has no styles.
      this.mapBarStyles = new SteelJBarStyleMap();
      
      String name = null;
      SteelJBarStyle barStyle = null; 
       GanttBarStyle[] arBarStyles = ganttChartViewArg.getBarStyles();
       if (null != arBarStyles) {
      for (GanttBarStyle ganttBarStyle : arBarStyles) {
              name = ganttBarStyle.getName();
              // Styles with no name are skipped, since the name is their key.
              if (null != name) {
                  this.mapBarStyles.put(
                          name,
                      new SteelJBarStyle(ganttBarStyle)
                          );
              } //if
      } //for item
       } //if
      
      // bar style exceptions are mapped by task ID
       GanttBarStyleException[] arBarTaskStyles = ganttChartViewArg.getBarStyleExceptions();
       if (null != arBarTaskStyles) {
      for (GanttBarStyleException ganttBarStyleTask : arBarTaskStyles) {
        // Exceptions are keyed by Integer task ID, while named styles above use String keys in the
        // same map.
        Integer valueId = Integer.valueOf(ganttBarStyleTask.getTaskID());
              this.mapBarStyles.put(
                      valueId,
                          new SteelJBarStyle(ganttBarStyleTask)
                      );
      } //for arBarTaskStyles
       } //if
      
    } //processBarStyles()
    

    
 /**
  *
  * @param fontStyleArg
  * @return 
 */    
    private SteelJTableFontStyle instanceTableFontStyle(
            FontStyle fontStyleArg
            ) {
    String faceName = null;
    FontBase fontBase = fontStyleArg.getFontBase();
    ColorType colorType = fontStyleArg.getColor();
    
        // A backslash separator chooses "Arial Unicode MS"; any other platform gets the logical
        // "SansSerif" font.
        String separatorNow = System.getProperty("file.separator");
    if (separatorNow.equals("\\") ) {
            faceName = "Arial Unicode MS";
    } else {
            faceName = "SansSerif";
    }
        
    int sizeSp = 8;
    if (null != fontBase) {
      String faceNameAsMPX = fontBase.getName();
      if (null != faceNameAsMPX) {
        // Any MPXJ face starting with "Arial" keeps the platform face chosen above. For example,
        // "Arial" becomes that face, and "Tahoma" is used as given.
        if (!faceNameAsMPX.startsWith("Arial")) {
          faceName = faceNameAsMPX;
        } //if
      } //if
    
        // When a font base exists, its size replaces the default 8 unconditionally.
        sizeSp = fontBase.getSize();
    } //if
    
        Color color = null;
        // Black is used when either the color type or its color is missing, so the returned style
        // always carries a color.
        if ( (null != colorType) && (null != colorType.getColor()) ) {
            color = colorType.getColor();
        } else {
            color = color.BLACK;
        } //if
        
    SteelJTableFontStyle value 
        = SteelJTableFontStyle.instance(faceName, sizeSp,
            fontStyleArg.getItalic(), fontStyleArg.getBold(), fontStyleArg.getUnderline(), color);
    return value;
  } //instanceTableFontStyle
            
   
/**
 * 
 * @param columnId
 * @param taskUniqueID
 */
    public SteelJTableFontStyle getFontStyle(int columnId, Integer taskUniqueID) {
        if (null == this.mapTableFontStyles) {
            return null;
        } //if
    // Returns the override for one column data id and task unique ID; the category styles above
    // are separate and are not consulted here.
    return this.mapTableFontStyles.getFontStyle(columnId, taskUniqueID);
  } //SteelJTableFontStyle getFontStyle()
   
   
    public SteelJTableFontStyle getStyleCritical() {
        return this.styleCritical;
  } //getStyleCritical()
    
    
    public SteelJTableFontStyle getStyleMarked() {
        return this.styleMarked;
  } //getStyleMarked()
    
    
    public SteelJTableFontStyle getStyleMilestone() {
        return this.styleMilestone;
  } //getStyleMilestone()
    
    
    public SteelJTableFontStyle getStyleNonCritical() {
        return this.styleNonCritical;
  } //getStyleNonCritical()
    

    public SteelJTableFontStyle getStyleProjectSummary() {
        return this.styleProjectSummary;
  } //getStyleProjectSummary()
    
    
    public SteelJTableFontStyle getStyleSummary() {
        return this.styleSummary;
  } //getStyleSummary()
    

    public SteelJBarStyleMap getMapBarStyles() {
        return this.mapBarStyles;
  } //getMapBarStyles()
    

    public int getTableWidth() {
        return this.tableWidth;
  } //getTableWidth()

 
    public String getName() {
        return name;
  } //getName()
  
 
/**
 * 
 * @return view type value
 */
    public int getType() {
        return this.type;
  } //getType()
  
    
    public boolean getShowInMenu() { 
        return this.showInMenu;
  } //getShowInMenu()
  
    
    public String getFilterName() {
        return this.filterName;
  } //getFilterName()
  
    
    public ColumnList getColumnList() {
        return this.listColumns;
  } //getColumnList()
  
    
    /**
     * Only views with a non-empty name are logged and mapped; for duplicate names the later view's
     * type replaces the earlier one in the HashMap.
     */
    private static void createHashOfViews(List listViews) {
    
  if (null == listViews) {
      return;
  } //if
  
  // A new map replaces any previous one, so each call reflects only the list given.
  mapViews = new HashMap();
  for (
          Iterator<View> iterator = listViews.iterator();
          iterator.hasNext();
       ) {
    View view = iterator.next();
    StringBuffer sb = null;
    if (view.getName() != null && view.getName().length() > 0) {
      sb = new StringBuffer();
      sb.append("ID = ").append(view.getID());
      sb.append("; Name = ").append(view.getName());
      sb.append("; Type = ").append(view.getType());
      // Split views also log their upper and lower view names, and Gantt views log their menu flag
      // and filter name.
      if (view instanceof SplitView9) {
        SplitView9 svRt = (SplitView9) view;
        sb.append("; Split = YES; Upper = ").append(svRt.getUpperViewName());
        sb.append("; Lower = ").append(svRt.getLowerViewName());
      }
      if (view instanceof GanttChartView) {
        GanttChartView gcvRt = (GanttChartView) view;
        sb.append("; ShowInMenu: ")
          .append(gcvRt.getShowInMenu());
        sb.append("; Filter Name: ")
          .append(gcvRt.getFilterName());
        
      } //if
      SteelJFile.debug(sb.toString());
      mapViews.put(view.getName(), view.getType());
    } //if
  } //for
  
  return;
  
  
 } //createHashOfViews
    

    
    
 /**
  * @param listViews
  * @return 
  */
    @SuppressWarnings("unchecked")
    static HashMap createMapViews(List listViews) {
    // Rebuilds on each call; with a null list the earlier map, possibly null, is returned
    // unchanged.
    createHashOfViews(listViews);
    return mapViews;
  }//createMapViews()

    
 /**
  *
  *@param listViews
 */
  static HashMap getMapViews(List listViews) {
    // Built lazily: once the map exists, the list argument is ignored and the cached map is
    // returned.
    if (null == mapViews) {
      createHashOfViews(listViews);
    } //if
  return mapViews;
  }//getMapViews()

  
    /**
     * 
     * @return 
     */
    public LinkedList<Integer> getListVisibleTaskUniqueIDs() {
    // Returns the internal list itself, so changes by the caller alter this view's visible IDs.
    return this.listVisibleTaskUniqueIDs;
 } // getListVisibleTaskUniqueIDs()
    

@Override    
  public String toString() {
    // A view built from MPXJ defers to the GanttChartView text; the default view shows only its
    // name.
    return 
            (null != this.ganttChartView)
            ? this.ganttChartView.toString()
            : "Name = " + this.name;
 }
 
    
/**
 * List of the view columns.
 */
  public class ColumnList {
    
    /**
     * Ordered as columns were added; the null check in add keeps null entries out through that
     * path.
     */
    private LinkedList<SteelJViewColumn> listColumnsPrv = null;
    
  protected ColumnList() {
      this.listColumnsPrv = new LinkedList<SteelJViewColumn>();
  } //ColumnList()

    
    // null columns are not added
    protected void add(SteelJViewColumn column) { 
        if (null == column) {
            return;
        } //if
        this.listColumnsPrv.add(column);
  } // add()

    
    protected SteelJViewColumn get(int steelJId) { 
    // A linear search that returns the first column with a matching data id, so with duplicate ids
    // the earliest one wins; null when none match.
    for (SteelJViewColumn column : this.listColumnsPrv) {
      if (column.getSteelJId() == steelJId) {
        return column; //not null because we have checked it during add
      } //if
    } //for
  return null;
 } // get();
 
        

    
/**
 * 
 * @param index
 * @return column or null when index is out of range
 */
    protected SteelJViewColumn getByIndex(int index) {
          // Any index outside 0 to size-1, negative ones included, gives null instead of an
          // exception.
          try {
            return this.listColumnsPrv.get(index);
          } catch (IndexOutOfBoundsException e) { 
              return null; 
          } //catch 
  } //getByIndex()
    

   
    protected int size() {
  return this.listColumnsPrv.size();
 } // size()
    
    
    public LinkedList<SteelJViewColumn> getList() {
        // Hands out the internal list, so entries added through it skip the null check in add.
        return this.listColumnsPrv;
    } //getList()
    
  } //class ColumnList

 } //class SteelJView
