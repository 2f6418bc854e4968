/*
 * Modal dialog where the user picks which tasks appear on the timeline. showDialog lists every
 * non-blank task of the open file in a checkbox table, seeds a Boolean array from the given
 * selection, and keeps a copy of that selection. Each checkbox change, or a click on the All, None
 * or Milestones labels, rebuilds the caller's vector in place from the table. It then passes that
 * vector to TimelineStateManager without saving, so the timeline previews the change. OK sends the
 * final selection with saving. Cancel or closing the window sends the kept copy back without
 * saving.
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
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class TimelineTaskSelectionDialog extends JDialog implements TableModelListener, MouseListener, WindowListener {
    /**
     * These indices match the model's column order and the switches in getValueAt and showDialog.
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
     * This is the same vector object the caller passed to showDialog and is edited in place. It is
     * set to null once OK or Cancel runs.
     */
    private Vector<SteelJTask> selectedTasks = null; // result

    private LinkedList<SteelJTask> allTasks = null;
    TaskSelectionTableModel tableModel = null;
    JTable tableTasks = null;
    JScrollPane scrollPane = null;
    /**
     * Holds one entry per task in allTasks, in the same order. The table model reads it and writes
     * it directly.
     */
    Boolean[] checked = null; // copy of checked states

    // custom actions
    private static final String TEXT_ALL = SPVStrings.getString("TOOLBAR_VIEWS_ALL");
    private static final String TEXT_NONE = SPVStrings.getString("NONE");
    /**
     * mouseClicked compares a clicked label's text with these values. A label matching neither the
     * Milestones text nor the All text acts as None.
     */
    private static final String TEXT_MILETONES = SPVStrings.getString("TOOLBAR_VIEWS_TYPE_MILESTONES");

    /**
     * Shallow copy of the selection at the time the dialog is shown, restored by cancelPressed.
     */
    private Vector<SteelJTask> tasksAtDialogInit;

    public TimelineTaskSelectionDialog() {
        super(SPVFrame.spvFrame);
        // Because the dialog is modal, setVisible(true) in showDialog blocks until OK or Cancel
        // hides the dialog.
        setModal(true);
        setResizable(false);
        setSize((int) SPVUtils.scaleDimension(600), (int) SPVUtils.scaleDimension(500));

        // custom actions
        JLabel queryLabel = new JLabel(SPVStrings.getString("SELECT"));
        JLabel allLabel = new JLabel(TEXT_ALL);
        JLabel noneLabel = new JLabel(TEXT_NONE);
        JLabel milestonesLabel = new JLabel(TEXT_MILETONES);
        Font font = new Font(SPVUtils.getLocalizedFont().getName(), Font.BOLD, SPVUtils.getLocalizedFont().getSize());
        allLabel.setFont(font);
        allLabel.setForeground(Color.blue);
        allLabel.addMouseListener(this);

        noneLabel.setFont(font);
        noneLabel.setForeground(Color.blue);
        noneLabel.addMouseListener(this);

        milestonesLabel.setFont(font);
        milestonesLabel.setForeground(Color.blue);
        milestonesLabel.addMouseListener(this);

        JPanel southPanel = new JPanel();
        southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.LINE_AXIS));
        southPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

        southPanel.add(Box.createHorizontalGlue());

        addWindowListener(this);

        AbstractAction okAction = new AbstractAction(TEXT_OK) {
            public void actionPerformed(ActionEvent e) {
                okPressed();
            }
        };

        AbstractAction cancelAction = new AbstractAction(TEXT_CANCEL) {
            public void actionPerformed(ActionEvent e) {
                cancelPressed();
            }
        };

        JButton okButton = new JButton(okAction);
        JButton cancelButton = new JButton(cancelAction);

        southPanel.add(queryLabel);
        southPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        southPanel.add(allLabel);
        southPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        southPanel.add(noneLabel);
        southPanel.add(Box.createRigidArea(new Dimension(5, 0)));
        southPanel.add(milestonesLabel);

        southPanel.add(Box.createRigidArea(new Dimension(100, 0)));

        southPanel.add(okButton);
        southPanel.add(Box.createRigidArea(new Dimension(10, 0)));
        southPanel.add(cancelButton);

        Container cp = getContentPane();

        // Only the checkbox column can be edited; the other columns are read-only.
        tableTasks = new JTable() {
            public boolean isCellEditable(int row, int column) {
                return column == 0;
            }
        };

        scrollPane = new JScrollPane(tableTasks);
        // The height is scaled for the display. The width of 100 is only a hint, because the
        // layout stretches the pane across the dialog.
        final Dimension preferredSize = new Dimension(100, (int) (420 * SPVUtils.getOsScaler()));
        scrollPane.setPreferredSize(preferredSize);
        cp.add(scrollPane, BorderLayout.PAGE_START);

        cp.add(southPanel, BorderLayout.PAGE_END);

        // Pressing Enter triggers OK.
        getRootPane().setDefaultButton(okButton);

        scrollPane.revalidate();
        scrollPane.repaint();
    }

    /**
     * selectedTasks must be non-null, since it is cloned and searched. The call returns only after
     * the dialog is hidden.
     */
    public void showDialog(Vector<SteelJTask> selectedTasks) {
        tableModel = new TaskSelectionTableModel();
        final TableColumn colCheckbox = new TableColumn(0, 40);
        final TableColumn colId = new TableColumn(0, 20);
        final TableColumn colTask = new TableColumn(0, 330);
        final TableColumn colStart = new TableColumn(0, 60);
        final TableColumn colFinish = new TableColumn(0, 60);

        tableTasks.addColumn(colCheckbox);
        tableTasks.addColumn(colId);
        tableTasks.addColumn(colTask);
        tableTasks.addColumn(colStart);
        tableTasks.addColumn(colFinish);

        // process parameters
        tasksAtDialogInit = (Vector<SteelJTask>) selectedTasks.clone();
        this.selectedTasks = selectedTasks;
        // The order of this list fixes the row order, which the checked array and
        // buildSelectedTasks both rely on.
        allTasks = SPVFrame.getSteeljFile().getAllNonBlankTasks();

        // convert selected Tasks into a Boolean[] array
        checked = new Boolean[allTasks.size()];
        for (int i = 0; i < checked.length; i++) {
            // Uses contains, and therefore SteelJTask.equals. For example, with three tasks and a
            // selection holding only the second, the array becomes {false, true, false}.
            checked[i] = this.selectedTasks.contains(allTasks.get(i));
        }

        // install tableModel and set its properties
        tableTasks.setModel(tableModel);
        tableTasks.getModel().addTableModelListener(this);
        tableTasks.setPreferredScrollableViewportSize(tableTasks.getPreferredSize());
        // Columns are fixed in place so that view column i stays model column i, which the loop
        // below depends on.
        tableTasks.getTableHeader().setReorderingAllowed(false);

        // set custom column renderers
        TaskSelectionCellRenderer cellRenderer = new TaskSelectionCellRenderer();
        for (int i = 0; i < NUM_COLUMNS; i++) {
            TableColumn col = tableTasks.getColumnModel().getColumn(i);
            switch (i) {
                case CHECKBOX_COLUMN:
                    col.setPreferredWidth(40);
                    col.setHeaderValue(SPVStrings.getString("DISPLAY"));
                    break;
                case ID_COLUMN:
                    col.setPreferredWidth(50);
                    col.setHeaderValue(SPVStrings.getString("COL_NAME_UNIQUE_ID"));
                    col.setCellRenderer(cellRenderer);
                    break;
                case TASK_NAME_COLUMN:
                    col.setPreferredWidth(300);
                    col.setHeaderValue(SPVStrings.getString("COL_NAME_TASK"));
                    break;
                case START_COLUMN:
                    col.setHeaderValue(SPVStrings.getString("COL_NAME_START"));
                    col.setPreferredWidth(60);
                    col.setCellRenderer(cellRenderer);
                    break;
                case FINISH_COLUMN:
                    col.setHeaderValue(SPVStrings.getString("COL_NAME_FINISH"));
                    col.setPreferredWidth(60);
                    col.setCellRenderer(cellRenderer);
                    break;
            }
        }

        setLocation(30, 30);
        setLocationRelativeTo(SPVFrame.spvFrame);
        if (SPVFrame.isFacelift()) {
            JFrameRibbonTest.setFonts(this);
        }
        setVisible(true);
    }

    /**
     * Persists the current selection. That vector already reflects every change, because each edit
     * rebuilt it in place.
     */
    private void okPressed() {
        TimelineStateManager.getInstance().notifyTimelineTasksChanged(selectedTasks, true);
        tasksAtDialogInit = null;
        selectedTasks = null;
        setVisible(false);
    }

    /**
     * Clears the vector and refills it in row order with every ticked task. Each task is found
     * again by parsing the ID cell; for example, "42  " is trimmed and parsed to 42. A null
     * vector, as after OK or Cancel, leaves nothing to do.
     */
    private void buildSelectedTasks(Vector<SteelJTask> selectedTasks) {
        if (selectedTasks != null) {
            selectedTasks.clear();
            for (int i = 0; i < allTasks.size(); i++) {
                Boolean checked = (Boolean) tableModel.getValueAt(i, CHECKBOX_COLUMN);
                String uniqueIdAsString = (String) tableModel.getValueAt(i, ID_COLUMN);
                int uniqueId = Integer.valueOf(uniqueIdAsString.trim());
                SteelJTask task = SPVFrame.getSteeljFile().getTaskByUniqueId(uniqueId);
                if (checked) {
                    selectedTasks.add(task);
                }
            }
        }
    }

    /**
     * Restores the snapshot as the manager's current selection without saving it.
     */
    private void cancelPressed() {
        TimelineStateManager.getInstance().notifyTimelineTasksChanged(tasksAtDialogInit, false);
        tasksAtDialogInit = null;
        selectedTasks = null;
        setVisible(false);
    }

    /**
     * Structure-change events report a column of -1, so they, and edits to any other column,
     * return here without touching the array.
     */
    public void tableChanged(TableModelEvent e) {
        int col = e.getColumn();
        if (col != CHECKBOX_COLUMN) {
            return;
        }

        int row = e.getFirstRow();
        TableModel model = (TableModel) e.getSource();
        Boolean checked = (Boolean) model.getValueAt(row, col);
        // setValueAt fires a single-cell update, so the first row is the edited row.
        this.checked[row] = checked; // keep this global array synchronized
    }

    Vector<SteelJTask> getSelectedTasks() {
        return selectedTasks;
    }

    public class TaskSelectionTableModel extends AbstractTableModel {

        /**
         * allTasks is null until showDialog sets it, so the model works only after that call.
         */
        public int getRowCount() {
            return allTasks.size();
        }

        public int getColumnCount() {
            return NUM_COLUMNS;
        }

        // Obtain data for cell at specified row and column
        public Object getValueAt(int row, int column) {
            switch (column) {
                case CHECKBOX_COLUMN:
                    return checked[row];
                case ID_COLUMN:
                    // The value read here is later parsed as the task's unique id. The two
                    // trailing spaces pad the right-aligned cell and are trimmed off before
                    // parsing.
                    return allTasks.get(row).get(181) + "  ";
                case TASK_NAME_COLUMN:
                    SteelJTask task = allTasks.get(row);
                    // A null level counts as 0. Each level adds four spaces before the name; level
                    // 2 gives eight spaces. A StringBuffer is returned and displayed through its
                    // toString.
                    Integer indentLevel = (Integer) task.get(8);
                    if (indentLevel == null) indentLevel = 0;
                    StringBuffer indentation = new StringBuffer();
                    for (int i = 0; i < indentLevel.intValue(); i++) {
                        indentation.append("  ").append("  ");
                    }
                    indentation.append(task.get(1).toString());
                    return indentation; // indenting subtask uses four spaces in front per outline level
                case START_COLUMN:
                    if (allTasks.get(row).get(2) != null)
                        return DateTimeFormats.formatDate((Date) allTasks.get(row).get(2));
                    break;
                case FINISH_COLUMN:
                    if (allTasks.get(row).get(3) != null)
                        return DateTimeFormats.formatDate((Date) allTasks.get(row).get(3));
            }
            return "";
        }

        /**
         * Only checkbox edits are handled. After the update event, the selection is rebuilt and
         * previewed without saving.
         */
        public void setValueAt(Object value, int row, int col) {
            switch (col) {
                case CHECKBOX_COLUMN:
                    checked[row] = ((Boolean) value);
                    fireTableCellUpdated(row, col);

                    // update timeline selected tasks as well
                    buildSelectedTasks(selectedTasks);
                    TimelineStateManager.getInstance().notifyTimelineTasksChanged(selectedTasks, false);
                    break;
            }
        }

        // obtain class of desired column
        public Class getColumnClass(int col) {
            switch (col) {
                case CHECKBOX_COLUMN:
                    return Boolean.class;
                default:
                    return super.getColumnClass(col);
            }
        }

    }

    /**
     * Installed on the ID, start and finish columns only. It right-aligns their text and blanks
     * cells with a negative row or column.
     */
    public class TaskSelectionCellRenderer extends DefaultTableCellRenderer {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (row < 0 || column < 0) {
                this.setText("");
            } else {
                // The alignment is set on every call because one renderer component is shared by
                // all cells.
                this.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            return this;
        }
    }

    /**
     * Milestones copies each task's numbered field 11 into the array. All ticks every row, and any
     * other label clears every row. The array is changed directly without model events, so the
     * scroll pane is repainted by hand before the selection is rebuilt and previewed without
     * saving.
     */
    public void mouseClicked(MouseEvent e) {
        Object src = e.getSource();
        if (src instanceof JLabel) {
            JLabel label = (JLabel) src;
            if (label.getText().equals(TEXT_MILETONES)) {
                for (int i = 0; i < checked.length; i++)
                    checked[i] = (Boolean) allTasks.get(i).get(11);
            } else {
                boolean newState = label.getText().equals(TEXT_ALL);
                for (int i = 0; i < checked.length; i++)
                    checked[i] = newState;
            }
            e.consume();
            scrollPane.revalidate();
            scrollPane.repaint();

            // update timeline selected tasks as well
            buildSelectedTasks(selectedTasks);
            TimelineStateManager.getInstance().notifyTimelineTasksChanged(selectedTasks, false);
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

    @Override
    public void windowOpened(WindowEvent windowEvent) {
        // do nothing
    }

    @Override
    public void windowClosing(WindowEvent windowEvent) {
        cancelPressed();
    }

    @Override
    public void windowClosed(WindowEvent windowEvent) {
        // do nothing
    }

    @Override
    public void windowIconified(WindowEvent windowEvent) {
        // do nothing
    }

    @Override
    public void windowDeiconified(WindowEvent windowEvent) {
        // do nothing
    }

    @Override
    public void windowActivated(WindowEvent windowEvent) {
        // do nothing
    }

    @Override
    public void windowDeactivated(WindowEvent windowEvent) {
        // do nothing
    }
}
