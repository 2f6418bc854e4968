package com.brabeza.preview;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The options of the task selection: a check box that turns the recording of the chosen tasks on
 * or off, and a button that shows the tasks chosen (the entry selection dialog).
 */
public class OptionsPanel extends JPanel {

    private final JCheckBox recordCheck;

    public OptionsPanel(String recordLabel, String showLabel) {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        recordCheck = new JCheckBox(recordLabel, true);
        recordCheck.addItemListener(new SettingCheckListener(this));
        JButton showButton = new JButton(showLabel);
        showButton.addActionListener(new ShowHistoryListener(this));
        add(recordCheck);
        add(AppUi.defaultHorizontalGap());
        add(showButton);
    }

    static JCheckBox checkBoxOf(OptionsPanel panel) {
        return panel.recordCheck;
    }
}
