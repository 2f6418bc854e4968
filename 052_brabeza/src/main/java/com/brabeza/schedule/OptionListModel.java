/*
 * List model serving five fixed strings: each TEXT literal is run through decode once at class
 * load, items reorders them, and getSize and getElementAt read items directly.
 */
package com.brabeza.schedule;

import javax.swing.AbstractListModel;

class OptionListModel extends AbstractListModel {
    private static final String[] TEXT = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    final Host owner;
    /**
     * Display order differs from TEXT order: position 0 shows TEXT[1], position 1 shows TEXT[4],
     * and so on.
     */
    String[] items = {
            TEXT[1],
            TEXT[4],
            TEXT[2],
            TEXT[0],
            TEXT[3]
    };

    OptionListModel(Host host) {
        owner = host;
    }

    // XOR-decodes an obfuscated string literal with a repeating five-value key.
    private static String decode(String s) {
        // Each char is XORed with the key for its position mod 5, so index 7 uses 61; because XOR
        // undoes itself, decoding a result again restores the input.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 74;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 112;
                    break;
                default:
                    key = 2;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public Object getElementAt(int i) {
        // No bounds check of its own; an index outside items throws
        // ArrayIndexOutOfBoundsException.
        return items[i];
    }
}
