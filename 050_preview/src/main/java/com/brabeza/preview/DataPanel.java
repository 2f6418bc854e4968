/*
 * Builds a two-pane view in which a result table on the left and a side table on the right scroll
 * together vertically. Both tables are filled from the same settings object, and a zoom level from
 * 0 to 4 is kept in step on the spacer and the side table. buildLayout must run first, because
 * every child field stays null until it does and the other methods dereference them. Copy and
 * select-all act on whichever table holds a selection, as decided by getSelectionScope. The two
 * user strings are built in the static block when the class loads.
 */
package com.brabeza.preview;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Contract;
import com.brabeza.Preview;

/**
 * Panel that shows a result table and a side table in a split pane.
 */
public class DataPanel implements PanelContent, TableViewer, ZoomControl, ModuleViewer {

    /**
     * Child components created by buildLayout; they stay null until it runs.
     */
    private ResultTable resultTable = null;
    private SideTable sideTable = null;
    private SpacerPanel spacer = null;
    private JSplitPane splitPane = null;
    /**
     * Current zoom step, kept between 0 and 4 by zoomIn and zoomOut, and reapplied to the spacer
     * and side table whenever the rows change.
     */
    private int zoomLevel = 0;
    /**
     * Same object as the result table's model, cached by buildLayout so getTableModel needs no
     * cast.
     */
    private ResultTableModel model = null;

    /**
     * Filled by the static block: index 0 is the message copySelection shows when nothing is
     * selected, and index 1 is the layout constraint for the side table inside its panel.
     */
    private static final String[] strings;
    private static final String encodedMessage = "";
    private static final String encodedConstraint = "";

    public int getViewMode() {
        return 2;
    }

    /**
     * Instantiate all child components.
     * The result table and the side table are placed in a split pane and share one vertical scroll bar.
     */
    public void buildLayout() {
        resultTable = new ResultTable(this);
        model = (ResultTableModel) resultTable.getModel();
        JScrollPane jScrollPane1 = new JScrollPane(resultTable);
        // The right pane takes over this pane's vertical scroll bar below, so the left pane never
        // shows one of its own.
        jScrollPane1.setVerticalScrollBarPolicy(
                JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        JViewport jViewport = new JViewport();
        jViewport.setView(resultTable.getTableHeader());
        jScrollPane1.setColumnHeader(jViewport);

        sideTable = new SideTable(this);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(sideTable, strings[1]);
        JScrollPane scrollPane2 = new JScrollPane(panel);
        scrollPane2.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        // Horizontal bars are shown on both sides at all times, so each viewport loses the same
        // height to its bar and rows stay level even when only one side is wide enough to scroll.
        jScrollPane1.setHorizontalScrollBarPolicy(
                JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);

        // The side table has no header; the spacer set as the right pane's column header below
        // fills that area opposite the result table's header.
        sideTable.setTableHeader(null);

        jViewport = new JViewport();
        spacer = new SpacerPanel();
        jViewport.setView(spacer);
        scrollPane2.setColumnHeader(jViewport);

        // The right pane reuses the left pane's vertical bar, so moving it scrolls both viewports
        // together and keeps the rows of the two tables side by side.
        scrollPane2.setVerticalScrollBar(jScrollPane1.getVerticalScrollBar());

        splitPane = new JSplitPane(
                JSplitPane.HORIZONTAL_SPLIT, jScrollPane1, scrollPane2);
        // Extra width on resize is split evenly between the panes, and the divider starts 500
        // pixels from the left.
        splitPane.setResizeWeight(0.5);
        splitPane.setDividerLocation(500);

        // The shared ToolTipManager is global, so the 60-second dismiss delay applies to every
        // tooltip in the application, not only to this table's tooltips.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(resultTable);
    }

    /**
     * Push data to tables.
     *
     * @param data model to show.
     */
    public void setData(com.brabeza.AppSettings data) {
        // The settings are prepared before either model reads them, and both models then receive
        // the same object.
        ModelPreparer.prepare(data);
        ((ResultTableModel) resultTable.getModel()).setData(data, null);
        ((SideTableModel) sideTable.getModel()).setData(data);
    }

    public void refreshSideTable() {
        ((SideTableModel) sideTable.getModel()).refresh();
        // Revalidate and repaint come after the model refresh, so size changes and new cell values
        // appear.
        sideTable.revalidate();
        sideTable.repaint();
    }

    public JTable getResultTable() {
        return resultTable;
    }

    public SideTable getSideTable() {
        return sideTable;
    }

    /**
     * @return split pane that contains result table and side table.
     */
    public JSplitPane getSplitPane() {
        return splitPane;
    }

    public void zoomOut() {
        // At level 0 the call does nothing; from level 2 it moves to 1 and updates both views.
        if (0 != zoomLevel) {
            zoomLevel--;
            spacer.setZoomLevel(zoomLevel);
            sideTable.setZoomLevel(zoomLevel);
        }
    }

    public void zoomIn() {
        // At level 4 the call leaves the level and both views unchanged.
        if (4 != zoomLevel) {
            zoomLevel++;
            spacer.setZoomLevel(zoomLevel);
            sideTable.setZoomLevel(zoomLevel);
        }
    }

    /**
     * Replace the rows of the result table.
     *
     * @param rows list of rows to show in table.
     */
    public void setRows(Vector rows) {
        ((ResultTableModel) resultTable.getModel()).setRows(rows);
        resultTable.revalidate();
        resultTable.repaint();
        // Zoom is reapplied after the rows are replaced, so the spacer and side table match the
        // current level for the new rows.
        spacer.setZoomLevel(zoomLevel);
        sideTable.setZoomLevel(zoomLevel);
    }

    public void refresh() {
        // Passes null to setRows, which still revalidates, repaints and reapplies the zoom level.
        setRows(null);
    }

    public SpacerPanel getSpacer() {
        return spacer;
    }

    public void selectAll() {
        // The side table is chosen only when the result table has no selection; in every other
        // case, including when neither table has one, the result table selects all.
        if (2 == getSelectionScope()) {
            sideTable.selectAll();
            return;
        }
        resultTable.selectAll();
    }

    public void copySelection() {
        int scope = getSelectionScope();
        // Scope 0 means neither table has a selection, so a message is shown instead of copying.
        if (0 == scope) {
            MessageBox.show(20,
                    strings[0]);
        } else if (1 == scope) {
            resultTable.copySelection();
        } else {
            sideTable.copySelection();
        }
    }

    /**
     * @return 1 if the result table has a selection, 2 if only the side table has one, 0 otherwise.
     */
    private int getSelectionScope() {
        int cc1 = resultTable.getSelectedColumnCount();
        int cr1 = resultTable.getSelectedRowCount();
        int cc2 = sideTable.getSelectedColumnCount();
        int cr2 = sideTable.getSelectedRowCount();
        // A table counts as selected only when it has at least one selected row and one selected
        // column. For example, a result table with 3 rows but 0 columns counts as unselected, so a
        // side table with 2 rows and 1 column selected gives 2.
        boolean rt = (cc1 > 0) && (cr1 > 0);
        boolean st = (cc2 > 0) && (cr2 > 0);
        if (rt) {
            return 1;
        } else if (st) {
            return 2;
        } else {
            return 0;
        }
    }

    public AbstractTableModel getTableModel() {
        return model;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public void setZoomLevel(int level) {
        // Stores the level as given and calls refresh, which reapplies it to the spacer and the
        // side table.
        zoomLevel = level;
        refresh();
    }

    public JComponent getComponent() {
        return splitPane;
    }

    public void load(com.brabeza.AppSettings module) throws OutOfMemoryError, Exception {
        setData(module);
    }

    public Preview getPreview() {
        return null;
    }

    public void handleEvent(Contract event) {
    }

    /**
     * true zooms out and false zooms in.
     */
    public void stepZoom(boolean out) {
        if (out) {
            zoomOut();
        } else {
            zoomIn();
        }
    }

    static {
        // Builds both entries of strings: each character of a source constant is XORed with a key
        // chosen by its index modulo 5 (index 7 uses the case 2 key), and the result is interned.
        String[] clinit = new String[2];

        char[] chars0 = encodedMessage.toCharArray();
        for (int i = 0, alen = chars0.length; i < alen; i++) {
            switch (i % 5) {
                case 0: {
                    chars0[i] ^= 11;
                    break;
                }
                case 1: {
                    chars0[i] ^= 22;
                    break;
                }
                case 2: {
                    chars0[i] ^= 38;
                    break;
                }
                case 3: {
                    chars0[i] ^= 4;
                    break;
                }
                default: {
                    chars0[i] ^= 29;
                    break;
                }
            }
        }

        clinit[0] = new String(chars0).intern();

        // Same per-position transform as for strings[0], applied to the second constant.
        char[] chars1 = encodedConstraint.toCharArray();
        for (int i = 0, alen = chars1.length; i < alen; i++) {
            switch (i % 5) {
                case 0: {
                    chars1[i] ^= 11;
                    break;
                }
                case 1: {
                    chars1[i] ^= 22;
                    break;
                }
                case 2: {
                    chars1[i] ^= 38;
                    break;
                }
                case 3: {
                    chars1[i] ^= 4;
                    break;
                }
                default: {
                    chars1[i] ^= 29;
                    break;
                }
            }
        }

        clinit[1] = new String(chars1).intern();
        strings = clinit;
    }
}
