package com.brabeza.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** A control of the {@link OptionsDialog}: the e-mail page's password box: shows or hides the password row. */
public class AccessToken implements ActionListener {

    private final OptionsDialog dialog;

    public AccessToken(OptionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        OptionsDialog.refreshPasswordRow();
    }
}
