/*
 * Runs a text search over the open project. It reads the search text and term count from
 * BaseFrame.box controls and cleans up the text. It then asks the project's license object to
 * search, using the date order parsed from the startup pattern. With results it switches to view
 * 7; otherwise it shows the messageKey dialog, which it also shows when no project is open.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** 
 * Implementing search
 * 
 */

class SearchAction extends AbstractAction 
{
    final BaseFrame owner;

    /**
     * The same key is shown for no project, for an empty result and when Messages.bypassFlag is
     * set.
     */
    private static final String messageKey = decode("");

    SearchAction(BaseFrame owner, String text, Icon icon ) 
    {
        super( text, icon );
        this.owner = owner;
    }

    public void actionPerformed( ActionEvent actionEvent ) 
    {
        // Returning here, before beginBusy, means no endBusy is owed.
        if (null == BaseFrame.project)
        {
            Logger2.showDefaultDialog(messageKey);
            return;
        }
        BaseFrame.beginBusy();
        String userText = BaseFrame.box.statusOption6.getText(); 
        // Empty text skips the search, but endBusy below still runs.
        if ( userText.length() > 0 ) 
        {
            // Commas and double quotes become spaces before trimming: "red, blue" becomes red
            // blue with two inner spaces.
            userText = userText.replace(',', ' ');
            userText = userText.replace('"', ' ');
            userText = userText.trim();
            int termCount = BaseFrame.box.typeOption3.getSelectedIndex();
            // The license is stored in BaseFrame's shared field as well as used for this search.
            BaseFrame.license = BaseFrame.project.getLicense();
            String pattern = Startup.getDateOrder().getPattern(); 
            Vector results = BaseFrame.license.search(userText, termCount,
                DateFormats2.parseDateOrder( pattern ), BaseFrame.project);
            if ( results.size() != 0 ) 
            {
                // The results are handed to view 7 in a ViewRequest built with 0 and -1.
                BaseFrame.switchView( 7, new ViewRequest( results, 0, -1 ) );
                if (Messages.bypassFlag != 0) 
                {
                    Logger2.showDefaultDialog(messageKey);
                }
            }
            else 
            {
                Logger2.showDefaultDialog(messageKey);
            }
        }
        BaseFrame.endBusy();
    }

    // reverses the XOR masking of the embedded string
    private static String decode( String text )
    {
        // XORs each character with a key chosen by position modulo 5 and interns the result.
        char[] chars = text.toCharArray();
        for ( int i = 0; i < chars.length; i++ )
        {
            int key;
            switch ( i % 5 )
            {
            case 0:
                key = 73;
                break;
            case 1:
                key = 113;
                break;
            case 2:
                key = 32;
                break;
            case 3:
                key = 30;
                break;
            default:
                key = 61;
                break;
            }
            chars[i] = (char) ( chars[i] ^ key );
        }
        return new String( chars ).intern();
    }
}
