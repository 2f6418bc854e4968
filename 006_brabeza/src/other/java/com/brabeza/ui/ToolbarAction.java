/*
 * A Swing action with a name and an icon that clears the filter of the view MainFrame.currentPage
 * shows, whether that is a TableView, the secondary tab or the third tab.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ToolbarAction extends AbstractAction {
  ToolbarAction(ToolbarOwner po, String cmdName, Icon icon) {
    super(cmdName, icon);
    owner = po;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    if (MainFrame.currentPage.getView() instanceof TableView) {
      ((TableView)MainFrame.currentPage.getView()).clearFilter();
    }
    if (MainFrame.currentPage.getView() == MainFrame.secondaryTab) {
      MainFrame.secondaryTab.clearFilter();
      // When Messages.state is 0, it returns right after clearing the secondary tab and skips the
      // third-tab check.
      if (Messages.state == 0) {
        return;
      }
    }
    if (MainFrame.currentPage.getView() == MainFrame.thirdTab) {
      MainFrame.thirdTab.clearFilter();
    }
  }

  final ToolbarOwner owner;
}
