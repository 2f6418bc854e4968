/*
 * Converter whose convert returns its second argument unchanged and whose store does nothing.
 */
package com.brabeza.dateformat;

public class PassthroughHandler extends StringConverter {

    @Override
    public String convert(String value, String arg) {
        return arg;
    }

    @Override
    public void store(String value, String arg) {
    }
}
