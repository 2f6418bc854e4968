/*
 * A JTable bound to the owner SelectionView's column data through a ColumnTableModel2, with
 * columns created by hand rather than from the model. rebuildColumns refreshes the model and swaps
 * the tracked TableColumn objects for new ones, each drawn by one shared CellRenderer.
 * copySelectionToClipboard turns a rectangular cell selection into tab-separated text on the
 * system clipboard. Releasing the mouse clears the selection in the owner's main table.
 */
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

public class CopyableTable extends JTable implements MouseListener{

    ColumnTableModel2 refreshModel = null;
    CellRenderer copySelectionToClipboard = null;
    ColumnModel dataSource = null;
    /**
     * Tracks the TableColumn objects this class added, so rebuildColumns can remove exactly those
     * by identifier. It is assigned after refreshModel runs in the constructor.
     */
    Vector<TableColumn> columns = null;
    private SelectionView owner = null;
    private static final String errorMessage = unmask("".toCharArray());    

    
    public CopyableTable(SelectionView owner){
    	this.owner = owner;
    	dataSource = (ColumnModel) owner.getColumnData();
    	refreshModel();
    	columns = new Vector<TableColumn>();
    }
    
    public void refreshModel(){
    	refreshModel = new ColumnTableModel2(dataSource);
    	// Automatic column creation is off because rebuildColumns adds columns itself.
    	this.setAutoCreateColumnsFromModel(false);
        this.setModel(refreshModel);
        this.setRowHeight(19);
        this.setGridColor(FileIO.backgroundColor);
        this.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.setCellSelectionEnabled(true);
        this.setColumnSelectionAllowed(true);
        this.setRowSelectionAllowed(true);
        copySelectionToClipboard = new CellRenderer(refreshModel);
        this.addMouseListener(this);
    }
 
    public void rebuildColumns(int eventSource){
    	int flag = ColumnModel.mode;
    	// The model is updated first so getColumnCount and getColumnInfo below describe the new
    	// data.
    	refreshModel.update(eventSource);
    	int i = 0;
        // Removes each previously added column from the view, then empties the list; a non-zero
        // ColumnModel.mode stops this loop and the one below after one pass.
        for(;;){
        	if (i >= columns.size()){
        		columns.removeAllElements();
        		break;
        	}
        	
        	removeColumn(getColumn(columns.elementAt(i).getIdentifier()));
        	i += 1;
        	if (flag != 0){
        		break;
        	}
        	if (flag != 0){
        		break;
        	}
        
        }
 
        for (i=0; i<refreshModel.getColumnCount(); i++){
            ColumnInfo columnInfo = (ColumnInfo) refreshModel.getColumnInfo(i);
            // Each column starts 40 pixels wide, maps to columnInfo.modelIndex and shares the
            // copySelectionToClipboard renderer.
            TableColumn tableColumn = new TableColumn(columnInfo.modelIndex, 40, copySelectionToClipboard, null);
            tableColumn.setIdentifier(columnInfo.identifier);
            columns.add(tableColumn);
            this.addColumn(tableColumn);
            if (flag != 0){
            	return;
            }
            if (flag != 0){
            	break;
            }
        }
        this.revalidate();
        this.repaint();

    }


public void copySelectionToClipboard(){
    int flag = ColumnModel.mode;
    StringBuffer sbf=new StringBuffer();
    
    int columns = getSelectedColumnCount();
    int rows = getSelectedRowCount();
    int[] selectedRows = getSelectedRows();
    int[] selectedColumns = getSelectedColumns();
    
    // Only a contiguous block is copied. For each axis the count must equal both the array length
    // and last minus first plus one, so rows 2, 3, 4 pass (3 = 4 - 2 + 1) while rows 2 and 4 fail.
    // Failures are reported with code 20.
    if(selectedRows.length == 0 || selectedColumns.length == 0 || !((rows-1 == selectedRows[selectedRows.length-1] - selectedRows[0] && rows == selectedRows.length) && (columns-1 == selectedColumns[selectedColumns.length-1] - selectedColumns[0] && columns == selectedColumns.length))){
        Log.report(20, errorMessage);
        return;
    }
    int i = 0;
    copyRows:
    for(;;){
	    if (!(i<rows)){
	    	break;
	    }
	
	    for(int j=0; j<columns; j++){
	        // Column indices are converted to model order; row indices are passed to the model
	        // unchanged.
	        int k = this.convertColumnIndexToModel(selectedColumns[j]);
	        Object o = refreshModel.getValueAt(selectedRows[i], k);
	        if (flag != 0){
	        	break copyRows;
	        }
	
	        // Null cells add nothing and Date cells are skipped, so a 2 by 2 block of a, b over c,
	        // null copies as "a\tb\nc\t\n".
	        if (o==null){
	            sbf.append("");
	        }
	        else if (!(o instanceof Date)){
	            sbf.append(o);
	        }
	        if (j<columns-1){
	            sbf.append("\t");
	        }
	        if (flag != 0){
	        	break;
	        }
	    
	    }
	    sbf.append("\n");
	    i += 1;
	    if (flag != 0){
	    	break;
	    }
    }
	
	StringSelection stsel  = new StringSelection(sbf.toString());
	// The StringSelection is passed as both contents and clipboard owner.
	Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);
}


  public void mouseClicked(MouseEvent event){}
  public void mousePressed(MouseEvent event){}
  /**
   * Each mouse release over this table clears the selection in the owner's main table.
   */
  public void mouseReleased(MouseEvent event){
  	owner.getMainTable().clearSelection();
  }
  public void mouseEntered(MouseEvent event){}
  public void mouseExited(MouseEvent event){}

  // XORs each character of a masked constant with a five-byte repeating key.
  private static String unmask(char[] chars){
      for (int index = 0; index < chars.length; index++){
          int key;
          switch (index % 5){
              case 0:
                  key = 106;
                  break;
              case 1:
                  key = 84;
                  break;
              case 2:
                  key = 43;
                  break;
              case 3:
                  key = 21;
                  break;
              default:
                  key = 44;
                  break;
          }
          chars[index] = (char) (chars[index] ^ key);
      }
      return new String(chars).intern();
  }
}
