/*
 * Modal dialog that lists every non-blank task of the open file in a table with a Display checkbox
 * per row, so the user can pick which tasks the timeline shows. showDialog must run before any
 * interaction: it keeps a shallow copy of the caller's vector for Cancel, keeps the vector itself
 * as the live selection, fills the checked array parallel to allTasks, and installs the table
 * model. Each checkbox edit, and each click on All, None or Milestones, rebuilds that same vector
 * in place and notifies TimelineStateManager with false, so the timeline follows the selection
 * while the dialog is open. OK notifies with the final list and true; Cancel, or closing the
 * window, re-sends the copy taken at start.
 */
package com.brabeza.spv.gui.timeline;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.prf.DateTimeFormats;
import com.brabeza.steelj.SteelJTask;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Date;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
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
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * This dialog allows user to select tasks for the timeline rendering
 */
public class TimelineTaskSelectionDialog extends JDialog implements TableModelListener,
        MouseListener, WindowListener {

    /**
     * We're using table as a selection mechanism, so we have to create our own
     * Table Model
     */
    public class TaskSelectionTableModel extends AbstractTableModel {

        /**
         * One row per entry in allTasks, so table rows, allTasks and checked share the same
         * indices.
         */
        public int getRowCount() {
            return allTasks.size();
        }

        public int getColumnCount() {
            return NUM_COLUMNS;
        }

        /**
         * Values are read from the task fields on every call; the checkbox and ID values are also
         * read back through this method by buildSelectedTasks.
         */
        public Object getValueAt(int row, int column) {
            switch (column) {
            case CHECKBOX_COLUMN: {
                return checked[row];
            }
            // The two trailing spaces are padding only; buildSelectedTasks trims them before
            // parsing the number back.
            case ID_COLUMN: {
                // 181: unique ID
                return allTasks.get(row).get(181) + "  ";
            }
            case TASK_NAME_COLUMN: {
                SteelJTask task = (SteelJTask)allTasks.get(row);
                // 8: outline level
                Integer outlineLevel = (Integer) task.get(8);
                // A task without an outline level is shown unindented.
                if (outlineLevel == null) outlineLevel = 0;
                // For example, outline level 2 puts eight spaces before the name.
                StringBuffer indent = new StringBuffer();
                // Two indentation steps per outline level
                for (int i = 0; i < outlineLevel; i++) {
                    indent.append("  ").append("  ");
                }
                // 1: task name
                return indent.append(task.get(1).toString());
            }
            case START_COLUMN: {
                // 2: start date
                return DateTimeFormats.formatDate((Date) allTasks.get(row).get(2));
            }
            case FINISH_COLUMN: {
                // 3: finish date
                return DateTimeFormats.formatDate((Date) allTasks.get(row).get(3));
            }
            default: {
                return "";
            }
            }
        }

        /**
         * Only the checkbox column is stored, and the table offers editing only there because of
         * isCellEditable. The change reaches listeners at once rather than waiting for OK, and
         * selectedTasks is refilled in place, so the vector passed to showDialog sees the edit
         * too.
         */
        public void setValueAt(Object value, int row, int col) {
            if (col == CHECKBOX_COLUMN) {
                checked[row] = (Boolean) value;
                // This event also reaches tableChanged, which copies the same value back into
                // checked.
                fireTableCellUpdated(row, col);
                // Build list of tasks user selected
                buildSelectedTasks(selectedTasks);
                // Notify others of the new list of tasks
                TimelineStateManager.getInstance().notifyTimelineTasksChanged(selectedTasks, false);
            }
        }

        /**
         * Declaring Boolean makes JTable draw and edit this column as a checkbox.
         */
        public Class getColumnClass(int columnIndex) {
            if (columnIndex == CHECKBOX_COLUMN) {
                return Boolean.class;
            }
            return super.getColumnClass(columnIndex);
        }
    }

    /**
     * Renderer that right-aligns the cell contents
     */
    public class TaskSelectionCellRenderer extends DefaultTableCellRenderer {

        /**
         * Used for the ID, start and finish columns; the superclass sets up text and colors first,
         * and only the alignment is changed afterwards.
         */
        public Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {

            super.getTableCellRendererComponent(table, value, isSelected,
                    hasFocus, row, column);

            // Negative indices mean there is no real cell, so the text is blanked instead.
            if (row >= 0 && column >= 0) {
                setHorizontalAlignment(RIGHT);
            } else {
                setText("");
            }
            return this;
        }
    }

    /**
     * Model column indices shared by the table model, isCellEditable and tableChanged; showDialog
     * configures the columns by the same positions, 0 to 4.
     */
    private static final int CHECKBOX_COLUMN = 0;

    private static final int ID_COLUMN = 1;

    private static final int TASK_NAME_COLUMN = 2;

    private static final int START_COLUMN = 3;

    private static final int FINISH_COLUMN = 4;

    private static final int NUM_COLUMNS = 5;

    private String TEXT_OK = SPVStrings.getString("OK_BUTTON");

    private String TEXT_CANCEL = SPVStrings.getString("CANCEL_BUTTON");

    /**
     * List of tasks selected by the user in the dialog
     */
    private Vector<SteelJTask> selectedTasks = null;

    /**
     * Tasks shown in the table, fetched in showDialog; row i of the table is allTasks.get(i).
     */
    private LinkedList<SteelJTask> allTasks = null;

    TaskSelectionTableModel tableModel = null;

    JTable tableTasks = null;

    JScrollPane scrollPane = null;

    /**
     * Check state of each task row
     */
    Boolean checked[] = null;

    private static final String TEXT_ALL = SPVStrings.getString("TOOLBAR_VIEWS_ALL");

    private static final String TEXT_NONE = SPVStrings.getString("NONE");

    /**
     * Label texts double as identifiers: mouseClicked tells the clickable labels apart by
     * comparing their text with these constants.
     */
    private static final String TEXT_MILETONES = SPVStrings
            .getString("TOOLBAR_VIEWS_TYPE_MILESTONES");

    /**
     * Shallow copy of the selection as it was when showDialog ran; cancelPressed re-sends it, and
     * OK or Cancel clears it.
     */
    private Vector<SteelJTask> tasksAtDialogInit;

    /**
     * Builds only the static layout; the table has no model until showDialog installs one.
     */
    public TimelineTaskSelectionDialog() {

        // The main frame is the owner, so the modal dialog stays tied to it.
        super(SPVFrame.spvFrame);

        this.setModal(true);
        this.setResizable(false);

        int width = (int) SPVUtils.scaleDimension(600);
        int height = (int) SPVUtils.scaleDimension(500);

        // Dialog layout
        this.setSize(width, height);

        JLabel labelSelect = new JLabel(SPVStrings.getString("SELECT"));
        JLabel labelAll = new JLabel(TEXT_ALL);
        JLabel labelNone = new JLabel(TEXT_NONE);
        JLabel labelMilestones = new JLabel(TEXT_MILETONES);

        Font fontBold = new Font(SPVUtils.getLocalizedFont().getName(), Font.BOLD, SPVUtils.getLocalizedFont().getSize());

        // Bold blue text marks All, None and Milestones as clickable; labelSelect gets no listener
        // and stays plain.
        labelAll.setFont(fontBold);
        labelAll.setForeground(Color.blue);
        labelAll.addMouseListener(this);

        labelNone.setFont(fontBold);
        labelNone.setForeground(Color.blue);
        labelNone.addMouseListener(this);

        labelMilestones.setFont(fontBold);
        labelMilestones.setForeground(Color.blue);
        labelMilestones.addMouseListener(this);

        JPanel bottomPane = new JPanel();
        bottomPane
                .setLayout(new BoxLayout(bottomPane, BoxLayout.LINE_AXIS));
        bottomPane.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        // Leading glue pushes the labels and buttons to the right edge.
        bottomPane.add(Box.createHorizontalGlue());
        // Routes the window close box to windowClosing, which cancels.
        this.addWindowListener(this);

        Action actionOk = new AbstractAction(TEXT_OK) {
            public void actionPerformed(ActionEvent e) {
                okPressed();
            }
        };

        Action actionCancel = new AbstractAction(TEXT_CANCEL) {
            public void actionPerformed(ActionEvent e) {
                cancelPressed();
            }
        };

        JButton buttonOk = new JButton(actionOk);
        JButton buttonCancel = new JButton(actionCancel);

        bottomPane.add(labelSelect);
        bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPane.add(labelAll);
        bottomPane.add(Box.createRigidArea(new Dimension(5, 0)));
        bottomPane.add(labelNone);
        bottomPane.add(Box.createRigidArea(new Dimension(5, 0)));
        bottomPane.add(labelMilestones);
        // A wide gap separates the selection shortcuts from OK and Cancel.
        bottomPane.add(Box.createRigidArea(new Dimension(100, 0)));
        bottomPane.add(buttonOk);
        bottomPane.add(Box.createRigidArea(new Dimension(10, 0)));
        bottomPane.add(buttonCancel);

        Container contentPane = this.getContentPane();
        // Anonymous subclass so that only checkbox cells can be edited; IDs, names and dates stay
        // read-only.
        tableTasks = new JTable() {
            public boolean isCellEditable(int row, int col) {
                return (col == CHECKBOX_COLUMN);
            }
        };
        scrollPane = new JScrollPane(tableTasks);
        // BorderLayout stretches the scroll pane to the full dialog width at PAGE_START, so only
        // the height of 420 scaled by the OS scaler takes effect.
        Dimension preferredSizeTable = new Dimension(100, (int) (420 * SPVUtils.getOsScaler()));
        scrollPane.setPreferredSize(preferredSizeTable);
        contentPane.add(scrollPane, BorderLayout.PAGE_START);
        contentPane.add(bottomPane, BorderLayout.PAGE_END);
        // This causes the action to be triggered if user hits 'return'
        this.getRootPane().setDefaultButton(buttonOk);
        scrollPane.revalidate();
        scrollPane.repaint();
    }

    /**
     * Pops up the dialog with the given tasks pre-selected
     */
    public void showDialog(Vector<SteelJTask> tasks) {

        // Initialize table model that's used to display tasks available in the
        // project and to indicate whether tasks are currently selected for
        // display in the timeline
        tableModel = new TaskSelectionTableModel();

        TableColumn colDisplay = new TableColumn(0, 40);
        TableColumn colID = new TableColumn(0, 20);
        TableColumn colTaskName = new TableColumn(0, 330);
        TableColumn colStartDate = new TableColumn(0, 60);
        TableColumn colFinishDate = new TableColumn(0, 60);
        tableTasks.addColumn(colDisplay);
        tableTasks.addColumn(colID);
        tableTasks.addColumn(colTaskName);
        tableTasks.addColumn(colStartDate);
        tableTasks.addColumn(colFinishDate);

        // Remember the initial selection so that cancel can restore it
        tasksAtDialogInit = (Vector<SteelJTask>)tasks.clone();
        // The caller's vector itself is kept, not copied, so every rebuild changes it in place;
        // tasksAtDialogInit is the only copy.
        selectedTasks = tasks;
        // Fetched fresh on each call from the frame's current file.
        allTasks = SPVFrame.getSteeljFile().getAllNonBlankTasks();
        // A task starts checked when the incoming selection contains it, which uses SteelJTask
        // equality through Vector.contains.
        checked = new Boolean[allTasks.size()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = selectedTasks.contains(allTasks.get(i));
        }

        // The listener is added after setModel, so tableChanged sees later edits but not the model
        // swap.
        tableTasks.setModel(tableModel);
        tableTasks.getModel().addTableModelListener(this);
        tableTasks.setPreferredScrollableViewportSize(tableTasks
                .getPreferredSize());
        // Reordering stays off because the code relies on view column i being model column i, both
        // in the loop below and in isCellEditable, which receives view indices.
        tableTasks.getTableHeader().setReorderingAllowed(false);
        // One shared right-aligning renderer serves ID, start and finish; the checkbox and name
        // columns keep the defaults.
        TaskSelectionCellRenderer rightAlignedRenderer = new TaskSelectionCellRenderer();

        // Widths, headers and renderers are applied by position to the columns the table holds
        // after setModel.
        TableColumn column;
        for (int i = 0; i < 5; i++) {
            column = tableTasks.getColumnModel().getColumn(i);
            switch (i) {
            case 0:
                column.setPreferredWidth(40);
                column.setHeaderValue(SPVStrings.getString("DISPLAY"));
                break;
            case 1:
                column.setPreferredWidth(50);
                column.setHeaderValue(SPVStrings.getString("COL_NAME_UNIQUE_ID"));
                column.setCellRenderer(rightAlignedRenderer);
                break;
            case 2:
                column.setPreferredWidth(300);
                column.setHeaderValue(SPVStrings.getString("COL_NAME_TASK"));
                break;
            case 3:
                column.setHeaderValue(SPVStrings.getString("COL_NAME_START"));
                column.setPreferredWidth(60);
                column.setCellRenderer(rightAlignedRenderer);
                break;
            case 4:
                column.setHeaderValue(SPVStrings.getString("COL_NAME_FINISH"));
                column.setPreferredWidth(60);
                column.setCellRenderer(rightAlignedRenderer);
                break;
            }
        }
        this.setLocation(30, 30);
        this.setLocationRelativeTo(SPVFrame.spvFrame);
        if (SPVFrame.isFacelift()) {
            JFrameRibbonTest.setFonts(this);
        }
        // The dialog is modal, so this call blocks until OK, Cancel or closing the window hides
        // it.
        this.setVisible(true);

    }

    /**
     * Notify everyone of the list of selected tasks and close dialog
     */
    private void okPressed() {
        // This is the only notification in the class that passes true; selectedTasks already holds
        // the final list because every edit rebuilt it.
        TimelineStateManager.getInstance()
                .notifyTimelineTasksChanged(selectedTasks, true);
        // Clearing both fields makes getSelectedTasks return null once the dialog has closed.
        tasksAtDialogInit = null;
        selectedTasks = null;
        this.setVisible(false);
    }

    /**
     * Go through the table and figure out which tasks are display = true
     */
    private void buildSelectedTasks(Vector<SteelJTask> tasks) {
        // The target is cleared and refilled in allTasks order with each checked task.
        if (tasks != null) {
            tasks.clear();
            for (int i = 0; i < allTasks.size(); i++) {
                Boolean isDisplayed = (Boolean) tableModel
                        .getValueAt(i, CHECKBOX_COLUMN);
                // The task is found again through the unique ID parsed from the displayed string
                // rather than taken from allTasks; for example, "42  " trims to 42.
                String stringValue = (String) tableModel.getValueAt(i, ID_COLUMN);
                stringValue = stringValue.trim();
                int uniqueId = Integer.valueOf(stringValue);

                SteelJTask task = SPVFrame.getSteeljFile().getTaskByUniqueId(
                        uniqueId);
                // isDisplayed is unboxed here, so every checked entry must be non-null.
                if (isDisplayed) {
                    tasks.add(task);
                }
            }
        }
    }

    /**
     * Only listeners receive the initial copy; selectedTasks, which edits changed in place, is
     * just dropped, not reverted.
     */
    private void cancelPressed() {
        // Restore the selection groups to what they were when the dialog was
        // originally invoked.
        TimelineStateManager.getInstance().notifyTimelineTasksChanged(tasksAtDialogInit,
                false);
        tasksAtDialogInit = null;
        selectedTasks = null;
        this.setVisible(false);
    }

    /*************************************************************************
     * TableModelListener interface
     ************************************************************************/
    public void tableChanged(TableModelEvent e) {

        // Only checkbox-column events matter; whole-row and structure events report ALL_COLUMNS
        // (-1) and are skipped.
        int column = e.getColumn();
        if (column != 0)
            return;
        // Update
        int row = e.getFirstRow();
        TableModel model = (TableModel) e.getSource();
        checked[row] = (Boolean) model.getValueAt(row, column);
    }

    /**
     * Returns null once OK or Cancel has run.
     */
    Vector<SteelJTask> getSelectedTasks() {
        return selectedTasks;
    }

    /*************************************************************************
     * MouseListener interface
     ************************************************************************/
    public void mouseClicked(MouseEvent e) {
        // Only the All, None and Milestones labels register this listener, and each is identified
        // by its text.
        Object obj = e.getSource();
        if (obj instanceof JLabel) {
            JLabel label = (JLabel) obj;
            if (label.getText().equals(TEXT_MILETONES)) {
                // Select milestone tasks (field 11)
                for (int i = 0; i < checked.length; i++) {
                    // Each row ends up checked exactly when its task is a milestone, replacing the
                    // previous selection rather than adding to it.
                    checked[i] = (Boolean) allTasks.get(i).get(11);
                }
            } else {
                // The only other label reaching this branch is None, which unchecks every row.
                boolean selectAll = label.getText().equals(TEXT_ALL);
                // Check or uncheck all
                for (int i = 0; i < checked.length; i++) {
                    checked[i] = selectAll;
                }
            }
            e.consume();
            // checked was written directly, without model events, so the view is revalidated and
            // repainted to show the new boxes.
            scrollPane.revalidate();
            scrollPane.repaint();
            // The shared vector is then rebuilt and listeners are notified, as for a single
            // checkbox edit.
            buildSelectedTasks(selectedTasks);
            TimelineStateManager.getInstance().notifyTimelineTasksChanged(selectedTasks,
                    false);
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

    /**
     * Closing the window counts as Cancel and restores the initial selection.
     */
    public void windowClosing(WindowEvent e) {
        this.cancelPressed();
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
}
