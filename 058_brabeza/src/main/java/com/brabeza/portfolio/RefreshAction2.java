/*
 * Refresh action that first clears SPVFrame's cache and then calls performAction with code 3 and
 * no argument.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction2 extends AbstractAction
{
   RefreshAction2(SPVFrame pFrame, String s, Icon i)
   {
      super(s, i);
      owner = pFrame;
   }

   public void actionPerformed(ActionEvent e)
   {
      SPVFrame.getCache().clear();
      SPVFrame.performAction(3, null);
   }

   final SPVFrame owner;
}
