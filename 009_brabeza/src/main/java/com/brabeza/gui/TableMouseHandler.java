package com.brabeza.gui;

import com.brabeza.spv.ProjectTab;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

import javax.swing.table.TableColumn;

import com.brabeza.Account;
import com.brabeza.ColumnDefs;
import com.brabeza.ColumnInfo;

/**
 * Listener for table mouse events.
 */
public class TableMouseHandler extends MouseAdapter implements MouseMotionListener {
    TableHost m_owner = null;
    long m_lastPressTime = 0;
    private static boolean inHandler = false;
    private String temp;

    // Contructor
    public TableMouseHandler(TableHost parAccountTable) {
        m_owner = parAccountTable;
    }

    public void setIdentifier(String id) {
        temp = id;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (m_lastPressTime + 500 <= e.getWhen() && !isOnIcon(e)) {
            int row;

            // Find the row under the cursor
            row = m_owner.getEditor().rowAtPoint(e.getPoint());

            // Get the account at that row.
            Account selacct = m_owner.getItemList().getRecordByVisibleRow(row);

            // Don't select templates.
            if (selacct != null && !selacct.isTemplate()) {
                // Select that row.
                Integer recId = selacct.getId();

                m_owner.setRowSelected(recId, false);
                if (SPVFrame.isAltClick(e)) {
                    handleClick(e);
                    e.consume();
                }
            }
        }
    }

    @Override
    public void mouseExited(MouseEvent e) {
        if (!m_owner.isPopupTrigger(e)) {
            SPVFrame.setRefreshPending(true);
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        handlePress(e);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        handlePress(e);
    }

    private void handlePress(MouseEvent e) {
        if ((e.isPopupTrigger() || e.isControlDown()) && null != e.getPoint()) {
            // Record the time for this event.
            m_lastPressTime = e.getWhen();

            // Let the owner handle the mouse press.
            m_owner.acceptsMouse(e);

            // Get event location.
            Point point = e.getPoint();

            ColumnTable acctTable = m_owner.getEditor();

            // Determine which cell is under the current point.
            int row = acctTable.rowAtPoint(point);
            int column = acctTable.columnAtPoint(point);

            // Select the cell under the mouse cursor, but only if the row and column are valid.
            try {
                if (row >= 0 &&
                        acctTable.getRowCount() > 0 &&
                        acctTable.getRowCount() >= row &&
                        acctTable.getColumnCount() >= column) {
                    acctTable.setRowSelectionInterval(row, row);
                    acctTable.setColumnSelectionInterval(column, column);
                }
            } catch (Exception e2) {
                /// Selection failures are ignored.
            }

            // Consume the event.
            e.consume();
        }
    }

    private void handleClick(MouseEvent e) {
        // Set flag that we're within handleClick.
        inHandler = true;

        // Get event location.
        Point point = e.getPoint();

        // Get record table model.
        RecordTableModel dataModel = m_owner.getItemList();

        // Get row from current mouse location.
        int row = dataModel.getVisibleIndex(m_owner.getEditor().rowAtPoint(point));

        // Get column index from current mouse location.
        int col = m_owner.getEditor().
                convertColumnIndexToModel(
                        m_owner.getEditor().columnAtPoint(point));

        if (e.isShiftDown()) {
            dataModel.getRecord(row).dump();
        }

        /// Determine the action to be taken
        RowActions.dispatchRowAction(dataModel, row, col, m_owner, temp);

        // Reset flag that we're in handleClick.
        inHandler = false;
    }

    /**
     * Determines if the current mouse location is on the icon of its row and, if so, lets the
     * row actions handle it.
     *
     * @param event the mouse event received for the table.
     * @return true if the icon is under the cursor and the row actions handled it, false otherwise.
     */
    private boolean isOnIcon(final MouseEvent event) {
        boolean isOnIcon = false;

        // Get the event location and the row info.
        Point eventLocation = event.getPoint();
        RecordTableModel rowModel = m_owner.getItemList();

        if (rowModel.getRowCount() > 0) {
            ColumnTable columnTable = m_owner.getEditor();

            // Determine which cell is under the current point.
            final int visibleRow = columnTable.rowAtPoint(eventLocation);
            final int editorColumn = columnTable.columnAtPoint(eventLocation);
            final int modelRow = rowModel.getVisibleIndex(visibleRow);

            if (isIconHit(columnTable, rowModel, modelRow, eventLocation)) {
                isOnIcon = RowActions.tryOpenRecord(rowModel, columnTable, visibleRow, editorColumn);
            }
        }

        return isOnIcon;
    }

    private boolean isIconHit(ColumnTable columnTable,
                              RecordTableModel rowModel, final int modelRow, Point eventLocation) {
        boolean altFlow = ProjectTab.altFlow;
        int xStartPos = 0;
        int i = 0;
        Object descObj;

        // Sum the widths of the columns left of the icon column, then read the row's level.
        while (true) {
            if (i < columnTable.getColumnCount()) {
                TableColumn col = columnTable.getColumnModel().getColumn(i);
                String descCol = (String)col.getIdentifier();
                descObj = columnTable.getIconColumnId();
                if (altFlow) {
                    break;
                }
                if (((String)descObj).compareTo(descCol) != 0) {
                    xStartPos += col.getWidth();
                    i++;
                    continue;
                }
            }
            descObj = rowModel.getRowProperty(modelRow, 8);
            break;
        }

        Integer level = (Integer)descObj;

        if (level == null) {
            level = new Integer(0);
        }

        xStartPos += (10 * level.intValue());

        // Get the width of the icon.
        final int iconWidth = CellStyleRenderer.checkedIcon.getIconWidth();

        // See if we pressed on the icon in the cell.
        return eventLocation.x >= xStartPos &&
                eventLocation.x <= xStartPos + iconWidth;
    }

    @Override
    public void mouseDragged(MouseEvent e) {
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        if (!m_owner.isDoubleClick(e) && SPVFrame.isAltClick(e)) {
            // Get event location.
            Point point = e.getPoint();

            // Get column index from current mouse location.
            int col = m_owner.getEditor().
                    convertColumnIndexToModel(
                            m_owner.getEditor().columnAtPoint(point));

            if (col > -1) {
                String snCol = ColumnDefs.getColumn(col).getName();
                if (ColumnInfo.isClickable(snCol)) {
                    SPVFrame.showWaitCursor();
                    if (!ProjectTab.altFlow) {
                        return;
                    }
                }
                SPVFrame.setRefreshPending(true);
            }
        }
    }

    public static boolean isInHandler() {
        return inHandler;
    }

}
