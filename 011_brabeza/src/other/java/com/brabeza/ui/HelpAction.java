/*
 * When fired, this action localizes a fixed message key and passes the text to UiSupport.isValid,
 * ignoring the result.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** 
 * Action that passes a localized text to UiSupport.isValid
 * 
 */

class HelpAction extends AbstractAction
{
    final HelpDialog target;

    /**
     * The key is decoded once, when the class loads, and is localized again on every action.
     */
    private static final String messageKey = decode("");

    HelpAction(HelpDialog dlg )
    {
        super();
        target = dlg;
    }

    public void actionPerformed(ActionEvent event)
    {
        UiSupport.isValid( 
            Messages.localize( messageKey ) );
    }

    // reverses the XOR masking of the embedded string
    private static String decode(String text)
    {
        // XORs each character with a key chosen by position modulo 5 and interns the result.
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 85;
                break;
            case 1:
                key = 34;
                break;
            case 2:
                key = 10;
                break;
            case 3:
                key = 83;
                break;
            default:
                key = 31;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
