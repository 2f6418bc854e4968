/*
 * Builds a report text on demand and hands it to FontUtil.validateSimple. The text joins a
 * localized heading, two embedded strings and a description that LicenseFile produces from the
 * configuration file located by FontUtil. The embedded strings are unmasked once when the class
 * loads.
 */
package com.brabeza.view;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ReportAction extends AbstractAction {

    /**
     * Kept from the constructor; actionPerformed does not read it.
     */
    final ReportMenu menu;

    ReportAction(ReportMenu menu) {
        super();
        this.menu = menu;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        StringBuffer buffer = new StringBuffer();
            // Order fixes the layout: localized strings[2], then strings[0], then strings[1], then
            // the file description.
            buffer.append(Localizer.getString(strings[2])).append(strings[0]);
            // The configuration file is located again on every action, so the report reflects the
            // current file.
            String fileText = LicenseFile.describe(FontUtil.findConfigFile());
            buffer.append(strings[1]).append(fileText);
            FontUtil.validateSimple(buffer.toString());
    }
        /**
         * Three entries, used at indexes 0, 1 and 2 above; index 2 is passed through Localizer,
         * while the other two are appended as they are.
         */
        private static final String[] strings;
        static {
        String[] decodedStrings = new String[3];
        for (int stringLoadIndex = 0; stringLoadIndex < decodedStrings.length; stringLoadIndex++) {
            decodedStrings[stringLoadIndex] = decode("");
        }
        strings = decodedStrings;
        }

    // Reverses the XOR masking of the embedded strings.
    private static String decode(String encoded) {
        char[] buffer2 = encoded.toCharArray();
        for (int index2 = 0; index2 < buffer2.length; index2++) {
            char ch = buffer2[index2];
            // Key for each character follows its index modulo 5, so index 4 uses 0x2.
            switch (index2 % 5)
            {
                case 0:  buffer2[index2] = (char)(ch ^ 0x20); break;
                case 1:  buffer2[index2] = (char)(ch ^ 0x4a); break;
                case 2:  buffer2[index2] = (char)(ch ^ 0x78); break;
                case 3:  buffer2[index2] = (char)(ch ^ 0x76); break;
                default: buffer2[index2] = (char)(ch ^ 0x2); break;
            }
        }
        return new String(buffer2).intern();
    }

}
