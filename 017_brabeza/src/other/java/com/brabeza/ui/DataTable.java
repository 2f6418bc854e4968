/*
 * JTable that shows accounts from its own EntryTableModel and filters them in place. Columns are
 * added only through addDataColumn from ColumnSpec entries, and all cells share one
 * TaskCellRenderer. Header renderers come from the main frame, except that column id 190 installs
 * an icon renderer. refreshRows marks each account as matched or highlighted according to the
 * filter toolbar's request (by id list, by date or by keywords) and wraps the work in the frame's
 * busy state. Row height is scaled by the frame's display mode.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.Account;
import com.brabeza.Alignment;
import com.brabeza.ColumnSpec;
import com.brabeza.CriteriaHelper;

public class DataTable extends JTable {
    private EntryTableModel model = null;
    private TaskCellRenderer renderer = null;
    /**
     * A non-zero value makes addDataColumn ask the frame for a grouped header renderer; zero uses
     * the frame's default table header renderer.
     */
    private int headerGroup = 0;
    /**
     * Holds the title of the column with id 1 and stays empty until that column is added.
     */
    private String keyColumnName = "";

    public DataTable() {
        init(0);
    }

    public DataTable(int i) {
        init(i);
    }

    private void init(int i) {
        model = new EntryTableModel();
        // Auto-creation is off, so only columns added through addDataColumn appear.
        setAutoCreateColumnsFromModel(false);
        setModel(model);
        setRowHeight(19);
        setGridColor(FileIO.backgroundColor);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // A single renderer is reused for every cell; getCellRenderer returns it regardless of row
        // or column.
        renderer = new TaskCellRenderer(model);
        getTableHeader().setReorderingAllowed(false);
        headerGroup = i;
    }

    public EntryTableModel getDataModel() {
        return model;
    }

    public void addDataColumn(ColumnSpec cs) {
        // Columns whose id FileIO does not allow are skipped without notice.
        if (!FileIO.isIdAllowed(cs.getId()))
            return;

        TaskCellRenderer r = renderer;
        // The spec id doubles as the model column index, so column id 1 is the model column that
        // CellActions.handleCellClick reacts to.
        TableColumn tc = new TableColumn(cs.getId(), cs.getWidth());
        tc.setCellRenderer(r);

        int align;
        Alignment a = cs.getAlignment();
        switch (a) {
            case Left:
                align = SwingConstants.LEFT;
                break;
            case Center:
                align = SwingConstants.CENTER;
                break;
            default:
                align = SwingConstants.RIGHT;
                break;
        }

        // The alignment is set on the shared renderer, so it applies to every column, and the last
        // column added decides it.
        r.setHorizontalAlignment(align);

        boolean inlined = false;
        // Column 190 replaces the default renderer for the whole header and gets no header
        // renderer of its own.
        if (190 == cs.getId()) {
            inlined = true;
            IconCellRenderer cellRenderer = new IconCellRenderer(this);
            getTableHeader().setDefaultRenderer(cellRenderer);
        }

        if (false == inlined) {
            if (headerGroup > 0) {
                TableCellRenderer hr = SPVFrame.instance.createCellRenderer(headerGroup);
                tc.setHeaderRenderer(hr);
            } else {
                TableCellRenderer hr = SPVFrame.instance.getTableRenderer();
                tc.setHeaderRenderer(hr);
            }
        }

        String h = cs.getTitle();
        // The title serves as the column identifier, so identifier lookups use the title.
        tc.setIdentifier(h);
        if (cs.getId() == 1)
            keyColumnName = h;

        tc.setHeaderValue(h);
        addColumn(tc);
    }

    @Override
    public JToolTip createToolTip() {
        WrappedToolTip tip = new WrappedToolTip();
        // A dismiss delay of 60000 ms keeps tooltips visible for 60 seconds. The delay is set on
        // the shared ToolTipManager, so it applies to every component.
        tip.setWrapWidth(60);
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(this);
        return tip;
    }

    public void refreshRows(boolean search, FilterToolBar filterBar) {
        // Passes dateSearch as false, so a date filter applies only when criteria are enabled in
        // the search options.
        refreshRows(search, filterBar, false);
    }

    public void refreshRows(boolean search, FilterToolBar filterBar, boolean dateSearch) {
        SPVFrame.beginBusy();
        // The toolbar stays disabled while filtering runs and is re-enabled either on success or
        // in showError.
        filterBar.setEnabled(false);

        boolean ok = false;
        CriteriaHelper kb = SPVFrame.getProject();
        boolean locked = filterBar.isLocked();
        boolean filtered = filterBar.isFiltered();

        try {
            if (search) {
                // With search true, all rows are selected in the model before filtering.
                model.selectAll();
            }

            DocumentRequest dr = filterBar.getRequest();
            boolean criteriaEnabled = AppContext2.getSearchOptions().isCriteriaEnabled();
            // The id filter takes precedence when criteria are enabled: an account matches only if
            // its id is in the request's id list, and highlights are cleared.
            if (dr.hasIdFilter() && criteriaEnabled) {
                for (int i = 0; i < model.getEntryCount(); i++) {
                    Account act = model.getEntry(i);
                    int nr = act.getId();
                    ok = dr.getIds().contains(nr);
                    model.setMatched(act.getId(), ok, true);
                    model.setHighlight(act.getId(), null);
                }
            } else if ((dateSearch || criteriaEnabled) && dr.hasDateFilter()) {
                // If the date is null, empty or unknown to the project, no account is touched and
                // the previous match state stays.
                String date = dr.getDate();
                if (null != date) {
                    if (date.length() > 0) {
                        if (kb.isKnown(date)) {
                            for (int i = 0; i < model.getEntryCount(); i++) {
                                Account n = model.getEntry(i);
                                ok = SPVFrame.getProject().matchesDate(n, date);
                                model.setMatched(n.getId(), ok, true);
                                model.setHighlight(n.getId(), null);
                            }
                        }
                    }
                }
            } else {
                ArrayList kw = filterBar.getValues();
                boolean all = filterBar.isComplete();

                //iterate all accounts
                for (int i = 0; i < model.getEntryCount(); i++) {
                    // In keyword mode a non-group account matches only if it matches every keyword
                    // the project knows; unknown keywords are skipped. For example, with keywords
                    // a and b both known, an account that matches a but not b fails at b, and the
                    // loop stops there.
                    ok = true;
                    // Hidden rows keep their previous matched and highlight state.
                    if (model.isRowHidden(i))
                        continue;

                    Account n = model.getEntry(i);
                    if (!n.isGroup()) {
                        for (Object aKw : kw) {
                            String key = (String) aKw;
                            if (kb.isKnown(key)) {
                                if (locked) {
                                    ok = kb.matches(n, key);
                                } else if (filtered) {
                                    ok = kb.matches(n, key);
                                } else {
                                    ok = kb.matches(n, key);
                                }
                            }

                            if (!ok)
                                break;
                        }
                    } else if (!all) {
                        // Group rows match only when the toolbar reports a complete set; otherwise
                        // they fail.
                        ok = false;
                    }

                    // In locked mode without isComplete, every account stays matched, and accounts
                    // that match are highlighted yellow instead of other rows being filtered out.
                    if (all || !locked) {
                        model.setMatched(n.getId(), ok, filtered);
                        model.setHighlight(n.getId(), null);
                    } else {
                        model.setMatched(n.getId(), true, true);
                        if (ok) {
                            model.setHighlight(n.getId(), Color.yellow);
                        } else {
                            model.setHighlight(n.getId(), null);
                        }
                    }
                }
            }
        } catch (IllegalArgumentException ex) {
            // An IllegalArgumentException gets its own message prefix, and any other exception
            // uses the first one. Both return early, skipping cancelBusy.
            showError(strings[1], ex, filterBar);
            return;
        } catch (Exception ex) {
            showError(strings[0], ex, filterBar);
            return;
        }

        filterBar.setEnabled(true);
        SPVFrame.cancelBusy();
    }

    private void showError(String s, Exception ex, FilterToolBar filterBar) {
        filterBar.setEnabled(true);
        // On error the busy state ends through endBusy(true) rather than cancelBusy.
        SPVFrame.endBusy(true);
        ex.printStackTrace();
        Logger2.error(s + ex.getMessage());
    }

    public void clearColumns() {
        TableColumnModel m = getColumnModel();
        int cnt = m.getColumnCount();
        // Always removes index 0 and rereads the count, because each removal shifts the remaining
        // columns down.
        while (cnt > 0) {
            removeColumn(m.getColumn(0));
            cnt = m.getColumnCount();
        }
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int col) {
        return renderer;
    }

    @Override
    public int getRowHeight() {
        // Scales the base height of 19 set in init; for example, a display mode of 2 gives 38
        // pixels.
        return super.getRowHeight() * SPVFrame.getDisplayMode();
    }

    public String getKeyColumnName() {
        return keyColumnName;
    }

    private static final String[] strings = {
            decode(""),
            decode(""),
    };

    // Literals are stored XOR-encoded with a five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The XOR key is chosen by i % 5, and the result is interned.
            switch (i % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 17;
                    break;
                case 2:
                    key = 8;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 31;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
