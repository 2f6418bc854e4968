/*
 * Small button whose checked or unchecked icon mirrors whether a calendar entry is in the host's
 * selectedItems collection. The constructor sets the initial icon from membership and attaches a
 * MenuClickHandler. applyIndex, reached through the static selectIndex, looks up an entry by index
 * and toggles both its membership and the icon. It then refreshes the host state and table and
 * repaints the named graph component and the whole host.
 */
package com.brabeza.portfolio;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;

import com.brabeza.CalendarEntry;

/**
 * Small button that toggles a calendar entry in the owner's store and shows the state by its icon.
 */
class ToggleIconButton
  extends JButton
{
  /**
   * Creates instance.
   * @param row Reference to the owner.
   */
  ToggleIconButton(PedigreePanel row, CalendarEntry value)
  {
    super();
    this.row = row;

    if (PedigreePanel.getHost(row).selectedItems.contains(value))
    {
      setIcon(IconSet.checkedIcon);

      if (TreeViewPanel.flag != 0)
        setIcon(IconSet.uncheckedIcon);
    }
    else
      setIcon(IconSet.uncheckedIcon);

    setPreferredSize(new Dimension(10, 10));
    setBackground(Color.WHITE);
    addMouseListener(new MenuClickHandler(this, row));
  }

  private void applyIndex(Integer count)
  {
    // The looked-up entry is kept in selectedValue before toggling, so it stays readable after
    // this call.
    selectedValue = SPVFrame.getEntryIndex().lookup(count);

    toggleSelection(selectedValue);
    refreshState();

    // The host's current entry follows the toggled one only when the owner row is dirty.
    if (row.dirty)
      PedigreePanel.getHost(row).setCurrentEntry(selectedValue);

    ((BaseGraphPanel)PedigreePanel.getIndexedComponents(row).get(getName())).needsRedraw = true;
    ((JComponent)PedigreePanel.getIndexedComponents(row).get(getName())).repaint();
    // The component found under this button's name is flagged for redraw and repainted before the
    // host repaints everything.
    PedigreePanel.getHost(row).repaintAll();
  }

  private void toggleSelection(CalendarEntry value)
  {
    // Icon identity records the checked state, as isChecked also compares. A checked button
    // becomes unchecked and drops the entry; an unchecked one becomes checked and adds it.
    if (getIcon() == IconSet.checkedIcon)
    {
      setIcon(IconSet.uncheckedIcon);
      PedigreePanel.getHost(row).selectedItems.remove(value);

      if (TreeViewPanel.flag == 0)
        return;
    }

    setIcon(IconSet.checkedIcon);

    // The contains check keeps duplicates out of selectedItems when the entry is already present.
    if (!PedigreePanel.getHost(row).selectedItems.contains(value))
      PedigreePanel.getHost(row).selectedItems.add(value);
  }

  private void refreshState()
  {
    // Host state is updated before the table refresh, so the table reflects the new selection.
    PedigreePanel.getHost(row).updateState();
    PedigreePanel.getHost(row).getTable().refresh();
  }

  public boolean isChecked()
  {
    return getIcon() == IconSet.checkedIcon;
  }

  static void selectIndex(ToggleIconButton button, Integer count)
  {
    button.applyIndex(count);
  }


  /**
   * Reference to the owner.
   */
  final PedigreePanel row;
  CalendarEntry selectedValue = null;
}
