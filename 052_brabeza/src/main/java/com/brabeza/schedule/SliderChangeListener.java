/*
 * Slider listener that applies the scale to the owning PageSetupPanel through applyScaleFromUi.
 */
package com.brabeza.schedule;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SliderChangeListener implements ChangeListener {

    final PageSetupPanel owner;
    public SliderChangeListener(PageSetupPanel slider) {
        this.owner = slider;
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        JSlider source = (JSlider) e.getSource();
        // Events fired while the knob is still being dragged are skipped, so the scale is applied
        // once per drag rather than on every intermediate value.
        if (!source.getValueIsAdjusting()) {
            PageSetupPanel.applyScaleFromUi(owner);
        }
    }
}
