/*
 * Swing action that, when fired, resolves a localized message by a fixed key and passes the result
 * to FileIO.checkFile. The HelpOwner given to the constructor is kept in the owner field.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction {
    final HelpOwner owner;

    CommandAction(HelpOwner owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        // The name is looked up in Messages on each invocation, so it follows the current message
        // lookup.
        FileIO.checkFile(Messages.getMessage(commandName));
    }

    private static final String commandName = decode("");

    // Literals are stored XOR-encoded with a five-value key.
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key is chosen by i % 5, so index 5 wraps back to the first key.
            switch (i % 5) {
                case 0:
                    key = 107;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 20;
                    break;
                case 3:
                    key = 79;
                    break;
                default:
                    key = 55;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
