package com.brabeza.portfolio;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import com.brabeza.CalendarEntry;
import com.brabeza.spv.SPVStrings;

/**
 * Lets the user pick the tasks the timeline shows: a table of the tasks with a check box each;
 * OK (DelegateAction) applies the choice.
 */
class SelectDialog extends JDialog
{
   private final ReadOnlyTable table = new ReadOnlyTable(this);
   private Vector<CalendarEntry> items = new Vector<CalendarEntry>();

   SelectDialog()
   {
      super(SPVFrame.mainFrame, true);
      setTitle(SPVStrings.getString("VIEW_MENU_TIMELINE"));
      JPanel buttons = new JPanel();
      buttons.add(new JButton(new DelegateAction(this, SPVStrings.getString("OK_BUTTON"))));
      getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
      getContentPane().add(buttons, BorderLayout.SOUTH);
   }

   /** Shows the tasks, checked when the timeline shows them. */
   void showDialog(Vector entries)
   {
      items = new Vector<CalendarEntry>(entries);
      Vector<CalendarEntry> shown = EventHub.getInstance().getRecords();
      DefaultTableModel model = new DefaultTableModel(new Object[] { "", SPVStrings.getString("NAME") }, 0)
      {
         @Override
         public Class<?> getColumnClass(int column)
         {
            return column == 0 ? Boolean.class : String.class;
         }
      };
      for (CalendarEntry entry : items)
         model.addRow(new Object[] { Boolean.valueOf(shown.contains(entry)), entry.getName() });
      table.setModel(model);
      pack();
      setLocationRelativeTo(getOwner());
      setVisible(true);
   }

   /** Shows the checked tasks on the timeline and closes the dialog. */
   static void doApply(SelectDialog dialog)
   {
      if (dialog.table.isEditing())
         dialog.table.getCellEditor().stopCellEditing();
      Vector<CalendarEntry> chosen = new Vector<CalendarEntry>();
      for (int row = 0; row < dialog.items.size(); row++)
         if (Boolean.TRUE.equals(dialog.table.getModel().getValueAt(row, 0)))
            chosen.add(dialog.items.get(row));
      EventHub.getInstance().setRecords(chosen, true);
      dialog.setVisible(false);
   }
}
