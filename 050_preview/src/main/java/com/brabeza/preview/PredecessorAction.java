/*
 * Swing action that, when fired, asks AppActions.perform to run ActionType.RESOURCE_PREDECESSOR;
 * it also holds the SearchController it was created for.
 */
package com.brabeza.preview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PredecessorAction extends AbstractAction {

   final SearchController owner;

   PredecessorAction(SearchController owner, String name) {
      super(name);
      this.owner = owner;
   }

   public void actionPerformed(ActionEvent event) {
      AppActions.perform(ActionType.RESOURCE_PREDECESSOR);
   }
}
