/*
 * Holds at most one UpdateEvent for a MainWindow along with a validity flag that setValue raises
 * and clear drops. hasValue needs both, so after setValue(null) the flag is set but hasValue is
 * still false.
 */
package com.brabeza.ui;

import com.brabeza.UpdateEvent;

public class ValueHolder {
    protected boolean valid;
    protected UpdateEvent value;
    final MainWindow outer;

    protected ValueHolder(MainWindow mainwindow) {
        this.outer = mainwindow;
        valid = false;
        value = null;
    }

    public void setValue(UpdateEvent updateevent) {
        valid = true;
        value = updateevent;
    }

    public boolean hasValue() {
        return value != null && valid;
    }

    public UpdateEvent getValue() {
        return value;
    }

    public void clear() {
        value = null;
        valid = false;
    }
}
