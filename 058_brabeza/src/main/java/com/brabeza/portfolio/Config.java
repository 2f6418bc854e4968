package com.brabeza.portfolio;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Timer;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import com.brabeza.CalendarEntry;
import com.brabeza.EntrySource;
import com.brabeza.ItemSpec;
import com.brabeza.SpecProvider;
import com.brabeza.spv.SPVStrings;

/**
 * The task table view of the portfolio window (view 0): the tasks with the columns the user
 * chose. Its header menu inserts a column (MoveColumnAction); the view tells when its columns
 * changed. The flags are the view's flow flags (false in normal runs).
 */
class Config implements Viewable, Refreshable, SpecProvider
{
   static boolean debug;
   static boolean debugMode;
   static boolean flowFlag;
   static boolean guard;
   static boolean alternateFlow;

   /** The table of the view, which takes new columns. */
   static class ColumnTable extends JTable
   {
      ColumnTable(TrackTableModel model)
      {
         super(model, new DefaultTableColumnModel());
         setAutoCreateColumnsFromModel(false);
      }

      /** Adds the column after the last one. */
      void insertColumn(TableColumn column)
      {
         addColumn(column);
      }
   }

   final TrackTableModel model = new TrackTableModel();
   final ColumnTable table = new ColumnTable(model);
   private boolean modified = false;
   private final Timer timer = new Timer(true);

   Config()
   {
      for (int columnId : new int[] { 0, 1, 4, 2, 3 })
         table.addColumn(createColumn(this, columnId));
      table.getTableHeader().addMouseListener(new MouseAdapter()
      {
         @Override
         public void mousePressed(MouseEvent e)
         {
            if (e.isPopupTrigger())
               showHeaderMenu(e);
         }

         @Override
         public void mouseReleased(MouseEvent e)
         {
            if (e.isPopupTrigger())
               showHeaderMenu(e);
         }
      });
   }

   private void showHeaderMenu(MouseEvent e)
   {
      JPopupMenu menu = new JPopupMenu();
      int column = table.columnAtPoint(e.getPoint());
      menu.add(new MoveColumnAction(this, SPVStrings.getString("MENU_INSERT_COLUMN"), Math.max(0, column)));
      menu.show(table.getTableHeader(), e.getX(), e.getY());
   }

   /** A column of the table showing the SteelJ column. */
   static TableColumn createColumn(Config config, int columnId)
   {
      TableColumn column = new TableColumn(columnId, config.model.getColumn(columnId).getWidth());
      column.setHeaderValue(config.model.getColumnName(columnId));
      return column;
   }

   /** The view, which lays out the columns. */
   static SpecProvider getParentWindow(Config config)
   {
      return config;
   }

   /** The layout of a shown column; null when the table does not show it. */
   public ItemSpec getSpec(int columnId)
   {
      for (int i = 0; i < table.getColumnCount(); i++)
      {
         TableColumn column = table.getColumnModel().getColumn(i);
         if (column.getModelIndex() == columnId)
         {
            return new ItemSpec(columnId, com.brabeza.Alignment.LEFT, column.getWidth());
         }
      }
      return null;
   }

   /** The columns changed and are to be kept. */
   void setModified(boolean changed)
   {
      modified = changed;
   }

   boolean isModified()
   {
      return modified;
   }

   void refresh()
   {
      model.fireTableDataChanged();
      table.repaint();
   }

   public void reload()
   {
      refresh();
   }

   public int getViewType()
   {
      return 0;
   }

   public void load(EntrySource source) throws OutOfMemoryError, Exception
   {
      model.loadTracks(source);
      refresh();
   }

   /** Selects the row of the entry, once the table has been laid out. */
   public void entryChanged(CalendarEntry entry)
   {
      timer.schedule(new SelectRowTask(this, model.rowIndexOf(entry.getId())), 100);
   }
}
