/*
 * Builds one text when the action fires and passes it to AppEnvironment.authenticate. The text is
 * a localized message looked up by the third stored string, then the second and first stored
 * strings, then the license path that LicenseFile formats from AppEnvironment's resolved location.
 */
package com.brabeza.desktop;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that assembles a text from messages and license data and passes it to the application environment.
 */
class ReportAction extends AbstractAction {
    final PrintJob owner;
    private final static String texts[] = {decode("".toCharArray()), decode("".toCharArray()), decode("".toCharArray())};

    ReportAction(PrintJob owner) {
        super();
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        StringBuffer textBuffer = new StringBuffer();
        // The pieces are appended as message, texts[1], texts[0], license path, so the output
        // order runs against the array index order.
        textBuffer.append(Messages.get(texts[2])).append(texts[1]);
        String licensePath = LicenseFile.formatPath(AppEnvironment.resolveLicensePath());
        textBuffer.append(texts[0]).append(licensePath);
        AppEnvironment.authenticate(textBuffer.toString());
    }

    // XORs every character with a repeating five-value key.
    private static String decode(char data[])
    {
        int i = 0;
        char ac[] = data;
        do
            switch(i % 5) {
                case 0:
                    ac[i] ^= 99;
                    break;

                case 1:
                    ac[i] ^= 52;
                    break;

                case 2:
                    ac[i] ^= 51;
                    break;

                case 3:
                    ac[i] ^= 107;
                    break;

                case 4:
                default:
                    ac[i] ^= 12;
                    break;
            }
        while(++i < ac.length);
        return new String(ac).intern();
    }
}
