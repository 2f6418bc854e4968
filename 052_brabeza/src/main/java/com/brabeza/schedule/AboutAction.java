/*
 * Builds a message from the static strings table, passing some entries through LocalizedStrings,
 * and shows it with a localized title in a plain JOptionPane dialog each time the action fires.
 */
package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

// Shows an information dialog; the license key is added when the product is not registered
class AboutAction extends AbstractAction
{
    AboutAction(ItemModel owner)
    {
        this.owner = owner;
    }
    public void actionPerformed(ActionEvent e)
    {
        // The text is built in a fixed order: the localized heading, a separator entry, and the
        // localized target name. Then comes either the license section or a single closing entry.
        StringBuffer msg = new StringBuffer();
        msg.append(LocalizedStrings.getLocalized(strings[0]));
        msg.append(strings[3]);

        String targetName = LocalizedStrings.getLocalized(strings[6]);

        msg.append(targetName);

        if (Settings.isRegistered() == false)
        {
            // Unregistered path: the raw key is passed through KeyFormatter before it is appended
            // after a localized label. The trailing entry is added only when
            // LocalizedStrings.stateCode is non-zero.
            String keysEncoded = KeyFormatter.format(Settings.licenseKey());
            msg.append(strings[2]).
                    append(LocalizedStrings.getLocalized(strings[4])).
                    append(strings[1]).
                    append(keysEncoded);

            if(LocalizedStrings.stateCode != 0)
                msg.append(strings[2]);
        }
        else
            msg.append(strings[2]);

        JOptionPane.showMessageDialog(null, msg.toString(),
                LocalizedStrings.getLocalized(strings[5]), JOptionPane.PLAIN_MESSAGE);
    }

    final ItemModel owner;

    /**
     * Lookup keys and separators that actionPerformed reads by fixed index. The static block fills
     * slots 0 to 6 once, when the class loads.
     */
    private static final String[] strings = new String[7];

    static
    {
        int pc = 0;

        strings[pc++] = "";
        strings[pc++] = "";
        strings[pc++] = "";
        strings[pc++] = "";
        strings[pc++] = "";
        strings[pc++] = "";
        strings[pc++] = "";
    }

}
