/*
 * Runs a copy action that builds a path by appending a masked suffix to the path from
 * Messages.getLocalePath(). When Messages.getEnvFlag() is nonzero, that path first goes through
 * Messages.encodeSpaces. The finished path is then passed to Messages.isValidKey.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.spv.Messages;

class CopyAction extends AbstractAction {

    /**
     * Owner passed in at construction and kept for the action's lifetime.
     */
    final ActionOwner owner;

    CopyAction(ActionOwner owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String lang = suffix;
        String save = Messages.getLocalePath() + lang;
        if (Messages.getEnvFlag() != 0) save = Messages.encodeSpaces(save);
        Messages.isValidKey(save);
    }

    /**
     * Decoded once, when the class loads, and shared by every instance.
     */
    private static final String suffix = decode("");

    // Strings are stored XOR-masked with a five-value key
    private static String decode(String encoded) {
        // Each char is XORed with a key chosen by its index mod 5, so index 7 uses key 46. Masking
        // twice with the same key gives back the original char, and the result is interned.
        char[] chars = encoded.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 29;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 58;
                    break;
                default:
                    key = 90;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

}
