package com.brabeza.portfolio;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * The resource table of the resource usage view: the resources, each followed by its
 * assignments (PortfolioTableModel).
 */
class MainTable extends JTable
{
   private final PortfolioTableModel model;

   MainTable()
   {
      model = new PortfolioTableModel(this);
      setAutoCreateColumnsFromModel(false);
      setModel(model);
      setRowHeight(19);
      CellRenderer renderer = new CellRenderer(model);
      for (int i = 0; i < model.getColumnCount(); i++)
      {
         ColumnSpec spec = model.getColumn(i);
         TableColumn column = new TableColumn(i, spec.getWidth(), renderer, null);
         column.setHeaderValue(spec.getTitle());
         addColumn(column);
      }
      addMouseListener(renderer);
   }

   PortfolioTableModel getPortfolioModel()
   {
      return model;
   }

   /** Redraws the table after its rows changed. */
   void refresh()
   {
      model.fireTableDataChanged();
      revalidate();
      repaint();
   }
}
