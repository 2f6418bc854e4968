/*
 * Modal dialog for choosing which document items are selected. show() copies the given selection,
 * computes one check flag per document item, installs a TaskSelectionTableModel behind five
 * columns, and blocks until the dialog is hidden. Checkbox edits reach checkStates through
 * tableChanged. The select-all, select-none and restore-default labels rewrite every flag, rebuild
 * the selection vector from the model and send it to DataChangeHub with false. Accept sends the
 * edited vector with true; cancel or closing the window sends the saved copy with false.
 */
package com.brabeza.schedule;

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

import com.brabeza.DetailResultValue;

public class ItemSelectionDialog extends JDialog implements TableModelListener, MouseListener,
        WindowListener
{
    /**
     * Set by the instance initializer, which runs before the constructor body, so the OK and
     * Cancel actions already have captions when the constructor creates them.
     */
    private String saveLabel, cancelLabel;
    /**
     * The vector passed to show(). It is edited in place by fillSelected and set back to null by
     * accept and cancel.
     */
    private Vector<DetailResultValue> selectedItems;
    /**
     * Snapshot of the document's items taken in show(). Slot i of checkStates belongs to
     * allItems.get(i).
     */
    private LinkedList<DetailResultValue> allItems;
    TaskSelectionTableModel tableModel;
    JTable table;
    JScrollPane scrollPane;
    /**
     * One flag per entry of allItems, in the same order. Because it stays null until show() runs,
     * a label click before show() would fail on checkStates.length.
     */
    Boolean[] checkStates;

    /**
     * The label texts also serve as identifiers, since mouseClicked tells the three labels apart
     * only by comparing their text with these values.
     */
    private final static String selectAllLabel;
    private final static String selectNoneLabel;
    private final static String restoreDefaultLabel;

    /**
     * Captions and layout constraints that the code reads by fixed index. The static block at the
     * end of the class fills all ten slots.
     */
    private static final String strings[] = new String[10];

    {
        saveLabel = LocalizedStrings.getLocalized(strings[3]);
        cancelLabel = LocalizedStrings.getLocalized(strings[2]);
        selectedItems = null;
        allItems = null;
        tableModel = null;
        table = null;
        scrollPane = null;
        checkStates = null;
    }

    /**
     * Builds only the fixed layout: three blue bold labels that this dialog listens to, OK and
     * Cancel buttons in one row, and an empty OwnedTable in a scroll pane. Columns and model come
     * later from show().
     */
    public ItemSelectionDialog()
    {
        super(MainFrame3.instance);

        setModal(true);
        setResizable(false);
        setSize((int)Settings.scaled(600),(int)Settings.scaled(500));

        JLabel itemsLabel = new JLabel(LocalizedStrings.getLocalized(strings[4]));
        JLabel selectAllLabelObj = new JLabel(selectAllLabel);
        JLabel selectNoneLabelObj = new JLabel(selectNoneLabel);
        JLabel restoreDefaultLabelObj = new JLabel(restoreDefaultLabel);

        Font f = new Font(Settings.defaultFont().getName(), Font.BOLD, Settings.defaultFont().getSize());

        selectAllLabelObj.setFont(f);
        selectAllLabelObj.setForeground(Color.blue);
        selectAllLabelObj.addMouseListener(this);

        selectNoneLabelObj.setFont(f);
        selectNoneLabelObj.setForeground(Color.blue);
        selectNoneLabelObj.addMouseListener(this);

        restoreDefaultLabelObj.setFont(f);
        restoreDefaultLabelObj.setForeground(Color.blue);
        restoreDefaultLabelObj.addMouseListener(this);

        JPanel buttonPanel = new JPanel();

        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        buttonPanel.add(Box.createHorizontalGlue());

        addWindowListener(this);

        OwnerAction okAction = new OwnerAction(this, saveLabel);
        CancelAction cancelAction = new CancelAction(this, cancelLabel);

        JButton okButton = new JButton(okAction);
        JButton cancelButton = new JButton(cancelAction);

        buttonPanel.add(itemsLabel);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(selectAllLabelObj);
        buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonPanel.add(selectNoneLabelObj);
        buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        buttonPanel.add(restoreDefaultLabelObj);
        buttonPanel.add(Box.createRigidArea(new Dimension(100, 0)));
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPanel.add(cancelButton);

        Container cPane = this.getContentPane();

        table = new OwnedTable(this);

        scrollPane = new JScrollPane(table);

        // The preferred height is 420 times Settings.scaleFactor, truncated to an int; for
        // example, a factor of 1.25 gives 525.
        Dimension scrollDim = new Dimension(100, (int)(420 * Settings.scaleFactor()));

        scrollPane.setPreferredSize(scrollDim);

        cPane.add(scrollPane, strings[1]);
        cPane.add(buttonPanel, strings[0]);

        // Pressing Enter in the dialog activates the OK button.
        this.getRootPane().setDefaultButton(okButton);
        scrollPane.revalidate();
        scrollPane.repaint();

        // Counts constructions made while DataChangeHub.skipNotify is set. After the dialog
        // closes, show() rewrites skipNotify only if this counter is non-zero.
        if (DataChangeHub.skipNotify)
            MainFrame3.flagCounter++;
    }

    /**
     * Fills and displays the dialog for the given selection. Because the dialog is modal, the call
     * returns only after accept, cancel or windowClosing has hidden it.
     */
    public void show(Vector<DetailResultValue> selection)
    {
        // skipNotify is read once here. When it is true, the flag loop and the column loop each
        // stop at their first pass, and the model and the positioning are skipped.
        boolean skip = false || DataChangeHub.skipNotify;

        tableModel = new TaskSelectionTableModel(this);

        // Five columns are added before the model is set. The loop further down sets their final
        // widths, headers and renderers by view position 0 to 4.
        TableColumn checkboxCol = new TableColumn(0, 40);
        TableColumn colorCol = new TableColumn(0, 20);
        TableColumn numCol = new TableColumn(0, 330);
        TableColumn startCol = new TableColumn(0, 60);
        TableColumn endCol = new TableColumn(0, 60);

        table.addColumn(checkboxCol);
        table.addColumn(colorCol);
        table.addColumn(numCol);
        table.addColumn(startCol);
        table.addColumn(endCol);

        // A shallow copy is kept so that cancel can republish the old selection, while the
        // caller's vector itself gets edited in place.
        backupSelection = (Vector<DetailResultValue>) selection.clone();
        selectedItems = selection;
        allItems = MainFrame3.getDocument().getAllItems();
        // For example, three document items where only the second is in the selection give {false,
        // true, false}. Membership is tested with contains, so it relies on DetailResultValue
        // equality.
        checkStates = new Boolean[allItems.size()];

        boolean interrupted = false;

        for (int i = 0; i < checkStates.length; i++)
        {
            checkStates[i] = selectedItems.contains(allItems.get(i));

            if (skip)
            {
                interrupted = true;
                break;
            }
        }

        // With an empty document the loop never runs, so the model is attached even when skip is
        // set.
        if (!interrupted)
        {
            table.setModel(tableModel);
            // With this listener in place, checkbox edits in the table keep checkStates current
            // through tableChanged.
            table.getModel().addTableModelListener(this);

            table.setPreferredScrollableViewportSize(table.getPreferredSize());
            table.getTableHeader().setReorderingAllowed(false);
        }

        RightAlignedCellRenderer rightRenderer = new RightAlignedCellRenderer((TablePanel) this);

        // Column 2 is the wide 300-pixel one. Columns 1, 3 and 4 share the right-aligned renderer.
        // Column 0 gets only a width and a header.
        for (int i = 0; i < 5; i++)
        {
            TableColumn col = table.getColumnModel().getColumn(i);

            if (skip == true)
                break;

            switch (i)
            {
                case 0: // selection checkbox
                    col.setPreferredWidth(40);
                    col.setHeaderValue(LocalizedStrings.getLocalized(strings[7]));
                    break;
                case 1: // item number
                    col.setPreferredWidth(50);
                    col.setHeaderValue(LocalizedStrings.getLocalized(strings[9]));
                    col.setCellRenderer(rightRenderer);

                    break;
                case 2:

                    col.setPreferredWidth(300);
                    col.setHeaderValue(LocalizedStrings.getLocalized(strings[6]));

                    break;
                case 3:
                    col.setPreferredWidth(60);
                    col.setHeaderValue(LocalizedStrings.getLocalized(strings[5]));
                    col.setCellRenderer(rightRenderer);

                    break;
                case 4:
                    col.setHeaderValue(LocalizedStrings.getLocalized(strings[8]));
                    col.setPreferredWidth(60);
                    col.setCellRenderer(rightRenderer);

                    break;
            }
        }

        if (!skip)
        {
            setLocation(30, 30);
            setLocationRelativeTo(MainFrame3.instance);
            if (MainFrame3.isRibbonMode())
                JFrameRibbonTest.applyFont(this);
        }
        // Execution blocks here until the modal dialog is hidden.
        setVisible(true);

        // After closing, skipNotify becomes the opposite of the value read on entry, but only when
        // flagCounter is non-zero.
        if (MainFrame3.flagCounter != 0)
            DataChangeHub.skipNotify = !skip;
    }

    // Entry points of the dialog's OK and Cancel actions
    static void accept(ItemSelectionDialog dialog)
    {
        dialog.accept();
    }

    static void cancel(ItemSelectionDialog dialog)
    {
        dialog.cancel();
    }

    // keeps the edited selection
    private void accept()
    {
        // Publishes the edited vector with true, then drops both references; the saved copy is
        // discarded without being used.
        DataChangeHub.getInstance().setSelectedItems(selectedItems, true);
        backupSelection = null;
        selectedItems = null;
        setVisible(false);
    }

    // refills the given vector with the items checked in the table
    private void fillSelected(Vector<DetailResultValue> items)
    {
        boolean skip = false || DataChangeHub.skipNotify;

        // A null vector is left untouched. Otherwise it is cleared and refilled, so anyone holding
        // the same vector sees the new contents.
        if (items != null)
        {
            items.clear();

            for (int i = 0; i < allItems.size(); i++)
            {
                Boolean isSelected = (Boolean) tableModel.getValueAt(i, 0);
                // Each row's item is found through the text in model column 1, trimmed and parsed.
                // For example, " 12" gives item 12. A non-numeric cell makes Integer.valueOf throw
                // NumberFormatException.
                Integer itemIndex = Integer.valueOf(((String) tableModel.getValueAt(i, 1)).trim());
                DetailResultValue item = MainFrame3.getDocument().getItem(itemIndex);

                if (isSelected == true)
                {
                    items.add(item);
                }

                // When skipNotify is set, only the first row is examined.
                if (skip == true)
                    break;
            }
        }
    }

    /**
     * Shallow copy made in show(). cancel republishes it, and both accept and cancel clear it.
     */
    private Vector<DetailResultValue> backupSelection;

    /**
     * Sends the copy saved before editing to DataChangeHub with false and hides the dialog. The
     * window close button also ends up here.
     */
    private void cancel()
    {
        DataChangeHub.getInstance().setSelectedItems(backupSelection, false);
        backupSelection = null;
        selectedItems = null;
        setVisible(false);
    }

    /**
     * Only edits in column 0 are mirrored, and only for the event's first row. Whole-row events
     * report column -1 (ALL_COLUMNS) and fall through to default, as do edits to any other column.
     */
    public void tableChanged(TableModelEvent tableModelEvent)
    {
        TableModel model = (TableModel) tableModelEvent.getSource();
        int column = tableModelEvent.getColumn();

        switch (column)
        {
            case 0:
                int row = tableModelEvent.getFirstRow();
                checkStates[row] = (Boolean) model.getValueAt(row, column);
                break;
            default:
                break;
        }
    }

    public void mouseClicked(MouseEvent e)
    {
        boolean skip = false || DataChangeHub.skipNotify;
        Object eSource = e.getSource();

        if (eSource instanceof JLabel)
        {
            JLabel label = (JLabel) eSource;
            // Labels are matched by text, with restore-default tested first. A label matching
            // neither restore-default nor select-all, such as select-none, sets every flag to
            // false.
            boolean selectionValue = label.getText().equals(restoreDefaultLabel);
            boolean interrupted = false;

            if (selectionValue == true)
            {
                for (int i = 0; i < checkStates.length; i++)
                {
                    // Each flag is cast from the item's value 11, so that value must be a Boolean
                    // or null.
                    checkStates[i] = (Boolean) allItems.get(i).getValue(11);

                    if (skip == true)
                    {
                        interrupted = true;
                        break;
                    }
                }
            }
            else
            {
                selectionValue = label.getText().equals(selectAllLabel);

                for (int i = 0; i < checkStates.length; i++)
                {
                    checkStates[i] = selectionValue;

                    if (skip)
                    {
                        interrupted = true;
                        break;
                    }
                }
            }

            // Repaint and refill happen only if the loop ran to completion. With skip set, the
            // unchanged vector is still sent to DataChangeHub.
            if (!interrupted)
            {
                e.consume();
                scrollPane.revalidate();
                scrollPane.repaint();

                // The vector is rebuilt from column 0 of the table model, not read directly from
                // checkStates.
                fillSelected(selectedItems);
            }
            DataChangeHub.getInstance().setSelectedItems(selectedItems, false);
        }
    }

    /**
     * The remaining mouse callbacks exist only to satisfy MouseListener and do nothing.
     */
    public void mousePressed(MouseEvent mouseEvent)
    {
    }

    public void mouseReleased(MouseEvent mouseEvent)
    {
    }

    public void mouseEntered(MouseEvent mouseEvent)
    {
    }

    public void mouseExited(MouseEvent mouseEvent)
    {
    }

    /**
     * Like the other empty window callbacks here, this one exists only to satisfy WindowListener.
     */
    public void windowOpened(WindowEvent windowEvent)
    {
    }

    public void windowClosing(WindowEvent windowEvent)
    {
        // Closing the window counts as cancelling, so the saved copy of the selection is restored.
        cancel();
    }

    public void windowClosed(WindowEvent windowEvent)
    {
    }

    public void windowIconified(WindowEvent windowEvent)
    {
    }

    public void windowDeiconified(WindowEvent windowEvent)
    {
    }

    public void windowActivated(WindowEvent windowEvent)
    {
    }

    public void windowDeactivated(WindowEvent windowEvent)
    {
    }

    static
    {
        // Runs once when the class loads. It fills slots 0 to 9 in order and resolves the three
        // label texts that the constructor and mouseClicked read.
        int pc = 0;

        strings[pc++] = "";
        strings[pc++] = "";
        strings[pc++] = "";
        strings[pc++] = "";
        strings[pc++] = "";
        strings[pc++] = "";
        strings[pc++] = "";
        strings[pc++] = "";
        strings[pc++] = "";
        strings[pc++] = "";

        selectAllLabel = LocalizedStrings.getLocalized("");
        selectNoneLabel = LocalizedStrings.getLocalized("");
        restoreDefaultLabel = LocalizedStrings.getLocalized("");
    }
}
