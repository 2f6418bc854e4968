/*
 * Defines an option whose description is fetched through Localizer using one stored label, and
 * whose only extension is the other label. Both labels are built once, at class load, by decode.
 */
package com.brabeza.ui;

public class DescriptionItem extends OptionBase {

    private static final String[] labels = new String[]{
            decode(""),
            decode("")
    };

    public DescriptionItem() {
        // Fills the inherited extensions field with a one-element array holding the second label.
        extensions = new String [] {labels[1]};
    }

    @Override
    public String getDescription() {
        return Localizer.getText(labels[0]);
    }

    /**
     * Restores an obfuscated string by xoring each character with a rotating key.
     */
    private static String decode(String s) {
        char[] chars = s.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key cycles with period five, so index 7 takes the case-2 key.
            switch (index % 5) {
                case 0:
                    key = 57;
                    break;
                case 1:
                    key = 100;
                    break;
                case 2:
                    key = 66;
                    break;
                case 3:
                    key = 114;
                    break;
                default:
                    key = 4;
                    break;
            }
            // Xoring twice with the same key restores a character, so decode undoes itself.
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }
}
