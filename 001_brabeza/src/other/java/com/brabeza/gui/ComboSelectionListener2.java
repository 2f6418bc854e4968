/*
 * Passes each combo-box action to the owning UpdateController's static selectIndex, along with the
 * owner and the box's selected index, which Swing gives as -1 when nothing is selected.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ComboSelectionListener2 implements ActionListener
{
    final UpdateController owner;
    ComboSelectionListener2(UpdateController owner) {
        this.owner = owner;
    }
    
    @Override
    public void actionPerformed(final ActionEvent actionEvent) {
        UpdateController.selectIndex(this.owner, this.owner.comboBox.getSelectedIndex());
    }
}
