package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A control of the {@link OptionsDialog}: the third choice of the Gantt bar text: the sample shows its text. */
public class RuleListenerC implements ActionListener {

    private final OptionsDialog dialog;

    public RuleListenerC(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getCaptionLabel().setText(OptionsDialog.getRuleHintC());
    }
}
