/*
 * When fired, looks up the text for a fixed key through Localizer and passes it to AppUi.open. The
 * key is built once at class load: each character of encodedKey is XORed with a value chosen by
 * its index modulo 5, and the result is interned.
 */
package com.brabeza.preview;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that passes a localized text to the application UI.
 */
class OpenAction extends AbstractAction {
    final AppFrame owner;

    private static final String encodedKey = "";
    private static final String message;

    static {
        // Runs once during class initialization, before any instance can fire.
        char[] chars0 = encodedKey.toCharArray();
        for (int i = 0, alen = chars0.length; i < alen; i++) {
            switch (i % 5) {
                case 0: {
                    chars0[i] ^= 9;
                    break;
                }
                case 1: {
                    chars0[i] ^= 117;
                    break;
                }
                case 2: {
                    chars0[i] ^= 57;
                    break;
                }
                case 3: {
                    chars0[i] ^= 116;
                    break;
                }
                default: {
                    chars0[i] ^= 90;
                    break;
                }
            }
        }
        message = new String(chars0).intern();
    }

    OpenAction(AppFrame owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent actionEvent) {
        AppUi.open(Localizer.getText(message));
    }
}
