/*
 * Swing table that shows an AppSession model as an account tree with extra columns, and is its own
 * mouse, motion and key listener. setup builds the model and rebuilds the visible columns from the
 * order and widths saved in AppSettings, and releasing the mouse on the header writes them back,
 * so the two form a save and restore pair keyed by model column index. Clicks on an account row's
 * tree icon and the + or - keys go through activateRow, while alt-clicks and Enter go through
 * performCellAction, which switches the frame to a project, item or date view. copySelection
 * copies a contiguous block of cells to the clipboard as tab-separated text.
 */
package com.brabeza.gui;

import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.Account;
import com.brabeza.Item;

public class ScheduleTable extends JTable implements MouseListener, MouseMotionListener, ProjectModel, KeyListener {
    /**
     * Created anew by each setup call; every listener method reads rows and values through it.
     */
    AppSession model;
    
    TableSplitPanel owner = null;

    public ScheduleTable(TableSplitPanel owner) {
        this.owner = owner;
        setup();
    }

    /**
     * Walks the view columns from left to right, storing each one's model index and current width
     * at the same list position, the pairing that setup depends on when it reads both lists back
     * by a shared index.
     */
    private void saveColumnLayout() {
        TableColumnModel columnModel = getColumnModel();

        ArrayList columnList = new ArrayList();
        ArrayList columnWidthList = new ArrayList();
        int len = getColumnCount();
        for (int i = 0; i < len; i++) {
            TableColumn column = columnModel.getColumn(i);
            int colIdx = this.convertColumnIndexToModel(i);
            columnList.add(Integer.valueOf(colIdx));
            columnWidthList.add(Integer.valueOf(column.getWidth()));
        }
        AppSettings.columnOrder().setList(columnList);
        AppSettings.columnWidths().setList(columnWidthList);
    }

    public void setup() {
        model = new AppSession(this);
        // Automatic column creation is turned off before setModel so the model adds no default
        // columns; columns come only from the saved layout below.
        setAutoCreateColumnsFromModel(false);
        setModel(model);
        setRowHeight(19);
        setGridColor(Utilities.backgroundColor);

        setAutoResizeMode(AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);

        TreeCellRenderer crr = new TreeCellRenderer(model);

        try {
            // Entry i pairs a model column index with its width; for example order [1, 2] with
            // widths [120, 80] gives the tree column at 120 pixels followed by column 2 at 80. A
            // shorter width list or an index outside columnNames ends the loop with a logged
            // error, and columns already added stay in place.
            ArrayList columnList = AppSettings.columnOrder().getList();
            ArrayList columnWidthList = AppSettings.columnWidths().getList();
            for (int i = 0; i < columnList.size(); i++) {
                int colIndex = ((Integer) columnList.get(i)).intValue();
                int colWidth = ((Integer) columnWidthList.get(i)).intValue();
                String columnCaption = TableColumns.columnNames[colIndex];
                TableColumn column = new TableColumn(colIndex, colWidth, crr, null);
                column.setHeaderRenderer(SPVFrame.instance.createCellRenderer());
                column.setHeaderValue(columnCaption);
                // The caption also serves as the identifier, which is what getColumn(name) in
                // mouseClicked searches by.
                column.setIdentifier(columnCaption);
                addColumn(column);
            }
        }
        catch (Exception ex) {
            Dialogs.log(strings[3] + ex.getMessage(), Level.SEVERE);
        }

        JTableHeader jth1 = getTableHeader();
        jth1.addMouseMotionListener(this);
        jth1.addMouseListener(this);
        // With reordering off, width changes are the header edits that reach saveColumnLayout.
        getTableHeader().setReorderingAllowed(false);
        addMouseListener(this);
        addMouseMotionListener(this);
        addKeyListener(this);
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // The click becomes a model column and a view row; only model column 1 on an Account row
        // can hit the expand icon.
        Point pointOfMouseClick = e.getPoint();
        int col = convertColumnIndexToModel(columnAtPoint(pointOfMouseClick));
        int row = rowAtPoint(pointOfMouseClick);

        Object object = model.getRowObject(row);

        if (col == 1 && object instanceof Account) {
            // colWidth adds up the widths of the view columns left of the one titled
            // columnNames[1], which gives its x offset; columns of 60 and 40 pixels before it give
            // 100.
            int colWidth = 0;
            for (int i = 0; i < getColumnCount(); i++) {
                String name = model.getColumnInfo(convertColumnIndexToModel(i)).title;
                if (TableColumns.columnNames[1].compareTo(name) == 0) {
                    break;
                }
                colWidth += getColumn(name).getWidth();
            }
            // Special case - Could not find first column
            if (null == getColumn(TableColumns.columnNames[1])) {
                return;
            }

            int depth = model.getDepth(row);
            // The icon starts 4 pixels into the cell plus 15 per depth level: with colWidth 100
            // and depth 2, startx is 134, and a 16-pixel icon gives an endx of 150, so hits run
            // from x 135 to 146 because the last 3 pixels are excluded.
            int startx = colWidth + 4 + depth * 15;
            int iconWidth = TreeCellRenderer.openIcon.getIconWidth();

            int endx = startx + iconWidth;
            if (e.getPoint().x > startx && e.getPoint().x < endx - 3) {
                try {
                    activateRow(row);
                    return;
                }
                catch (ClassCastException createdNetworkSubnetworkException) {
                    Dialogs.warn(createdNetworkSubnetworkException.getMessage());
                    return;
                }
            }
        }

        // Outside the icon, a click acts only when SPVFrame.isAltClick accepts it and the left
        // button was used.
        if (SPVFrame.isAltClick(e)) {
            if (e.getButton() == MouseEvent.BUTTON1) {

                performCellAction(col, object, row);

            }
        }
    }

    /**
     * Maps the model column to a column type. For type 1, an account row becomes current and opens
     * view 5 with a ProjectSelection, and an item row opens view 2 on the item's target. For type
     * 2, the cell's Date opens view 6 with Period.DAY. Other types do nothing.
     */
    private void performCellAction(int col, Object object, int row) {
        int columnIndex = TableColumns.columnTypeOf(col);

        switch (columnIndex) {
            case 1:
                if (object instanceof Account) {
                    setCurrentRecord(object);
                    SPVFrame.switchView(5,
                            new ProjectSelection(this, getCurrentIndex()));
                }
                else if (object instanceof Item)
                {
                    Object userObject = ((Item) object).getTarget();
                    SPVFrame.switchView(2, userObject);
                }
                break;
            case 2:
                Date date = (Date) model.getValueAt(row, col);
                SPVFrame.switchView(
                        6,
                        new DateSelection(date,
                                Period.DAY));
                break;
        }
    }

    /**
     * For an Account row, it selects the row in the model by key, moves the table selection to
     * column 1 of that row, selects the row object again, notifies selection listeners and
     * repaints; any other row object is ignored. Mouse clicks and the + and - keys both call it.
     */
    private void activateRow(int row) {
        try {
            Object object = model.getRowObject(row);
            if (object instanceof Account) {
                Account selected = (Account) object;
                model.select(selected.getKey());
                changeSelection(row, 1, false, false);
                model.select(model.getRowObject(row));
                SPVFrame.notifySelectionListeners(this);
                revalidate();
                repaint();
            }
        }
        catch (ClassCastException ex) {
            throw ex;
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {

    }

    @Override
    public void mouseExited(MouseEvent e) {
        // Leaving the table clears any busy cursor that mouseMoved may have set.
        SPVFrame.releaseBusy(true);
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // Matching uses the event source's runtime class name, compared with a stored string.
        String sourceClassName = e.getSource().getClass().getName();
        // Releasing on the header stores the column layout
        if (sourceClassName.equals(strings[2])) {
            saveColumnLayout();
            return;
        }
        // Any other release clears the selection in the owner's row table.
        owner.getRowTable().clearSelection();
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // While the alt-click condition holds, the cursor shows wait over a column whose type is a
        // known FormatSpec code and is released elsewhere; lookup errors are swallowed so hovering
        // never throws.
        if (SPVFrame.isAltClick(e)) {
            try {
                int col = columnAtPoint(e.getPoint());
                col = convertColumnIndexToModel(col);
                col = TableColumns.columnTypeOf(col);
                if (FormatSpec.isKnownCode(col)) {
                    SPVFrame.showWaitCursor();
                } else {
                    SPVFrame.releaseBusy(true);
                }
            }
            catch (Exception x) {
            }
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {

    }

    /**
     * Builds tab-separated lines from the selection and puts them on the system clipboard as a
     * StringSelection, which is also passed as the clipboard owner.
     */
    public void copySelection() {
        StringBuffer sbf = new StringBuffer();
        int numcols = getSelectedColumnCount();
        int numrows = getSelectedRowCount();
        int[] rowsselected = getSelectedRows();
        int[] colsselected = getSelectedColumns();
        // Empty or non-contiguous selections are refused: the span from the first to the last
        // selected index must equal the count minus one. Rows 2, 3 and 4 pass, while rows 2 and 4
        // (count 2, span 2) fail and show dialog 20.
        if (rowsselected.length == 0 || colsselected.length == 0
                || !((numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] &&
                numrows == rowsselected.length) &&
                (numcols - 1 == colsselected[colsselected.length - 1] - colsselected[0] &&
                        numcols == colsselected.length))) {
            Dialogs.show(20, strings[0]);
            return;
        }
        for (int i = 0; i < numrows; i++) {
            for (int j = 0; j < numcols; j++) {
                Object o = model.getValueAt(rowsselected[i], convertColumnIndexToModel(colsselected[j]));
                // In model column 1, the value in model column 7 of the same row is a repeat
                // count, and strings[1] is added count minus one times, so a count of 3 adds it
                // twice; null, 0 or 1 adds nothing.
                if (convertColumnIndexToModel(colsselected[j]) == 1) {
                    Integer v = (Integer) model.getValueAt(rowsselected[i], 7);
                    int repeats = 0;
                    if (null != v)
                        repeats = v.intValue();
                    for (int k = 1; k < repeats; k++)
                        sbf.append(strings[1]);
                }
                // Null cells become empty and Date values are left out, but the tab is still
                // written so the columns stay aligned.
                if (null == o)
                    sbf.append("");
                else if (!(o instanceof Date))
                    sbf.append(o);
                if (j < numcols - 1) sbf.append("\t");
            }
            sbf.append("\n");
        }
        StringSelection stsel = new StringSelection(sbf.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
    }

    public void refreshView() {
        owner.refreshRowTable();
    }

    @Override
    public void setCurrentIndex(int col) {
        model.setType(col);
    }

    @Override
    public void setCurrentRecord(Object o) {
        model.select(o);
    }

    @Override
    public int getCurrentIndex() {
        return model.getCurrentIndex();
    }

    @Override
    public Account getCurrentRecord() {
        return model.getCurrentAccount();
    }

    /**
     * Moves the model to the next account, then moves the table selection to column 1 of the newly
     * selected key's row; a row of -1 means the key is not shown, so the selection is left as it
     * is.
     */
    @Override
    public Account nextRecord() {
        Account account = model.nextAccount();
        int row = model.rowOf(model.getSelectedKey());
        if (row > -1) {
            changeSelection(row, 1, false, false);
        }
        return account;
    }

    /**
     * Mirrors nextRecord but steps backward through the accounts.
     */
    @Override
    public Account previousRecord() {
        Account account = model.previousAccount();
        int row = model.rowOf(model.getSelectedKey());
        if (row > -1) {
            changeSelection(row, 1, false, false);
        }
        return account;
    }

    @Override
    public boolean isNavigable() {
        return true;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Keys act only once a file is loaded. Enter runs the same cell action as an alt-click,
        // and consuming the event stops JTable's default Enter handling, which moves the selection
        // down a row, from running as well.
        int keyCode = e.getKeyCode();
        char keyChar = e.getKeyChar();
        boolean plusHit = (keyChar == '+' || keyChar == '-');
        if (SPVFrame.instance.isFileLoaded() && (keyCode == KeyEvent.VK_ENTER || plusHit)) {
            int row = getSelectedRow();
            int col = getSelectedColumn();
            int modelCol = convertColumnIndexToModel(col);
            Object object = model.getRowObject(row);
            if (plusHit) {
                // "+" and "-" act on an account row in the tree column
                if (modelCol == 1 && object instanceof Account) {
                    activateRow(row);
                }
            } else {
                performCellAction(modelCol, object, row);
            }
            e.consume();
        }
    }

    @Override
    public void keyTyped(KeyEvent e) {

    }

    @Override
    public void keyReleased(KeyEvent e) {

    }

    // Decodes a masked string literal
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ mask(i));
        }
        return new String(chars).intern();
    }

    private static int mask(int index) {
        switch (index % 5) {
            case 0:
                return 61;
            case 1:
                return 22;
            case 2:
                return 84;
            case 3:
                return 15;
            default:
                return 86;
        }
    }

    /**
     * Indexed entries: 0 is passed to the copy-refusal dialog, 1 is the repeat prefix in
     * copySelection, 2 is the header class name matched in mouseReleased, and 3 prefixes the
     * column-load error log.
     */
    private static final String strings[] = {decode(""), decode(""), decode(""), decode("")};
}
