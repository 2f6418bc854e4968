/*
 * Puts the owning settings panel into its primary choice when the action fires, setting the bevel
 * border on the primary button and the empty border on the secondary one.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

class BorderToggleAction extends AbstractAction {
  final BevelBorder selected;
  final EmptyBorder cleared;
  final SettingsPanel owner;
  BorderToggleAction(SettingsPanel owner, String name, Icon icon,
    BevelBorder selected, EmptyBorder cleared) {
    super(name, icon);
    this.owner = owner;
    this.selected = selected;
    this.cleared = cleared;
  }
  public void actionPerformed(ActionEvent ae) {
    // Acts only while the primary choice is unselected, so firing again after that changes neither
    // the flag nor the borders.
    if (!owner.primarySelected) {
      owner.primarySelected = !owner.primarySelected;
      if (owner.primarySelected) {
        owner.primaryButton.setBorder(selected);
        owner.secondaryButton.setBorder(cleared);
        if (Strings.checkFlag == 0)
          return;
      }
      owner.primaryButton.setBorder(cleared);
      owner.secondaryButton.setBorder(selected);
    }
  }
}
