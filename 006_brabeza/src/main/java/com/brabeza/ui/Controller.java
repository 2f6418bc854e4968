package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Date;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import com.brabeza.Account;
import com.brabeza.LogEntry;

/**
 * The task detail pane shown below the main view (view 5): name, dates and duration of a task,
 * buttons to step to the previous and next row, and two tables under it (resources and
 * predecessors, resources and critical predecessors, or predecessors and successors).
 * Clicks in the tables go to the resource or task clicked.
 */
public class Controller extends JPanel implements TableSource, FilterListener, TableModelListener {

    /** Set while debugging the click handling; 0 in normal use. */
    public static int debugLevel = 0;
    /** Non-zero stops the loading of the tables. */
    public static int abortFlag = 0;
    /** Non-zero stops the loading of the task list tables. */
    public static int flag = 0;

    private static Controller instance = null;
    private static TextViewData data = null;
    private static ErrorCode tables = ErrorCode.RESOURCE_PREDECESSOR;

    private final JLabel nameLabel = new JLabel();
    private final JLabel startLabel = new JLabel();
    private final JLabel finishLabel = new JLabel();
    private final JLabel durationLabel = new JLabel();
    private final JButton previousButton = new JButton(Messages.localize("TASK_DETAIL_PREV"));
    private final JButton nextButton = new JButton(Messages.localize("TASK_DETAIL_NEXT"));
    private final JPanel tablePanel = new JPanel(new GridLayout(1, 2, 5, 0));
    private final EntryTableModel resourceModel;
    private final ListTableModel predecessorModel;
    private final ListTableModel successorModel;
    private final JTable resourceTable;
    private final JTable predecessorTable;
    private final JTable successorTable;

    private Controller() {
        super(new BorderLayout());
        resourceModel = new EntryTableModel(this);
        predecessorModel = new ListTableModel(this);
        successorModel = new ListTableModel(this);
        resourceTable = createTable(resourceModel, ClickMode.RESOURCES);
        predecessorTable = createTable(predecessorModel, ClickMode.PREDECESSORS);
        successorTable = createTable(successorModel, ClickMode.SUCCESSORS);

        JPanel header = new JPanel(new GridLayout(2, 4, 5, 2));
        header.add(new JLabel(Messages.localize("TASK_DETAIL_NAME")));
        header.add(nameLabel);
        header.add(new JLabel(Messages.localize("TASK_DETAIL_START")));
        header.add(startLabel);
        header.add(new JLabel(Messages.localize("TASK_DETAIL_DUR")));
        header.add(durationLabel);
        header.add(new JLabel(Messages.localize("TASK_DETAIL_FINISH")));
        header.add(finishLabel);

        Box buttons = Box.createVerticalBox();
        buttons.add(previousButton);
        buttons.add(nextButton);
        previousButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                step(false);
            }
        });
        nextButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                step(true);
            }
        });

        JPanel top = new JPanel(new BorderLayout());
        top.add(header, BorderLayout.CENTER);
        top.add(buttons, BorderLayout.EAST);
        add(top, BorderLayout.NORTH);
        add(tablePanel, BorderLayout.CENTER);
        setPreferredSize(new Dimension(600, 200));
        arrangeTables();
    }

    private JTable createTable(javax.swing.table.TableModel model, ClickMode mode) {
        JTable table = new JTable(model);
        table.addMouseListener(new ClickHandler(mode));
        return table;
    }

    public static Controller getInstance() {
        if (null == instance) {
            instance = new Controller();
        }
        return instance;
    }

    /** Shows the task of the given data. */
    public static void setData(TextViewData newData) {
        data = newData;
        getInstance().load();
    }

    /** Shows the pair of tables of the given kind. */
    public static void open(ErrorCode kind) {
        tables = kind;
        getInstance().arrangeTables();
        getInstance().load();
    }

    /** Shows the predecessors and successors. */
    public static void sortBy(ErrorCode kind) {
        open(kind);
    }

    /** Shows the resources and the critical predecessors. */
    public static void execute(ErrorCode kind) {
        open(kind);
    }

    /** Closes the pane. */
    public static void exit() {
        MainFrame.hideBottomPanel();
    }

    /** Loads the tables of the shown task again. */
    public static void refresh() {
        getInstance().load();
    }

    private void arrangeTables() {
        tablePanel.removeAll();
        switch (tables) {
            case SUCCESSOR_PREDECESSOR:
                tablePanel.add(new JScrollPane(predecessorTable));
                tablePanel.add(new JScrollPane(successorTable));
                break;
            case CRITICAL_PREDECESSOR:
            case RESOURCE_PREDECESSOR:
            default:
                tablePanel.add(new JScrollPane(resourceTable));
                tablePanel.add(new JScrollPane(predecessorTable));
                break;
        }
        tablePanel.revalidate();
        tablePanel.repaint();
    }

    private void load() {
        Account task = (null == data) ? null : data.getTask();
        nameLabel.setText(null == task ? "" : task.getName());
        startLabel.setText(formatDate(null == task ? null : (Date) task.getField(2)));
        finishLabel.setText(formatDate(null == task ? null : (Date) task.getField(3)));
        durationLabel.setText(null == task || null == task.getField(4) ? "" : task.getField(4).toString());
        previousButton.setEnabled(null != data && null != data.getSource());
        nextButton.setEnabled(null != data && null != data.getSource());
        resourceModel.loadRows(task);
        predecessorModel.loadItem(task);
        successorModel.loadItem(task);
    }

    private static String formatDate(Date date) {
        return null == date ? "" : DateFormats.formatDefault(date);
    }

    private void step(boolean forward) {
        if (null == data || null == data.getSource()) {
            return;
        }
        RowSelector source = data.getSource();
        Account task = forward ? source.getNextItem() : source.getPrevItem();
        if (null != task) {
            data = new TextViewData(task, source);
            load();
        }
    }

    private static Object valueAt(MouseEvent e, int column) {
        JTable table = (JTable) e.getSource();
        Point point = e.getPoint();
        int row = table.rowAtPoint(point);
        if (row < 0) {
            return null;
        }
        return table.getModel().getValueAt(table.convertRowIndexToModel(row), column);
    }

    /** A click in the resources table goes to the resource's usage. */
    public static void handlePrimaryClick(MouseEvent e) {
        Object name = valueAt(e, 0);
        if (null == name || null == MainFrame.getCurrentDocument()) {
            return;
        }
        for (LogEntry entry : MainFrame.getCurrentDocument().getEntries()) {
            if (name.equals(entry.getName())) {
                MainFrame.showView(2, entry);
                return;
            }
        }
    }

    /** A click in the predecessors table goes to the predecessor. */
    public static void handleSecondaryClick(MouseEvent e) {
        showLinkedTask(e);
    }

    /** A click in the successors table goes to the successor. */
    public static void handleTertiaryClick(MouseEvent e) {
        showLinkedTask(e);
    }

    /** A click in a table without a target of its own selects the pane's task again. */
    public static void handleDefaultClick(MouseEvent e) {
        if (null != data && null != data.getTask() && null != data.getSource()) {
            data.getSource().select(data.getTask());
        }
    }

    private static void showLinkedTask(MouseEvent e) {
        // the rows of the task lists keep the unique ID of the task after the shown columns
        Object id = valueAt(e, 2);
        if (!(id instanceof Integer) || null == MainFrame.getCurrentDocument()) {
            return;
        }
        Account task = MainFrame.getCurrentDocument().findItem((Integer) id);
        if (null != task) {
            MainFrame.getCurrentTab().select(task);
        }
    }

    @Override
    public int getViewType() {
        return 5;
    }

    @Override
    public JComponent getMainComponent() {
        return this;
    }

    /** A filter change may hide the shown task: the tables are loaded again. */
    @Override
    public void filterChanged(FilterEvent event) {
        load();
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        revalidate();
        repaint();
    }
}
