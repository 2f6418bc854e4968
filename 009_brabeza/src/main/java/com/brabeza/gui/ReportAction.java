/*
 * Builds a text from a localized message, two fixed strings and the license key read from the
 * resolved work directory. It then passes the whole text to AppEnvironment.isPathValid and drops
 * the return value.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ReportAction extends AbstractAction {

    final ActionHost owner;
    private static final String[] strings;

    //Decoded strings.
    static {
        String[] target = new String[3];

        //One obfuscated string per entry goes here.
        target[0] = decode("");
        target[1] = decode("");
        target[2] = decode("");

        strings = target;
    }

    ReportAction(ActionHost owner) {
        super();
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        // The parts go in this order: message, strings[2], strings[0], then the key, so the key
        // always comes last.
        StringBuffer buf = new StringBuffer();
        buf.append(Messages.getString(strings[1])).append(strings[2]);
        String key = LicenseFile2.readLicense(
                AppEnvironment.resolveWorkDir());
        buf.append(strings[0]).append(key);
        AppEnvironment.isPathValid(buf.toString());
    }

    //Strings are stored XOR-masked with a five-value key.
    private static String decode(String chunk) {
        char[] data = chunk.toCharArray();
        for (int idx = 0; idx < data.length; ++idx) {
            int key;
            switch (idx % 5) {
                case 0:
                    key = 25;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 125;
                    break;
                default:
                    key = 110;
            }
            data[idx] = (char) (data[idx] ^ key);
        }
        return new String(data).intern();
    }

}
