package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * ConfirmAction2 is an action that opens the address
 * looked up under a message key.
 * Part of AppController class.
 * @see AppController
 */
class ConfirmAction2 extends AbstractAction {
    final AppController owner;//parent
    private static final String messageKey = decode("".toCharArray());
    
    /**
     * Constructs a ConfirmAction2.
     */
    ConfirmAction2(AppController c) {
        owner = c;
    }

    /**
     * Opens the address stored under the message key.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        Utilities.openUrl(Messages.getString(messageKey));
    }

    /**
     * Decodes the chars in place.
     * @param data input data.
     * @return decoded string.
     */
    private static String decode(char[] data) {
        for (int cpos = 0; cpos < data.length; cpos++) {
            int key;
            switch (cpos % 5) {
                case 0:
                    key = 47;
                    break;
                case 1:
                    key = 12;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 6;
                    break;
                default:
                    key = 102;
                    break;
            }
            data[cpos] = (char) (data[cpos] ^ key);
        }
        return new String(data).intern();    
    }

}
