package com.brabeza.dateformat;

import java.awt.event.ActionListener;

/**
 * The handler of the command of a button whose icon follows a {@link HoverIconComboBox}.
 */
public interface ActionHandler extends ActionListener {
}
