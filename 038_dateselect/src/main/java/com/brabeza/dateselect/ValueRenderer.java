package com.brabeza.dateselect;

import com.brabeza.app.RecordCellRenderer;

/**
 * The cells of the date selection version's table (the app version's {@link RecordCellRenderer}).
 */
public class ValueRenderer extends RecordCellRenderer {

    public ValueRenderer(ResultModel model) {
        super(model);
    }
}
