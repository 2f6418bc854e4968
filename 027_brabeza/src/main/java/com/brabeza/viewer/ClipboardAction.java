/*
 * Swing action that, when fired, joins UiHelper's locale bundle path with a stored suffix. If
 * UiHelper's property flag is nonzero, it runs the path through UiHelper.encodeSpaces, then passes
 * the result to UiHelper.validate.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClipboardAction extends AbstractAction {
    
    final MainMenu owner;
    private static final String strings = decode("");
    
    // Reverses the XOR encoding of the string constant.
    private static String decode(String in) {
        char[] chars = in.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] ^= i % 5 == 0 ? 0x52 : i % 5 == 1 ? 0x23 : i % 5 == 2 ? 0x5f : i % 5 == 3 ? 0x1d : 0x1b;
        }
        return new String(chars).intern();
    }
    
    ClipboardAction(MainMenu owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        String path = UiHelper.getLocaleBundlePath() + strings;
        
        // Any nonzero flag value triggers the space encoding; zero leaves the joined path as
        // built.
        if (UiHelper.getPropertyFlag() != 0) {
            path = UiHelper.encodeSpaces(path);
        }
        
        UiHelper.validate(path);
    }

}
