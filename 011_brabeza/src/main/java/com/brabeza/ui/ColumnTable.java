/*
 * A Swing table that shows the records of a ListingTableModel through one shared
 * ReportCellRenderer. Its columns are never built from the model; each one is added by hand from a
 * ColumnDef. Both constructors run initTable first, because addFieldColumn, getCellRenderer and
 * updateRows all rely on the model and the renderer it creates. updateRows walks every model entry
 * and, depending on the filter bar and the global filter setting, writes each row's flags and
 * highlight color back into the model. It wraps that work in BaseFrame busy calls and keeps the
 * filter bar disabled while it runs.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.ColumnDef;
import com.brabeza.DataSet;
import com.brabeza.Record;

/** 
 * Table for display of fielded records
 * 
 */

public class ColumnTable extends JTable 
{
    /**
     * Created in initTable and handed to the renderer; updateRows writes row flags and colors into
     * it by record id.
     */
    private ListingTableModel dataModel = null;
    /**
     * One renderer instance serves every column and cell, so the alignment set by the latest
     * addFieldColumn call applies to the whole table.
     */
    private ReportCellRenderer cellRenderer = null;
    /**
     * 0 selects BaseFrame's default header renderer; any value above 0 is passed to
     * BaseFrame.createRenderer.
     */
    private int headerStyle = 0;

    /**
     * Stays empty until a column whose ColumnDef id is 1 is added.
     */
    private String keyColumn = "";

    /**
     * Log prefixes for updateRows: index 0 for IllegalArgumentException, index 1 for any other
     * exception.
     */
    private static final String[] messages = { decode(""), decode("") };

    public ColumnTable() 
    {
        initTable(0);
    }

    public ColumnTable(int headerStyle) 
    {
        initTable(headerStyle);
    }

    private void initTable(int headerStyle) 
    {
        dataModel = new ListingTableModel();
        // Auto-creation is switched off before setModel so that setting the model adds no columns;
        // the only columns are those from addFieldColumn.
        setAutoCreateColumnsFromModel(false);
        setModel(dataModel);
        setRowHeight(19);
        setGridColor(UiSupport.defaultBackground);
        // With auto-resize off, columns keep their ColumnDef widths and the table scrolls sideways
        // instead of squeezing them.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // The renderer is given the model so it can read the row flags and colors that updateRows
        // stores there.
        cellRenderer = new ReportCellRenderer(dataModel);
        getTableHeader().setReorderingAllowed(false);
        this.headerStyle = headerStyle;
    }

    public ListingTableModel getDataModel() {
        return dataModel;
    }

    public void addFieldColumn(ColumnDef columnDefinition) 
    {
        // Ids that UiSupport.isIdAllowed rejects are dropped silently, so no column is added for
        // them.
        if (!UiSupport.isIdAllowed(columnDefinition.getId())) 
        {
            return;
        }
        ReportCellRenderer renderer = cellRenderer;
        // The ColumnDef id becomes the column's model index, so the model must answer that index
        // when cells are rendered.
        TableColumn newColumn = new TableColumn(columnDefinition.getId(), columnDefinition.getWidth());
        newColumn.setCellRenderer(renderer);
        com.brabeza.Alignment type = columnDefinition.getType();
        int align = SwingConstants.RIGHT;
        // The alignment enum's ordinal is looked up in AlignmentCases.cases: 1 gives left, 2 gives
        // center, and any other value keeps the right alignment set above.
        switch (AlignmentCases.cases[type.ordinal()]) 
        {
        case 1:
            align = SwingConstants.LEFT;
            break;
        case 2:
            align = SwingConstants.CENTER;
            break;
        }

        renderer.setHorizontalAlignment(align);
        // field 190 replaces the default header renderer of the whole table
        if (190 == columnDefinition.getId()) 
        {
            getTableHeader().setDefaultRenderer(new IconCellRenderer(this));
        } 
        else  if ( this.headerStyle > 0 )  
        {
            newColumn.setHeaderRenderer( 
                BaseFrame.instance.createRenderer(this.headerStyle) );
        } 
        else 
        {
            newColumn.setHeaderRenderer(
                BaseFrame.instance.createDefaultRenderer());
        }
        String columnName = columnDefinition.getName();
        // The identifier and the header value are both the display name, so getColumn(name) finds
        // the column by name; with duplicate names, only the first one matches.
        newColumn.setIdentifier(columnName);
        if (columnDefinition.getId() == 1) 
        {
            keyColumn = columnName;
        }
        Object headerContent = columnName;
        newColumn.setHeaderValue(headerContent);
        addColumn(newColumn);
    }

    public JToolTip createToolTip() {
        // Each call creates a new tip that wraps at 60 characters. It also sets the shared
        // ToolTipManager's dismiss delay to 60000 ms (60 s), which applies to every component.
        TableToolTip tip = new TableToolTip();
        tip.setLineLength(60);
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(this);
        return tip;
    }

    /**
     * Refresh the visible rows according to the filter parameteres
     * 
     * @param forcedRefresh   if true, refresh all rows
     * @param filterBar       containing filter controls
     */
    public void updateRows(boolean forcedRefresh, FilterToolBar filterBar) 
    {
        // Passing false means the single-value filter runs only while the global filter setting is
        // enabled.
        updateRows(forcedRefresh, filterBar, false);
    }

    /**
     * Refresh the visible rows according to the filter parameteres
     * 
     * @param forcedRefresh   if true, refresh all rows
     * @param filterBar       containing filter controls
     * @param forceFilterUpdate   if true, apply the value filter even when the filter setting is off
     */
    public void updateRows( boolean forcedRefresh, FilterToolBar filterBar, boolean forceFilterUpdate) 
    {
        ArrayList<String> values;

        // On the normal path this is paired with endBusy at the end. On an exception, showError
        // re-enables the bar and calls endBusyState instead.
        BaseFrame.beginBusy();
        filterBar.setEnabled(false);

        DataSet project = BaseFrame.getProject();
        boolean isCustomized = filterBar.isCustomized();
        boolean isFiltered = filterBar.isFiltered();
        boolean newMatch = true;

        try 
        {
            if ( forcedRefresh ) 
            {
                // Rows are first reset through selectAll, so the passes below start from whatever
                // state that call leaves.
                this.dataModel.selectAll(); 
            }

            // Three exclusive modes follow: tag indexes when filtering is enabled, a single field
            // value when the state has no items, and otherwise the filter bar's value list.
            TagGroup filterState = filterBar.getState();
            boolean filterEnabled = Startup.getFilterSetting().isEnabled();

            // check for tag filter status and mark rows related to the selected tag
            if (filterState.hasIndexes()
            && filterEnabled) 
            {
                // A row is flagged only if its record id is in the tag's index set, and its color
                // is cleared. Example: indexes {3,7} and records 3, 5, 7 give true, false, true.
                for (int aX = 0; aX < this.dataModel.entryCount(); aX++) 
                {
                    Record record = this.dataModel.getEntry(aX);
                    int id = record.getId();
                    boolean selected = 
                        filterState.getIndexes().contains(id);
                    this.dataModel.setRowFlags(record.getId(), selected, true);
                    this.dataModel.setRowColor(record.getId(), null);
                }
            } 
            else if (( forceFilterUpdate || filterEnabled) 
                && filterState.hasNoItems()) 
            {
                String value = filterState.getValue();
                // If the value is null, empty or not a project field, no row is touched in this
                // mode.
                if ((value != null) 
                && value.length() > 0 
                && project.hasField(value)) 
                {
                    for (int aX = 0; aX < this.dataModel.entryCount(); aX++) 
                    {
                        Record record = this.dataModel.getEntry(aX);
                        // Each record's flag becomes the project's match result for that one
                        // value.
                        boolean newSelected = BaseFrame.getProject().matches(record, value);
                        this.dataModel.setRowFlags(record.getId(), newSelected, true);
                        this.dataModel.setRowColor(record.getId(), null);
                    }
                }
            }
            else
            {
                values = 
                    filterBar.getValues(); 
                boolean isFilterChanged = filterBar.isChanged();

                for (int aX = 0; aX < this.dataModel.entryCount(); aX++) 
                {  
                    // Rows that isRowEnabled reports for index aX are skipped and keep their
                    // current flags and color.
                    if (this.dataModel.isRowEnabled( aX )) 
                    {
                        continue;
                    }
                    Record record = this.dataModel.getEntry(aX);
                    newMatch = true;

                    // For ordinary records the values are checked in order, and the loop stops at
                    // the first value that fails. Names that are not project fields leave newMatch
                    // as it was, and an empty list leaves it true. Example: values [a, b] where a
                    // matches and b does not gives false.
                    if ((record.isGroup()) == false) 
                    {
                        for (String s: values) 
                        {
                            boolean known = project.hasField(s);
                            if (known) 
                            {
                                if (isCustomized) 
                                {
                                    newMatch = project.matches(record, s);
                                } 
                                else if (isFiltered) 
                                {
                                    newMatch = project.matches(record, s);
                                } 
                                else 
                                {
                                    newMatch = project.matches(record, s);
                                }
                            }
                            if (!newMatch) 
                            {
                                break;
                            }
                        }
                    }
                    else if (!isFilterChanged)
                    {
                        // A group record counts as matching only when the filter has changed;
                        // otherwise it is marked unmatched.
                        newMatch = false;
                    }
                
                    // When the filter changed or the bar is not customized, matching sets the flag
                    // directly. In the other case every row stays flagged and matches are only
                    // highlighted yellow.
                    if ( isFilterChanged 
                     || !isCustomized) 
                    {
                        this.dataModel.setRowFlags(record.getId(), newMatch,
                                isFiltered);
                        this.dataModel.setRowColor(record.getId(), null);
                    } 
                    else 
                    {
                        this.dataModel.setRowFlags(record.getId(), true, true);
                        if (newMatch) 
                        {
                            this.dataModel.setRowColor(record.getId(), Color.YELLOW);
                        } 
                        else 
                        {
                            this.dataModel.setRowColor(record.getId(), null);
                        }
                    }
                }
            }
       } 
       catch (IllegalArgumentException e) 
       {
           // Both handlers return early, skipping the final enable and endBusy, because showError
           // performs that cleanup itself.
           showError(messages[0], e, filterBar);
           return;
       } 
       catch (Exception e) 
       {
          showError(messages[1], e, filterBar);
          return;
       }

        filterBar.setEnabled(true);
        BaseFrame.endBusy();
    }

    /**
     * Re-enables the bar, ends the busy state, prints the stack trace and logs the prefix followed
     * by the exception message as severe.
     */
    private void showError(String text, Exception ex, FilterToolBar filterBar) 
    {
        filterBar.setEnabled(true);
        BaseFrame.endBusyState(true);
        ex.printStackTrace();
        Logger2.logSevere(text + ex.getMessage());
    }

    public void clearColumns() 
    {
        // Get the column model
        TableColumnModel cm = getColumnModel();
        int columnCount = cm.getColumnCount();

        // The count is read again after each removal; always removing index 0 avoids indexes
        // shifting under a loop counter.
        while (columnCount > 0) 
        {
            // Remove the first column
            removeColumn(cm.getColumn(0));

            columnCount = cm.getColumnCount();
        }
    }

    /**
     * Row and column are ignored, so every cell gets the shared renderer whatever renderer a
     * column holds.
     */
    public TableCellRenderer getCellRenderer(int row, int column) {
        return cellRenderer;
    }

    public int getRowHeight() {
        // The stored base height is scaled by the view mode; for example, 19 × 2 gives 38 pixels
        // per row.
        return ( super.getRowHeight() * BaseFrame.getViewMode() );
    }

    public String getKeyColumn() {
        return keyColumn;
    }

    // reverses the XOR masking of the embedded strings
    private static String decode(String text)
    {
        // Each character is XORed with one of five keys chosen by its position modulo 5, so
        // positions 0, 5, 10 and so on share 69. Running the same pass again restores the input,
        // and the result is interned.
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 69;
                break;
            case 1:
                key = 44;
                break;
            case 2:
                key = 32;
                break;
            case 3:
                key = 97;
                break;
            default:
                key = 7;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
