/*
 * When triggered, reads a path string from AppConstants using the stored key and passes it to
 * ResourceUtil.isPathValid.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OpenAction extends AbstractAction {
    final ActionHost owner;

    private static final String labels = decode("");

    // Reverses the XOR masking applied to the string literal.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 30;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 53;
                    break;
                case 3:
                    key = 79;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    OpenAction(ActionHost owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // The key comes from the static labels field, so every instance checks the same path.
        String path = AppConstants.getString(labels);
        ResourceUtil.isPathValid(path);

    }
}
