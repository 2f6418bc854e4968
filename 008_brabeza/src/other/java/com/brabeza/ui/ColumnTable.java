/*
 * A JTable over its own TableContext model, with columns built from the ids and widths saved in
 * Settings. It copies a selected block to the clipboard, toggles a row's group from the icon in
 * model column 1, opens rows and steps through them. Clicks, key presses and header releases
 * arrive through the listeners it registers on itself and on its header. Opening and stepping go
 * to the model and to MainFrame, and a mouse release writes the column order and widths back to
 * Settings.
 */
package com.brabeza.ui;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import com.brabeza.Account;
import com.brabeza.Item;
import com.brabeza.Listener;

public class ColumnTable extends JTable implements MouseListener, MouseMotionListener, Navigable, KeyListener {
    /**
     * Made in initTable and shared with the cell renderer; the Navigable methods delegate to it.
     */
    TableContext model;
    TableOwner owner = null;
    DefaultTableColumnModel columnModel;
    private boolean reorderable = true;


    /**
     * initTable runs before the owner is stored, so nothing reached from it may use the owner.
     */
    public ColumnTable(TableOwner owner) {
        super();
        initTable();
        this.owner = owner;
    }

    public void initTable() {
        model = new TableContext(this);
        // Columns are added by hand from the settings below, so the model must not rebuild them.
        setAutoCreateColumnsFromModel(false);
        setModel(model);
        setRowHeight(19);
        setGridColor(Messages.lightGrayColor);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);
        ColumnCellRenderer valueSource = new ColumnCellRenderer(model);
        try {
            // The ids and widths are parallel lists, where entry i gives the model index and width
            // of view column i. A shorter widths list or an id outside the names table throws,
            // which falls back to the defaults.
            ArrayList<Integer> ids = Settings.columnIds().getList();
            ArrayList<Integer> widths = Settings.columnWidths().getList();
            for (int i = 0; i < ids.size(); i++) {
                int id = ((Integer) ids.get(i)).intValue();
                int width = ((Integer) widths.get(i)).intValue();
                String name = ColumnSpec.columnNames[id];
                // The saved id is the model index, so the view follows the saved order while
                // values still come from each id's model column.
                TableColumn column = new TableColumn(id, width, valueSource, null);
                column.setHeaderRenderer(MainFrame.instance.getHeaderRenderer());
                column.setHeaderValue(name);
                column.setIdentifier(name);
                addColumn(column);
                if (TableContext.flag) {
                    break;
                }
            }
        } catch (Exception e) {
            Logger2.log(strings[2] + e.getMessage(), Level.SEVERE);
            // On any failure it adds the model's first four column specs; columns added before the
            // failure are kept.
            for (int i = 0; i < 4; i++) {
                ColumnSpec spec = model.getColumnSpec(i);
                TableColumn column = new TableColumn(spec.modelIndex, spec.width, valueSource, null);
                column.setHeaderRenderer(MainFrame.instance.getHeaderRenderer());
                column.setHeaderValue(ColumnSpec.columnNames[i]);
                column.setIdentifier(ColumnSpec.columnNames[i]);
                if (TableContext.flag) {
                    break;
                }
                addColumn(column);
            }
        }
        JTableHeader header = getTableHeader();
        header.addMouseMotionListener(this);
        header.addMouseListener(this);
        // saveColumnLayout reads columns from this model by view position.
        columnModel = (DefaultTableColumnModel) getColumnModel();
        getTableHeader().setReorderingAllowed(false);
        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
    }

    /**
     * Selects the model's current row in column 1 when there is one (-1 means none), then
     * refreshes the owner in either case.
     */
    public void selectCurrentRow() {
        int pos = model.getCurrentRow();
        if (pos > -1) {
            MainFrame.setActiveView(this);
            changeSelection(pos, 1, false, false);
        }
        owner.refresh();
    }

    /**
     * Copies the selection as tab-separated cells and newline-ended rows. The selection must be
     * one block, which holds when the last index minus the first equals the count minus one on
     * both axes: rows 2,3,4 pass, while rows 2,4 (count 2, span 2) show a message instead.
     */
    public void copySelection() {
        StringBuffer sbf = new StringBuffer();
        int numCols = getSelectedColumnCount();
        int numRows = getSelectedRowCount();
        int[] rowsSelected = getSelectedRows();
        int[] colsSelected = getSelectedColumns();
        if (!(((numRows - 1) == (rowsSelected[rowsSelected.length - 1] - rowsSelected[0]) &&
            numRows == rowsSelected.length) &&
            ((numCols - 1) == (colsSelected[colsSelected.length - 1] - colsSelected[0]) &&
                numCols == colsSelected.length))) {
            Logger2.showMessage(20, strings[1]);
            return;
        }
        for (int i = 0; i < numRows; i++) {
            for (int j = 0; j < numCols; j++) {
                // The selected columns are view indices, but values are read by model index, so
                // moved columns copy their own data.
                int colId = convertColumnIndexToModel(colsSelected[j]);
                Object content = model.getValueAt(rowsSelected[i], colId);
                // In model column 1, a row without an id gets strings[0] in front of its value.
                if (colId == 1 && model.getRowId(rowsSelected[i]) == null) {
                    sbf.append(strings[0]);
                }
                if (content == null) {
                    sbf.append("");
                } else {
                    if (content instanceof Date) {
                        // The date format is read from Settings and built again for each date
                        // cell.
                        String dateFormat = Settings.dateFormat().getValue();
                        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
                        sbf.append(df.format((Date) content));
                        if (TableContext.flag) {
                            sbf.append(content);
                        }
                    } else {
                        sbf.append(content);
                    }
                }
                if (j < numCols - 1) {
                    sbf.append("\t");
                }
                if (TableContext.flag) {
                    break;
                }
            }
            sbf.append("\n");
            if (TableContext.flag) {
                break;
            }
        }
        StringSelection stsel = new StringSelection(sbf.toString());
        // The selection also serves as its own clipboard owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
    }


    /**
     * Saves the current view order, as model ids, and the current widths to Settings as the two
     * parallel lists that initTable reads.
     */
    private void saveColumnLayout(MouseEvent e) {
        int index = convertColumnIndexToModel(columnAtPoint(e.getPoint()));
        if (index >= 0) {
            columnModel.getColumn(index);
        }
        ArrayList<Integer> listIds = new ArrayList<Integer>();
        ArrayList<Integer> listWidths = new ArrayList<Integer>();

        TableColumn column;
        int colId;
        for (int i = 0; i < getColumnCount(); i++) {
            column = columnModel.getColumn(i);
            colId = convertColumnIndexToModel(i);
            listIds.add(Integer.valueOf(colId));
            listWidths.add(Integer.valueOf(column.getWidth()));
            if (TableContext.flag) {
                return;
            }
        }
        Settings.columnIds().setList(listIds);
        Settings.columnWidths().setList(listWidths);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        Point p = e.getPoint();
        int col = convertColumnIndexToModel(columnAtPoint(p));
        int row = rowAtPoint(p);
        if (col == 1) {
            // The position sums the widths of the view columns left of model column 1, then adds 4
            // pixels of inset. For example, columns of 60 and 80 put the icon from x 144 to 144
            // plus the icon width.
            int location = 0;
            for (int i = 0; i < getColumnCount(); i++) {
                String colName = this.model.getColumnSpec(convertColumnIndexToModel(i)).name;
                if (ColumnSpec.columnNames[1].compareTo(colName) == 0) {
                    break;
                }
                location += getColumn(colName).getWidth();
                if (TableContext.flag) {
                    break;
                }
            }
            if (null != getColumn(ColumnSpec.columnNames[1])) {
                location += 4;
                int iconLeft = location;
                int iconRight = iconLeft + ColumnCellRenderer.rowIcon.getIconWidth();
                // Only a click strictly inside the icon, less 3 pixels at its right edge, on a row
                // with an id is handled here; any other click falls through to the open check.
                if (p.x > iconLeft && (p.x < iconRight - 3) && (removeRow(row))) {
                    return;
                }
            }
        }
        // Only a left click in model column 1 that MainFrame accepts opens the row; other columns
        // do nothing here.
        boolean popupShown = MainFrame.acceptsMouse(e);
        if (popupShown && e.getButton() == MouseEvent.BUTTON1) {
            switch (col) {
                case 1: {
                    openRow(row);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Toggles the group of the row's id and makes that row current. It returns false and changes
     * nothing when the row has no id, so callers can fall back.
     */
    private boolean removeRow(int row) {
        Integer id = model.getRowId(row);
        if (null != id) {
            model.toggleGroup(id);
            model.setCurrent(model.getRow(row));
            MainFrame.setActiveView(this);
            revalidate();
            repaint();
            return true;
        } else {
            return false;
        }
    }

    /**
     * A Listener row goes to MainFrame task 2. Any other row is made current and handed with its
     * index to task 5 in an Action2, so it must be an Item or the cast fails.
     */
    public void openRow(int row) {
        Object ui = model.getRow(row);
        if (ui instanceof Listener) {
            MainFrame.runTask(2, ui);
            if (!TableContext.flag) {
                return;
            }
        }
        setCurrent((Item) ui);
        MainFrame.runTask(5, new Action2(this, getCurrentIndex()));
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Leaving the table or its header restores the normal cursor.
        MainFrame.resetCursor(true);
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }


    @Override
    public void mouseReleased(MouseEvent e) {
        // A release from a source whose class name matches strings[3] saves the column layout;
        // other releases clear the selection of the owner's table.
        if (e.getSource().getClass().getName().equals(strings[3])) {
            saveColumnLayout(e);
            if (!TableContext.flag) {
                return;
            }
        }
        owner.getTable().clearSelection();
    }


    @Override
    public void mouseMoved(MouseEvent e) {
        // Over a column the settings mark as a link, the link cursor is shown; elsewhere the
        // cursor is reset, and any exception leaves it unchanged.
        if (MainFrame.acceptsMouse(e)) {
            Point p = e.getPoint();
            try {
                int modelid = convertColumnIndexToModel(columnAtPoint(p));
                if (AppSettings.isLinkColumn(ColumnSpec.toColumnId(modelid))) {
                    MainFrame.showLinkCursor();
                    if (!TableContext.flag) {
                        return;
                    }
                }
                MainFrame.resetCursor(true);
            } catch (Exception e1) {
                // the cursor is left unchanged on failure
            }
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }


    @Override
    public void toggleGroup(int actionType) {
        model.toggleGroup(actionType);
    }

    @Override
    public void setCurrent(Object actionId) {
        model.setCurrent(actionId);
    }

    @Override
    public int getCurrentIndex() {
        return model.getCurrentIndex();
    }

    @Override
    public Account getCurrent() {
        return model.getCurrent();
    }

    /**
     * Moves the model forward, then selects its new current row in column 1 if it has one; the
     * model's result is returned as is.
     */
    @Override
    public Account next() {
        Account sw = model.next();
        int pos = model.getCurrentRow();
        if (pos > -1) {
            changeSelection(pos, 1, false, false);
        }
        return sw;
    }

    /**
     * Mirrors next, stepping the model back.
     */
    @Override
    public Account previous() {
        Account ui = model.previous();
        int pos = model.getCurrentRow();
        if (pos > -1) {
            changeSelection(pos, 1, false, false);
        }
        return ui;
    }

    /**
     * Reports this field only, because initTable switches the header's reordering off either way.
     */
    @Override
    public boolean isReorderable() {
        return reorderable;
    }

    public void setReorderable(boolean reorderable) {
        this.reorderable = reorderable;
    }

    /**
     * With the keyboard enabled, '+' or '-' in model column 1 toggles the selected row's group and
     * Enter opens the row. '+' or '-' in other columns does nothing, yet the key is still
     * consumed.
     */
    @Override
    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        char c = e.getKeyChar();
        boolean deleteKey = (c == '+') || (c == '-');
        if (MainFrame.isKeyboardEnabled() && ((keyCode == KeyEvent.VK_ENTER) || deleteKey)) {
            int row = getSelectedRow();
            int deleteColumn = convertColumnIndexToModel(getSelectedColumn());
            if ((deleteKey) && deleteColumn == 1) {
                removeRow(row);
            } else if (!deleteKey) {
                openRow(row);
            }
            e.consume();
        }
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    /**
     * Read by index: 0 is the copy prefix, 1 the message for a selection that is not one block, 2
     * the log prefix for a failed column load, and 3 the class name matched on mouse release.
     */
    private static final String[] strings = {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
    };

    // literals are XOR-masked; they are unmasked once when the class loads
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 54;
                    break;
                case 1:
                    key = 31;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 31;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Each result is interned, so equal texts share one instance.
        return new String(chars).intern();
    }

}
