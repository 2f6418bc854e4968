package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Menu action that shuts the application down.
 */
class ExitAction extends AbstractAction
{
  final AppController owner;

  /**
   * Constructor.
   *
   * @param mod      a reference to the outer object
   * @param string   text of this item
   * @param icon     the item's icon
   */
  ExitAction(AppController mod, String string, Icon icon)
  {
    super(string, icon);
    owner = mod;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent)
  {
    SPVFrame.prepareExit();
    System.exit(0);
  }
}
