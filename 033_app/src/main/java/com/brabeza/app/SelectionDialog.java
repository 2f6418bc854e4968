package com.brabeza.app;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import com.brabeza.Row;

/**
 * Dialog for selecting a subset of reports (rows) using checkboxes.
 * Supports Select All / Deselect All / reset operations and OK/Cancel actions.
 */
public class SelectionDialog extends JDialog implements TableModelListener, MouseListener {
    /**
     * Constructs and builds the dialog (UI components are initialized immediately).
     */
    public SelectionDialog() {
        super(AppState.frame);
        // builds the dialog box
        setModal(true);
        setResizable(false);
        int w = (int) AppUtils.scaleValue(600.0f); // 600 x 500 before scaling
        int h = (int) AppUtils.scaleValue(500.0f);
        this.setSize(w, h);
        JLabel textLabel = new JLabel(StringDecoder.decode(stringTable[5]));
        JLabel selectLbl = new JLabel(selectLabel);
        JLabel deselectLbl = new JLabel(deselectLabel);
        JLabel toggleLbl = new JLabel(toggleLabel);
        Font font = new Font(AppUtils.getFont().getName(), Font.BOLD, AppUtils.getFont().getSize());
        selectLbl.setFont(font);
        selectLbl.setForeground(Color.blue);
        selectLbl.addMouseListener(this);
        deselectLbl.setFont(font);
        deselectLbl.setForeground(Color.blue);
        deselectLbl.addMouseListener(this);
        toggleLbl.setFont(font);
        toggleLbl.setForeground(Color.blue);
        toggleLbl.addMouseListener(this);
        final JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
        panel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        panel.add(Box.createHorizontalGlue());
        SelectionOkAction okAction = new SelectionOkAction(this, okLabel);
        SelectionCancelAction cancelAction = new SelectionCancelAction(this, cancelLabel);
        JButton okBtn = new JButton(okAction);
        JButton cancelBtn = new JButton(cancelAction);
        panel.add(textLabel);
        panel.add(Box.createRigidArea(new Dimension(10, 0)));
        panel.add(selectLbl);
        panel.add(Box.createRigidArea(new Dimension(5, 0)));
        panel.add(deselectLbl);
        panel.add(Box.createRigidArea(new Dimension(5, 0)));
        panel.add(toggleLbl);
        panel.add(Box.createRigidArea(new Dimension(100, 0)));
        panel.add(okBtn);
        panel.add(Box.createRigidArea(new Dimension(10, 0)));
        panel.add(cancelBtn);

        // create the selection table first
        Container mainArea = getContentPane();
        table = new SelectionTable(this);
        scrollPane = new JScrollPane(table);
        Dimension dim = new Dimension(100, (int) (420.0f * AppUtils.getScaleFactor()));
        scrollPane.setPreferredSize(dim);
        // use constraints
        mainArea.add(scrollPane, stringTable[7]);
        mainArea.add(panel, stringTable[6]);

        // allow enter key to activate OK button
        getRootPane().setDefaultButton(okBtn);

        // refresh the scroll pane
        scrollPane.revalidate();
        scrollPane.repaint();
    }

    /**
     * Show dialog.
     *
     * @param rows the preselected set of rows; receives the result
     */
    void showDialog(Vector<Row> rows) {
        tableModel = new RecordTableModel2(this);
        // define columns
        int checkboxLeft = 30;
        final int maxCheckboxLeft = 60;
        TableColumn markColumn = new TableColumn(0, checkboxLeft); // mark
        TableColumn numberColumn = new TableColumn(0, maxCheckboxLeft / 3); // column one (int)
        TableColumn descriptionColumn = new TableColumn(0, 330); // description
        TableColumn statusColumn = new TableColumn(0, maxCheckboxLeft); // status
        TableColumn changeVerstionColumn = new TableColumn(0, maxCheckboxLeft); // change version
        table.addColumn(markColumn);
        table.addColumn(numberColumn);
        table.addColumn(descriptionColumn);
        table.addColumn(statusColumn);
        table.addColumn(changeVerstionColumn);
        selection = rows;
        this.rows = AppState.getRowStore().getRows();
        checked = new Boolean[this.rows.size()];
        for (int g = 0; g < checked.length; g++) {
            checked[g] = selection.contains(this.rows.get(g));
        }
        table.setModel(tableModel);
        table.getModel().addTableModelListener(this);
        table.setPreferredScrollableViewportSize(table.getPreferredSize());
        table.getTableHeader().setReorderingAllowed(false);
        // set column renderer
        SelectionCellRenderer cellAttrs = new SelectionCellRenderer(this);
        for (int j = 0; j < 5; j++) {
            TableColumn col = table.getColumnModel().getColumn(j);
            switch (j) {
                case 0:
                    col.setPreferredWidth(30);
                    col.setHeaderValue(StringDecoder.decode(stringTable[1]));
                    break;
                case 1:
                    col.setPreferredWidth(50);
                    col.setHeaderValue(StringDecoder.decode(stringTable[2]));
                    col.setCellRenderer(cellAttrs);
                    break;
                case 2:
                    col.setPreferredWidth(300);
                    col.setHeaderValue(StringDecoder.decode(stringTable[4]));
                    break;
                case 3:
                    col.setHeaderValue(StringDecoder.decode(stringTable[3]));
                    col.setPreferredWidth(60);
                    col.setCellRenderer(cellAttrs);
                    break;
                case 4:
                    col.setHeaderValue(StringDecoder.decode(stringTable[0]));
                    col.setPreferredWidth(60);
                    col.setCellRenderer(cellAttrs);
                    break;
            }
        }
        setLocation(30, 30);
        setLocationRelativeTo(AppState.frame);
        setVisible(true);
    }

    // commit changes to the selection array
    private void commitSelection() {
        // set to selection list based on checkbox via the table model (assume the order of checkboxes
        // reflects order of table rows)
        selection.clear();
        for (int idx = 0; idx < rows.size(); idx++) {
            Boolean checked = (Boolean) tableModel.getValueAt(idx, 0);
            int rowno = Integer.valueOf(((String) tableModel.getValueAt(idx, 1)).trim());
            Row defectRow = AppState.getRowStore().findRow(Integer.valueOf(rowno));
            if (checked) {
                selection.add(defectRow);
            }
        }
        // close dialog box
        setVisible(false);
    }

    // cancel selection changes
    private void cancelSelection() {
        // close dialog box and disregard changes saved in parent selection
        setVisible(false);
    }

    // update checked status without updating row because the index will be in sync
    @Override
    public void tableChanged(TableModelEvent ev) {
        int col = ev.getColumn();
        if (col == 0) {
            // only care for when the checkbox state changes
            int row = ev.getFirstRow();
            TableModel model = (TableModel) ev.getSource();
            checked[row] = (Boolean) model.getValueAt(row, col);
        }
    }

    // get selected defects
    Vector<Row> getSelection() {
        return selection;
    }

    @Override
    public void mouseClicked(MouseEvent ev) {
        Object src = ev.getSource();
        if (src instanceof JLabel) {
            JLabel label = (JLabel) src;
            if (label.getText().equals(toggleLabel)) {
                // take each check status from the row's value 11
                for (int j = 0; j < checked.length; j++) {
                    checked[j] = (Boolean) rows.get(j).get(11);
                }
            } else {
                // well, just a select/deselect of all
                boolean status = label.getText().equals(selectLabel);
                for (int j = 0; j < checked.length; j++) {
                    checked[j] = status;
                }
            }
            ev.consume();
            // update table, scroll pane
            scrollPane.revalidate();
            scrollPane.repaint();
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
    }

    @Override
    public void mouseReleased(MouseEvent e) {
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }

    /**
     * Commits the selection of the given dialog.
     *
     * @param dialog the dialog
     */
    static void commitFor(SelectionDialog dialog) {
        dialog.commitSelection();
    }

    /**
     * Cancels the selection of the given dialog.
     *
     * @param dialog the dialog
     */
    static void cancelFor(SelectionDialog dialog) {
        dialog.cancelSelection();
    }

    /**
     * Rows shown by the given dialog.
     *
     * @param dialog the dialog
     * @return the java . util . linked list
     */
    static LinkedList rowsFor(SelectionDialog dialog) {
        return dialog.rows;
    }

    static LinkedList rowsOf(SelectionDialog dialog) {
        return rowsFor(dialog);
    }

    // members
    private String okLabel = StringDecoder.decode(stringTable[9]);
    private String cancelLabel = StringDecoder.decode(stringTable[8]);
    // selection result, pass-by-value as input and output
    private Vector<Row> selection = null;
    // list of rows being considered
    private LinkedList<Row> rows = null;
    // local instantiation of table
    RecordTableModel2 tableModel = null;
    JTable table = null;
    JScrollPane scrollPane = null;
    // local checkbox
    Boolean[] checked = null;

    private static final String selectLabel = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String deselectLabel = StringDecoder.decode(decodeString(decodeChars("")));
    private static final String toggleLabel = StringDecoder.decode(decodeString(decodeChars("")));

    private static final String stringTable[] = {
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
        decodeString(decodeChars(""))
    };

    // first step of the string table decoding: a single char gets XOR-ed with 14
    private static char[] decodeChars(String s) {
        char c[] = s.toCharArray();
        if (c.length == 1) {
            c[0] ^= 14;
        }
        return c;
    }

    // second step of the string table decoding: XOR with a five-value key
    private static String decodeString(char ac[]) {
        for (int i = 0; i < ac.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 77;
                    break;
                case 1:
                    key = 52;
                    break;
                case 2:
                    key = 67;
                    break;
                case 3:
                    key = 111;
                    break;
                default:
                    key = 14;
                    break;
            }
            ac[i] = (char) (ac[i] ^ key);
        }
        return new String(ac).intern();
    }
}

//end of file
