/*
 * Shows report data in two tables side by side in a split pane: a main table on the left and a
 * side table on the right, with a custom header view above the side table. The two scroll panes
 * share one vertical scrollbar, so both tables scroll their rows together. A detail level from 0
 * to 4 drives both the header view and the side table's columns. Copy and select-all act on
 * whichever table has cells selected. build must run before any other method, since every
 * component field stays null until then.
 */
package com.brabeza.support;

import com.brabeza.gui.Selectable;
import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;

import com.brabeza.ActionTarget;
import com.brabeza.AppSettings;
import com.brabeza.RecordInfo;

/**
 * View panel that shows a main table and a side table in a split pane.
 */
public class TablePanel implements ViewPanel, Selectable, Navigable, Resizable
{
    private MainTable mainTable = null;
    private DataTable sideTable = null;
    private HeaderView headerView = null;
    private JSplitPane splitPane = null;
    /**
     * Detail level; decreaseLevel and increaseLevel keep it within 0..4, but setLevel stores
     * whatever value it is given.
     */
    private int level = 0;
    /**
     * Cached in build from the main table's model and returned by getModel; null before build.
     */
    private ReportData model = null;

    @Override
    public int getViewType()
    {
        return 2;
    }

    @Override
    public void build()
    {
        mainTable = new MainTable(this);
        //get shared data model of main table
        model = (ReportData) mainTable.getModel();
        JScrollPane tableScroll = new JScrollPane(mainTable);
        // The main pane never shows its own vertical bar; the same bar is reused by the side pane
        // below, so only one vertical bar is visible.
        tableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        JViewport viewport = new JViewport();
        // The main table's header goes into an explicit viewport used as the column header, so it
        // stays fixed while rows scroll.
        viewport.setView(mainTable.getTableHeader());
        tableScroll.setColumnHeader(viewport);

        sideTable = new DataTable(this);
        JPanel panel = new JPanel(new BorderLayout());
        // texts[1] is used as the BorderLayout constraint for the side table.
        panel.add(sideTable, texts[1]);
        JScrollPane sideScroll = new JScrollPane(panel);
        //always show horizontal scrollbar
        sideScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        //always show horizontal scrollbar
        tableScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        //hide header of that side table
        sideTable.setTableHeader(null);
        // The side table's own header is removed, and this HeaderView takes its place so the
        // header can change with the level.
        JViewport headerVp = new JViewport();
        headerView = new HeaderView();
        headerVp.setView(headerView);
        sideScroll.setColumnHeader(headerVp);
        // Sharing the scrollbar model moves both tables' rows together; scrolling either pane
        // shifts both views.
        sideScroll.setVerticalScrollBar(tableScroll.getVerticalScrollBar());
        //make split pane
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tableScroll, sideScroll);
        //distribute extra space equally between panes
        splitPane.setResizeWeight(0.5);

        //set initial divider location
        splitPane.setDividerLocation(500);
        //adjust timeout for tooltip
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        //register main table for tooltips
        ToolTipManager.sharedInstance().registerComponent(mainTable);
        if (ReportData.enabled)
        {
            AppContext.counter++;
        }
    }

    @Override
    public void showRecord(AppSettings cfg)
    {
        // Both models are reloaded from the same settings; the main model is given null as its
        // second argument.
        Recorder.record(cfg);
        ((ReportData) mainTable.getModel()).load(cfg, null);
        ((ReportTableModel) sideTable.getModel()).load(cfg);
    }

    @Override
    public void refresh()
    {
        ((ReportTableModel) sideTable.getModel()).clear();
        //repaint side table only
        sideTable.revalidate();
        // Only the side model is cleared here; the main table keeps its rows.
        sideTable.repaint();
    }

    /**
     * Returns report table
     */
    public JTable getMainTable()
    {
        return mainTable;
    }

    /**
     * @return the sideTable
     */
    public DataTable getSideTable()
    {
        return sideTable;
    }

    /**
     * @return the splitPane
     */
    public JSplitPane getSplitPane()
    {
        return splitPane;
    }

    /**
     * Decrease detalization of report
     */
    public void decreaseLevel()
    {
        // At level 0 nothing changes. From level 3, the level drops to 2, and the header and side
        // columns are rebuilt for 2.
        if (0 != level)
        {
            level--;
            headerView.setLevel(level);
            sideTable.refreshColumns(level);
        }
    }

    /**
     * Increase detalization of report
     */
    public void increaseLevel()
    {
        // At level 4 nothing changes, which caps the level at 4.
        if (4 != level)
        {
            level++;
            headerView.setLevel(level);
            sideTable.refreshColumns(level);
        }
    }

    /**
     * A null argument clears the main model (see clearRows). The header and side columns are
     * rebuilt for the current level even when the level did not change.
     */
    public void setRows(Vector rows)
    {
        ((ReportData) mainTable.getModel()).setRows(rows);
        //it will show actual data
        mainTable.revalidate();
        mainTable.repaint();
        //refresh column headers for the current level
        headerView.setLevel(level);
        sideTable.refreshColumns(level);
    }

    public void clearRows()
    {
        setRows(null);
    }

    /**
     * @return the header view
     */
    public HeaderView getRowHeader()
    {
        return headerView;
    }

    @Override
    public void selectAll()
    {
        // With only the side table selected, it selects all of the side table and returns, unless
        // ReportData.enabled is set, in which case the main table is selected as well. In every
        // other case only the main table is selected.
        if (2 == selectionKind())
        {
            //select whole report on side
            sideTable.selectAll();
            if (!ReportData.enabled)
            {
                return;
            }
        }
        //select report on center
        mainTable.selectAll();
    }

    @Override
    public void copySelection()
    {
        int selection = selectionKind();
        // With nothing selected, dialog 20 is shown with texts[0] and nothing is copied.
        if (0 == selection)
        {
            Dialogs.show(20, texts[0]);
            return;
        } else if (1 == selection)
        {
            mainTable.copySelection();
            if (!ReportData.enabled)
            {
                return;
            }
        }
        sideTable.copySelection();
    }

    /**
     * @return 1 if the main table has selected cells, 2 if the side table has
     * selected cells, 0 otherwise
     */
    private int selectionKind()
    {
        // A table counts as selected only when both its row and column counts are positive. For
        // example, 3 rows with 0 columns counts as nothing. When both tables qualify, the main
        // table wins.
        int cci = mainTable.getSelectedColumnCount();
        int cri = mainTable.getSelectedRowCount();
        int ccs = sideTable.getSelectedColumnCount();
        int crs = sideTable.getSelectedRowCount();
        boolean mainSelection = (0 < cci) && (0 < cri);
        boolean sideSelection = (0 < ccs) && (0 < crs);
        if (mainSelection)
        {
            //main view have selection
            return 1;
        } else if (sideSelection)
        {
            //side view has selection
            return 2;
        } else
        {
            //no cells selected
            return 0;
        }
    }

    @Override
    public AbstractTableModel getModel()
    {
        return model;
    }

    @Override
    public int getLevel()
    {
        return level;
    }

    @Override
    public void setLevel(final int l)
    {
        // Clearing rows goes through setRows(null), which also pushes the new level to the header
        // and the side columns.
        level = l;
        clearRows();
    }

    @Override
    public JComponent getComponent()
    {
        return splitPane;
    }

    @Override
    public void moveLevel(boolean reverse)
    {
        // With reverse set, the level drops one step and the method returns, unless
        // ReportData.enabled is set, in which case increaseLevel also runs. Without reverse, the
        // level only rises.
        if (reverse)
        {
            decreaseLevel();
            if (!ReportData.enabled)
            {
                return;
            }
        }
        increaseLevel();
    }

    @Override
    public RecordInfo getInfo()
    {
        return null;
    }

    @Override
    public void loadRecord(AppSettings cfg) throws OutOfMemoryError, Exception
    {
        showRecord(cfg);
    }

    @Override
    public void onEvent(ActionTarget t)
    {
        ;
    }

    /**
     * Each char is XORed with one of five values chosen by its index mod 5, so index 7 uses the
     * same value as index 2. The array is changed in place and the result is interned.
     */
    private static String decodeString(char[] encrypted)
    {
        for (int i = 0; i < encrypted.length; i++)
        {
            switch (i % 5)
            {
            case 0:
                encrypted[i] ^= 41;
                break;
            case 1:
                encrypted[i] ^= 77;
                break;
            case 2:
                encrypted[i] ^= 22;
                break;
            case 3:
                encrypted[i] ^= 76;
                break;
            default:
                encrypted[i] ^= 112;
            }
        }
        return new String(encrypted).intern();
    }

    private static final String[] texts;

    static
    {
        // Both entries are decoded once, at class load, into texts, before any instance can use
        // them.
        String[] encryptedStrings = {
            "",
            ""
        };

        texts = new String[encryptedStrings.length];
        for (int i = 0; i < encryptedStrings.length; i++)
        {
            texts[i] = TablePanel.decodeString(encryptedStrings[i].toCharArray());
        }
    }
}
