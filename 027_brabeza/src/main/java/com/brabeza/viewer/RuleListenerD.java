package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A control of the {@link OptionsDialog}: the fourth choice of the Gantt bar text: the sample shows its text. */
public class RuleListenerD implements ActionListener {

    private final OptionsDialog dialog;

    public RuleListenerD(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getCaptionLabel().setText(OptionsDialog.getRuleHintD());
    }
}
