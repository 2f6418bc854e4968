/*
 * Reapplies the print scale of the given PrintSetupPanel once the slider settles. It skips the
 * events sent while the knob is still being dragged.
 */
package com.brabeza.gui;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SliderChangeListener implements ChangeListener {
  final PrintSetupPanel target;

  public SliderChangeListener(PrintSetupPanel target) {
    this.target = target;
  }

  @Override
  public void stateChanged(ChangeEvent changeevent) {
    JSlider slider = (JSlider) changeevent.getSource();
    if (!slider.getValueIsAdjusting()) {
      PrintSetupPanel.applyScaleFor(target);
    }
  }

}
