package com.brabeza.portfolio;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import com.brabeza.CalendarEntry;

/**
 * A panel listing the subtasks of an entry in a table.
 */
class EntryPanel extends JPanel implements TableModelListener
{
   /** Flow flag of the entry table (0 in normal runs). */
   static int branchFlag;

   private final EntryTableModel model;
   private final JTable table;

   EntryPanel()
   {
      super(new BorderLayout());
      model = new EntryTableModel(this);
      table = new JTable(model);
      add(new JScrollPane(table), BorderLayout.CENTER);
   }

   /** Shows the subtasks of the entry. */
   void showEntry(CalendarEntry entry)
   {
      model.loadEntries(entry);
   }

   public void tableChanged(TableModelEvent e)
   {
      revalidate();
      repaint();
   }
}
