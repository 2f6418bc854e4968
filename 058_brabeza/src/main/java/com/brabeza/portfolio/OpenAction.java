/*
 * Toolbar action that lets DocumentSource.select choose a document and hands the result straight
 * to SPVFrame.openDocument.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JToolBar;

class OpenAction extends AbstractAction
{
   OpenAction(JToolBar pOdp, String pText, Icon pIcon)
   {
      super(pText, pIcon);
      owner = pOdp;
   }

   public void actionPerformed(ActionEvent evt)
   {
      SPVFrame.openDocument(DocumentSource.select());
   }

   final JToolBar owner;
}
