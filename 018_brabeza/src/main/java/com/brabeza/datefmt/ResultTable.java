/*
 * JTable that shows a ResultTableModel built over the owner's TableSource, with columns built by
 * hand instead of from the model. reloadColumns loads a table index into the model and replaces
 * the columns it added earlier. copySelection puts one rectangular selection on the system
 * clipboard as tab-separated text. A mouse release clears the owner's linked view selection.
 */
package com.brabeza.datefmt;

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

public class ResultTable extends JTable implements  MouseListener{

	ResultTableModel model = null;
	ResultCellRenderer header = null;
	TableSource source = null;
	
	/**
	 * Tracks exactly the columns this class added, so reloadColumns can remove them. It is created
	 * after initialize, so reloadColumns must not run before the constructor returns.
	 */
	Vector<TableColumn> addedColumns = null;
	
	private ResultView owner = null;
	
	private static final String errorMessage = "".intern();
	
	public ResultTable(ResultView owner) {
		super();
		this.owner = owner;
		// The cast requires the owner's source to be a TableSource; any other type throws
		// ClassCastException.
		source = (TableSource) owner.getSource();

		initialize();
		
		addedColumns = new Vector<TableColumn>();
		
	}
	
	public void initialize(){
		
		model = new ResultTableModel(source);
		// Automatic column creation is off, so the model never replaces the columns built in
		// reloadColumns.
		this.setAutoCreateColumnsFromModel(false);
		this.setModel(model);
		
		this.setRowHeight(19);
		this.setGridColor(UiFactory.lightGrayColor);
		this.setBorder(BorderFactory.createLineBorder(Color.GRAY,1));
		this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		this.setCellSelectionEnabled(true);
		this.setColumnSelectionAllowed(true);
		this.setRowSelectionAllowed(true);
		
		// This renderer is given to every column as its cell renderer.
		header = new ResultCellRenderer(model);
				
		this.addMouseListener(this);
		
	}
	
	public void reloadColumns(int targetTableIndex){
		
		// The model must load first, so that getColumnCount and getColumnInfo below describe the
		// new table.
		model.loadTable(targetTableIndex);
		
		for (int i=0;i<addedColumns.size();i++){
			
			// Columns are looked up by identifier because the user may have dragged them to new
			// view positions.
			this.removeColumn( this.getColumn(addedColumns.elementAt(i).getIdentifier()) );
			
		}
		
		addedColumns.removeAllElements();
		
		for (int i=0;i<model.getColumnCount();i++){
			
			ColumnInfo atd = model.getColumnInfo(i);
			
			// Each column starts 40 pixels wide, with the shared renderer and no editor.
			// modelIndex ties it to the model's data.
			TableColumn column = new TableColumn(atd.modelIndex, 40, header, null);
			column.setIdentifier(atd.identifier);
			addedColumns.add(column);
			this.addColumn(column);
			
		}
	
		this.revalidate();
		this.repaint();
		
	}
	
	public void copySelection(){
		
		StringBuffer sbf = new StringBuffer();  
		int numcols = this.getSelectedColumnCount();  
		int numrows = this.getSelectedRowCount();  
		int[] rowsselected = this.getSelectedRows();  
		int[] colsselected = this.getSelectedColumns();  
		// Accepts only one contiguous block: the first-to-last span must equal the count minus
		// one, and the count must equal the array length. Rows 2, 3, 4 give 4-2 = 3-1 and pass.
		// Rows 2 and 4 give 2 ≠ 1, so the message is shown instead.
		if (rowsselected.length == 0 || colsselected.length == 0 ||
			!( (numrows-1 == rowsselected[rowsselected.length-1]-rowsselected[0] &&  numrows == rowsselected.length  ) &&  
			  (numcols-1 == colsselected[colsselected.length-1]-colsselected[0] && numcols == colsselected.length)))  
		{  
			Dialogs.showMessage(20, errorMessage);
			return;  
		}  
		
		for (int i = 0; i < numrows; i++)  
		{  
			for (int j = 0; j < numcols; j++)  
			{  
				// Converted because the view's column order may differ from the model's.
				int realColumn = this.convertColumnIndexToModel(colsselected[j]);
				
				Object toDisp = model.getValueAt(rowsselected[i], realColumn );
				
				// Null cells and Date values append nothing, leaving an empty field between the
				// tabs.
				if (toDisp == null){
					sbf.append("");
				}
				else if (!(toDisp instanceof Date)){
					sbf.append(toDisp);
				}
				
				if (j < numcols-1) sbf.append("\t");
			}  
			
			// Every row ends with a newline, the last one included.
			sbf.append("\n");  
		} 
		
		StringSelection stsel  = new StringSelection(sbf.toString());  
		// The selection object also serves as its own clipboard owner.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel, stsel);  
		
	}

	@Override
	public void mouseClicked(MouseEvent event) {
	}

	@Override
	public void mouseEntered(MouseEvent event) {
	}

	@Override
	public void mouseExited(MouseEvent event) {
	}

	@Override
	public void mousePressed(MouseEvent event) {
	}

	@Override
	public void mouseReleased(MouseEvent event) {
		// A mouse release anywhere on this table clears the linked view's selection.
		this.owner.getLinkedView().clearSelection();
	}
	
}
