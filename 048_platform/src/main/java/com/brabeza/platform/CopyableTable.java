/*
 * Shows a query result from a ResultHolder as a Swing table and copies a rectangular block of
 * selected cells to the system clipboard as tab-separated text. The constructor takes the result
 * from the holder and initTable builds the model, a shared cell renderer and the table settings.
 * Automatic column creation is off, so the table has no columns until refreshColumns builds them
 * from the model's column info. Releasing the mouse clears the selection in the holder's view.
 */
package com.brabeza.platform;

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

public class CopyableTable extends JTable implements MouseListener {
                ResultTableModel model = null;
                QueryResult query = null;
				/**
				 * Holds the TableColumn objects added by the last refreshColumns, so the next
				 * refresh can find and remove them.
				 */
				Vector columns = null;
                ResultHolder holder = null;
                CellRenderer renderer = null;
                private static String selectionError=decode(("".toCharArray()));

                public CopyableTable(ResultHolder holder) {
                    super();
                    this.holder = holder;
                    // The holder's result must be a QueryResult, or this cast throws
                    // ClassCastException.
                    this.query = (QueryResult)this.holder.getResult();
					this.columns=new Vector();

                    initTable();
                }


            public void initTable() {
                    model=new ResultTableModel(query);
                    // Without this, setModel would make default columns; columns instead come only
                    // from refreshColumns, each with its identifier and the shared renderer.
                    setAutoCreateColumnsFromModel(false);
                    setModel(model);
                    setRowHeight(19);
                    setGridColor(PlatformSupport.bgColor);
                    setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
                    // Columns keep their set widths instead of being squeezed to fit, so a wide
                    // result scrolls sideways inside a scroll pane.
                    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                    // Cell selection with both row and column selection allowed gives the
                    // rectangular block selection that copySelection expects.
                    setCellSelectionEnabled(true);
					setColumnSelectionAllowed(true);
					setRowSelectionAllowed(true);

                    renderer = new CellRenderer(model);

                    addMouseListener(this);
                }

        public void refreshColumns(int dataDirectionCode) {
			  int flags=QueryResult.verbose;

		      // The model is updated first so that getColumnCount and getColumnInfo below describe
		      // the new data.
		      model.update(dataDirectionCode);

            removal:
            {
            for(int i=0; i<columns.size(); i++) {
        		 // getColumn throws IllegalArgumentException when no column has this identifier,
        		 // so a column must not be taken out of the table by other code between refreshes.
        		 removeColumn(getColumn(((TableColumn)columns.elementAt(i)).getIdentifier()));
                if(flags!=0) break removal;
            }

			columns.removeAllElements();
            }

		for(int i=0; i<model.getColumnCount(); i++) {
           ColumnInfo ci=model.getColumnInfo(i);
		   // Sets the model index, a start width of 40 pixels and the shared renderer; a null
		   // editor makes JTable use its default editor for the column class.
		   TableColumn column= new TableColumn(ci.modelIndex ,40,renderer, null);

           column.setIdentifier(ci.identifier);
		   columns.add(column);
		   addColumn(column);

           if(flags!=0) return;
           }

         
            // The set of columns has changed, so layout and painting are redone.
            revalidate();
            repaint();
        }
	


	
	public void copySelection(){
	 int flags=QueryResult.verbose;

      StringBuffer clipboard=new StringBuffer();
      int numColsSelected = this.getSelectedColumnCount();
      int numRowsSelected = this.getSelectedRowCount();
      int [] rowsSelected = this.getSelectedRows();
      int [] colsSelected = this.getSelectedColumns();
      // Accepts only a gap-free block: for each axis the count must equal the array length and the
      // span from first to last index. Rows {2,3,4} give 4-2 = 3-1 and pass; rows {2,4} give 4-2 =
      // 2, not 1, and go to the error message.
      if(rowsSelected.length > 0 && colsSelected.length > 0 && numRowsSelected -1 == rowsSelected[rowsSelected.length-1]-rowsSelected[0] && numRowsSelected == rowsSelected.length   && (numColsSelected -1 == colsSelected[colsSelected.length-1]-colsSelected[0]) && (numColsSelected == colsSelected.length)){
          rows:
          for(int i=0; i< numRowsSelected; i++) {
            for(int j=0; j<numColsSelected; j++) {
				// Selected column indexes are view positions, so they are converted to model
				// indexes in case the user has moved columns.
				int column=convertColumnIndexToModel(colsSelected[j]);
				Object value=model.getValueAt(rowsSelected[i], column);
                if(flags!=0) break rows;

				if (value !=  null) {
 				if (!(value instanceof Date)) {
                    // Date values are left out of the copied text.
					clipboard.append(value);
				  }
				}
              else {
					// A null cell adds nothing, so the tabs still keep later cells in their
					// columns.
					clipboard.append("");
                  }

				// Tabs go only between cells. A 2x2 block a,b over c,d gives "a\tb\nc\td\n", with
				// a newline after every row, the last one too.
				if (j < numColsSelected-1) {
				   clipboard.append("\t");
				}
			}// of this row

              clipboard.append("\n");
		}// for each row
            StringSelection data = new StringSelection(clipboard.toString());
            // StringSelection is also a ClipboardOwner, so the same object is passed as contents
            // and as owner.
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(data, data);
        } // if contigious series of columns selected
        else {
            // Only a contiguous block of cells is copied.
            Messages.show(20,selectionError);
        } //else for contigious series of columns
    }  // copySelection method



	public void mouseClicked(MouseEvent e) {
	}


	public void mousePressed(MouseEvent e) {
	}


	public void mouseReleased(MouseEvent e) {
			// Any mouse release on the table clears the selection in the holder's view; the other
			// listener methods do nothing.
			holder.getView().clearSelection();
	}


	public void mouseEntered(MouseEvent e) {
	}


	public void mouseExited(MouseEvent e) {
	}


     // Restores the string constant by masking each character with a rotating five-value key.
     private static String decode(char[] chars) {
        char key=' ';

        for (int i = 0; i < chars.length; i++) {
            switch (i % 5) {
                case 0:
                    key='S';
                    break;
                case 1:
                    key='j';
                    break;
                case 2:
                    key='a';
                    break;
                case 3:
                    key='k';
                    break;
                default:
                    key='\017';
            }
            // XOR with the same key undoes itself, and the input array is overwritten in place.
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal restored strings share one instance.
        return new String(chars).intern();
    }
}
