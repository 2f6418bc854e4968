/*
 * Forwards mouse clicks to a ClickablePanel, which decides from the click position whether to act.
 */
package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ClickAdapter extends MouseAdapter {
  final ClickablePanel owner;

  ClickAdapter(ClickablePanel owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void mouseClicked(MouseEvent mouseEvent) {
    // Clicks the panel rejects by position are dropped without further handling.
    if (owner.acceptsClickAt(
          mouseEvent.getX(),
          mouseEvent.getY())) {
      owner.handleClick();
    }
  }
}
