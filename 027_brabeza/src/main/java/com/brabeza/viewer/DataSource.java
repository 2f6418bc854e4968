package com.brabeza.viewer;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.Account;
import com.brabeza.ActiveDocument;
import com.brabeza.CellStyleSet;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * The resource graph view of the window (the program's ResourceGraphView): for the resource
 * chosen in its combo, the percent of its working time assigned in each period (one bar a period,
 * the zoom level picks the periods), drawn by {@link GraphPanel}.
 */
public class DataSource implements TabContent, DocumentHandler, Selectable {

    /** Switch the graph reads; off unless a debugging session sets it. */
    public static boolean debugMode = false;

    private final TimeScale2 timeScale = new TimeScale2();
    private final LinkedList<SteelJResource> resources = new LinkedList<SteelJResource>();
    private JPanel panel;
    private JComboBox resourceCombo;
    private GraphPanel graph;
    private ActiveDocument document = null;

    @Override
    public void initialize() {
        timeScale.periodType = 2;
        panel = new JPanel(new BorderLayout());
        resourceCombo = new JComboBox();
        resourceCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                refresh();
            }
        });
        graph = new GraphPanel(this);
        graph.initColors();
        panel.add(resourceCombo, BorderLayout.NORTH);
        panel.add(new JScrollPane(graph), BorderLayout.CENTER);
    }

    /** The combo of the resource shown. */
    public JComponent getInputComponent() {
        return resourceCombo;
    }

    public TimeScale2 getTimeScale() {
        return timeScale;
    }

    public int getRecordCount() {
        return resources.size();
    }

    /** The index of the resource shown. */
    public int getSelectedPeriod() {
        return Math.max(0, resourceCombo.getSelectedIndex());
    }

    /** The percent of the resource's working time assigned in each period, by the period's start. */
    public HashMap getRecordsFor(int index) {
        HashMap<Date, Integer> values = new HashMap<Date, Integer>();
        if (index < 0 || index >= resources.size() || null == document) {
            return values;
        }
        SteelJResource resource = resources.get(index);
        int level = timeScale.periodType;
        double hoursPerDay = document.getMinutesPerDay() / 60.0;
        for (int period = 0; period < SideTableModel.periodCount(level); period++) {
            Date from = SideTableModel.periodStart(level, period);
            Date to = SideTableModel.periodStart(level, period + 1);
            double hours = 0;
            for (SteelJResourceAssignment assignment : document.getAllResourceAssignments()) {
                if (assignment.getResource() == resource) {
                    hours += workBetween(assignment, from, to);
                }
            }
            double available = SideTableModel.daysPer(level) * 5.0 / 7.0 * hoursPerDay;
            int percent = (int) Math.round(100.0 * hours / Math.max(1.0, available));
            if (percent > 0) {
                values.put(from, Integer.valueOf(percent));
            }
        }
        return values;
    }

    private static double workBetween(SteelJResourceAssignment assignment, Date from, Date to) {
        if (null == assignment.getStart() || null == assignment.getFinish() || null == assignment.getWork()) {
            return 0;
        }
        long start = assignment.getStart().getTime();
        long finish = assignment.getFinish().getTime();
        long span = Math.max(24L * 60 * 60 * 1000, finish - start);
        long overlap = Math.min(finish, to.getTime()) - Math.max(start, from.getTime());
        return overlap <= 0 ? 0 : assignment.getWork().getDuration(SteelJTimeUnit.HOURS_VALUE) * overlap / span;
    }

    /** The highest value. */
    public int getMaxValue(HashMap values) {
        int max = 0;
        for (Iterator it = values.values().iterator(); it.hasNext();) {
            max = Math.max(max, ((Integer) it.next()).intValue());
        }
        return max;
    }

    /** The value of one grid step: 20 up to 100 percent, else a fifth of the highest value. */
    public int getScaleFactor(int maxValue) {
        return maxValue <= 100 ? 20 : (int) Math.ceil(maxValue / 5.0);
    }

    /** Draws the graph again. */
    public void refresh() {
        graph.setNeedsRepaint(true);
        graph.refresh();
    }

    @Override
    public void handleDocument(ActiveDocument document) {
        this.document = document;
        resources.clear();
        resourceCombo.removeAllItems();
        for (SteelJResource resource : document.getAllResources()) {
            resources.add(resource);
            resourceCombo.addItem(resource.getName());
        }
        refresh();
    }

    @Override
    public int getViewType() {
        return 9;
    }

    @Override
    public JComponent getComponent() {
        return panel;
    }

    @Override
    public CellStyleSet getStyleSet() {
        return null;
    }

    @Override
    public void handleEvent(Account account) {
        refresh();
    }

    @Override
    public int getLevel() {
        return timeScale.periodType;
    }

    @Override
    public void setLevel(int level) {
        timeScale.periodType = level;
        refresh();
    }

    /** Shows longer periods (true) or shorter ones. */
    @Override
    public void zoom(boolean out) {
        int level = timeScale.periodType + (out ? -1 : 1);
        if (level >= 0 && level <= 4) {
            setLevel(level);
        }
    }
}
