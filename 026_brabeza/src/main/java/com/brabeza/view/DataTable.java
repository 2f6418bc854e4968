/*
 * A JTable over its own ReportTableModel whose columns are added one at a time from ColumnSpec
 * entries, all sharing one DataCellRenderer. refreshRows recomputes each row's visible and docked
 * flags and its highlight colour from a RefreshSource's filter state. It tries explicit positions
 * first, then a label script, then a list of filter scripts matched through the document's
 * CellMatcher. During a refresh the source is disabled and AppConfig is marked busy; normal
 * completion undoes both, while an exception goes to reportError. Row height scales with
 * AppConfig's active level.
 */
package com.brabeza.view;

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
import com.brabeza.CellMatcher;
import com.brabeza.ColumnSpec;

public class DataTable extends JTable {

    /**
     * Assigned only in initTable, which also binds it with setModel, so getReportModel returns the
     * model the table displays.
     */
    private ReportTableModel model = null;
    /**
     * One renderer serves every cell and every added column, so each setHorizontalAlignment call
     * in addDataColumn changes it for all of them; the last call's alignment is the one it keeps.
     */
    private DataCellRenderer renderer = null;
    /**
     * When greater than zero, columns get a header renderer created with this index; the
     * no-argument constructor passes 0, which selects the default renderer.
     */
    private int headerIndex = 0;
    /**
     * Name of the column whose spec id is 1; it stays "" until such a column is added.
     */
    private String firstColumnId = "";

    /**
     * Message prefixes for reportError: index 0 for IllegalArgumentException, index 1 for any
     * other exception.
     */
    private static final String[] strings;

    static {
        String[] s = new String[2];
        s[0] = decode("");
        s[1] = decode("");
        strings = s;
    }

    public DataTable() {
        initTable(0);
    }

    public DataTable(int pHeaderIndex) {
        initTable(pHeaderIndex);
    }

    /**
     * Automatic column creation is switched off before setModel, so the model adds no columns of
     * its own and columns come only from addDataColumn. Header dragging is disabled, so columns
     * keep the order in which they were added.
     */
    private void initTable(int pHeaderIndex) {
        model = new ReportTableModel();
        this.setAutoCreateColumnsFromModel(false);
        this.setModel(model);
        // The base height of 19 is multiplied by the active level in getRowHeight.
        this.setRowHeight(19);
        this.setGridColor(FontUtil.lightGray);
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        renderer = new DataCellRenderer(model);
        this.getTableHeader().setReorderingAllowed(false);
        headerIndex = pHeaderIndex;
    }

    public ReportTableModel getReportModel() {
        return model;
    }

    /**
     * A spec is skipped unless FontUtil.isIdUnlisted returns true for its id. The spec name
     * becomes both the column identifier and its header text.
     */
    public void addDataColumn(ColumnSpec pColumnSpec) {
        boolean originalFlag = ViewFlags.enabled;
        if (!FontUtil.isIdUnlisted(pColumnSpec.getId())) {
            return;
        }
        DataCellRenderer renderer = this.renderer;
        TableColumn newColumn = new TableColumn(pColumnSpec.getId(), pColumnSpec.getWidth());
        newColumn.setCellRenderer(renderer);
        int alignment;
        // Mapped type 1 aligns left and type 2 centres; any other type aligns right. While
        // ViewFlags.enabled is set, every type aligns right.
        switch(ColumnTypeMap.map[pColumnSpec.getType().ordinal()]) {
            case 1:
                alignment = SwingConstants.LEFT;
                if (originalFlag) {
                    alignment = SwingConstants.RIGHT;
                }
                break;

            case 2:
                alignment = SwingConstants.CENTER;
                if (originalFlag) {
                    alignment = SwingConstants.RIGHT;
                }
                break;

            default:
                alignment = SwingConstants.RIGHT;
        }
        renderer.setHorizontalAlignment(alignment);
        // Column id 190 installs a HeaderRenderer as the header's default. Unless
        // ViewFlags.enabled is set, it gets no per-column header renderer, so it uses that
        // default.
        if (190 == pColumnSpec.getId()) {
            getTableHeader().setDefaultRenderer(new HeaderRenderer(this));
        }
        if (190 != pColumnSpec.getId() || originalFlag) {
            // For example, headerIndex 3 gives createRenderer(3); with ViewFlags.enabled this is
            // then replaced by the no-argument renderer.
            if (headerIndex > 0) {
                newColumn.setHeaderRenderer(AppConfig.instance.createRenderer(headerIndex));
                if (originalFlag) {
                    newColumn.setHeaderRenderer(AppConfig.instance.createRenderer());
                }
            } else {
                newColumn.setHeaderRenderer(AppConfig.instance.createRenderer());
            }
        }
        String name = pColumnSpec.getName();
        newColumn.setIdentifier(name);
        if (pColumnSpec.getId() == 1) {
            firstColumnId = name;
        }
        newColumn.setHeaderValue(name);
        addColumn(newColumn);
    }

    @Override
    public JToolTip createToolTip() {
        // Each call sets the dismiss delay of the shared ToolTipManager to 60000 ms and registers
        // this table. The manager is global, so the delay applies to every component.
        CustomToolTip toolTip = new CustomToolTip();
        toolTip.setDelay(60);
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(this);
        return toolTip;
    }

    /**
     * Same as refreshRows with pFlag false, so the label-script step runs only when the session is
     * permitted.
     */
    public void refresh(boolean pSelectAll, RefreshSource pSrc) {
        refreshRows(pSelectAll, pSrc, false);
    }

    /**
     * Steps run in order, and the first one that applies ends the refresh: explicit positions,
     * then the label script, then the per-row filter scripts. Because AppConfig.endBusy runs only
     * after the try completes normally, an exception leaves busy cleared through reportError
     * rather than endBusy.
     */
    public void refreshRows(boolean pSelectAll, RefreshSource pSrc, boolean pFlag) {
        boolean originalFlag = ViewFlags.enabled;
        AppConfig.beginBusy();
        pSrc.setEnabled(false);
        CellMatcher reader = AppConfig.getDocument();
        boolean saved = pSrc.isSaved();
        boolean filtered = pSrc.isFiltered();
        // break done leaves the try and goes straight to re-enabling the source and ending the
        // busy state.
        done:
        try {
            if (pSelectAll) {
                model.selectAll();
            }
            FilterCriteria state = pSrc.getFilterState();
            boolean permitted = SessionContext.current().isPermitted();
            // With positions and permission, each row is visible exactly when its id is in the
            // position list, is docked and has no colour; unless ViewFlags.enabled is set, the
            // refresh then ends.
            if ((state.hasPositions() && permitted)) {
                for (int i = 0; i < model.size(); i++) {
                    Account account = model.rowAt(i);
                    int id = account.getId();
                    boolean isSelected = state.getPositions().contains(id);
                    boolean isDocked = true;
                    model.setRowFlags(account.getId(), isSelected, isDocked);
                    model.setColor(account.getId(), null);
                    if (originalFlag) {
                        break done;
                    }
                    if (originalFlag) {
                        break;
                    }
                }
                if (!originalFlag) {
                    break done;
                }
            }
            // The condition is equivalent to pFlag || permitted. If the state has no values, the
            // label script decides each row's visibility. An empty or unknown script changes no
            // rows, but the refresh still ends there when the flag is off.
            if (!(!pFlag && !permitted)) {
                if (state.hasNoValues()) {
                    String script = state.getLabel();
                    if (script != null && script.length() > 0 && reader.isKnown(script)) {
                        for (int i = 0; i < model.size(); i++) {
                            Account account = model.rowAt(i);
                            boolean isVisible = AppConfig.getDocument().evaluate(account, script);
                            boolean isDocked = true;
                            model.setRowFlags(account.getId(), isVisible, isDocked);
                            model.setColor(account.getId(), null);
                            if (originalFlag) {
                                break done;
                            }
                            if (originalFlag) {
                                break;
                            }
                        }
                    }
                    if (!originalFlag) {
                        break done;
                    }
                }
            }
            // Fallback step: open rows are skipped and each other row is tested against the filter
            // scripts.
            ArrayList<String> scripts = pSrc.getFilterValues();
            boolean valid = pSrc.isValid();
            for (int i = 0; i < model.size(); i++) {
                if (model.isRowOpen(i)) {
                    if (originalFlag) {
                        break;
                    }
                    if (originalFlag) {
                        break;
                    }
                    continue;
                }
                Account account = model.rowAt(i);
                boolean isVisible = true;
                boolean known;
                decided: {
                    scanned: {
                        // For an account that is not excluded, the scripts are tried in order;
                        // each known script sets isVisible to its match result, and scanning stops
                        // at the first script that leaves isVisible false. With known scripts A
                        // matching and B not, the row ends invisible. Unknown scripts keep the
                        // previous value. Excluded accounts skip the scan and are hidden only when
                        // the source is not valid.
                        boolean isExcluded = account.isExcluded();
                        if (!isExcluded) {
                            for (String script : scripts) {
                                known = reader.isKnown(script);
                                if (originalFlag)
                                    break decided;

                                check:
                                if (known) {
                                    // Every path through this block assigns the same
                                    // reader.matches result; saved and filtered only change which
                                    // branch computes it.
                                    if (saved) {
                                        isVisible = reader.matches(account, script);
                                        if (!originalFlag)
                                            break check;
                                    }
                                    if (filtered) {
                                        isVisible = reader.matches(account, script);
                                        if (originalFlag) {
                                            isVisible = reader.matches(account, script);
                                        }
                                    } else {
                                        isVisible = reader.matches(account, script);
                                    }
                                }
                                if (isVisible && !originalFlag) {
                                    continue;
                                }

                                break;
                            }
                            if (!originalFlag) {
                                break scanned;
                            }
                        }
                        if (!valid) {
                            isVisible = false;
                        }
                    }
                    known = valid;
                }
                // Valid or unsaved sources apply the computed visibility, docked as filtered, with
                // no colour. An invalid, saved source instead shows the row docked, coloured
                // yellow when it matched, with no colour otherwise.
                if (known || !saved) {
                    boolean isDocked = filtered;
                    model.setRowFlags(account.getId(), isVisible, isDocked);
                    model.setColor(account.getId(), null);
                    if (!originalFlag)
                        continue;
                }
                boolean isVisible2 = true;
                boolean isDocked2 = true;
                model.setRowFlags(account.getId(), isVisible2, isDocked2);
                if (isVisible) {
                    model.setColor(account.getId(), Color.YELLOW);
                    if (originalFlag) {
                        model.setColor(account.getId(), null);
                    }

                } else {
                    model.setColor(account.getId(), null);
                }
                if (originalFlag) {
                    break;
                }
            }
            
        } catch(IllegalArgumentException ex) {
            reportError(strings[0], ex, pSrc);
            return;

        } catch (Exception ex) {
            reportError(strings[1], ex, pSrc);
            return;
        }

        pSrc.setEnabled(true);
        AppConfig.endBusy();
    }

    /**
     * Re-enables the source, calls AppConfig.setBusy(true), prints the stack trace and logs the
     * prefix joined with the exception message.
     */
    private void reportError(String pMessage, Exception pEx, RefreshSource pSrc) {
        pSrc.setEnabled(true);
        AppConfig.setBusy(true);
        pEx.printStackTrace();
        Log.error(pMessage + pEx.getMessage());
    }


    /**
     * The loop always removes index 0 and re-reads the count, because each removal shifts the
     * remaining columns down; it stops when none remain, or after one removal while
     * ViewFlags.enabled is set.
     */
    public void removeAllColumns() {
        boolean originalFlag = ViewFlags.enabled;
        TableColumnModel model = this.getColumnModel();
        int count = model.getColumnCount();
        while (count > 0) {
            removeColumn(model.getColumn(0));
            count = model.getColumnCount();
            if (originalFlag) {
                break;
            }
        }
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        return renderer;
    }

    @Override
    public int getRowHeight() {
        // For example, a stored height of 19 and an active level of 2 give 38.
        return super.getRowHeight() * AppConfig.getActiveLevel();
    }

    /**
     * Returns "" until a spec with id 1 has been added.
     */
    public String getFirstColumnId() {
        return firstColumnId;
    }

    // decodes the obfuscated string constants
    private static String decode(String str) {
        char[] buf = str.toCharArray();
        for (int i = 0; i < buf.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 73;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 119;
                    break;
                default:
                    key = 60;
            }
            buf[i] = (char) (buf[i] ^ key);
        }
        return new String(buf).intern();
    }
}
