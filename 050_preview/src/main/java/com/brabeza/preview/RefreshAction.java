/*
 * Swing action with a name and icon. When fired, it first resets MainWindow.view, then calls
 * MainWindow.refresh with SPVFrame.VIEW_RESOURCE_SHEET and a null second argument.
 */
package com.brabeza.preview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import com.brabeza.spv.SPVFrame;

class RefreshAction extends AbstractAction {

   final MainWindow owner;


   RefreshAction(MainWindow owner, String name, Icon icon) {
      super(name, icon);
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      MainWindow.view.reset();
      MainWindow.refresh(SPVFrame.VIEW_RESOURCE_SHEET, null);
   }
}
