/*
 * Swing view that shows a left table and a right table side by side in a horizontal split pane,
 * with both sides scrolling vertically through one shared scrollbar. `buildUi` must run first,
 * since it creates the tables, header and split pane that the other methods dereference. A level
 * from 0 to 4 drives both the header and the right table through `showLevel`. Copy and select-all
 * pick a side with `getSelectionKind`, which prefers the left table.
 */
package com.brabeza.view;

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

import com.brabeza.Account;
import com.brabeza.AppBootstrap;
import com.brabeza.CellMatcher;

public class TablePanel2 implements Panel, GalleryItem, ButtonItem, Listener {

    /**
     * These fields stay null until `buildUi` runs.
     */
    private LeftTable leftTable = null;
    private RightTable rightTable = null;
    private HeaderPanel header = null;
    private JSplitPane splitPane = null;
    /**
     * `increaseLevel` and `decreaseLevel` keep this between 0 and 4, but `setLevel` assigns any
     * value without a check.
     */
    private int level = 0;
    private SharedModel model = null;
    private static final String[] strings;

    @Override
    public int getType() {
        return 2;
    }

    public void buildUi() {
        boolean z = SharedModel.enabled;
        leftTable = new LeftTable(this);
        // The cast requires LeftTable's model to be a SharedModel, and the same instance is later
        // returned by `getTableModel`.
        model = (SharedModel) leftTable.getModel();

        JScrollPane leftScroll = new JScrollPane(leftTable);
        // The left vertical bar is hidden, but its scrollbar object is installed on the right pane
        // below, so the one visible bar moves both sides.
        leftScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        JViewport leftHeaderViewport = new JViewport();
        // The left header is placed in its own viewport and set as the left pane's column header.
        leftHeaderViewport.setView(leftTable.getTableHeader());
        leftScroll.setColumnHeader(leftHeaderViewport);

        rightTable = new RightTable(this);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(rightTable, strings[0]);

        JScrollPane rightScroll = new JScrollPane(panel);
        rightScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        // Both panes always show a horizontal bar, so each viewport loses the same height to it
        // and the rows stay level.
        leftScroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

        // The right table's own header is dropped, and HeaderPanel serves as its column header
        // instead.
        rightTable.setTableHeader(null);

        JViewport headerViewport = new JViewport();
        header = new HeaderPanel();
        headerViewport.setView(header);
        rightScroll.setColumnHeader(headerViewport);
        // Sharing one scrollbar model keeps the vertical offsets of the two tables equal.
        rightScroll.setVerticalScrollBar(leftScroll.getVerticalScrollBar());

        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftScroll, rightScroll);
        // Extra width is split evenly between the sides, and the divider starts 500 pixels from
        // the left.
        splitPane.setResizeWeight(0.5);
        splitPane.setDividerLocation(500);

        // Tooltips on the left table stay up for 60 seconds before they are dismissed.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(leftTable);
        if (z) {
            AppConfig.showingDialog = !AppConfig.showingDialog;
        }
    }

    public void applyCellMatcher(CellMatcher matcher) {
        // The matcher is set globally on CellHighlighter and then applied to each model; the left
        // model receives null as its second argument.
        CellHighlighter.setMatcher(matcher);
        SharedModel leftModel = (SharedModel) leftTable.getModel();
        leftModel.applyMatcher(matcher, null);
        RightTableModel rightModel = (RightTableModel) rightTable.getModel();
        rightModel.applyMatcher(matcher);
    }

    public void refresh() {
        // Only the right model is reloaded here; the left table is left as it is.
        RightTableModel model = (RightTableModel) rightTable.getModel();
        model.reload();
        rightTable.revalidate();
        rightTable.repaint();
    }

    public JTable getLeftTable() {
        return leftTable;
    }

    public RightTable getRightTable() {
        return rightTable;
    }

    public JSplitPane getSplitPane() {
        return splitPane;
    }

    public void decreaseLevel() {
        // Stops at 0, and updates the header and right table together so they show the same level.
        if (0 != level) {
            --level;
            header.showLevel(level);
            rightTable.showLevel(level);
        }
    }

    public void increaseLevel() {
        // Stops at 4, with the same paired update as `decreaseLevel`.
        if (4 != level) {
            level++;
            header.showLevel(level);
            rightTable.showLevel(level);
        }
    }

    @SuppressWarnings({"rawtypes"})
    public void setData(Vector data) {
        // A null vector clears the left model, which is how `clearData` works. After the data
        // changes, the header and right table are shown again at the current level.
        SharedModel model = (SharedModel) leftTable.getModel();
        model.setData(data);
        leftTable.revalidate();
        leftTable.repaint();
        header.showLevel(level);
        rightTable.showLevel(level);
    }

    public void clearData() {
        setData(null);
    }

    public HeaderPanel getHeader() {
        return header;
    }

    @Override
    public void selectAll() {
        // Selects the right table only when the left table has no selection. When
        // `SharedModel.enabled` is true it continues on and also selects the left table.
        if (2 == getSelectionKind()) {
            rightTable.selectAll();
            if (!SharedModel.enabled) {
                return;
            }
        }
        leftTable.selectAll();
    }

    @Override
    public void copy() {
        int selectionKind = getSelectionKind();
        // Kind 0 shows dialog 20 with a table message. Kind 1 copies from the left table, and kind
        // 2 copies from the right table.
        if (0 == selectionKind) {
            Dialogs.show(20, strings[1]);
        } else {
            if (1 == selectionKind) {
                leftTable.copySelection();
                if (!SharedModel.enabled) {
                    return;
                }
            }
            rightTable.copySelection();
        }
    }

    /**
     * A side counts as selected only when both its row and column counts are positive, and the
     * left side wins when both are. For example, left 0 rows with right 3 rows and 2 columns gives
     * 2.
     */
    private int getSelectionKind() {
        int leftColumns = leftTable.getSelectedColumnCount();
        int leftRows = leftTable.getSelectedRowCount();
        int rightColumns = rightTable.getSelectedColumnCount();
        int rightRows = rightTable.getSelectedRowCount();
        boolean leftHasSelection = leftColumns > 0 && leftRows > 0;
        boolean rightHasSelection = rightColumns > 0 && rightRows > 0;
        if (leftHasSelection) {
            return 1;
        }
        if (rightHasSelection) {
            return 2;
        }
        return 0;
    }

    public AbstractTableModel getTableModel() {
        return model;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
        // Changing the level discards the current data through `clearData`, which re-shows the
        // header and right table at the new level.
        clearData();
    }

    @Override
    public JComponent getComponent() {
        return splitPane;
    }

    @Override
    public void navigate(boolean backward) {
        // Backward lowers the level and forward raises it, each within the 0 to 4 bounds.
        if (backward) {
            decreaseLevel();
            if (!SharedModel.enabled) {
                return;
            }
        }
        increaseLevel();
    }

    @Override
    public AppBootstrap getBootstrap() {
        return null;
    }

    @Override
    public void load(CellMatcher matcher) throws OutOfMemoryError, Exception {
        applyCellMatcher(matcher);
    }

    @Override
    public void onAccount(Account account) {}

    // Decodes the XOR-masked string table.
    static {
        // Each char is XORed in place with a key cycling by position mod 5 through 69, 41, 19, 6
        // and 2; for example, position 3 gives the key 6.
        String[] encoded = { "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            do {
                int keyIndex = position % 5;
                chars[position] = (char) (chars[position] ^ (keyIndex == 0 ? 69 : keyIndex == 1 ? 41
                        : keyIndex == 2 ? 19 : keyIndex == 3 ? 6 : 2));
                position++;
            } while (position < chars.length);
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }
}
