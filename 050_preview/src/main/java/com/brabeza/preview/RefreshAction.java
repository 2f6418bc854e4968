package com.brabeza.preview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction extends AbstractAction {

   final MainWindow owner;


   RefreshAction(MainWindow owner, String name, Icon icon) {
      super(name, icon);
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      MainWindow.view.reset();
      MainWindow.refresh(1, null);
   }
}
