/*
 * Shows a ReportData through a ReportTableModel in a JTable whose columns are built by hand
 * instead of being taken from the model. The constructor takes the data from the owning
 * ReportPanel and calls setup, which wires up the model, the shared renderer and the mouse
 * listener. reloadColumns swaps the visible columns when the report type changes, and records them
 * in addedColumns so the next reload can remove them. copySelection puts a rectangular cell
 * selection on the system clipboard as tab-separated text. Releasing the mouse clears the
 * selection in the owner's linked table.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class DataTable extends JTable implements MouseListener {

    ReportTableModel tableModel = null;
    CellRenderer renderer = null;
    ReportData data = null;

    /**
     * Columns added by the last reloadColumns call, kept so the next call can remove them by
     * identifier.
     */
    Vector<TableColumn> addedColumns = null;

    private ReportPanel owner = null;
    private static final String copyErrorMessage;

    static {
        // Builds copyErrorMessage once at class load by XORing each character with a key picked by
        // its position modulo 5, then interns the result.
        String obfuscated = "";
        char[] chars = obfuscated.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            switch (i % 5) {
                case 1: c = (char)(c ^ 44); break;
                case 2: c = (char)(c ^ 7); break;
                case 3: c = (char)(c ^ 7); break;
                case 4: c = (char)(c ^ 88); break;
                default: c = (char)(c ^ 108);
            }
            chars[i] = c;
        }
        copyErrorMessage = new String(chars).intern();
    }

    public DataTable(ReportPanel owner) {
        this.owner = owner;
        data = (ReportData) owner.getData();
        // setup runs before addedColumns is created, so setup must not touch that vector.
        setup();
        addedColumns = new Vector<>();
    }

    public void setup() {
        tableModel = new ReportTableModel(data);
        // Automatic column creation is off because reloadColumns builds each TableColumn itself;
        // with it on, setModel would also add the model's default columns.
        setAutoCreateColumnsFromModel(false);
        setModel(tableModel);
        setRowHeight(19);
        setGridColor(AppEnvironment.lightGrayColor);
        setBorder(BorderFactory.createLineBorder(Color.GRAY,1));
        setAutoResizeMode(AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);
        // The renderer is only given to columns made in reloadColumns; it is not set as the
        // table's default renderer.
        renderer = new CellRenderer(tableModel);
        addMouseListener(this);
    }

    public void reloadColumns(int reportType) {
        int checkFlag = ReportData.guardFlag;
        // The report type is set on the model first, so getColumnCount and getColumnInfo below
        // describe the new layout.
        tableModel.setReportType(reportType);
        for (int k = 0; ; k++) {
            // Old columns are removed by looking up the live column through its identifier, and
            // the vector is cleared only once the loop has passed its end.
            if (k >= addedColumns.size()) {
                addedColumns.removeAllElements();
                break;
            }
            removeColumn(getColumn(addedColumns.elementAt(k).getIdentifier()));
            if (checkFlag != 0) break;
        }
        for (int j = 0; j < tableModel.getColumnCount(); j++) {
            ResultColumn rs = tableModel.getColumnInfo(j);
            // Each column starts 40 pixels wide, points at its model index and shares the one
            // renderer; no cell editor is given.
            TableColumn tc = new TableColumn(rs.modelIndex, 40, renderer, null);
            tc.setIdentifier(rs.identifier);
            addedColumns.add(tc);
            addColumn(tc);
            if (checkFlag != 0) return;
        }
        // revalidate and repaint make the header and body show the new column set.
        revalidate();
        repaint();
    }

    public void copySelection() {
        int checkFlag = ReportData.guardFlag;
        StringBuffer sbf = new StringBuffer();
        int numcols = getSelectedColumnCount();
        int numrows = getSelectedRowCount();
        int[] rowsselected = getSelectedRows();
        int[] colsselected = getSelectedColumns();
        // Copying only goes ahead when the selected rows and columns each form one unbroken block.
        // For rows 2, 3 and 4 the count minus one (2) equals 4 minus 2, so the copy proceeds. Rows
        // 2 and 4 alone give 1 against 2 and are rejected, as is an empty selection.
        if (rowsselected.length == 0 || colsselected.length == 0 || !((numrows - 1 == rowsselected[rowsselected.length - 1] - rowsselected[0] &&
                numrows == rowsselected.length) && (numcols - 1 == colsselected[colsselected.length - 1] - colsselected[0] &&
                numcols == colsselected.length))) {
            // An irregular or empty selection is reported, and the clipboard is left as it was.
            ErrorLog.report(20, copyErrorMessage);
            return;
        }
        for (int i = 0; i < numrows; i++) {
            for (int j = 0; j < numcols; j++) {
                // Selected column indices are in view order, so they are mapped to model indices
                // before reading, which matters once the user moves columns.
                int mappedCol = convertColumnIndexToModel(colsselected[j]);
                Object value = tableModel.getValueAt(rowsselected[i], mappedCol);
                if (checkFlag != 0) break;
                // Null cells and Date values both add nothing, which leaves an empty field between
                // the tabs.
                if (value == null) sbf.append("");
                else if (!(value instanceof Date)) sbf.append(value);
                // Tabs separate the cells of a row and each row ends with a newline, so the text
                // pastes back as a grid.
                if (j < numcols - 1) sbf.append("\t");
            }
            if (checkFlag != 0) break;
            sbf.append("\n");
        }
        StringSelection stsel = new StringSelection(sbf.toString());
        // The StringSelection serves as both the clipboard content and its owner.
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
    }

    public void mouseClicked(MouseEvent e) {}
    public void mouseEntered(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {
        // Releasing the mouse here clears the linked table's selection, so a new selection in this
        // table does not sit beside an old one there.
        owner.getLinkedTable().clearSelection();
    }
}
