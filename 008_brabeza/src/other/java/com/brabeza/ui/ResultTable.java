/*
 * Shows a model-backed grid whose columns are built by hand from the model's column descriptions,
 * and copies a rectangular cell selection to the system clipboard as tab-separated text. The
 * constructor takes the TableContext from its owner and builds the TableModel2 and the header
 * renderer in initialize. Only after that does it create the columns vector that reloadColumns
 * fills, so reloadColumns must not run before construction ends. A mouse release on this table
 * clears the selection of the owner's table.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableColumn;

public class ResultTable extends JTable implements MouseListener {
    TableModel2 tableModel = null;
    HeaderRenderer headerRenderer = null;
    TableContext context = null;
    Vector<TableColumn> columns = null;
    private TableOwner owner = null;
    private static final String message = decode("");

    public ResultTable(TableOwner owner) {
        this.owner = owner;
        this.context = (TableContext)owner.getContext();
        initialize();
        this.columns = new Vector();
    }

    public void initialize() {
        this.tableModel = new TableModel2(this.context);

        // This must come before setModel; with auto-creation on, setModel would build default
        // columns that duplicate the ones reloadColumns adds.
        setAutoCreateColumnsFromModel(false);

        setModel(this.tableModel);

        setRowHeight(19);

        setGridColor(Messages.lightGrayColor);

        Border border = BorderFactory.createLineBorder(Color.GRAY, 1);
        setBorder(border);

        // Mode 0 is JTable's auto-resize-off, so every column keeps its own width instead of being
        // stretched to fit the table.
        setAutoResizeMode(0);

        setCellSelectionEnabled(true);

        setColumnSelectionAllowed(true);

        setRowSelectionAllowed(true);

        this.headerRenderer = new HeaderRenderer(this.tableModel);

        addMouseListener(this);
    }

    /**
     * Reloads the model first. Then, with TableContext.flag false, it removes by identifier every
     * column recorded in columns and clears that record. Next it adds one new TableColumn per
     * model column, 40 pixels wide, with the shared HeaderRenderer passed as the cell renderer and
     * no editor. The columns vector is what lets a reload find the columns the previous reload
     * added; getColumn throws if an identifier is no longer in the table.
     */
    public void reloadColumns(int minSuffixLength) {
        boolean decide = TableContext.flag;

        this.tableModel.reload(minSuffixLength);

        int colN = 0;
        while (true) {
            if (colN < this.columns.size()) {
                removeColumn(getColumn(this.columns.elementAt(colN).getIdentifier()));
                colN++;
                if (decide) {
                    break;
                }
                if (!decide) {
                    continue;
                }
            }
            this.columns.removeAllElements();
            break;
        }

        colN = 0;
        while (colN < this.tableModel.getColumnCount()) {
            ColumnInfo cInfo = (ColumnInfo)this.tableModel.getColumnInfo(colN);
            TableColumn tCol = new TableColumn(cInfo.modelIndex, 40, this.headerRenderer, null);

            tCol.setIdentifier(cInfo.identifier);
            this.columns.add(tCol);
            addColumn(tCol);

            colN++;
            if (decide) {
                return;
            }
            if (decide) {
                break;
            }
        }
        revalidate();
        repaint();
    }

    /**
     * Copies the selected block only when its indices are consecutive. Rows 2, 3, 4 give a count
     * of 3 and a span of 4-2=2, which matches; rows 2 and 4 give a span of 2 against a count of 2,
     * so only message is logged at level 20. With TableContext.flag false, a 2x2 block a, b / c, d
     * yields a\tb\nc\td\n, with a newline ending every row including the last. The StringSelection
     * is its own clipboard owner.
     */
    public void copySelection() {
        boolean decide = TableContext.flag;
        StringBuffer sbf = new StringBuffer();

        int numcols = getSelectedColumnCount();
        int numrows = getSelectedRowCount();
        int[] rowsselected = getSelectedRows();
        int[] colsselected = getSelectedColumns();
        // only a contiguous block of cells can be copied
        if (rowsselected.length == 0 || colsselected.length == 0 || (numrows - 1 != rowsselected[(rowsselected.length - 1)] - rowsselected[0]) ||
                (numrows != rowsselected.length) || (numcols - 1 != colsselected[(colsselected.length - 1)] -
                colsselected[0]) ||
                (numcols != colsselected.length)) {
            Logger2.log(20, message);
        } else {
            int i = 0;
            rows: while (i < numrows) {
                int j = 0;
                while (true) {
                    if (j < numcols) {
                        // Selected columns are view indices; converting them reads the right model
                        // column even after columns have been moved in the view.
                        int colIndex = convertColumnIndexToModel(colsselected[j]);
                        Object obj = this.tableModel.getValueAt(rowsselected[i], colIndex);

                        if (!decide) {
                            cell: {
                                // Null cells append nothing and Date values are skipped, so both
                                // leave an empty field whose tab separator is still written.
                                if (obj == null) {
                                    sbf.append("");
                                    if (!decide) {
                                        break cell;
                                    }
                                }
                                if (!(obj instanceof Date)) {
                                    sbf.append(obj);
                                }
                            }
                            if (j < numcols - 1) {
                                sbf.append("\t");
                            }
                            j++;
                            if (!decide) {
                                continue;
                            }
                            sbf.append("\n");
                            i++;
                        }
                    } else {
                        sbf.append("\n");
                        i++;
                    }
                    if (decide) {
                        break;
                    }
                    continue rows;
                }
                break;
            }

            StringSelection sel = new StringSelection(sbf.toString());
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(sel, sel);
        }
    }

    public void mouseClicked(MouseEvent event) {
    }

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseExited(MouseEvent event) {
    }

    public void mousePressed(MouseEvent event) {
    }

    public void mouseReleased(MouseEvent event) {
        // Every mouse release clears the selection of the table the owner returns, whatever was
        // clicked.
        this.owner.getTable().clearSelection();
    }

    // Restores a string constant stored in masked form.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 45;
                    break;
                case 1:
                    key = 48;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 17;
                    break;
            }
            // Each character is XORed with a key that cycles through five values by position, and
            // the result is interned.
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }
}
