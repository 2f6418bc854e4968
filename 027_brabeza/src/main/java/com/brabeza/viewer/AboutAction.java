/*
 * Shows an About dialog built from seven labels that the class unmasks once when it loads. The
 * static block turns each stored entry into an interned string. actionPerformed joins some entries
 * as they are and passes others through Labels.getText, then shows the result with JOptionPane.
 * When AppEnvironment reports the secondary file as unreadable, the text also gets a description
 * of the settings file from FileChecks.
 */
package com.brabeza.viewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

class AboutAction extends AbstractAction {

    final MainMenu owner;

    static {
        String[] encoded = {"", "", "", "", "", "", ""};
        String[] decoded = new String[7];
        // Each entry is unmasked in place with keys 60, 54, 13, 32 and 61, chosen by position
        // modulo 5, so character 7 uses key 13 because 7 % 5 = 2.
        for (int slot = 0; slot < encoded.length; slot++) {
            char[] chars = encoded[slot].toCharArray();
            int index = 0;
            // unmask with a five-value rolling key
            do {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 60;
                        break;
                    case 1:
                        key = 54;
                        break;
                    case 2:
                        key = 13;
                        break;
                    case 3:
                        key = 32;
                        break;
                    default:
                        key = 61;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[slot] = new String(chars).intern();
        }
        labels = decoded;
    }

    AboutAction(MainMenu owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        // Entries 6, 1 and 0 are appended as stored, while entries 2, 5, 3 and 4 are first looked
        // up through Labels.getText.
        StringBuffer message = new StringBuffer();
        message.append(Labels.getText(AboutAction.labels[2]));
        message.append(AboutAction.labels[6]);
        message.append(Labels.getText(AboutAction.labels[5]));
        if (!AppEnvironment.isSecondaryFileReadable()) {
            String details = FileChecks.describe(AppEnvironment.locateSettingsFile());
            message.append(AboutAction.labels[1]).append(Labels.getText(AboutAction.labels[3])).append(AboutAction.labels[0]).append(details);
            if (Labels.mode != 0) {
                message.append(AboutAction.labels[1]);
            }
        } else {
            message.append(AboutAction.labels[1]);
        }
        // A null parent puts the dialog on a default frame, and PLAIN_MESSAGE shows it without an
        // icon.
        JOptionPane.showMessageDialog(null, message.toString(), Labels.getText(AboutAction.labels[4]), JOptionPane.PLAIN_MESSAGE);
    }

    private static final String[] labels;
}
