/*
 * Swing action that, when fired, calls AppActions.close and does nothing else.
 */
package com.brabeza.preview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CloseAction extends AbstractAction {

   CloseAction(String name) {
      super(name);
   }

   public void actionPerformed(ActionEvent event) {
      AppActions.close();
   }
}
