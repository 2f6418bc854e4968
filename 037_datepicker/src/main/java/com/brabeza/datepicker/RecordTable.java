/*
 * Displays account records from a RecordModel in a table whose columns are added one at a time
 * from ColumnSpec objects instead of being created from the model. One CellRenderer instance
 * serves every cell, and header renderers depend on the column index and on the header group given
 * at construction. applyFilter decides, record by record, whether the model shows each account,
 * using the filter form's indices, a single search value or a list of words. The busy indicator
 * and the form are disabled during that pass and restored on both the normal and the error path.
 */
package com.brabeza.datepicker;

import com.brabeza.Account;
import com.brabeza.ColumnSpec;
import com.brabeza.Matcher;

import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class RecordTable extends JTable {
    private RecordModel model = null;
    private CellRenderer cellRenderer = null;
    /**
     * At 0, columns use App.frame's default header renderer; a positive value selects App.frame's
     * renderer for that group.
     */
    private int headerGroup = 0;
    /**
     * Name of the column whose spec index is 1; it stays empty until such a column is added.
     */
    private String identifier = "";

    public RecordTable() {
        init(0);
    }

    public RecordTable(int headerGroup) {
        init(headerGroup);
    }

    private void init(int headerGroup) {
        model = new RecordModel();
        // Columns come only from addDataColumn; with automatic creation on, setModel would build a
        // column for every model column.
        setAutoCreateColumnsFromModel(false);
        setModel(model);
        setRowHeight(19);
        setGridColor(UiUtil.lightGrayColor);
        setAutoResizeMode(AUTO_RESIZE_OFF);
        // Created after setModel and shared by all cells, since getCellRenderer returns it
        // whatever the row and column.
        cellRenderer = new CellRenderer(model);
        getTableHeader().setReorderingAllowed(false);
        this.headerGroup = headerGroup;
    }

    public RecordModel getRecordModel() {
        return model;
    }

    public void addDataColumn(ColumnSpec spec) {
        // A spec whose index UiUtil reports as not visible adds no column at all.
        if (UiUtil.isPageVisible(spec.getIndex())) {
            CellRenderer cellRenderer = this.cellRenderer;
            TableColumn column = new TableColumn(spec.getIndex(), spec.getWidth());
            column.setCellRenderer(cellRenderer);

            // The alignment is set on the shared renderer, so each call changes it for every
            // column and the last added spec's type decides. Any type other than LEFT or CENTER
            // aligns right.
            switch (spec.getType()) {
                case LEFT:
                    cellRenderer.setHorizontalAlignment(JLabel.LEFT);
                    break;
                case CENTER:
                    cellRenderer.setHorizontalAlignment(JLabel.CENTER);
                    break;
                default:
                    cellRenderer.setHorizontalAlignment(JLabel.RIGHT);
                    break;
            }

            // A spec with index 190 replaces the header's default renderer for the whole table
            // instead of setting a renderer on its own column.
            if (190 == spec.getIndex()) {
                JTableHeader tableHeader = getTableHeader();
                HeaderRenderer renderer = new HeaderRenderer(this);
                tableHeader.setDefaultRenderer(renderer);
            } else if (headerGroup > 0) {
                column.setHeaderRenderer(App.frame.getHeaderRenderer(headerGroup));
            } else {
                column.setHeaderRenderer(App.frame.getDefaultHeaderRenderer());
            }

            String value = spec.getName();
            column.setIdentifier(value);
            // The spec name serves as identifier and header text; for index 1 it is also kept for
            // getIdentifier.
            if (spec.getIndex() == 1) {
                identifier = value;
            }
            column.setHeaderValue(value);
            addColumn(column);
        }
    }

    @Override
    public JToolTip createToolTip() {
        ToolTip tip = new ToolTip();
        tip.setLineWidth(60);
        // Each tooltip creation sets the shared manager's dismiss delay to 60 000 ms, which
        // applies to every component using that manager, and registers this table again.
        ToolTipManager.sharedInstance().setDismissDelay(60 * 1000);
        ToolTipManager.sharedInstance().registerComponent(this);
        return tip;
    }

    public void refresh(boolean refresh, FilterPanel form) {
        // Same as applyFilter with annotationSearch off, so the value branch then runs only when
        // Settings reports the view as filtered.
        applyFilter(refresh, form, false);
    }

    public void applyFilter(boolean refresh, FilterPanel form, boolean annotationSearch) {
        App.startBusy();
        form.setEnabled(false);
        Matcher sqlDao = App.getMatcher();
        try {
            if (refresh) {
                model.reset();
            }
            FilterValue filterValue = form.getFilterValue();
            boolean alreadyFiltered = Settings.getInstance().isFiltered();
            // Needs both a filter with indices and the filtered setting. It then shows exactly the
            // records whose id is in the index set, fixed rows included.
            if (filterValue.hasIndices() && alreadyFiltered) {
                for (int i = 0; i < model.getRecordCount(); i++) {
                    Account iRecord = model.getRecord(i);
                    int id = iRecord.getId();
                    boolean show = filterValue.getIndices().contains(id);
                    model.setShown(iRecord.getId(), show);
                }
            } else if ((annotationSearch || alreadyFiltered) && filterValue.isValueBased()) {
                String searchStr = filterValue.getValue();
                // A null, empty or invalid search value leaves every record's visibility as it
                // was.
                if (searchStr != null && searchStr.length() > 0 && sqlDao.isValid(searchStr)) {
                    for (int i = 0; i < model.getRecordCount(); i++) {
                        Account iRecord = model.getRecord(i);
                        boolean show = App.getMatcher().matches(iRecord, searchStr);
                        model.setShown(iRecord.getId(), show);
                    }
                }
            } else {
                // Each non-fixed record stays shown unless a valid word fails to match; invalid
                // words are skipped, and an empty word list shows everything. With two valid words
                // where a record matches only the first, show turns false on the second word and
                // the record is hidden.
                ArrayList<String> words = form.getWords();
                for (int i = 0; i < model.getRecordCount(); i++) {
                    if (!model.isFixed(i)) {
                        Account iRecord = model.getRecord(i);
                        boolean show = true;
                        for (String word : words) {
                            boolean hasSearch = sqlDao.isValid(word);
                            if (hasSearch) {
                                show = sqlDao.matches(iRecord, word);
                            }
                            if (!show) {
                                break;
                            }
                        }
                        model.setShown(iRecord.getId(), show);
                    }
                }
            }
        } catch (IllegalArgumentException iae) {
            reportError(strings[0], iae, form);
            return;
        } catch (Exception e) {
            reportError(strings[1], e, form);
            return;
        }
        form.setEnabled(true);
        App.stopBusy();
    }

    private void reportError(String msg, Exception e, FilterPanel form) {
        form.setEnabled(true);
        // After an error, resetBusy takes the place of the stopBusy on the normal path.
        App.resetBusy(true);
        e.printStackTrace();
        Log.error(msg + e.getMessage());
    }

    public void removeAllColumns() {
        TableColumnModel columnModel = getColumnModel();
        int columnCount = columnModel.getColumnCount();
        // Always removes the first column and then re-reads the count, so removal never indexes
        // past the shrinking column model; the data model is untouched.
        while (columnCount > 0) {
            TableColumn column = columnModel.getColumn(0);
            removeColumn(column);
            columnCount = columnModel.getColumnCount();
        }
    }

    @Override
    public TableCellRenderer getCellRenderer(int i, int i1) {
        return cellRenderer;
    }

    @Override
    public int getRowHeight() {
        // The base height of 19 is multiplied by the scale, so a scale of 2 gives 38-pixel rows.
        return super.getRowHeight() * App.getRowScale();
    }

    /**
     * Both entries are built once at class initialisation; index 0 prefixes
     * IllegalArgumentException messages and index 1 all other errors.
     */
    private static final String[] strings = {decodeString(""), decodeString("")};

    // Decodes an obfuscated string constant by XOR with a repeating five-character key.
    private static String decodeString(String str) {
        char[] chars = str.toCharArray();
        int index = 0;
        while (index < chars.length) {
            final char aChar = chars[index];
            // The key position is index modulo 5, so index 6 uses key character 1.
            chars[index] = (char) (aChar ^ "t?*}b".toCharArray()[index % "t?*}b".toCharArray().length]);
            index++;
        }
        return new String(chars).intern();
    }

    public String getIdentifier() {
        return identifier;
    }
}
