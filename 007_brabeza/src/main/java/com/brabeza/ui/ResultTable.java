package com.brabeza.ui;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import com.brabeza.spv.UiHelper;

public class ResultTable extends JTable implements MouseListener
{
    DataTableModel tableModel = null;
    TaskUsageModel dataSource = null;
    
    Vector<TableColumn> columns = null;
    MapView owner = null;
    
    ValueRenderer cellRenderer = null;
    
    public ResultTable(MapView owner) { 
        
        this.owner = owner;
        dataSource = (TaskUsageModel) owner.getDataSource();
        columns = new Vector<TableColumn>();
        initTable();
    }
    
    public void initTable() {
        
        tableModel = new DataTableModel(dataSource);

        setAutoCreateColumnsFromModel(false);
        setModel(tableModel);
        setRowHeight(19);
        setGridColor(UiHelper.backgroundColor);
        setBorder(BorderFactory.createLineBorder(Color.GRAY,1));
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        setColumnSelectionAllowed(true);
        setRowSelectionAllowed(true);

        cellRenderer  = new ValueRenderer(tableModel); 
        
        addMouseListener(this);
    }
    
    public void rebuildColumns(int mode) {       

        tableModel.setMode(mode);

        for(int i=0;i<columns.size();i++) {
            removeColumn(getColumn(columns.elementAt(i).getIdentifier()));
        }
        columns.removeAllElements();

        for (int i = 0; i < tableModel.getColumnCount(); i++) {
            ColumnDescriptor descriptor = (ColumnDescriptor) tableModel.getDescriptor(i);
            
            // modelIndex is set to the column we want to use
            TableColumn column = new TableColumn(descriptor.modelIndex, 40, cellRenderer, null);
            column.setIdentifier(descriptor.identifier);
            columns.add(column);
            addColumn(column);
        }
        revalidate();
        repaint();
    }

    public void copySelection() {
        StringBuffer clipboardString = new StringBuffer();

        int selectedColumnCount = this.getSelectedColumnCount();
        int selectedRowCount = this.getSelectedRowCount();

        int[] rows = this.getSelectedRows();
        int[] columns = this.getSelectedColumns();

        
        if (!
            (selectedRowCount-1 == rows[rows.length-1] - rows[0] 
            && selectedRowCount == rows.length
            
            && selectedColumnCount-1 == columns[columns.length-1] - columns[0] 
            && selectedColumnCount == columns.length)
            ) {
            Logger2.log(20, errorMessage);
            return;
        }


        for (int i = 0; i < selectedRowCount; i++) {
            for (int j = 0; j < selectedColumnCount; j++) {
                int columnIndex = convertColumnIndexToModel(columns[j]);
                Object dataObject = tableModel.getValueAt(rows[i], columnIndex);
                if (dataObject == null) {
                    clipboardString.append("");
                }
                
                else if (!(dataObject instanceof Date)) {
                    clipboardString.append(dataObject);
                }

                if (j < selectedColumnCount-1) clipboardString.append("\t");
            }
            clipboardString.append("\n");
        }
        StringSelection st = new StringSelection(clipboardString.toString());
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(st,st);
    }

    @Override
    public void mouseClicked(MouseEvent mouseEvent) { }
    @Override
    public void mouseEntered(MouseEvent mouseEvent) { }
    @Override
    public void mouseExited(MouseEvent mouseEvent) { }
    @Override
    public void mousePressed(MouseEvent mouseEvent) { }
    @Override
    public void mouseReleased(MouseEvent mouseEvent) { owner.getView().clearSelection(); } 

    private static final String errorMessage;

    static {
        char[] chars = "".toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
            case 0:
                key = 1;
                break;
            case 1:
                key = 92;
                break;
            case 2:
                key = 119;
                break;
            case 3:
                key = 40;
                break;
            default:
                key = 2;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        errorMessage = new String(chars).intern();
    }
}
