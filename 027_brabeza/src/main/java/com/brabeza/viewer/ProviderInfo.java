/*
 * An export file filter whose description and accepted extensions come from a three-entry string
 * table built once when the class loads. The constructor puts table entries 1 and 2 into the
 * inherited extensions field, and getDescription passes entry 0 to Messages for the text shown.
 */
package com.brabeza.viewer;

public class ProviderInfo extends ExportFileFilter {

    private static final String[] strings;

    static {
        // strings are stored XOR-encoded
        String[] encoded = {"", "", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            char[] xorChars = encoded[index].toCharArray();
            for (int i = 0; i < xorChars.length; i++) {
                int xorKey;
                // The key repeats every five characters by position, so character 7 takes the
                // case-2 key and character 10 the case-0 key.
                switch (i % 5) {
                    case 0:
                        xorKey = 58;
                        break;
                    case 1:
                        xorKey = 98;
                        break;
                    case 2:
                        xorKey = 108;
                        break;
                    case 3:
                        xorKey = 103;
                        break;
                    default:
                        xorKey = 40;
                        break;
                }
                xorChars[i] = (char) (xorChars[i] ^ xorKey);
            }
            decoded[index] = new String(xorChars).intern();
        }
        strings = decoded;
    }

    public ProviderInfo() {
        extensions = new String[]{strings[1], strings[2]};
    }

    @Override
    public String getDescription() {
        return Messages.getText(strings[0]);
    }
}
