package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import com.brabeza.spv.gui.datedetail.DateDetailView.TimeFrames;

/**
 * The time frame combo of the 022 date detail pane: the entry picked (day, week, month, quarter
 * or year, in that order) becomes the pane's time frame and the pane's tables are filled again.
 */
public class RangeChangeListener implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent event) {
        JComboBox combo = (JComboBox) event.getSource();
        int index = combo.getSelectedIndex();
        for (TimeFrames frame : TimeFrames.values()) {
            if (frame.ordinal() == index) {
                TimelinePanel2.setGranularity(frame);
                break;
            }
        }
        TimelinePanel2.reload();
    }
}
