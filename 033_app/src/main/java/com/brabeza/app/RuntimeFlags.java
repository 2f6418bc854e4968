package com.brabeza.app;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The runtime switches of the app version (verbose logging), as check boxes.
 */
public class RuntimeFlags extends JPanel {

    final JCheckBox verboseBox;

    public RuntimeFlags(String verboseLabel) {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        verboseBox = new JCheckBox(verboseLabel, AppEnvironment.isVerbose());
        verboseBox.addActionListener(new OwnerRefreshListener(this));
        add(verboseBox);
    }

    /** Applies the switches of the panel. */
    static void refresh(RuntimeFlags flags) {
        if (flags.verboseBox.isSelected() != AppEnvironment.isVerbose()) {
            AppEnvironment.setVerbose(flags.verboseBox.isSelected());
        }
    }
}
