package com.brabeza.portfolio;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

import com.brabeza.spv.SPVStrings;

/**
 * The timeline's task choice: a check box that shows every task or none, and a button that
 * opens the list of tasks to pick from.
 */
class FilterPanel extends JPanel
{
   private final JCheckBox allBox;

   FilterPanel()
   {
      allBox = new JCheckBox(SPVStrings.getString("TOOLBAR_VIEWS_ALL"));
      allBox.addItemListener(new SelectionItemListener(this));
      JButton pick = new JButton(SPVStrings.getString("VIEW_MENU_TIMELINE"));
      pick.addActionListener(new ExportAction(this));
      add(allBox);
      add(pick);
   }

   static JCheckBox getCheckBox(FilterPanel panel)
   {
      return panel.allBox;
   }
}
