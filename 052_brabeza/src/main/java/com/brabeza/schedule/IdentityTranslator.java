/*
 * translate ignores the message text and returns the language argument, and store does nothing.
 */
package com.brabeza.schedule;

public class IdentityTranslator extends TextConverter
{
    @Override
    public String translate( String messageText, String language )
    {
        return language;
    }

    @Override
    public void store(String decrypted, String textToSave )
    {
    }


}
