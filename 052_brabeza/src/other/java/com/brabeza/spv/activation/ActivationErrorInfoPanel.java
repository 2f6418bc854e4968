/*
 * Provides a panel whose background is the same gray used by the activation dialogs' central
 * strips, turned from RGB into HSB and back.
 */
package com.brabeza.spv.activation;

import java.awt.Color;

import javax.swing.JPanel;

public class ActivationErrorInfoPanel extends JPanel
{
  public ActivationErrorInfoPanel()
  {
    float[] brabezaGray = Color.RGBtoHSB(194, 205, 213, null);
    setBackground(Color.getHSBColor(brabezaGray[0], brabezaGray[1], brabezaGray[2]));
  }
}
