/*
 * Modal dialog that lists the current document's accounts in a five-column table whose first
 * column is a check box. The user marks rows through three link labels and two buttons built from
 * SelectAllAction and SelectNoneAction. open must run before any interaction: it builds the model,
 * snapshots the caller's vector and fills isChecked from membership in it. A link click rewrites
 * isChecked, refills the caller's vector through collectSelection and publishes it on the EventBus
 * with false. confirm publishes selectedItems with true, while cancel and window closing republish
 * the snapshot with false. Both paths clear the references and hide the dialog.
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

public class SelectionDialog2 extends JDialog implements TableModelListener,
        MouseListener, WindowListener {

    /**
     * Instance initialisers run after the static block, so strings is already filled here.
     */
    private String selectAllText = Messages.localize(strings[2]);
    private String selectNoneText = Messages.localize(strings[3]);
    /**
     * The caller's own vector, not a copy: collectSelection clears and refills it in place, so the
     * caller sees every change. It is null before open and after confirm or cancel.
     */
    private Vector<Account> selectedItems = null;
    private LinkedList<Account> items = null;
    SelectionDialogModel model = null;
    JTable table = null;
    JScrollPane scrollPane = null;
    /**
     * Indexed like items; tableChanged and the link handlers write it.
     */
    Boolean[] isChecked = null;
    /**
     * Localised once per class; mouseClicked tells the links apart by comparing label text with
     * these, so links with equal text would act alike.
     */
    private static final String selectAllLabel;
    private static final String selectNoneLabel;
    private static final String selectDefaultLabel;
    /**
     * Shallow clone taken in open, which cancel republishes to undo provisional updates.
     */
    private Vector<Account> savedSelection;
    private static final String[] strings;

    /**
     * Builds only the fixed layout: the table, the scroll pane and the bottom row of links and
     * buttons. No columns or data exist until open.
     */
    public SelectionDialog2() {
    	super(MainFrame.instance);
        setModal(true);
        setResizable(false);
        int w = (int) UiHelper.scaleValue(600.0F);
        int h = (int) UiHelper.scaleValue(500.0F);
        setSize(w, h);
        
        JLabel markAllLabel = new JLabel(Messages.localize(strings[1]));
        JLabel selectAll = new JLabel(selectAllLabel);
        JLabel selectNone = new JLabel(selectNoneLabel);
        JLabel selectDefault = new JLabel(selectDefaultLabel);

        Font linkFont = new Font(UiHelper.getFont().getName(),
                Font.BOLD, UiHelper.getFont().getSize());
        selectAll.setFont(linkFont);
        selectAll.setForeground(Color.blue);
        // The dialog receives clicks from all three links and distinguishes them by text.
        selectAll.addMouseListener(this);
        selectNone.setFont(linkFont);
        selectNone.setForeground(Color.blue);
        selectNone.addMouseListener(this);
        selectDefault.setFont(linkFont);
        selectDefault.setForeground(Color.blue);
        selectDefault.addMouseListener(this);

        //add buttons to button panel
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());
        // Registered so that closing the window goes through cancel and restores the snapshot.
        addWindowListener(this);
        SelectAllAction cmdSelectAll = new SelectAllAction(this, selectAllText);
        SelectNoneAction cmdSelectNone = new SelectNoneAction(this, selectNoneText);
        JButton btnOkay = new JButton(cmdSelectAll);
        JButton btnCancel = new JButton(cmdSelectNone);
        buttonPanel.add(markAllLabel);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(selectAll);
        buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonPanel.add(selectNone);
        buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonPanel.add(selectDefault);
        buttonPanel.add(Box.createRigidArea(new Dimension(100, 0)));
        buttonPanel.add(btnOkay);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(btnCancel);

        //add table panel
        Container contentPane = getContentPane();
        table = new SelectionTable(this);

        scrollPane = new JScrollPane(table);
        // Preferred height is 420 scaled by the UI scale; the layout decides the final width.
        scrollPane.setPreferredSize(new Dimension(100, (int) (420.0F * UiHelper.getScale())));
        contentPane.add(scrollPane, strings[4]);
        contentPane.add(buttonPanel, strings[0]);
        // Enter triggers btnOkay, whose action is SelectAllAction.
        getRootPane().setDefaultButton(btnOkay);
        scrollPane.revalidate();
        scrollPane.repaint();
    }

    /**
     * Each call appends five more columns while the heading loop configures only positions 0 to 4,
     * so open should run once per dialog.
     */
    void open(Vector<Account> vector) {
        model = new SelectionDialogModel(this);

        //add columns
        TableColumn checkColumn = new TableColumn(0, 30);
        TableColumn lineNumberColumn = new TableColumn(0, 20);
        TableColumn contentColumn = new TableColumn(0, 330);
        TableColumn alignmentColumn = new TableColumn(0, 60);
        TableColumn patternColumn = new TableColumn(0, 60);
        table.addColumn(checkColumn);
        table.addColumn(lineNumberColumn);
        table.addColumn(contentColumn);
        table.addColumn(alignmentColumn);
        table.addColumn(patternColumn);
        //initialize the checked array
        savedSelection = (Vector<Account>) vector.clone();
        selectedItems = vector;
        items = MainFrame.getCurrentDocument().getAccounts();
        // Mirrors the document's account order, e.g. accounts [a, b, c] with selection [c] give
        // [false, false, true].
        isChecked = new Boolean[items.size()];
        for (int i = 0; i < isChecked.length; i++) {
            isChecked[i] = selectedItems.contains(items.get(i));
        }

        //add the table using the data model passed
        table.setModel(model);
        // Each edit in the check column reaches isChecked through tableChanged.
        table.getModel().addTableModelListener(this);

        table.setPreferredScrollableViewportSize(table.getPreferredSize());
        table.getTableHeader().setReorderingAllowed(false);

        //set column headings
        SelectionCellRenderer nameCellRenderer = new SelectionCellRenderer(this);
        // Widths set here replace those given at creation; columns 1, 3 and 4 share one renderer.
        for (int i = 0; i < 5; i++) {
            TableColumn tableColumn = table.getColumnModel().getColumn(i);
            switch (i){
                case 0:
                    tableColumn.setPreferredWidth(30);
                    tableColumn.setHeaderValue(Messages.localize(strings[6]));
                    break;
                case 1:
                    tableColumn.setPreferredWidth(50);
                    tableColumn.setHeaderValue(Messages.localize(strings[7]));
                    tableColumn.setCellRenderer(nameCellRenderer);
                    break;
                case 2:
                    tableColumn.setPreferredWidth(300);
                    tableColumn.setHeaderValue(Messages.localize(strings[9]));
                    break;
                case 3:
                    tableColumn.setHeaderValue(Messages.localize(strings[5]));
                    tableColumn.setPreferredWidth(60);
                    tableColumn.setCellRenderer(nameCellRenderer);
                    break;
                case 4:
                    tableColumn.setHeaderValue(Messages.localize(strings[8]));
                    tableColumn.setPreferredWidth(60);
                    tableColumn.setCellRenderer(nameCellRenderer);
                    break;
            }
        }
        setLocation(30, 30);
        setLocationRelativeTo(MainFrame.instance);
        // Because the dialog is modal, setVisible blocks here; open returns only after confirm,
        // cancel or window closing hides it.
        setVisible(true);
    }

    /**
     * Publishes whatever collectSelection last wrote into selectedItems with true; after both
     * references are nulled, open must run again before the dialog is reused.
     */
    private void confirm() {
        EventBus.getInstance().updateSelection(selectedItems, true);
        savedSelection = null;
        selectedItems = null;
        setVisible(false);
    }

    /**
     * Rebuilds the vector from the model. Column 0 gives the check state, and column 1 gives a
     * number text that is trimmed, parsed and looked up in the current document. A null vector is
     * ignored.
     */
    private void collectSelection(Vector<Account> vector) {
        if (vector != null) {
            vector.clear();
            for (int i = 0; i < items.size(); i++) {
                Boolean isSelected = (Boolean) model.getValueAt(i, 0);
                String temp = ((String) model.getValueAt(i, 1)).trim();
                // Throws NumberFormatException when the trimmed text is not a decimal integer.
                int index = Integer.valueOf(temp);
                Account uiEntry = MainFrame.getCurrentDocument().getAccount(index);
                if (isSelected)
                    vector.add(uiEntry);
            }
        }
    }

    /**
     * Republishes the snapshot with false, replacing any provisional updates sent by link clicks.
     */
    private void cancel() {
        EventBus.getInstance().updateSelection(savedSelection, false);
        savedSelection = null;
        selectedItems = null;
        setVisible(false);
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Events for all columns report -1 and are skipped along with every column other than 0.
        int col = e.getColumn();
        if (col != 0)
            return;                      //we care only about the check column
        int row = e.getFirstRow();
        TableModel model = (TableModel) e.getSource();
        // Copies the check state of the event's first row from the model that fired it.
        isChecked[row] = (Boolean) model.getValueAt(row, col);
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        Object obj = event.getSource();
        if (obj instanceof JLabel) {
            JLabel link = (JLabel) obj;
            // The default link takes each account's value 11, which must be a Boolean or the cast
            // fails.
            if (link.getText().equals(selectDefaultLabel)) {
                for (int i = 0; i < isChecked.length; i++)
                    isChecked[i] = (Boolean) items.get(i).getValue(11);
            }
            else {
                // Any other link sets every row to one state: true only when the text equals
                // selectAllLabel.
                boolean newState = link.getText().equals(selectAllLabel);
                for (int i = 0; i < isChecked.length; i++)
                    isChecked[i] = newState;
            }
            event.consume();
            scrollPane.revalidate();
            scrollPane.repaint();
            // Writes the checked rows into the caller's vector and sends it as a provisional
            // update, which cancel can later overwrite with the snapshot.
            collectSelection(selectedItems);
            EventBus.getInstance().updateSelection(selectedItems, false);
        }
    }

    @Override
    public void mousePressed(MouseEvent event) {}

    @Override
    public void mouseReleased(MouseEvent event) {}

    @Override
    public void mouseEntered(MouseEvent event) {}

    @Override
    public void mouseExited(MouseEvent event) {}

    @Override
    public void windowOpened(WindowEvent event) {}

    @Override
    public void windowClosing(WindowEvent event) {
        cancel();
    }

    @Override
    public void windowClosed(WindowEvent event) {}

    @Override
    public void windowIconified(WindowEvent event) {}

    @Override
    public void windowDeiconified(WindowEvent event) {}

    @Override
    public void windowActivated(WindowEvent event) {}

    @Override
    public void windowDeactivated(WindowEvent event) {}

    /**
     * Static accessors let other classes in the package reach private state by passing the dialog
     * explicitly.
     */
    static void triggerConfirm(SelectionDialog2 dialog) {
        dialog.confirm();
    }

    static void triggerCancel(SelectionDialog2 dialog) {
        dialog.cancel();
    }

    /**
     * Returns the live list, not a copy; it is null until open has run.
     */
    static LinkedList getItems(SelectionDialog2 dialog) {
        return dialog.items;
    }

    /**
     * Returns the live vector, not a copy; it is null before open and after confirm or cancel.
     */
    static Vector getSelectedItems(SelectionDialog2 dialog) {
        return dialog.selectedItems;
    }

    static void triggerCollectSelection(SelectionDialog2 dialog, Vector vector) {
        dialog.collectSelection(vector);
    }

    /** The tasks listed (the 011 table model's name of {@link #getItems}). */
    static LinkedList getRecords(SelectionDialog2 dialog) {
        return getItems(dialog);
    }

    /** The tasks chosen (the 011 table model's name of {@link #getSelectedItems}). */
    static Vector getSelection(SelectionDialog2 dialog) {
        return getSelectedItems(dialog);
    }

    /** Refills the vector with the checked tasks (the 011 table model's name). */
    static void applySelection(SelectionDialog2 dialog, Vector vector) {
        dialog.collectSelection(vector);
    }

    static {
        // Ten entries: 0 and 4 are the positions passed to contentPane.add, 1 to 3 are texts
        // passed to Messages.localize, and 5 to 9 are column headings.
        strings = new String[] {
                decode(unmask("")),
                decode(unmask("")),
                decode(unmask("")),
                decode(unmask("")),
                decode(unmask("")),
                decode(unmask("")),
                decode(unmask("")),
                decode(unmask("")),
                decode(unmask("")),
                decode(unmask(""))
        };
        // Link labels are localised at class load, once for all dialogs.
        selectAllLabel = Messages.localize(decode(unmask("")));
        selectNoneLabel = Messages.localize(decode(unmask("")));
        selectDefaultLabel = Messages.localize(decode(unmask("")));
    }

    // single-character strings carry an extra mask on their only character
    private static char[] unmask(String masked) {
        // Other lengths pass through unchanged; decode then works on the returned array in place.
        char[] chars = masked.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x79;
        return chars;
    }

    // strings are stored XOR-masked with a five-value key
    private static String decode(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 78;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 24;
                    break;
                default:
                    key = 121;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
