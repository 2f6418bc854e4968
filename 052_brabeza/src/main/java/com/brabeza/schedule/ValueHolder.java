/*
 * Holds one optional DetailResultValue for a BaseFrame. setValue enables it and clear resets it;
 * hasValue is true only for a non-null value set since the last clear.
 */
package com.brabeza.schedule;

import com.brabeza.DetailResultValue;

public class ValueHolder {
    final BaseFrame baseFrame;
    protected boolean enabled;
    protected DetailResultValue value;

    protected ValueHolder(BaseFrame baseFrame) {
        this.baseFrame = baseFrame;
        enabled = false;
        value = null;
    }

    public void setValue(DetailResultValue value) {
        enabled = true;
        this.value = value;
    }

    public boolean hasValue() {
        // setValue(null) leaves enabled true, but this still returns false.
        return null != value && enabled;
    }

    public DetailResultValue getValue() {
        return value;
    }

    public void clear() {
        value = null;
        enabled = false;
    }
}
