package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A control of the {@link OptionsDialog}: the first choice of the Gantt bar text: the sample shows no text. */
public class RuleListenerA implements ActionListener {

    private final OptionsDialog dialog;

    public RuleListenerA(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.getCaptionLabel().setText("");
    }
}
