/*
 * Menu action that, when fired, looks up the localized message for a masked key and passes the
 * result to FileIO.checkFile.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class HelpAction extends AbstractAction {

    final MenuManager owner;
    HelpAction(MenuManager owner) {
        super();
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        FileIO.checkFile(Localizer.getMessage(helpKey));
    }
    
    /**
     * Built once at class initialization. It is a message key rather than the text passed on,
     * since actionPerformed localizes it on each call.
     */
    private static final String helpKey = unmask("".toCharArray());

    // XORs each character of a masked constant with a five-byte repeating key.
    private static String unmask(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 102;
                    break;
                case 2:
                    key = 105;
                    break;
                case 3:
                    key = 78;
                    break;
                default:
                    key = 63;
                    break;
            }
            // The key cycles every five characters, so index 7 uses 7 % 5 = 2 and key 105.
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
