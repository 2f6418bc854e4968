package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CancelAction extends AbstractAction
{
   CancelAction(Navigator owner)
   {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent ae)
   {
      Navigator.cancel();
   }

   final Navigator owner;
}
