/*
 * Change listener that calls PrintSettingsDialog.applySliderValue for its owner only when the
 * slider is not being dragged. This skips the intermediate values of a drag.
 */
package com.brabeza.portfolio;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SliderChangeListener
  implements ChangeListener
{

  public void stateChanged(final ChangeEvent e)
  {
    // The cast requires the source to be a JSlider; any other source throws ClassCastException.
    JSlider slider = (JSlider) e.getSource();
    if (!slider.getValueIsAdjusting())
    {
      PrintSettingsDialog.applySliderValue(owner);
    }
  }

  public SliderChangeListener(PrintSettingsDialog owner) {
    this.owner = owner;
  }

  final PrintSettingsDialog owner;
}
