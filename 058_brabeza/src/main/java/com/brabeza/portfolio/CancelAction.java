/*
 * Swing action that, when fired, calls the static Navigator.refreshPasswordFields to reset the
 * password fields.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.spv.Navigator;

public class CancelAction extends AbstractAction
{
   public CancelAction(Navigator owner)
   {
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent ae)
   {
      Navigator.refreshPasswordFields();
   }

   final Navigator owner;
}
