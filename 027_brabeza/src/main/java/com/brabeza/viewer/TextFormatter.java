package com.brabeza.viewer;

/**
 * Utility class for wrapping message text.
 */
public class TextFormatter {

    public static boolean debugMode = false;
    private static final String[] strings;

    static {
        String[] values = new String[7];
        values[0] = decode("");
        values[1] = decode("\u0000<.D0e44\"^6");
        values[2] = decode("\u0000<);?1z#7");
        values[3] = decode("\u0000<))L");
        values[4] = decode("\u0000<))A1>");
        values[5] = decode("\u001f0>;Y");
        values[6] = decode("\u001f*<<MU");
        strings = values;
    }

    /**
     * Reverses the XOR masking of the string constants.
     */
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 55;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static String formatMessage(String text, boolean applyMargin, int msgTypeIcon) {

        boolean debug = TextFormatter.debugMode;
        StringBuffer messageBuff;
        messageBuff = new StringBuffer("");
        String formattedText = text;
        if (applyMargin) {
            formattedText = TextFormatter.wrapText(text);
        }
        messageBuff.append(strings[0]);

        switch (msgTypeIcon) {
            case 2: {
                messageBuff.append(strings[3]);
                if (!debug) {
                    break;
                }
                SPVFrame.dialogCount++;
            }
            // falls through
            case 3: {
                messageBuff.append(strings[2]);
                if (!debug) {
                    break;
                }
            }
            // falls through
            default: {
                messageBuff.append(strings[4]);
            }
        }

        messageBuff.append("");
        messageBuff.append(formattedText);
        messageBuff.append(strings[1]);
        return messageBuff.toString();
    }

    protected static String wrapText(String text) {

        boolean debug = TextFormatter.debugMode;
        StringBuffer messageBuff;
        messageBuff = new StringBuffer();
        messageBuff.append(strings[5]);
        messageBuff.append(text);
        messageBuff.append(strings[6]);
        text = messageBuff.toString();

        if (SPVFrame.dialogCount != 0) {
            debug = !debug;
            TextFormatter.debugMode = debug;
        }
        return text;
    }
}
