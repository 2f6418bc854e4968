package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The comments button of the task update form: opens the comments popup.
 */
public class ClearAction extends AbstractAction
{
   ClearAction(TransactionEditor editor, String name)
   {
      super(name);
      owner = editor;
   }

   public void actionPerformed(ActionEvent e)
   {
      StatusLine.showPopup(SPVFrame.instance);
   }

   final TransactionEditor owner;
}
