/*
 * Swing action that, each time it fires, looks up one message text through Messages and passes it
 * to Theme.validateInput.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class LinkAction extends AbstractAction {

    final ActionHost owner;

    private static final String TEXT = decode("");

    LinkAction(ActionHost owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The event's details are ignored, so every firing sends the same localized text.
        Theme.validateInput(Messages.getMessage(TEXT)
                );
    }

    // Deciphers an encoded string constant.
    private static String decode(String s) {
        // XORs each char with a key that cycles through five values by position, then interns the
        // result so equal constants share one instance.
        char[] cs = s.toCharArray();
        for (int i = 0; i < cs.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 11;
                    break;
                case 1:
                    key = 125;
                    break;
                case 2:
                    key = 48;
                    break;
                case 3:
                    key = 118;
                    break;
                default:
                    key = 38;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
        }
        return new String(cs).intern();
    }
}
