package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class OpenAction extends AbstractAction
{
   OpenAction(ni pOdp, String pText, Icon pIcon)
   {
      super(pText, pIcon);
      owner = pOdp;
   }

   public void actionPerformed(ActionEvent evt)
   {
      SPVFrame.openDocument(DocumentSource.select());
   }

   final ni owner;
}
