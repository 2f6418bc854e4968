/*
 * Supplies the file filter for opening documents. The constructor fills the inherited extensions
 * array from a table of strings built once when the class loads. getDescription passes the table's
 * last entry through Messages.localize, so the text follows the current locale. Matching names
 * against the extensions is left to the ProductBase superclass.
 */
package com.brabeza.ui;

public class DocumentFileFilter extends ProductBase
{
    private static final String[] strings;

    // XOR-decodes the extensions and the description key
    static {
        final String[] encoded = { "", "", "", "", "", "" };
        final String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            final char[] chars = encoded[n].toCharArray();
            int index = 0;
            do {
                int key;
                // The key repeats every five characters, so the characters at index 0 and index 5
                // both use the same key, 95.
                switch (index % 5) {
                    case 0:
                        key = 95;
                        break;
                    case 1:
                        key = 98;
                        break;
                    case 2:
                        key = 42;
                        break;
                    case 3:
                        key = 120;
                        break;
                    default:
                        key = 123;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            // Interning makes each table entry the canonical String instance, shared with any
            // equal interned literal.
            decoded[n] = new String(chars).intern();
        }
        strings = decoded;
    }

    public DocumentFileFilter() {
        // Entries 0 to 4 serve as extensions in the order 3, 4, 2, 1, 0. Entry 5 is kept back as
        // the description key.
        this.extensions = new String[] { DocumentFileFilter.strings[3], DocumentFileFilter.strings[4], DocumentFileFilter.strings[2], DocumentFileFilter.strings[1], DocumentFileFilter.strings[0] };
    }

    @Override
    public String getDescription() {
        return Messages.localize(DocumentFileFilter.strings[5]);
    }
}
