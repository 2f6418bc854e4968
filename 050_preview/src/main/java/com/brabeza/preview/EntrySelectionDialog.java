/*
 * Modal dialog that lists every entry from the registry and lets the user tick which ones are
 * selected. Before the dialog is shown, showDialog builds the table model, keeps a clone of the
 * caller's selection and fills the checked array, which is indexed the same way as entries. The
 * three blue link labels overwrite checked in bulk, refill the caller's vector from the model and
 * pass it to ChangeRecorder with false. OK records the current selection with true, while Cancel
 * or closing the window records the saved clone with false. Both then drop the references and hide
 * the dialog. The static helpers give other classes in the package access to these private
 * members.
 */
package com.brabeza.preview;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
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

public class EntrySelectionDialog extends JDialog implements TableModelListener, MouseListener, WindowListener {
    /**
     * Instance fields are initialized after the static strings array, so reading strings here is
     * valid.
     */
    private String acceptLabel = Localizer.translate(strings[2]);
    private String cancelLabel = Localizer.translate(strings[1]);

    private Vector<com.brabeza.Contract> selectedEntries = null;
    private LinkedList<com.brabeza.Contract> entries = null;
    EntryTableModel tableModel = null;
    JTable table = null;
    JScrollPane scrollPane = null;
    /**
     * One flag per registry entry. tableChanged and mouseClicked write to it.
     */
    Boolean[] checked = null;
    /**
     * mouseClicked identifies the clicked link by comparing label text with these values.
     */
    private static final String selectAllLabel = Localizer.translate(decodeString(xorChars("")));
    private static final String defaultLabel = Localizer.translate(decodeString(xorChars("")));
    private static final String resetLabel = Localizer.translate(decodeString(xorChars("")));

    /**
     * Indexes 0 to 2 hold label texts, 3 and 4 are content-pane layout constraints, and 5 to 9 are
     * column header keys.
     */
    private static final String[] strings = {
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
    };
    
    public EntrySelectionDialog() {
        super(AppContext.owner);
        setModal(true);
        setResizable(false);
        // Sizes are scaled through AppUi, so the dialog grows with the UI scale.
        setSize((int) AppUi.scaled(600f), (int) AppUi.scaled(500f));

        JLabel allLabel = new JLabel(Localizer.translate(strings[0]));
        JLabel selectAll = new JLabel(selectAllLabel);
        JLabel selectDefault = new JLabel(defaultLabel);
        JLabel reset = new JLabel(resetLabel);
        // Bold version of the app font, shared by all three link labels.
        Font linkFont = new Font(AppUi.getFont().getName(), Font.BOLD, AppUi.getFont().getSize());

        selectAll.setFont(linkFont);
        selectAll.setForeground(Color.blue);
        // The dialog is the listener for all three links, and mouseClicked tells them apart by
        // text.
        selectAll.addMouseListener(this);

        selectDefault.setFont(linkFont);
        selectDefault.setForeground(Color.blue);
        selectDefault.addMouseListener(this);

        reset.setFont(linkFont);
        reset.setForeground(Color.blue);
        reset.addMouseListener(this);

        // Lay out the buttons from left to right.
        JPanel buttons = new JPanel();
        buttons.setLayout(new BoxLayout(buttons, BoxLayout.LINE_AXIS));
        buttons.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        // Leading glue pushes the row to the right edge.
        buttons.add(Box.createHorizontalGlue());

        // Handle window closing correctly.
        addWindowListener(this);

        ConfirmAction confirmAction = new ConfirmAction(this, acceptLabel);
        CancelAction cancelAction = new CancelAction(this, cancelLabel);
        JButton okButton = new JButton(confirmAction);
        JButton cancelButton = new JButton(cancelAction);

        buttons.add(allLabel);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(selectAll);
        buttons.add(Box.createRigidArea(new Dimension(5, 0)));
        buttons.add(selectDefault);
        buttons.add(Box.createRigidArea(new Dimension(5, 0)));
        buttons.add(reset);
        buttons.add(Box.createRigidArea(new Dimension(100, 0)));
        buttons.add(okButton);
        buttons.add(Box.createRigidArea(new Dimension(10, 0)));
        buttons.add(cancelButton);

        Container content = getContentPane();
        table = new SelectionTable(this);
        scrollPane = new JScrollPane(table);

        // The height of 420 is scaled to match the dialog. The width of 100 is only a preferred
        // value.
        Dimension preffScrollSize = new Dimension(100, (int) (420 * AppUi.getScale()));
        scrollPane.setPreferredSize(preffScrollSize);

        content.add(scrollPane, strings[3]);
        content.add(buttons, strings[4]);

        // Pressing Enter activates OK.
        this.getRootPane().setDefaultButton(okButton);

        scrollPane.revalidate();
        scrollPane.repaint();
    }

    public void showDialog(Vector<com.brabeza.Contract> selected) {
        tableModel = new EntryTableModel(this);
        TableColumn col0 = new TableColumn(0, 40);
        TableColumn col1 = new TableColumn(0, 20);
        TableColumn col2 = new TableColumn(0, 330);
        TableColumn col3 = new TableColumn(0, 60);
        TableColumn col4 = new TableColumn(0, 60);

        table.addColumn(col0);
        table.addColumn(col1);
        table.addColumn(col2);
        table.addColumn(col3);
        table.addColumn(col4);

        // Vector.clone is shallow. This snapshot is what cancel records.
        originalSelection = (Vector<com.brabeza.Contract>) selected.clone();
        // The caller's vector is kept and not copied, so collectChecked changes what the caller
        // sees.
        selectedEntries = selected;
        entries = AppContext.registry().getAll();
        // With 3 entries and a selection holding only the second, checked becomes [false, true,
        // false].
        checked = new Boolean[entries.size()];

        for (int i = 0; i < checked.length; i++) {
            checked[i] = Boolean.valueOf(selectedEntries.contains(entries.get((i))));
        }

        table.setModel(tableModel);
        table.getModel().addTableModelListener(this);
        table.setPreferredScrollableViewportSize(table.getPreferredSize());
        // Fixed column order keeps getColumn(i) in the loop below aligned with the switch cases.
        table.getTableHeader().setReorderingAllowed(false);

        TableColumn column = null;

        CheckCellRenderer checkRenderer = new CheckCellRenderer(this);
        // Columns 1, 3 and 4 share a single CheckCellRenderer.
        for (int i = 0; i < 5; i++) {
            column = table.getColumnModel().getColumn(i);

            switch (i) {
                case 0:
                    column.setPreferredWidth(40);
                    column.setHeaderValue(Localizer.translate(strings[9]));
                    break;
                case 1:
                    column.setPreferredWidth(50);
                    column.setHeaderValue(Localizer.translate(strings[7]));
                    column.setCellRenderer(checkRenderer);
                    break;
                case 2:
                    column.setPreferredWidth(300);
                    column.setHeaderValue(Localizer.translate(strings[6]));
                    break;
                case 3:
                    column.setHeaderValue(Localizer.translate(strings[8]));
                    column.setPreferredWidth(60);
                    column.setCellRenderer(checkRenderer);
                    break;
                case 4:
                    column.setHeaderValue(Localizer.translate(strings[5]));
                    column.setPreferredWidth(60);
                    column.setCellRenderer(checkRenderer);
                    break;

            }
        }

        setLocation(30, 30);
        setLocationRelativeTo(AppContext.owner);
        if (AppContext.ready())
            com.brabeza.spv.JFrameRibbonTest.setFonts(this);
        // The dialog is modal, so this call blocks until confirm or cancel hides it.
        setVisible(true);
    }

    /**
     * This records the caller's vector, not the snapshot, with true.
     */
    private void confirm() {
        ChangeRecorder.instance().record(selectedEntries, true);
        originalSelection = null;
        selectedEntries = null;
        setVisible(false);
    }

    /**
     * Rebuilds the vector from the model: column 0 gives the Boolean and column 1 the id string. A
     * null vector is left alone.
     */
    private void collectChecked(Vector<com.brabeza.Contract> selected) {
        if (selected != null) {
            selected.clear();

            for (int i = 0; i < entries.size(); i++) {
                Boolean selectedBool = (Boolean) tableModel.getValueAt(i, 0);
                // A cell of " 42 " trims to "42" and parses to 42. Text that is not numeric throws
                // NumberFormatException.
                int conId = Integer.valueOf(((String) tableModel.getValueAt(i, 1)).trim());

                com.brabeza.Contract con = AppContext.registry().get(Integer.valueOf(conId));

                if (selectedBool.booleanValue()) {
                    selected.add(con);
                }
            }
        }
    }

    private Vector<com.brabeza.Contract> originalSelection;

    /**
     * Records the selection as it was when the dialog opened, with false.
     */
    private void cancel() {
        ChangeRecorder.instance().record(originalSelection, false);
        originalSelection = null;
        selectedEntries = null;
        setVisible(false);
    }

    /**
     * Only edits to column 0 are copied into checked. The row comes from getFirstRow.
     */
    public void tableChanged(TableModelEvent e) {
        int row = e.getFirstRow();
        int column = e.getColumn();
        
        if (column != 0) {
            return;
        }
        
        TableModel model = (TableModel) e.getSource();
        checked[row] = (Boolean) model.getValueAt(row, column);
    }

    public void mouseClicked(MouseEvent e) {
        Object source = e.getSource();

        if (source instanceof JLabel) {
            JLabel label = (JLabel) source;

            // Reset takes each entry's own check(11) value, cast to Boolean.
            if (label.getText().equals(resetLabel)) {
                for (int i = 0; i < checked.length; i++) {
                    checked[i] = (Boolean) entries.get(i).check(11);
                }
            } else {
                // Any label that is not reset and not select-all, including the default link, sets
                // every flag to false.
                boolean checkedAll = label.getText().equals(selectAllLabel);
                for (int i = 0; i < checked.length; i++) {
                    checked[i] = checkedAll;
                }
            }

            e.consume();

            scrollPane.revalidate();
            scrollPane.repaint();
            // The selection is refreshed from the model after checked changes, so the caller's
            // vector matches the table.
            collectChecked(selectedEntries);

            ChangeRecorder.instance().record(selectedEntries, false);
        }
    }

    @Override
    public void mousePressed(MouseEvent arg0) {
    }

    @Override
    public void mouseReleased(MouseEvent arg0) {
    }

    @Override
    public void mouseEntered(MouseEvent arg0) {
    }

    @Override
    public void mouseExited(MouseEvent arg0) {
    }

    @Override
    public void windowOpened(WindowEvent arg0) {
    }

    @Override
    public void windowClosing(WindowEvent arg0) {
        // Closing the window follows the same path as Cancel.
        cancel();        
    }

    @Override
    public void windowClosed(WindowEvent arg0) {
    }

    @Override
    public void windowIconified(WindowEvent arg0) {
    }

    @Override
    public void windowDeiconified(WindowEvent arg0) {
    }

    @Override
    public void windowActivated(WindowEvent arg0) {
    }

    @Override
    public void windowDeactivated(WindowEvent arg0) {
    }

    /**
     * These static helpers let other classes in the package reach private members.
     */
    static void doConfirm(EntrySelectionDialog dialog) {
        dialog.confirm();
    }

    static void doCancel(EntrySelectionDialog dialog) {
        dialog.cancel();
    }

    static LinkedList getEntries(EntrySelectionDialog dialog) {
        return dialog.entries;
    }

    static Vector getSelectedEntries(EntrySelectionDialog dialog) {
        return dialog.selectedEntries;
    }

    static void collectCheckedInto(EntrySelectionDialog dialog, Vector vector) {
        dialog.collectChecked(vector);
    }
    
    // Single-character strings carry an extra XOR mask on their first char.
    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            // A single character is XORed here with 0x7A and then at position 0 with 0x6D, a
            // combined mask of 0x17.
            chars[0] ^= 0x7A;
        }
        return chars;
    }

    // Undoes the rotating five-value XOR mask.
    private static String decodeString(char[] chars) {
        for (int j = 0; j < chars.length; j++) {
            char c = chars[j];
            char key;
            switch (j % 5) {
                case 0 -> key = 0x6D;
                case 1 -> key = 0x06;
                case 2 -> key = 0x51;
                case 3 -> key = 0x05;
                default -> key = 0x7A;
            }
            chars[j] = (char) (c ^ key);
        }
        // Interned so that equal texts share one instance.
        return new String(chars).intern();
    }
}
