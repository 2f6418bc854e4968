package com.brabeza.ui;

import java.awt.Component;

/**
 * A date field of the 011 task update form: the 007 form's {@link DateInputField}.
 */
public class DateInput extends DateInputField {

    public DateInput(Component owner, Object unused) {
        super(owner, unused);
    }
}
