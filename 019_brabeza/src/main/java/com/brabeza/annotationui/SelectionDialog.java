/*
 * Shows a modal dialog in which the user ticks items from the application's item store, then
 * writes the ticked items back into a vector the caller supplied. The constructor builds the
 * table, the clickable labels and the buttons. open must follow it: it creates the model, fills
 * checked and shows the dialog, and it waits there because the dialog is modal. tableChanged keeps
 * checked in step with edits to column 0, and mouseClicked rewrites checked for the three labels.
 * commit rebuilds the caller's vector, and other classes reach it through commitFor and cancelFor.
 */
package com.brabeza.annotationui;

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

import com.brabeza.Item;

public class SelectionDialog extends JDialog implements TableModelListener, MouseListener {

    private String applyLabel = Strings.getLocalized(EncodedStrings[9]);
    private String cancelLabel = Strings.getLocalized(EncodedStrings[8]);
    /**
     * Holds the caller's vector by reference, so commit clears and refills that same object.
     */
    private Vector<Item> selectedItems = null;
    private LinkedList<Item> items = null;
    ItemTableModel model = null;
    JTable table = null;
    JScrollPane scrollPane = null;
    /**
     * Holds one flag per store item, in the same order as items; it stays null until open runs.
     */
    Boolean[] checked = null;
    private static final String selectAllText;
    private static final String selectNoneText;
    private static final String resetText;

    /**
     * Static initializers run in text order, so this array exists before the static block below
     * and before any instance field reads it.
     */
    private static final String[] EncodedStrings = {
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars("")),
        xorToString(toXorChars(""))};

    static {
        // mouseClicked tells the labels apart by comparing their text with these three values.
        selectAllText = Strings.getLocalized(xorToString(toXorChars("")));
        selectNoneText = Strings.getLocalized(xorToString(toXorChars("")));
        resetText = Strings.getLocalized(xorToString(toXorChars("")));
    }

    public SelectionDialog() {
        super(MainWindow.mainFrame);
        boolean flag = Flags.active;
        setModal(true);
        setResizable(false);
        setSize((int) OsCheck.scaleValue(600F), (int) OsCheck.scaleValue(500F));
        JLabel jl = new JLabel(Strings.getLocalized(EncodedStrings[7]));
        JLabel selectAll = new JLabel(selectAllText);
        JLabel selectNone = new JLabel(selectNoneText);
        JLabel reset = new JLabel(resetText);
        Font f = new Font(OsCheck.getCurrentFont().getName(), Font.BOLD, OsCheck.getCurrentFont().getSize());
        selectAll.setFont(f);
        selectAll.setForeground(Color.blue);
        // The dialog handles clicks on each label itself; the other MouseListener methods are
        // empty.
        selectAll.addMouseListener(this);
        selectNone.setFont(f);
        selectNone.setForeground(Color.blue);
        selectNone.addMouseListener(this);
        reset.setFont(f);
        reset.setForeground(Color.blue);
        reset.addMouseListener(this);

        // 创建按钮面板
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        buttonPanel.add(Box.createHorizontalGlue());
        ConfirmAction confirmAction = new ConfirmAction(this, applyLabel);
        CancelAction cancelAction = new CancelAction(this, cancelLabel);
        JButton okButton = new JButton(confirmAction);
        JButton cButton = new JButton(cancelAction);

        buttonPanel.add(jl);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(selectAll);
        buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonPanel.add(selectNone);
        buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonPanel.add(reset);

        buttonPanel.add(Box.createRigidArea(new Dimension(100, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cButton);

        // 将面板安排在对话框中
        Container contentPane = getContentPane();

        // Create a scroll pane and add the table to it.
        table = new ItemTable(this);
        scrollPane = new JScrollPane(table);
        // Only the height is scaled, so a factor of 1.5 gives 420 × 1.5 = 630.
        Dimension tableSize = new Dimension(100, (int) (420f * OsCheck.getScaleFactor()));
        scrollPane.setPreferredSize(tableSize);

        contentPane.add(scrollPane, EncodedStrings[6]);
        contentPane.add(buttonPanel, EncodedStrings[5]);
        // Pressing Enter in the dialog triggers the confirm action.
        getRootPane().setDefaultButton(okButton);

        scrollPane.revalidate();
        scrollPane.repaint();
        // Counts constructions made while Flags.active is set; open checks this counter when it
        // finishes.
        if (flag) {
            MainWindow.counter++;
        }
    }// end of constructor

    /**
     * Must run once after the constructor. It returns only after commit or cancelDialog hides the
     * dialog.
     */
    void open(Vector<Item> items) {

        // Create a model of the data.
        boolean flag = Flags.active;
        model = new ItemTableModel(this);
        // All five columns are built on model index 0; the loop below sets their final widths,
        // headers and renderers.
        TableColumn col0 = new TableColumn(0, 30);
        TableColumn col1 = new TableColumn(0, 20);
        TableColumn col2 = new TableColumn(0, 330);
        TableColumn col3 = new TableColumn(0, 60);
        TableColumn col4 = new TableColumn(0, 60);

        table.addColumn(col0);
        table.addColumn(col1);
        table.addColumn(col2);
        table.addColumn(col3);
        table.addColumn(col4);
        selectedItems = items;
        this.items = MainWindow.getItemStore().getItems();
        // checked follows the order of the store's items. For example, with 3 items of which only
        // the second is in the vector, checked becomes false, true, false.
        int len = this.items.size();
        checked = new Boolean[len];

        setup: {
            for (int i = 0; i < checked.length; i++) {
                checked[i] = selectedItems.contains(this.items.get(i));
                // With Flags.active set, the loop stops after the first item and the model and
                // listener are never installed.
                if (flag)
                    break setup;
            }
            table.setModel(model);
            // This registration is what routes column 0 edits into tableChanged.
            table.getModel().addTableModelListener(this);
            table.setPreferredScrollableViewportSize(table.getPreferredSize());
            table.getTableHeader().setReorderingAllowed(false);
        }

        // Set up column sizes.
        ItemCellRenderer itemCellRenderer = new ItemCellRenderer(this);
        columns: {
            // The loop assumes the column model holds at least five columns, because getColumn
            // throws for a missing index.
            for (int i = 0; i < 5; i++) {
                javax.swing.table.TableColumn column = table.getColumnModel()
                        .getColumn(i);
                // With Flags.active set, no column is configured and the dialog is neither placed
                // nor shown.
                if (flag)
                    break columns;
                switch (i) {
                    case 1:
                        column.setPreferredWidth(50);
                        column.setHeaderValue(Strings.getLocalized(EncodedStrings[2]));
                        column.setCellRenderer(itemCellRenderer);
                        break;
                    case 2:
                        column.setPreferredWidth(300);
                        column.setHeaderValue(Strings.getLocalized(EncodedStrings[3]));
                        break;
                    case 3:
                        column.setHeaderValue(Strings.getLocalized(EncodedStrings[1]));
                        column.setPreferredWidth(60);
                        column.setCellRenderer(itemCellRenderer);
                        break;
                    case 4:
                        column.setHeaderValue(Strings.getLocalized(EncodedStrings[0]));
                        column.setPreferredWidth(60);
                        column.setCellRenderer(itemCellRenderer);
                        break;
                    case 0:
                        column.setPreferredWidth(30);
                        column.setHeaderValue(Strings.getLocalized(EncodedStrings[4]));
                        break;
                }
            }

            // setLocationRelativeTo overrides this fixed position and centres the dialog on the
            // main frame.
            setLocation(30, 30);
            setLocationRelativeTo(MainWindow.mainFrame);
            setVisible(true);
        }
        if (MainWindow.counter != 0) {
            // After the dialog closes, the flag is flipped from the value read at the start, but
            // only once the constructor has incremented the counter.
            Flags.active = !flag;
        }
    }

    // END OF OPEN DIALOG METHOD
    private void commit() {
        // For each row, commit reads the tick from model column 0 and the item id from column 1,
        // looks the item up in the store and adds it if ticked. Hiding the dialog at the end lets
        // open return.
        boolean flag = Flags.active;
        selectedItems.clear();
        for (int i = 0; i < items.size(); i++) {

            Boolean b = (Boolean) model.getValueAt(i, 0);
            // Column 1 must hold the id as text. Spaces are trimmed, and non-numeric text makes
            // valueOf throw while the dialog is still open.
            Integer id = Integer.valueOf(((String) model.getValueAt(i, 1)).trim());
            Item item = MainWindow.getItemStore().getItem(id);
            // With Flags.active set, commit returns after the first row and leaves the vector
            // empty.
            if (flag)
                return;

            if (b)
                selectedItems.add(item);
        }
        this.setVisible(false);
    }

    private void cancelDialog() {
        // Hiding the dialog without touching selectedItems leaves the caller's vector as it was
        // passed in.
        setVisible(false);
    }

    // Handle the column data which has been changed
    public void tableChanged(TableModelEvent e) {

        int col = e.getColumn();
        // Whole-table events report TableModelEvent.ALL_COLUMNS, which is not 0, so they are
        // ignored along with edits to other columns.
        if (col != 0)
            return;
        // Only the first row of the event is copied; for example, ticking row 4 sets checked[4].
        int row = e.getFirstRow();
        TableModel mymodel = (TableModel) e.getSource();
        checked[row] = (Boolean) mymodel.getValueAt(row, col);
    }

    Vector<Item> getSelected() {
        return selectedItems;
    }

    public void mouseClicked(MouseEvent e) {
        boolean flag = Flags.active;
        Object obj = e.getSource();
        if (obj instanceof JLabel) {
            JLabel jl = (JLabel) obj;
            boolean firstValue;

            update: {
                // Reset restores each flag from attribute 11 of the matching store item, which
                // must be a Boolean or the cast throws.
                if (jl.getText().equals(resetText)) {
                    for (int i = 0; i < checked.length; i++) {
                        checked[i] = (Boolean) items.get(i).getAttribute(11);
                        if (flag) {
                            break update;
                        }
                    }
                } else {
                    // Any label other than reset sets every flag to true for select all and to
                    // false otherwise.
                    firstValue = jl.getText().equals(selectAllText);
                    for (int i = 0; i < checked.length; i++) {
                        checked[i] = firstValue;
                        if (flag)
                            break update;
                    }
                }
                // With Flags.active set, the loops jump past these two steps after one row, but
                // the repaint below still runs.
                e.consume();
                scrollPane.revalidate();
            }
            scrollPane.repaint();
        }
    }

    // END OF mouseClicked

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    static void commitFor(SelectionDialog dlg) {
        dlg.commit();
    }

    static void cancelFor(SelectionDialog dlg) {
        dlg.cancelDialog();
    }

    /**
     * Returns the store list captured in open, or null before open has run.
     */
    static LinkedList itemsFor(SelectionDialog dlg) {
        return dlg.items;
    }

    // First stage of decoding an obfuscated literal: a single character is masked on its own.
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            // Arrays of two or more characters return here unchanged, so the mask below applies
            // only to a single character.
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x7f;
        return chars;
    }

    // Second stage: every character is masked with a repeating five-value key.
    private static String xorToString(char[] chars) {
        int length = chars.length;
        int i = 0;
        do {
            int key;
            // The key cycles with the position; for example, index 7 gives 7 % 5 = 2 and key 89.
            switch (i % 5) {
                case 0:
                    key = 6;
                    break;
                case 1:
                    key = 98;
                    break;
                case 2:
                    key = 89;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 127;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < length);
        // Interning returns the pooled instance for equal text.
        return new String(chars).intern();
    }
}
