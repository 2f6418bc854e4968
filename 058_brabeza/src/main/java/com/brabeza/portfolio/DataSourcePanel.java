/*
 * Builds a row of radio buttons, combos, a check box and run and reset buttons, whose listeners
 * call back into the static handlers here; the panel's Settings record the chosen resource, task
 * name and picked-only flag. Choosing default clears the secondary view's selection, while custom
 * rebuilds it from the open schedule's entries; either way the active view then updates.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import com.brabeza.CalendarEntry;
import com.brabeza.EntrySource;
import com.brabeza.spv.SPVStrings;

/**
 * Chooses the tasks the network tree marks: none (default), or (custom) those of a resource,
 * down to a task chosen by name, optionally only the tasks already picked. controlFlag is a flow
 * flag (0 in normal runs).
 */
class DataSourcePanel extends JPanel
{
   static int controlFlag;

   /** The choice of the panel. */
   static class Settings
   {
      /**
       * Both names start null, and a null name matches no entry in applyCustom.
       */
      String source = null;
      String item = null;
      boolean selectedOnly = false;

      void setSource(String name)
      {
         source = name;
      }

      void setItem(String name)
      {
         item = name;
      }

      void setSelectedOnly(boolean only)
      {
         selectedOnly = only;
      }
   }

   final Settings settings = new Settings();
   final JRadioButton defaultButton;
   final JRadioButton customButton;
   final JComboBox<String> sourceCombo;
   final ItemComboBox itemCombo;
   final JCheckBox filterCheckBox;

   DataSourcePanel(Vector<String> resourceNames, Vector<String> taskNames)
   {
      defaultButton = new JRadioButton(SPVStrings.getString("TOOLBAR_VIEWS_ALL"), true);
      customButton = new JRadioButton(SPVStrings.getString("TOOLBAR_VIEWS_RESOURCE"));
      // The group makes the two radio buttons exclusive, so one toggle listener can decide by
      // reading customButton alone.
      ButtonGroup group = new ButtonGroup();
      group.add(defaultButton);
      group.add(customButton);
      ToggleActionListener toggle = new ToggleActionListener(this);
      defaultButton.addActionListener(toggle);
      customButton.addActionListener(toggle);
      sourceCombo = new JComboBox<String>(resourceNames);
      sourceCombo.addActionListener(new ComboSelectionListener(this));
      itemCombo = new ItemComboBox(taskNames);
      // Item changes and action events of the task list go to separate listeners; handleAction
      // acts only on the edited command.
      itemCombo.addItemListener(new ComboItemListener(this));
      itemCombo.addActionListener(new EventActionListener(this));
      filterCheckBox = new JCheckBox(SPVStrings.getString("MENU_NAV_MODE"));
      filterCheckBox.addActionListener(new CheckBoxListener(this));
      JButton run = new JButton(SPVStrings.getString("OK_BUTTON"));
      run.addActionListener(new RunActionListener(this));
      JButton reset = new JButton(SPVStrings.getString("DEFAULTS_BUTTON"));
      reset.addActionListener(new ResetActionListener(this));
      add(defaultButton);
      add(customButton);
      add(sourceCombo);
      add(itemCombo);
      add(filterCheckBox);
      add(run);
      add(reset);
      // Starts with the custom controls disabled, to match the default button selected above.
      enableCustom(false);
   }

   private void enableCustom(boolean on)
   {
      sourceCombo.setEnabled(on);
      itemCombo.setEnabled(on);
      filterCheckBox.setEnabled(on);
   }

   /** A radio button was chosen: the custom choices are open only for custom. */
   static void handleToggle(DataSourcePanel panel, ActionEvent e)
   {
      panel.enableCustom(panel.customButton.isSelected());
   }

   /** Enter in the task list applies the choice. */
   static void handleAction(DataSourcePanel panel, ActionEvent e)
   {
      // Other action commands, and edits while default is chosen, do nothing.
      if ("comboBoxEdited".equals(e.getActionCommand()) && panel.customButton.isSelected())
         applyCustom(panel);
   }

   static void selectItem(DataSourcePanel panel, String name)
   {
      panel.settings.setItem(name);
   }

   /** Marks no task. */
   static void applySettings(DataSourcePanel panel)
   {
      // Acts only while default is selected; otherwise the call leaves everything as it is.
      if (panel.defaultButton.isSelected())
      {
         SPVFrame.secondaryView.selectedItems.clear();
         SPVFrame.activeView.update();
      }
   }

   /** Marks the tasks of the chosen resource, and the task chosen by name. */
   static void applyCustom(DataSourcePanel panel)
   {
      EntrySource source = SPVFrame.getEntrySource();
      // Without an open schedule nothing changes, not even the current marks.
      if (source == null)
         return;
      Vector<CalendarEntry> marked = new Vector<CalendarEntry>();
      for (CalendarEntry entry : source.getEntries())
      {
         // Field 6 is cast to String and searched with contains, so any entry whose text holds the
         // source name as a substring counts.
         String names = (String) entry.get(6);
         boolean ofResource = panel.settings.source != null && names != null && names.contains(panel.settings.source);
         boolean named = panel.settings.item != null && panel.settings.item.equals(entry.getName());
         // picked is read from the old selection; e.g. with selectedOnly on, an entry of the
         // resource that was not picked before is dropped.
         boolean picked = SPVFrame.secondaryView.selectedItems.contains(entry);
         if ((ofResource || named) && (!panel.settings.selectedOnly || picked))
            marked.add(entry);
      }
      // The selection is replaced only after the loop, so the picked test sees the selection as it
      // was before this call.
      SPVFrame.secondaryView.selectedItems.clear();
      SPVFrame.secondaryView.selectedItems.addAll(marked);
      SPVFrame.activeView.update();
   }
}
