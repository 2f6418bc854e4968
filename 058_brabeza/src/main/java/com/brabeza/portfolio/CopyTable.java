/*
 * A JTable that shows a SideTableModel built on the owning SplitTablePanel's PortfolioTableModel,
 * creates its own columns, and copies a rectangular cell selection to the system clipboard as
 * tab-separated text. The constructor runs initTable before it creates the tableColumns vector, so
 * reloadColumns can only be used once construction has finished. reloadColumns rebuilds the model
 * and swaps out the columns it added last time. copySelection reads values straight from the
 * model. Releasing the mouse over this table clears the selection in the table returned by the
 * owner's getTable.
 */
package com.brabeza.portfolio;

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

public class CopyTable extends JTable implements MouseListener
{
   public CopyTable(SplitTablePanel o)
   {
      owner = o;
      context = owner.getModel();
      initTable();
      tableColumns = new Vector<TableColumn>();
   }

   public void initTable()
   {
      model = new SideTableModel(context);
      // With automatic creation off, setModel adds no default columns, and the visible column set
      // comes only from reloadColumns.
      setAutoCreateColumnsFromModel(false);
      setModel(model);
      setRowHeight(19);
      setGridColor(UiHelper.grayColor);
      setBorder(BorderFactory.createLineBorder(Color.gray, 1));
      // Columns keep the width they were made with (40 in reloadColumns) and do not shrink to fit
      // the view.
      setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      setCellSelectionEnabled(true);
      setColumnSelectionAllowed(true);
      setRowSelectionAllowed(true);
      // This renderer is passed as the cell renderer, the third TableColumn argument, of each
      // column made in reloadColumns, and no cell editor is set.
      headerRenderer = new RowColorRenderer(model);
      addMouseListener(this);
   }

   /**
    * Rebuilds the model for the given header height. It removes each column this table added
    * before, finding it by identifier, then adds a 40-pixel column for each model column item,
    * using that item's modelIndex and identifier. Tracking columns in tableColumns means only
    * columns made here are removed.
    */
   public void reloadColumns(int headerHeight)
   {
      int i = PortfolioTableModel.guard;
      model.rebuild(headerHeight);
      
      removal:
      {
         for (int iii = 0; iii < tableColumns.size(); iii++)
         {
            removeColumn(getColumn(tableColumns.elementAt(iii).getIdentifier())); // remove TableColumn, not identifiers
            if (i != 0)
               break removal;
         }
         // Emptying the list after removal keeps it matching the view's current columns, so the
         // next reload removes only the set added below.
         tableColumns.removeAllElements();
      }
      
      for (int ii = 0; ii < model.getColumnCount(); ii++)
      {
         GridRow row = model.getColumnItem(ii);
         TableColumn col = new TableColumn(row.modelIndex, 40, headerRenderer, null);
         col.setIdentifier(row.identifier);
         
         tableColumns.add(col);
         addColumn(col);
         
         if (i != 0)
            return;
      }
      // revalidate and repaint make the layout and header reflect the new column set.
      revalidate();
      repaint();
   }
   
   /**
    * Puts a tab between the cells of a row and a newline after every row, the last one included.
    * For example, a 2x2 selection holding 1,2 over 3,4 gives "1\t2\n3\t4\n".
    */
   public void copySelection()
   {
      int i = PortfolioTableModel.guard;
      StringBuffer sbf = new StringBuffer();

      int numColumns = this.getSelectedColumnCount();
      int numRows    = this.getSelectedRowCount();
      int[] rowsSelected = this.getSelectedRows();
      int[] colsSelected = this.getSelectedColumns();

      // only one contiguous block of cells can be copied
      if (rowsSelected.length == 0 || colsSelected.length == 0
            || !(numRows-1==rowsSelected[rowsSelected.length-1]-rowsSelected[0] && numRows == rowsSelected.length && (numColumns-1==colsSelected[colsSelected.length-1]-colsSelected[0] && numColumns==colsSelected.length)))
      {
         // For example, selecting rows 1 and 3 gives numRows 2 but a span of 3-1=2, not 1. The
         // copy is refused, and only a log entry is written.
         Logger.log(20, S1);
         return;
      }

      rows:
      for (int i2 = 0; i2 < numRows; i2++)
      {
         for (int j = 0; j < numColumns; j++)
         {
            // Selected column indices are view positions, and converting them means the copied
            // values follow the visible column order even if columns were dragged.
            int index = convertColumnIndexToModel(colsSelected[j]);
            Object ob = model.getValueAt(rowsSelected[i2],index);
            
            if (i != 0)
               break rows;

            // dates are left out of the copied text
            if (ob == null)
            {
               // A null cell adds no text, and neither does a Date. Both still get their tab
               // separator, so later values stay in the right column.
               sbf.append("");
            }
            else if (!(ob instanceof Date))
            {
               sbf.append(ob);
            }

            if (j < numColumns-1)
               sbf.append("\t");
         }

         sbf.append("\n");
      }
      StringSelection stsel = new StringSelection(sbf.toString());
      // The same StringSelection serves as both the clipboard contents and its owner.
      Toolkit.getDefaultToolkit().getSystemClipboard().setContents(stsel,stsel);
   }

   @Override
   public void mouseClicked(MouseEvent e){}
   @Override
   public void mouseEntered(MouseEvent e){}
   @Override
   public void mouseExited(MouseEvent e){}
   @Override
   public void mousePressed(MouseEvent e){}
   @Override
   public void mouseReleased(MouseEvent e){owner.getTable().clearSelection();} // clears the selection in the owner's table
   
   SideTableModel model = null;
   RowColorRenderer headerRenderer = null;
   PortfolioTableModel context = null;
   Vector<TableColumn> tableColumns = null;
   private SplitTablePanel owner = null;
   private static final String S1;

    static {
      // XOR-decodes the string with a five-value key; the first character is always processed
      char[] x = "".toCharArray();
      int c = 0;
      do
      {
         int key;
         switch (c % 5)
         {
            case 0:
               key = 67;
               break;
            case 1:
               key = 82;
               break;
            case 2:
               key = 2;
               break;
            case 3:
               key = 23;
               break;
            default:
               key = 39;
               break;
         }
         x[c] = (char) (x[c] ^ key);
         c++;
      }
      while (c < x.length);
      S1 = new String(x).intern();
   }
}
