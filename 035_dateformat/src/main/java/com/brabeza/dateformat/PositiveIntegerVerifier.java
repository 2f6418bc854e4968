/*
 * Swing input verifier that accepts a text field only when its trimmed text parses as an int above
 * zero, and then commits the EditPanel given at construction. A rejected value shows a modal error
 * dialog with one of three preloaded messages and makes verify return false. While the dialog is
 * open, the verifier is detached from the field.
 */
package com.brabeza.dateformat;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class PositiveIntegerVerifier extends InputVerifier
{
    /**
     * Index 0 is the dialog title, index 2 the message for empty input, and index 1 is shared by
     * text that is not a number and by numbers that are not positive.
     */
    private static final String[] messages = {
        decodeString("".toCharArray()),
        decodeString("".toCharArray()),
        decodeString("".toCharArray())
    };
    /**
     * Set at the start of each verify call; showError uses it, so showError can run only after
     * verify has stored a component.
     */
    JComponent component;
    final EditPanel target;
    public PositiveIntegerVerifier( EditPanel component )
    {
        target = component;
    }

    private void showError( String message ) {
        // Removing the verifier while the dialog is up stops the focus change caused by the dialog
        // from running verify again; the verifier is reinstated right after the dialog closes.
        component.setInputVerifier( null );
        JOptionPane.showMessageDialog( null, message, messages[0], JOptionPane.ERROR_MESSAGE );
        component.setInputVerifier( this );
    }

    @Override
    public boolean verify( JComponent component )
    {
        this.component = component;
        // The cast assumes a JTextField; any other component type throws ClassCastException here.
        String text = ( (JTextField) component ).getText().trim();
        if( text.equals( "" ) )
        {
            showError( messages[2] );
            return false;
        }
        int value;
        try
        {
            // Text such as "12a", and values outside the int range, both fail here and get the
            // same message as "0".
            value = Integer.parseInt( text );
        }
        catch( NumberFormatException e )
        {
            showError( messages[1] );
            return false;
        }

        // Zero and negatives are rejected, so "0" fails while "1" goes on to the commit.
        if( value <= 0 )
        {
            showError( messages[1] );
            return false;
        }
        EditPanel.commit( target );
        return true;
    }

    // string obfuscation

    private static String decodeString( char[] tmp )
    {
        // Each character is XORed in place with a key picked by its index modulo 5, and the
        // resulting string is interned.
        for( int i = 0; i < tmp.length; i++ )
        {
            char c = tmp[i];
            char xor = 64;
            if( i % 5 == 0 )
                xor = 24;
            else if( i % 5 == 1 )
                xor = 113;
            else if( i % 5 == 2 )
                xor = 121;
            else if( i % 5 == 3 )
                xor = 110;
            tmp[i] = (char) ( c ^ xor );
        }
        return new String( tmp ).intern();
    }
}
