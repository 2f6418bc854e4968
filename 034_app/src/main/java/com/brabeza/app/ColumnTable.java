/*
 * Shows DataRecord rows from its own RecordTableModel in a JTable whose columns are added one at a
 * time from ColumnDef definitions instead of being generated from the model. One
 * RecordCellRenderer draws every cell. Header renderers come from AppContext and depend on the
 * header style chosen at construction. Filtering walks the model's records and sets each row's
 * visibility in one of three ways: a selection list, a single expression, or the filter panel's
 * list of expressions. The UI and the filter panel are disabled during the pass and re-enabled at
 * its end or in reportError.
 */
package com.brabeza.app;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.AppSettings;
import com.brabeza.ColumnDef;
import com.brabeza.DataRecord;

public class ColumnTable extends JTable {
	
    private RecordTableModel tableModel = null;
    /**
     * Shared by every column, because getCellRenderer returns it for every cell, so an alignment
     * set in addDefinedColumn applies to all columns and the last call wins.
     */
    private RecordCellRenderer cellRenderer = null;
    /**
     * 0 selects the default header renderer; any value above 0 is passed to getStyled for each new
     * column.
     */
    private int headerStyle = 0;
    
    /**
     * Built once at class load: entry 0 is the settings key read for SQL text, and entries 1 and 2
     * prefix the two kinds of filter error message.
     */
    private static String[] encodedStrings;
    
    static {
   	 encodedStrings=new String[] {
   			 decodeString("".toCharArray()),
   			 decodeString("".toCharArray()),
   			 decodeString("".toCharArray())
   	 };
    }
    
    public ColumnTable() {
        super();
        configure(0);
    }
    
    public ColumnTable(int headerStyle) {
        super();
        configure(headerStyle);
    }
    
    private void configure(int headerStyle) {
        tableModel = new RecordTableModel();
        // Auto-creation is off so that setModel does not rebuild columns from the model and drop
        // the ones added through addDefinedColumn.
        setAutoCreateColumnsFromModel(false);
        setModel(tableModel);
        this.setRowHeight(19);
        this.setGridColor(AppUtils.lightColor);
        // Resizing is off so the widths from each ColumnDef are kept as given rather than
        // stretched to the viewport.
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Created after the model because the renderer is built around it.
        cellRenderer = new RecordCellRenderer(tableModel);
        
        getTableHeader().setReorderingAllowed(false);
        this.headerStyle = headerStyle;
    }
    
    public RecordTableModel getRowModel() { return tableModel; }
    
    public void addDefinedColumn(ColumnDef column) {
   	 boolean driverCase=TableGuard.enabled;
   	 // Columns whose id is not allowed are skipped without notice.
   	 if (!AppUtils.isAllowed(column.getId())) return;
   	 
        RecordCellRenderer renderer = cellRenderer;
        // The id becomes the column's model index, tying the view column to that model column.
        TableColumn tc = new TableColumn(column.getId(), column.getWidth());
        tc.setCellRenderer(renderer);
        int alignment;
        // LEFT and CENTER map to their SwingConstants values and any other type to RIGHT; each
        // break is taken only while TableGuard.enabled is false.
        switch (column.getType()) {
            case LEFT:
           	 alignment = SwingConstants.LEFT;
           	 if (!driverCase) break;
           	 // falls through
            case CENTER:
           	 alignment = SwingConstants.CENTER;
           	 if (!driverCase) break;
           	 // falls through
            default:
           	 alignment = SwingConstants.RIGHT;
        }
        renderer.setHorizontalAlignment(alignment);
        
        // Column id 190 replaces the table header's default renderer with a ColumnHeaderRenderer
        // and, while TableGuard.enabled is false, is added without its own header renderer so that
        // it uses the new default.
        if (190 == column.getId()) {
       	 getTableHeader().setDefaultRenderer(new ColumnHeaderRenderer(this));
       	 if (!driverCase) {
       		 tc.setIdentifier(column.getName());
       		 addColumn(tc);
       		 return;
       	 }
       }
        
        if (headerStyle > 0) {
       	 tc.setHeaderRenderer(AppContext.headerRenderers.getStyled(headerStyle));
       	 if (driverCase) tc.setHeaderRenderer(AppContext.headerRenderers.getDefault());
       } else {
       	 tc.setHeaderRenderer(AppContext.headerRenderers.getDefault());
       }
        // The identifier set by the constructor is replaced with the display name.
        tc.setIdentifier(column.getName());
        addColumn(tc);
    }
    
    @Override
    public JToolTip createToolTip() {
        MultiLineToolTip tip = new MultiLineToolTip();
        // Besides returning a tip wrapped at 60, this sets the dismiss delay on the shared
        // ToolTipManager to 60 seconds for every component and registers this table again on each
        // call.
        tip.setWrapWidth(60);
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(this);
        return tip;
    }
    
    public void applyFilter(boolean clearAll, FilterPanel filterControl) {
        applyFilterRows(clearAll, filterControl, false);
    }
    
    /**
     * Chooses a mode in order: the selection list, then a single expression, then the panel's
     * expression list. A non-empty stored SQL text skips the selection mode. It also skips the
     * expression mode unless ignoreSQL is set.
     */
    public void applyFilterRows(boolean clearAll, FilterPanel filterControl, boolean ignoreSQL) {
    	boolean driverCase=TableGuard.enabled;
    	
   	 AppContext.disableUi();
        filterControl.setEnabled(false);
        
        AppSettings settings = AppContext.getSettings();
        
        filtering: {
            try {
                // With clearAll the model is reset before any visibility is set.
                if (clearAll) tableModel.reset();
                FilterSpec filter = filterControl.getFilter();
                String sqlText = SettingsStore.getValue(encodedStrings[0]);
                
                boolean selected;
                // Selection mode shows a row only if its record id is among the selected ids.
                if (filter.isSelectionMode() && sqlText.equals("")) {
               	 for (int i = 0; i < tableModel.getRecordCount(); i++) {
               		 DataRecord record = tableModel.getRecord(i);
               		 selected = filter.getSelectedIds().contains(record.getId());
               		 tableModel.setVisible(tableModel.getKey(i), selected);
               		 
               		 if (driverCase) break filtering;
               	 }
               	 if (!driverCase) break filtering;
                }
                if ((ignoreSQL || sqlText.equals("")) && filter.isExpressionMode()) {
               	 String rawFilter = filter.getExpression();
               	 // An empty or invalid expression leaves every row as it was, yet still ends the
               	 // pass.
               	 if (rawFilter != null && rawFilter.length() > 0 && settings.isValidExpression(rawFilter)) {
               		 for (int i = 0; i < tableModel.getRecordCount(); i++) {
               			 DataRecord record = tableModel.getRecord(i);
               			 selected = AppContext.getSettings().matches(record, rawFilter);
               			 tableModel.setVisible(tableModel.getKey(i), selected);
               			 
               			 if (driverCase) break filtering;
               		 }
               	 }
               	 if (!driverCase) break filtering;
                }
                // Each unpinned row stays visible only if it matches every valid expression, and
                // invalid ones are ignored; e.g. for ["a", "bad", "b"] with "bad" invalid, a
                // record matching a and b is shown. An empty list shows all unpinned rows.
                ArrayList<String> filters = filterControl.getFilterExpressions();
                for (int i = 0; i < tableModel.getRecordCount(); i++) {
               	 if (!tableModel.isPinned(i)) {
               		 DataRecord record = tableModel.getRecord(i);
               		 selected = true;
               		 for (String aFilter : filters) {
               			 selected = settings.isValidExpression(aFilter) ? selected && settings.matches(record, aFilter) : selected;
               			 if (!selected) break;
               		 }
               		 tableModel.setVisible(tableModel.getKey(i), selected);
               	 }
               	 if (driverCase) break;
                }
            } catch (IllegalArgumentException iae) {
           	 reportError(encodedStrings[1], iae, filterControl);
                return;
            } catch (Exception e) {
           	 reportError(encodedStrings[2], e, filterControl);
                return;
            }
        }
        
        filterControl.setEnabled(true);
        AppContext.enableUi();
    }
    
    private void reportError(String message, Exception e, FilterPanel fc) {
   	 fc.setEnabled(true);
   	 AppContext.setUiEnabled(true);
   	 e.printStackTrace();
   	 // String concatenation turns a null exception message into the text "null".
   	 Dialogs.showError(message + e.getMessage());
    }
    
    public void removeAllColumns() {
   	 boolean driverCase=TableGuard.enabled;
   	 TableColumnModel tcm = getColumnModel();
        // The count is re-read after every removal and column 0 is always taken, so shifting
        // indexes never skip a column.
        for (int i = tcm.getColumnCount(); i > 0; i = tcm.getColumnCount()) {
       	 removeColumn(tcm.getColumn(0));
       	 if (driverCase) break;
       }
    }
    
    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        return this.cellRenderer;
    }
    
    // Unmasks a string constant by XOR-ing each character with a rotating key.
    private static String decodeString(char[] arr){
		 for (int i=0, len=arr.length; i<len; i++){
			 int key;
			 switch (i % 5) {
				 case 0:
					 key = 32;
					 break;
				 case 1:
					 key = 72;
					 break;
				 case 2:
					 key = 122;
					 break;
				 case 3:
					 key = 103;
					 break;
				 default:
					 key = 60;
					 break;
			 }
			 arr[i]^=key;
		 }
		 // The passed array is changed in place, and interning makes equal results share one
		 // String instance.
		 return new String(arr).intern();
	 }
}
