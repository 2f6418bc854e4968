/*
 * Shows the records of a RefreshSource model in a JTable whose columns are added one at a time by
 * addResultColumn rather than created from the model. A single ColumnRenderer paints every cell,
 * and the header renderers come from the main frame, chosen by the group index. reload marks each
 * record as included or not, checking favorites first, then a data-set class, then the tool bar's
 * active filters. Row height follows the frame's scale factor, and tooltips span multiple lines.
 */
package com.brabeza.config;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.ColumnDefinition;
import com.brabeza.DataSet;
import com.brabeza.Record;
import com.brabeza.spv.gui.MultiLineToolTip;

public class ResultTable extends JTable {

    private RefreshSource resultModel = null;
    private ColumnRenderer renderer = null;

    /**
     * Zero selects the frame's plain header renderer; a positive value selects that group's header
     * renderer.
     */
    private int groupIndex = 0;
    /**
     * Set to the name of the column whose definition index is 1, and stays empty if no such column
     * is added.
     */
    private String firstColumnId = "";

    public ResultTable() {
        this(0);
    }

    public ResultTable(int groupIndex) {
        resultModel = new RefreshSource();
        // Columns come only from addResultColumn, so the model must not create its own when it is
        // set.
        setAutoCreateColumnsFromModel(false);
        setModel(resultModel);
        setRowHeight(19);
        setGridColor(Browser.lightGray);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        renderer = new ColumnRenderer(resultModel);

        JTableHeader header = getTableHeader();
        header.setReorderingAllowed(false);

        this.groupIndex = groupIndex;
    }

    public RefreshSource getResultModel() {
        return resultModel;
    }

    public void addResultColumn(ColumnDefinition columnSpecs) {

        // The table gets no column for a definition the Browser does not allow.
        if (!Browser.isAllowed(columnSpecs.getIndex())){
            return;
        }

        ColumnRenderer renderer = this.renderer;
        TableColumn column = new TableColumn(columnSpecs.getIndex(), columnSpecs.getWidth());
        column.setCellRenderer(renderer);
        // LEFT and CENTER map directly, and any other type aligns right; the alignment is set on
        // the one renderer that every column shares.
        switch (columnSpecs.getType()) {
            case LEFT: {
                renderer.setHorizontalAlignment(JLabel.LEFT);
                break;
            }
            case CENTER: {
                renderer.setHorizontalAlignment(JLabel.CENTER);
                break;
            }
            default: {
                renderer.setHorizontalAlignment(JLabel.RIGHT);
                break;
            }
        }

        // Index 190 installs a TableHeaderRenderer as the default for the whole header instead of
        // giving the column its own header renderer.
        if (190 == columnSpecs.getIndex()) {
            getTableHeader().setDefaultRenderer(new TableHeaderRenderer(this));
        } else {
            if (groupIndex > 0) {
                column.setHeaderRenderer(SPVFrame.mainFrame.getGroupHeaderRenderer(groupIndex));
            } else {
                column.setHeaderRenderer(SPVFrame.mainFrame.getHeaderRenderer());
            }
        }
        String id = columnSpecs.getName();
        column.setIdentifier(id);
        if (columnSpecs.getIndex() == 1) {
            firstColumnId = id;
        }
        column.setHeaderValue(id);
        addColumn(column);
    }

    @Override
    public JToolTip createToolTip() {
        MultiLineToolTip tip = new MultiLineToolTip();
        tip.setColumns(60);
        // The delay is set on the shared ToolTipManager, so the 60-second value applies to
        // tooltips of every component.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(this);
        return tip;
    }

    public void reload(boolean user, FilterToolBar filterToolBar) {
        reload(user, filterToolBar, false);
    }

    /**
     * Updates for each row of the result model whether it is included, either
     * by the favorites, by the selected class or by the tool bar's filter values.
     */
    public void reload(boolean user, FilterToolBar filterToolBar, boolean alwaysApply) {
        // The wait cursor and the disabled tool bar stay until the end; on an exception, showError
        // re-enables the tool bar and resets the cursor instead of calling endWait.
        SPVFrame.beginWait();
        filterToolBar.setEnabled(false);

        DataSet dataSet = SPVFrame.getDataSet();
        try {
            Record rec = null;
            // A user-triggered reload resets the model's filter before the inclusion flags are
            // worked out again.
            if (user) {
                resultModel.resetFilter();
            }

            FilterCriteria criteria = filterToolBar.getFilter();
            boolean favoritesClassEnabled =
                    FormatSettings.getFilterSettings().isEnabled();

            // Favorites apply only while the filter settings are enabled, and a record is included
            // exactly when its id is among the favorite ids.
            if (criteria.isFavoritesFilter() && favoritesClassEnabled) {
                // restrict to favorites
                int cnt = 0;
                while (cnt < resultModel.getRecordCount()) {
                    rec = resultModel.getRecord(cnt);
                    Integer id = rec.getId();
                    resultModel.setIncluded(id,
                            criteria.getFavoriteIds().contains(id)
                    );
                    cnt++;
                }
            } else if ((alwaysApply || favoritesClassEnabled) && criteria.isClassFilter()) {
                // This branch runs when the criteria name a class and either the settings are
                // enabled or alwaysApply forces it; an empty or undefined class id leaves every
                // inclusion flag as it was.
                String classId = criteria.getClassId();

                if (classId != null && classId.length() > 0) {
                    if (dataSet.isDefined(classId)) {
                        int cnt = 0;
                        while (cnt < resultModel.getRecordCount()) {
                            rec = resultModel.getRecord(cnt);
                            Integer id = rec.getId();
                            resultModel.setIncluded(id,
                                    SPVFrame.getDataSet().matches(rec, classId));
                            cnt++;
                        }
                    }
                }
            } else {
                // A record is included only if it matches every active filter id that the data set
                // defines. Undefined ids are skipped, so with no defined filters every unpinned
                // record is included, and pinned rows keep their current flag.
                ArrayList active = filterToolBar.getFilterValues();
                for (int cnt = 0; cnt < resultModel.getRecordCount(); cnt++) {
                    if (resultModel.isPinned(cnt)) {
                        continue;
                    }
                    rec = resultModel.getRecord(cnt);
                    Integer id = rec.getId();

                    boolean res = true;
                    Iterator it = active.iterator();
                    while (it.hasNext()) {
                        String filterId = (String) it.next();
                        if (!dataSet.isDefined(filterId)) {
                            continue;
                        }
                        // The first failed match ends the loop, since one miss already excludes
                        // the record.
                        if (res) {
                            res = dataSet.matches(rec, filterId);
                            if (!res) {
                                break;
                            }
                        }
                    }

                    resultModel.setIncluded(
                            id,
                            res
                    );
                }
            }

        } catch (IllegalArgumentException iae) {
            showError(errorMessages[0], iae, filterToolBar);
            return;
        } catch (Exception exc) {
            showError(errorMessages[1], exc, filterToolBar);
            return;
        }

        filterToolBar.setEnabled(true);
        SPVFrame.endWait();
    }

    private void showError(String errorText, Exception exc, FilterToolBar filterToolBar) {
        filterToolBar.setEnabled(true);
        SPVFrame.resetCursor(true);
        exc.printStackTrace();
        Messages.error(errorText + exc.getMessage());
    }

    private static final String[] errorMessages = new String[]{
            "".intern(),
            "".intern()
    };

    public void clearColumns() {
        TableColumnModel cols = getColumnModel();
        int columnCount = cols.getColumnCount();
        // Always removes the column at position 0 and reads the count again, because each removal
        // shifts the remaining columns down.
        while (columnCount > 0) {
            removeColumn(cols.getColumn(0));
            columnCount = cols.getColumnCount();
        }
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int col) {
        // Every cell gets the shared renderer, whatever renderer its column holds.
        return renderer;
    }

    @Override
    public int getRowHeight() {
        // The stored height of 19 is multiplied by the frame's scale factor, so at a factor of 2
        // each row is 38 pixels high.
        return super.getRowHeight() * SPVFrame.getScaleFactor();
    }

    public String getFirstColumnId() {
        return firstColumnId;
    }
}
