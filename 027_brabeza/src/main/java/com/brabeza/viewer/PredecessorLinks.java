/*
 * A singleton Swing panel shows one task: a title line with its name, short-format start and
 * finish dates and notes, above two side-by-side tables. The static link type decides what the
 * tables hold: predecessors and successors, or resource assignments and predecessors (all of them,
 * or only the critical ones). Every route in (display, setLinkType, handleEvent, handleSelection)
 * ends in show. show clears both tables and rebuilds them from the task it is given, so calling it
 * again with the same task is the way to redraw.
 */
package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import net.sf.mpxj.Relation;
import net.sf.mpxj.Task;

import com.brabeza.Account;
import com.brabeza.CellStyleSet;
import com.brabeza.spv.SPVStrings;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

/**
 * The task detail pane below a view (the program's TaskDetailView): the task's name, dates and
 * notes, and two tables chosen in the ribbon (resources and predecessors, resources and the
 * critical predecessors, or predecessors and successors). It follows the current task of the view
 * it was opened from.
 */
public class PredecessorLinks extends JPanel implements TabContent, SelectionReceiver {

    /**
     * One shared panel, created on first use by getInstance; every static method here acts on it.
     */
    private static PredecessorLinks instance = null;
    /**
     * Static, so the choice made in the ribbon applies to every later show until setLinkType
     * changes it.
     */
    private static LinkType linkType = LinkType.RESOURCE_PREDECESSOR;

    private final JLabel title = new JLabel();
    private final DefaultTableModel upper = new DefaultTableModel();
    private final DefaultTableModel lower = new DefaultTableModel();
    /**
     * The task passed to the last show call, even one without an MPXJ task; setLinkType and
     * handleEvent redraw from it.
     */
    private SteelJTask task = null;

    private PredecessorLinks() {
        super(new BorderLayout());
        // One row, two columns: the upper model's table sits on the left and the lower one on the
        // right.
        JPanel tables = new JPanel(new GridLayout(1, 2));
        tables.add(new JScrollPane(new JTable(upper)));
        tables.add(new JScrollPane(new JTable(lower)));
        add(title, BorderLayout.NORTH);
        add(tables, BorderLayout.CENTER);
    }

    public static PredecessorLinks getInstance() {
        // The panel is built on the first call only; every later call returns that same panel.
        if (null == instance) {
            instance = new PredecessorLinks();
        }
        return instance;
    }

    /** Shows the task of the detail request. */
    public static void display(DetailView detail) {
        // A null request, or one without a task, empties the pane.
        getInstance().show(null == detail ? null : detail.getTask());
    }

    public static void setLinkType(LinkType type) {
        linkType = type;
        // Redraws the current task at once, so the new table choice shows without waiting for a
        // selection.
        getInstance().show(getInstance().task);
    }

    /** The task shown (null when none). */
    public SteelJTask getTask() {
        return task;
    }

    private void show(SteelJTask shown) {
        // Stored before the null checks, so getTask reports what was asked for even when nothing
        // can be drawn.
        task = shown;
        // Rows are cleared before any early return, so an empty pane never keeps rows of the
        // previous task; the column headers stay as they were.
        upper.setRowCount(0);
        lower.setRowCount(0);
        if (null == shown || null == shown.getMpxjTask()) {
            title.setText("");
            return;
        }
        Task mpxjTask = shown.getMpxjTask();
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
        // A missing start or finish date becomes an empty string, and missing notes add nothing
        // after the dates.
        title.setText(mpxjTask.getName() + "  " + date(format, shown.getStart()) + " - " + date(format, shown.getFinish())
                + (null == mpxjTask.getNotes() ? "" : "  " + mpxjTask.getNotes()));
        // Only this link type uses both tables for relations; each other type puts resources in
        // the upper table and predecessors in the lower one.
        if (LinkType.SUCCESSOR_PREDECESSOR == linkType) {
            fill(upper, SPVStrings.getString("COL_NAME_PREDECESSORS"), mpxjTask.getPredecessors(), false, true);
            fill(lower, SPVStrings.getString("SUCCESSORS"), mpxjTask.getSuccessors(), false, false);
        } else {
            upper.setColumnIdentifiers(new Object[] {SPVStrings.getString("COL_NAME_RESOURCES"),
                    SPVStrings.getString("COL_NAME_WORK")});
            // Each assignment gives one row; a missing resource or work value shows as an empty
            // cell rather than failing.
            for (SteelJResourceAssignment assignment : shown.getResourceAssignments()) {
                upper.addRow(new Object[] {null == assignment.getResource() ? "" : assignment.getResource().getName(),
                        null == assignment.getWork() ? "" : assignment.getWork().getDurationString()});
            }
            // The critical filter is on only for CRITICAL_PREDECESSOR; RESOURCE_PREDECESSOR lists
            // every predecessor.
            fill(lower, SPVStrings.getString("COL_NAME_PREDECESSORS"), mpxjTask.getPredecessors(),
                    LinkType.CRITICAL_PREDECESSOR == linkType, true);
        }
    }

    private static void fill(DefaultTableModel model, String name, java.util.List<Relation> relations,
            boolean criticalOnly, boolean predecessors) {
        // The header is set before the null check, so a task with no relation list still shows a
        // titled, empty column.
        model.setColumnIdentifiers(new Object[] {name});
        if (null == relations) {
            return;
        }
        for (Relation relation : relations) {
            // For predecessors the row names the relation's target task; for successors it names
            // the source task.
            Task other = predecessors ? relation.getTargetTask() : relation.getSourceTask();
            // Relations with no task on that side are skipped; with criticalOnly, non-critical
            // tasks are skipped too.
            if (null != other && (!criticalOnly || other.getCritical())) {
                model.addRow(new Object[] {other.getName()});
            }
        }
    }

    private static String date(DateFormat format, Date date) {
        return null == date ? "" : format.format(date);
    }

    @Override
    public int getViewType() {
        return 5;
    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    @Override
    public CellStyleSet getStyleSet() {
        return null;
    }

    @Override
    public void handleEvent(Account account) {
        // An account event redraws the same task, picking up changed data.
        show(task);
    }

    /** Shows the current task of the view it follows. */
    public void handleSelection(SelectionListener source) {
        // A source that cannot navigate leaves the pane on its current task.
        if (source.isNavigable()) {
            show(source.getCurrent());
        }
    }
}
