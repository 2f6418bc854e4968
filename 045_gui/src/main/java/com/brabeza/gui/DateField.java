package com.brabeza.gui;

import java.awt.Component;

/**
 * Date entry field of the gui version's entry panels: the ui version's DateField (a text field
 * held at the date field size).
 */
public class DateField extends com.brabeza.ui.DateField {

    /**
     * @param owner  the panel the field belongs to
     * @param unused the callers pass null
     */
    public DateField(Component owner, Object unused) {
        super(owner, unused);
    }
}
