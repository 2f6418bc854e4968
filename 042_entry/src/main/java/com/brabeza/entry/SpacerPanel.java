/*
 * Panel whose preferred size is LayoutSizes.width wide and 30 pixels high, with the width read
 * anew on each call.
 */
package com.brabeza.entry;

import java.awt.Dimension;

import javax.swing.JPanel;

class SpacerPanel extends JPanel {

  final HeaderView owner;

  SpacerPanel(HeaderView view) {
    owner = view;
  }

  @Override
  public Dimension getPreferredSize() {
    return new Dimension(LayoutSizes.width, 30);
  }
}
