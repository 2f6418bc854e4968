/*
 * Panel whose only setup is a background built from the RGB colour (194, 205, 213).
 */
package com.brabeza.spv.activation;

import java.awt.Color;

import javax.swing.JPanel;

public class ActivationErrorInfoPanel extends JPanel {
    
    
    public ActivationErrorInfoPanel() {
        float[] color = Color.RGBtoHSB(194, 205, 213, null);
        this.setBackground(Color.getHSBColor(color[0], color[1], color[2]));
    }
}
