package com.brabeza.support;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.brabeza.spv.prf.DateTimeFormats;

/**
 * The detail panel of a task in the support version's content panel: the task's ID, name, start
 * and finish, one line each.
 */
public class DetailView extends JPanel {

    private Integer recordKey = null;

    public DetailView(Record record) {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        update(record);
    }

    /** The unique ID of the task shown. */
    public Integer getRecordKey() {
        return recordKey;
    }

    /** Shows the task of the record. */
    public void update(Record record) {
        recordKey = record.getKey();
        removeAll();
        add(new JLabel(String.valueOf(record.getTask().get(0))));
        add(new JLabel(String.valueOf(record.getTask().get(1))));
        add(new JLabel(DateTimeFormats.formatDate(record.getTask().getStart())));
        add(new JLabel(DateTimeFormats.formatDate(record.getTask().getFinish())));
        revalidate();
        repaint();
    }
}
