/*
 * File filter whose one accepted extension and whose description key come from a masked string
 * table, decoded once when the class loads. The constructor sets the extension list from that
 * table, and getDescription looks the description up through Messages.
 */
package com.brabeza.portfolio;

public class ReportAction extends FileTypeFilter {
    private static final String[] strings;

    static {
        // strings are stored XOR-masked with a five-value key
        final String[] encoded = {"", ""};
        final String[] decoded = new String[encoded.length];
        for (int s = 0; s < encoded.length; s++) {
            char[] chars = encoded[s].toCharArray();
            for (int i = 0; i < chars.length; ++i) {
                // The mask byte is chosen by the character's position modulo five, so the key
                // repeats every five characters; XOR with the same byte restores the original
                // value.
                switch (i % 5) {
                    case 0:
                        chars[i] ^= 0x5C;
                        break;
                    case 1:
                        chars[i] ^= 0x2B;
                        break;
                    case 2:
                        chars[i] ^= 0x4B;
                        break;
                    case 3:
                        chars[i] ^= 0x70;
                        break;
                    default:
                        chars[i] ^= 0x18;
                        break;
                }
            }
            // Interning makes each decoded value the shared canonical String instance.
            decoded[s] = new String(chars).intern();
        }
        strings = decoded;
    }

    public ReportAction() {
        // strings[1] is the only accepted extension, while strings[0] is passed to
        // Messages.getMessage as a key rather than shown directly.
        extensions = new String[]{strings[1]};
    }

    @Override
    public String getDescription() {
        return Messages.getMessage(strings[0]);
    }

}
