package com.brabeza.viewer;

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

import com.brabeza.ActiveDocument;
import com.brabeza.Account;
import com.brabeza.CellStyleSet;

public class TablePanel implements TabContent, Selectable, ViewListener, DocumentHandler {
    
    private DetailTable table = null;
    private SideTable sideTable = null;
    private HeaderPanel headerPanel = null;
    private JSplitPane splitPane = null;
    private int level = 0;
    private DataTableModel tableModel = null;
    private static final String[] strings = new String[] { decode(""), decode("") };
    
    // Reverses the XOR encoding of the string constants.
    private static String decode(String in) {
        char[] chars = in.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= i % 5 == 0 ? 48 : i % 5 == 1 ? 68 : i % 5 == 2 ? 102 : i % 5 == 3 ? 56 : 75;
        }
        return new String(chars).intern();
    }
    
    @Override
    public int getKind() {
        return 2;
    }
    
    /**
     * Builds the UI for the table view tab.
     */
    public void buildUi() {
        final boolean flag = DataTableModel.modeFlag;
        this.table = new DetailTable(this);
        this.tableModel = (DataTableModel)this.table.getModel();
        
        // The main scroll pane handles vertical scrolling for both panes.
        JScrollPane scrollPane = new JScrollPane(this.table);
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        
        // Show the table's own header above the main scroll pane.
        JViewport vp = new JViewport();
        vp.setView(this.table.getTableHeader());
        scrollPane.setColumnHeader(vp);
        
        // Build the side panel and its header.
        this.sideTable = new SideTable(this);
        JPanel rowNumberHeader = new JPanel(new BorderLayout());
        rowNumberHeader.add(this.sideTable, strings[1]);
        JScrollPane sideScroll = new JScrollPane(rowNumberHeader);
        sideScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        
        // Just to make thing look nice.
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        
        // The side table uses the header panel instead of its own table header.
        this.sideTable.setTableHeader(null);
        vp = new JViewport();
        this.headerPanel = new HeaderPanel();
        vp.setView(this.headerPanel);
        sideScroll.setColumnHeader(vp);
        
        // Set the vertical scroll bar on the side scroll pane to the vertical scroll
        // bar of the main scroll pane. Synchs the scroll bars of both panes. Wow!
        sideScroll.setVerticalScrollBar(scrollPane.getVerticalScrollBar());
        
        // Add both scroll panes to the split pane. Set resize and divider properties.
        this.splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, scrollPane, sideScroll);
        this.splitPane.setResizeWeight(0.5);
        this.splitPane.setDividerLocation(500);
        
        // Increase the amount of time an on-hover tip stays around.
        ToolTipManager.sharedInstance().setDismissDelay(60000);
        ToolTipManager.sharedInstance().registerComponent(this.table);
        
        if (flag) {
            SPVFrame.dialogCount++;
        }
    }
    
    /**
     * Sets the source active document.
     * 
     * @param document the source document.
     * @see #load(ActiveDocument)
     */
    public void setData(ActiveDocument document) {
        DocumentPreparer.prepare(document);
        ((DataTableModel)this.table.getModel()).setDocument(document, null);
        ((SideTableModel)this.sideTable.getModel()).setDocument(document);
    }
    
    /**
     * Refreshes the side table.
     */
    public void refresh() {
        ((SideTableModel)this.sideTable.getModel()).refresh();
        this.sideTable.revalidate();
        this.sideTable.repaint();
    }
    
    public JTable getTable() {
        return this.table;
    }
    
    public SideTable getSideTable() {
        return this.sideTable;
    }
    
    /**
     * @return the splitPane
     */
    public JSplitPane getSplitPane() {
        return this.splitPane;
    }
    
    /**
     * @see #zoom(boolean)
     */
    public void zoomOut() {
        if (this.level != 0) {
            this.level--;
            this.headerPanel.setLevel(this.level);
            this.sideTable.setLevel(this.level);
        }
    }
    
    /**
     * @see #zoom(boolean)
     */
    public void zoomIn() {
        if (this.level != 4) {
            this.level++;
            this.headerPanel.setLevel(this.level);
            this.sideTable.setLevel(this.level);
        }
    }
    
    /**
     * @param rows the rows to supply to the data model.
     */
    public void setRows(Vector rows) {
        // Hand the rows to the table model.
        ((DataTableModel)this.table.getModel()).setRows(rows);
        this.table.revalidate();
        this.table.repaint();
        
        // Gotto update the header panel and the side table.
        this.headerPanel.setLevel(this.level);
        this.sideTable.setLevel(this.level);
    }
    
    public void clearRows() {
        setRows(null);
    }
    
    /**
     * @return the headerPanel
     */
    public HeaderPanel getHeaderPanel() {
        return this.headerPanel;
    }
    
    @Override
    public void selectAll() {
        if (2 == this.getSelectionState()) {
            this.sideTable.selectAll();
            
            if (!DataTableModel.modeFlag) {
                return;
            }
        }
        
        this.table.selectAll();
    }
    
    @Override
    public void copySelection() {
        int selectionState = this.getSelectionState();
        
        if (0 == selectionState) {
            AppLog.showMessage(20, strings[0]);
            return;
        }
        
        if (1 == selectionState) {
            this.table.copySelection();
            
            if (!DataTableModel.modeFlag) {
                return;
            }
        }
        
        this.sideTable.copySelection();
    }
    
    /**
     * @return 1 when the main table has a selection, 2 when only the side table
     *         has one, 0 when nothing is selected.
     */
    private int getSelectionState() {
        final int tcc = this.table.getSelectedColumnCount();
        final int trc = this.table.getSelectedRowCount();
        final int rcc = this.sideTable.getSelectedColumnCount();
        final int rrc = this.sideTable.getSelectedRowCount();
        
        final boolean tselected = (tcc > 0) && (trc > 0);
        final boolean rselected = (rcc > 0) && (rrc > 0);
        
        if (tselected) {
            return 1;
        }
        
        else if (rselected) {
            return 2;
        }
        
        return 0;
    }

    /**
     * @return the tableModel
     */
    public AbstractTableModel getTableModel() {
        return this.tableModel;
    }

    /**
     * @return the level
     */
    @Override
    public int getLevel() {
        return this.level;
    }

    /**
     * @param level the level to set
     */
    @Override
    public void setLevel(int level) {
        this.level = level;
        this.clearRows();
    }

    @Override
    public JComponent getComponent() {
        return this.splitPane;
    }

    /**
     * @param document true to zoom out, false to zoom in
     */
    @Override
    public void zoom(boolean document) {
        if (document) {
            this.zoomOut();
            
            if (!DataTableModel.modeFlag) {
                return;
            }
        }
        
        this.zoomIn();
    }

    @Override
    public CellStyleSet getDetails() {
        // Ignored.
        return null;
    }

    /**
     * @param document the source document.
     * @see #setData(ActiveDocument)
     */
    @Override
    public void load(ActiveDocument document)
            throws OutOfMemoryError, Exception {
        this.setData(document);
    }
    
    @Override
    public void handleEvent(Account account) {
        // Ignored.
    }

}
