/*
 * Describes a file option with a single extension and a description read from Messages. Both are
 * keyed by strings that the static initializer builds once with decode.
 */
package com.brabeza.gui;

public class OptionDescriptor2 extends OptionBase {

    private static final String[] strings;
    static {
        String[] target = new String[2];

        //One obfuscated string per entry goes here.
        target[0] = decode("");
        target[1] = decode("");

        strings = target;
    }

    public OptionDescriptor2() {
        this.extensions = new String[] {
                strings[1],
        };
    }

    public String getDescription() {
        return Messages.getString(strings[0]);
    }

    //Strings are stored XOR-masked with a five-value key.
    private static String decode(String chunk) {
        char[] data = chunk.toCharArray();
        for (int idx = 0; idx < data.length; ++idx) {
            int key;
            switch (idx % 5) {
                case 0:
                    key = 37;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 17;
            }
            data[idx] = (char) (data[idx] ^ key);
        }
        return new String(data).intern();
    }

}
