/*
 * A JTable that lists the accounts held by its own RecordTableModel and, on each refresh, marks
 * every row as selected, hidden or highlighted from the state of a ViewerModel filter bar. Columns
 * are never built from the model. Each one is added through addAnnotationColumn from a ColumnSpec,
 * and every cell is drawn by one shared CellStyleRenderer. refreshValues applies the first filter
 * mode that applies: an index list, then keyword text, then the bar's list of values. It keeps the
 * bar disabled and the frame busy while it runs, and any exception ends in a shown error message.
 */
package com.brabeza.gui;

import com.brabeza.Account;
import com.brabeza.Alignment;
import com.brabeza.ColumnSpec;
import com.brabeza.ConfigData;
import com.brabeza.spv.ViewerModel;
import com.brabeza.spv.gui.MultiLineToolTip;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class RecordTable extends JTable {
    private RecordTableModel model = null;
    private CellStyleRenderer cellRenderer = null;
    /**
     * When this is above zero, column headers come from the frame's aligned renderer for this
     * index; the no-argument constructor leaves it at 0.
     */
    private int headerIndex = 0;
    /**
     * Holds the title of the column whose spec id is 1. It stays "" until such a column is added,
     * and clearColumns does not reset it.
     */
    private String keyColumn = "";
    /**
     * Two message prefixes for reportError: index 1 is used for IllegalArgumentException and index
     * 0 for any other exception.
     */
    private static final String[] strings;

    static {
        int cs = -1;
        String[] ds = new String[2];
        int i = 0;
        String source = "";
        while (true) {
            char[] data = source.toCharArray();
            int si = 0;
            // Decodes a string constant with a repeating five-value XOR key.
            do {
                char mask = switch (si % 5) {
                    case 0 -> '-';
                    case 1 -> '>';
                    case 2 -> '\b';
                    case 3 -> '\b';
                    default -> '.';
                };
                data[si] = (char) (data[si] ^ mask);
                ++si;
            } while (si < data.length);

            String decoded = new String(data).intern();
            ds[i] = decoded;
            if (cs == 0) {
                break;
            }

            i = 1;
            source = "";
            cs = 0;
        }
        strings = ds;
    }

    public RecordTable() {
        this.init(0);
    }

    public RecordTable(int headerIndex) {
        this.init(headerIndex);
    }

    /**
     * Auto-creation must be switched off before setModel; otherwise setModel would build default
     * columns from the model next to the ones added by addAnnotationColumn. The base row height of
     * 19 is stored unscaled, and getRowHeight scales it.
     */
    private void init(int headerIndex) {
        this.model = new RecordTableModel();
        this.setAutoCreateColumnsFromModel(false);
        this.setModel(this.model);
        this.setRowHeight(19);
        this.setGridColor(Utilities.backgroundColor);
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.cellRenderer = new CellStyleRenderer(this.model);
        this.getTableHeader().setReorderingAllowed(false);
        this.headerIndex = headerIndex;
    }

    public RecordTableModel getItemModel() {
        return this.model;
    }

    /**
     * Specs whose id Utilities.isIdEnabled rejects add nothing. When Config.enabled is set, cell
     * alignment is forced to right and every header uses createCellRenderer.
     */
    public void addAnnotationColumn(ColumnSpec cd) {
        boolean bool = Config.enabled;
        if (Utilities.isIdEnabled(cd.getId())) {
            CellStyleRenderer ctr = this.cellRenderer;
            // The spec id is used as the model column index, so a spec with id 190 reads model
            // column 190.
            TableColumn col = new TableColumn(cd.getId(), cd.getWidth());
            col.setCellRenderer(ctr);
            Alignment align = cd.getAlignment();
            // SwingConstants values: 2 = LEFT, 0 = CENTER, 4 = RIGHT
            int alignment = switch (align) {
                case LEFT -> 2;
                case CENTER -> 0;
                default -> 4;
            };
            if (bool) {
                alignment = 4;
            }
            ctr.setHorizontalAlignment(alignment);
            // Id 190 replaces the default renderer of the whole table header. Its own column then
            // keeps that default unless Config.enabled is set.
            if (190 == cd.getId()) {
                this.getTableHeader().setDefaultRenderer(new IconCellRenderer(this));
            }

            if (190 != cd.getId() || bool) {
                if (this.headerIndex > 0) {
                    col.setHeaderRenderer(SPVFrame.instance.createAlignedRenderer(this.headerIndex));
                    if (bool) {
                        col.setHeaderRenderer(SPVFrame.instance.createCellRenderer());
                    }
                } else {
                    col.setHeaderRenderer(SPVFrame.instance.createCellRenderer());
                }
            }

            String title = cd.getTitle();
            // Identifier and header value are both the title, so columns can be looked up by their
            // visible title.
            col.setIdentifier(title);
            if (cd.getId() == 1) {
                this.keyColumn = title;
            }

            col.setHeaderValue(title);
            this.addColumn(col);
        }

    }

    @Override
    public JToolTip createToolTip() {
        MultiLineToolTip tip = new MultiLineToolTip();
        tip.setColumns(60);
        // The 60000 ms delay, 60 seconds, is set on the shared manager, so it applies to tooltips
        // of every component, not just this table.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(this);
        return tip;
    }

    /**
     * Passes false, so keyword text filters rows only when the filter setting in AppSettings is
     * enabled.
     */
    public void refresh(boolean allSelected, ViewerModel filterBar) {
        this.refreshValues(allSelected, filterBar, false);
    }

    /**
     * The busy state and the disabled bar are undone on both paths: by setEnabled and endBusy
     * after success, or by reportError, which uses releaseBusy, after an exception.
     */
    public void refreshValues(boolean allSelected, ViewerModel filterBar, boolean value) {
        boolean bool = Config.enabled;
        SPVFrame.beginBusy();
        filterBar.setEnabled(false);
        ConfigData confData = SPVFrame.getConfig();
        boolean withYellow = filterBar.isReadOnly();
        boolean showByBottomFilter = filterBar.isFiltered();

        try {
            update:
            {
                if (allSelected) {
                    this.model.selectAll();
                }

                DocumentRef vs = filterBar.getState();
                boolean filterEnabled = AppSettings.getInstance().isFilterEnabled();
                // Index-list mode: a row is selected exactly when its account id is in the list,
                // its colour is cleared, and the method then skips the text and value modes.
                if (vs.hasIndexList() && filterEnabled) {
                    for (int i = 0; i < this.model.getItemCount(); ++i) {
                        Account sourceRecord = this.model.getAccount(i);
                        int srcId = sourceRecord.getId();
                        boolean selected = vs.getIndexList().contains(srcId);
                        this.model.setRowState(sourceRecord.getId(), selected, true);
                        this.model.setRowColor(sourceRecord.getId(), null);
                        if (bool) {
                            break update;
                        }

                        if (bool) {
                            break;
                        }
                    }

                    if (!bool) {
                        break update;
                    }
                }

                // Text mode runs when value is true or filtering is enabled. If the text is empty
                // or isConfigData-invalid, no row changes, but the value mode below is still
                // skipped.
                if ((value || filterEnabled) && vs.hasText()) {
                    String keywords = vs.getText();
                    if (keywords != null && keywords.length() > 0 && confData.isValidFilter(keywords)) {
                        for (int i = 0; i < this.model.getItemCount(); ++i) {
                            Account sourceRecord = this.model.getAccount(i);
                            boolean selected = SPVFrame.getConfig().matchesFilter(sourceRecord, keywords);
                            this.model.setRowState(sourceRecord.getId(), selected, true);
                            this.model.setRowColor(sourceRecord.getId(), null);
                            if (bool) {
                                break update;
                            }
                        }
                    }

                    if (!bool) {
                        break update;
                    }
                }

                // The raw list is cast to ArrayList<String> in the loop, so a non-String element
                // throws ClassCastException, which is reported with the generic prefix.
                ArrayList texts = filterBar.getValues();
                boolean matchAll = filterBar.isAllMatch();

                for (int i = 0; i < this.model.getItemCount(); ++i) {
                    // Only rows the model reports as not enabled are re-evaluated in value mode;
                    // the others keep their current state and colour.
                    if (!this.model.isRowEnabled(i)) {
                        Account sourceRecord = this.model.getAccount(i);
                        boolean selected = true;
                        boolean matchEach;

                        matching:
                        {
                            // Summary rows skip text matching: selected becomes matchAll.
                            if (!sourceRecord.isSummary()) {
                                // Every usable filter text has to match the record.
                                for (String txt : (ArrayList<String>) texts) {
                                    boolean found = confData.isValidFilter(txt);
                                    if (bool) {
                                        matchEach = found;
                                        break matching;
                                    }

                                    if (found) {
                                        if (withYellow) {
                                            selected = confData.matchesFilter(sourceRecord, txt);
                                        }

                                        if (!withYellow || bool) {
                                            if (showByBottomFilter) {
                                                selected = confData.matchesFilter(sourceRecord, txt);
                                                if (bool) {
                                                    selected = confData.matchesFilter(sourceRecord, txt);
                                                }
                                            } else {
                                                selected = confData.matchesFilter(sourceRecord, txt);
                                            }
                                        }
                                    }

                                    if (!selected || bool) {
                                        break;
                                    }
                                }

                                if (!bool) {
                                    matchEach = matchAll;
                                    break matching;
                                }
                            }

                            if (!matchAll) {
                                selected = false;
                            }

                            matchEach = matchAll;
                        }

                        // If matchAll is set or the bar is not read-only, the row state follows
                        // the match, with showByBottomFilter passed as the flag, and the colour is
                        // cleared.
                        if (matchEach || !withYellow) {
                            this.model.setRowState(sourceRecord.getId(), selected, showByBottomFilter);
                            this.model.setRowColor(sourceRecord.getId(), null);
                        }

                        // For a read-only bar without matchAll, the row is kept visible and only
                        // the colour shows the result. For example, with texts ["a"], a record
                        // matching "a" gets YELLOW, and one that does not match gets no colour.
                        if ((!matchEach && withYellow) || bool) {
                            this.model.setRowState(sourceRecord.getId(), true, true);
                            if (selected) {
                                this.model.setRowColor(sourceRecord.getId(), Color.YELLOW);
                                if (bool) {
                                    this.model.setRowColor(sourceRecord.getId(), null);
                                }
                            } else {
                                this.model.setRowColor(sourceRecord.getId(), null);
                            }
                        }
                    }

                    if (bool) {
                        break;
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            this.reportError(strings[1], e, filterBar);
            return;
        } catch (Exception e) {
            this.reportError(strings[0], e, filterBar);
            return;
        }

        filterBar.setEnabled(true);
        SPVFrame.endBusy();
    }

    /**
     * The shown text is the prefix followed by the exception message; a null message appends
     * "null".
     */
    private void reportError(String baseMsg, Exception ex, ViewerModel filterBar) {
        filterBar.setEnabled(true);
        SPVFrame.releaseBusy(true);
        ex.printStackTrace();
        ErrorReporter.showError(baseMsg + ex.getMessage());
    }

    public void clearColumns() {
        boolean bool = Config.enabled;
        TableColumnModel cm = this.getColumnModel();

        // Always removes the first column and reads the count again, because each removal shifts
        // the remaining columns down; with Config.enabled set, only one column is removed.
        for (int count = cm.getColumnCount(); count > 0; count = cm.getColumnCount()) {
            this.removeColumn(cm.getColumn(0));
            if (bool) {
                break;
            }
        }

    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int col) {
        return this.cellRenderer;
    }

    @Override
    public int getRowHeight() {
        // The int cast truncates: a scale of 1.5 turns the stored 19 into 28.5 and then 28.
        return (int) (super.getRowHeight() * AppEnvironment.getScale());
    }

    public String getKeyColumn() {
        return this.keyColumn;
    }

}
