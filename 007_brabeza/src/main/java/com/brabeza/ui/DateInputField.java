package com.brabeza.ui;

import java.awt.Component;

/**
 * Date entry field of the transaction, data entry, present value and report input panels: a
 * {@link DateField} under the name those panels use.
 */
public class DateInputField extends DateField {

    /**
     * @param owner  the panel the field belongs to
     * @param unused the callers pass null
     */
    public DateInputField(Component owner, Object unused) {
        super(owner, unused);
    }
}
