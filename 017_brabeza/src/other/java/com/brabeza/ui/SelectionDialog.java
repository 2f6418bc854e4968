/*
 * Modal dialog in which the user ticks which of the project's accounts belong to a selection.
 * showDialog builds a five-column table over every project entry and keeps a Boolean per row in
 * checkedStates, which stays parallel to the project's entry list. Clicks on the blue labels set
 * all, none, or each account's flag 11, then at once rebuild the caller's vector and pass it to
 * PrintSettings.saveSelection with false. Confirming saves that vector with true. Cancelling or
 * closing the window saves the clone taken at open with false. Construct first, then call
 * showDialog, which blocks because the dialog is modal.
 */
package com.brabeza.ui;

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

import com.brabeza.Account;

/**
 * Listens to its own table model, to the three clickable labels and to its own window, so all user
 * edits come back through the callbacks below.
 */
public class SelectionDialog extends JDialog implements TableModelListener, MouseListener, WindowListener {

    /**
     * Button captions, read from localized messages built from decodedStrings. They are separate
     * from the label texts below; the static initializer fills decodedStrings before any instance
     * exists.
     */
    private String selectAllText = Localizer.getMessage(decodedStrings[6]);
    private String selectNoneText = Localizer.getMessage(decodedStrings[5]);

    /**
     * The vector passed to showDialog itself, not a copy, so readSelection changes the caller's
     * object in place.
     */
    private Vector<Account> selectedItems = null;
    private LinkedList<Account> items = null;

    SelectionTableModel tableModel = null;
    JTable table = null;
    JScrollPane scrollPane = null;

    /**
     * One entry per row of items, same index order, holding that row's checked state.
     */
    Boolean[] checkedStates = null;

    /**
     * These texts are shown on the labels and also identify which label was clicked, by string
     * equality, in mouseClicked.
     */
    private static final String selectAllLabel;
    private static final String selectNoneLabel;
    private static final String selectDefaultLabel;

    public SelectionDialog() {
        super(SPVFrame.instance);
        setModal(true);
        setResizable(false);
        setSize(((int) FileIO.scaleValue(600f)), ((int) FileIO.scaleValue(500f)));

        JLabel selectionTxt = new JLabel(Localizer.getMessage(decodedStrings[7]));
        JLabel selectLbl = new JLabel(selectAllLabel);
        JLabel noLbl = new JLabel(selectNoneLabel);
        JLabel reloadLbl = new JLabel(selectDefaultLabel);

        Font font = new Font(FileIO.getFont().getName(), Font.BOLD, FileIO.getFont().getSize());
        selectLbl.setFont(font);
        selectLbl.setForeground(Color.blue);
        selectLbl.addMouseListener(this);

        noLbl.setFont(font);
        noLbl.setForeground(Color.blue);
        noLbl.addMouseListener(this);

        reloadLbl.setFont(font);
        reloadLbl.setForeground(Color.blue);
        reloadLbl.addMouseListener(this);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());

        addWindowListener(this);

        SelectAllAction selectAll = new SelectAllAction(this, selectAllText);
        SelectNoneAction selectNone = new SelectNoneAction(this, selectNoneText);

        JButton selectAllBtn = new JButton(selectAll);
        JButton selectNoneBtn = new JButton(selectNone);

        buttonPanel.add(selectionTxt);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(selectLbl);
        buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonPanel.add(noLbl);
        buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonPanel.add(reloadLbl);
        buttonPanel.add(Box.createRigidArea(new Dimension(100, 0)));
        buttonPanel.add(selectAllBtn);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(selectNoneBtn);

        Container contentPane = getContentPane();
        this.table = new SelectionTable(this);
        scrollPane = new JScrollPane(this.table);
        // Preferred height scales with the UI scale factor, for example 420 at scale 1 or 630 at
        // scale 1.5.
        Dimension dim = new Dimension(100, ((int) (420f * FileIO.getScale())));
        scrollPane.setPreferredSize(dim);
        contentPane.add(scrollPane, decodedStrings[9]);
        contentPane.add(buttonPanel, decodedStrings[8]);

        // Pressing Enter in the dialog fires the select-all button action.
        getRootPane().setDefaultButton(selectAllBtn);

        scrollPane.revalidate();
        scrollPane.repaint();

        if (PrintSettings.guard != 0) { SPVFrame.pendingCount++; }
    }

    /**
     * Must run after the constructor, because it adds columns to the table built there.
     */
    public void showDialog(Vector<Account> items) {
        tableModel = new SelectionTableModel(this);

        TableColumn col0 = new TableColumn(0, 40);
        TableColumn col1 = new TableColumn(0, 20);
        TableColumn col2 = new TableColumn(0, 330);
        TableColumn col3 = new TableColumn(0, 60);
        TableColumn col4 = new TableColumn(0, 60);

        this.table.addColumn(col0);
        this.table.addColumn(col1);
        this.table.addColumn(col2);
        this.table.addColumn(col3);
        this.table.addColumn(col4);

        // The clone is taken before selectedItems aliases items, because later edits change that
        // same vector; cancel restores from the clone, which is shallow so the Account objects are
        // shared.
        originalSelection = ((Vector<Account>)items.clone());
        selectedItems = items;

        // Rows come from the full project entry list, not from the passed vector.
        this.items = SPVFrame.getProject().getEntries();

        checkedStates = new Boolean[this.items.size()];
        for (int i=0; i<checkedStates.length; i++) {
            // contains uses equals, so for entries [A, B, C] and a passed vector [B] the states
            // become [false, true, false].
            checkedStates[i] = selectedItems.contains(this.items.get(i));
            if (PrintSettings.guard != 0) { break; }
        }

        table.setModel(tableModel);
        table.getModel().addTableModelListener(this);
        table.setPreferredScrollableViewportSize(table.getPreferredSize());
        table.getTableHeader().setReorderingAllowed(false);

        CheckBoxRenderer checkBoxRenderer = new CheckBoxRenderer(this);

        // Sets width and header text per column; columns 1, 3 and 4 share one checkbox renderer.
        for (int i=0; i<5; i++) {
            TableColumn column = table.getColumnModel().getColumn(i);
            switch (i) {
                case 0:
                    column.setPreferredWidth(40);
                    column.setHeaderValue(Localizer.getMessage(decodedStrings[1]));
                    break;
                case 1:
                    column.setPreferredWidth(50);
                    column.setHeaderValue(Localizer.getMessage(decodedStrings[3]));
                    column.setCellRenderer(checkBoxRenderer);
                    break;
                case 2:
                    column.setPreferredWidth(300);
                    column.setHeaderValue(Localizer.getMessage(decodedStrings[4]));
                    break;
                case 3:
                    column.setHeaderValue(Localizer.getMessage(decodedStrings[0]));
                    column.setPreferredWidth(60);
                    column.setCellRenderer(checkBoxRenderer);
                    break;
                case 4:
                    column.setHeaderValue(Localizer.getMessage(decodedStrings[2]));
                    column.setPreferredWidth(60);
                    column.setCellRenderer(checkBoxRenderer);
                    break;
            }
            if (PrintSettings.guard != 0) break;
        }

        setLocation(30, 30);

        // Centres on the main frame, replacing the position set just above.
        setLocationRelativeTo(SPVFrame.instance);
        boolean ribbon = SPVFrame.isRibbonMode();

        if(ribbon)
            JFrameRibbonTest.applyBaseFont(this);

        // Modal, so this call returns only after confirm or cancel hides the dialog.
        setVisible(true);

        if (SPVFrame.pendingCount != 0) { PrintSettings.guard += 1; }
    }

    private void confirm() {
        // Saves the edited vector with true. The references are then cleared, so readSelection in
        // later label clicks returns early until showDialog runs again.
        PrintSettings.getInstance().saveSelection(selectedItems, true);
        originalSelection = null;
        selectedItems = null;
        setVisible(false);
    }

    /**
     * Rebuilds the given vector from the model: column 0 gives the checked flag, and column 1
     * gives the id text, which is trimmed, parsed and looked up in the project. A non-numeric id
     * throws NumberFormatException.
     */
    private void readSelection(Vector<Account> selection) {
        if (selection == null) return;

        selection.clear();
        for (int i = 0; i< items.size(); i++) {
            Boolean isSelected = (Boolean)tableModel.getValueAt(i, 0);
            int id = Integer.valueOf(((String)tableModel.getValueAt(i, 1)).trim());
            Account account = SPVFrame.getProject().findEntry(Integer.valueOf(id));
            if (isSelected) {
                selection.add(account);
            }
            if (PrintSettings.guard != 0) return;
        }
    }

    private Vector<Account> originalSelection;

    /**
     * Saves the snapshot from showDialog with false; it also runs when the window is closed.
     */
    private void cancel() {
        PrintSettings.getInstance().saveSelection(originalSelection, false);
        originalSelection = null;
        selectedItems = null;
        setVisible(false);
    }

    public void tableChanged(TableModelEvent e) {
        int col = (e.getColumn());

        // Only edits in column 0 are mirrored into checkedStates.
        if (col != 0) return;

        // Only the first row of the event is read, so each event updates a single row.
        int row = (e.getFirstRow());

        TableModel model = (TableModel)e.getSource();
        Object val = model.getValueAt(row, col);
        checkedStates[row] = ((Boolean) val);
    }

    public void mouseClicked(MouseEvent e) {
        Object source = e.getSource();
        if (source instanceof JLabel) {
            JLabel label = ((JLabel) source);
            boolean doSelect = true;
            // The default label loads each row's state from its account's flag 11; doSelect is
            // then cleared so the all/none loop below does not overwrite it.
            if (label.getText().equals(selectDefaultLabel)) {
                for (int i=0; i<checkedStates.length; i++) {
                    checkedStates[i] = (Boolean)items.get(i).getFlag(11);
                    if (PrintSettings.guard != 0) { doSelect=false; break; }
                }
                if (PrintSettings.guard == 0) doSelect=false;
            }

            if (doSelect) {
                // Any label other than select-all sets false, so with three rows the none label
                // gives [false, false, false].
                doSelect = label.getText().equals(selectAllLabel);
                for (int i=0; i<checkedStates.length; i++) {
                    checkedStates[i] = doSelect;
                    if (PrintSettings.guard != 0) break;
                }
            }

            e.consume();

            scrollPane.revalidate();
            scrollPane.repaint();
            // The rebuilt vector is saved at once, with false, just as in cancel.
            readSelection(selectedItems);
            PrintSettings.getInstance().saveSelection(selectedItems, false);
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
        cancel();
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * Package-level entry points that let other classes in this package reach the private confirm,
     * cancel and readSelection methods and this dialog's lists.
     */
    static void confirmFor(SelectionDialog sd) {
        sd.confirm();
    }

    static void cancelFor(SelectionDialog sd) {
        sd.cancel();
    }

    /**
     * Returns the live project list, not a copy.
     */
    static LinkedList getItems(SelectionDialog sd) {
        return sd.items;
    }

    static Vector getSelectedItems(SelectionDialog sd) {
        return sd.selectedItems;
    }

    static void readSelectionFor(SelectionDialog sd, Vector v) {
        sd.readSelection(v);
    }

    // Decoding of the obfuscated string constants: single-character strings get an extra XOR with 0x72.
    private static char[] toXorChars(String s) {
        // toCharArray returns a new array, so xorDecode can change it in place without touching
        // the source string.
        char[] chars = s.toCharArray();
        if(chars.length >= 2) return chars;
        
        chars[0] = (char)(114 ^ chars[0]);
        
        return chars;
    }
    
    /**
     * XORs each character with one of five keys, chosen by the character's index mod 5, then
     * interns the result.
     */
    private static String xorDecode(char[] chars) {
        for(int i = 0; i < chars.length; i++) {
            int key;

            switch(i % 5) {
                case 0: key = 77; break;
                case 1: key = 8; break;
                case 2: key = 57; break;
                case 3: key = 4; break;
                default: key = 114; break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }
        
        return new String(chars).intern();
    }
    /**
     * Declared before the static block so the array exists when the block fills it; static
     * initializers run in the order they appear in the source.
     */
    private static final String[] decodedStrings = new String[10];
    static {
        String[] encoded = new String[10];
        encoded[0] = "";
        encoded[1] = "";
        encoded[2] = "";
        encoded[3] = "";
        encoded[4] = "";
        encoded[5] = "";
        encoded[6] = "";
        encoded[7] = "";
        encoded[8] = "";
        encoded[9] = "";

        for(int i = 0; i < encoded.length; i++) {
            decodedStrings[i] = xorDecode(toXorChars(encoded[i]));
        }

        // The label texts are set once, at class initialisation, and are shared by every instance.
        selectAllLabel = Localizer.getMessage(xorDecode(toXorChars("")));
        selectNoneLabel = Localizer.getMessage(xorDecode(toXorChars("")));
        selectDefaultLabel = Localizer.getMessage(xorDecode(toXorChars("")));
    }
}
