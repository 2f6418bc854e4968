/*
 * Reacts to every action event the same way: it passes the command text, built once at class load,
 * through StringDecoder.getText and hands the result to Platform.validate.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction {
    final Owner owner;
    private static final String command;

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        do {
            // Each char is XOR-ed with a key that cycles through five values, for example index 3
            // uses key 123.
            chars[index] ^= index % 5 == 0 ? 44 :
                    index % 5 == 1 ? 69 :
                            index % 5 == 2 ? 75 :
                                    index % 5 == 3 ? 123 :
                                            59;
            index++;
        } while (index < chars.length);
        command = new String(chars).intern();
    }


    CommandAction(Owner owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // The event itself is ignored, so any source or command triggers this validation.
        Platform.validate(StringDecoder.getText(command));
    }
}
