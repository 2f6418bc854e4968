/*
 * Mutable holder for five string fields with plain getters and setters. `toString` joins every
 * field after a label taken from a string table, which a static initializer decodes when the class
 * loads.
 */
package com.brabeza.view;

public class RecordFields {

    private String name;
    private String kind;
    private String owner;
    private String path;
    private String code;
    private static final String[] strings;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        // Labels are taken from the table in the order 1, 2, 4, 3, 0, so table order differs from
        // output order; a null field prints as "null" through string concatenation.
        StringBuffer result = new StringBuffer();
        result.append(strings[1] + name);
        result.append(strings[2] + kind);
        result.append(strings[4] + owner);
        result.append(strings[3] + path);
        result.append(strings[0] + code);
        return result.toString();
    }

    // Decodes the XOR-masked string table.
    static {
        String[] encoded = { "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            // Each char is XORed in place with a key cycling by position mod 5 through 59, 35, 26,
            // 68 and 31; for example, position 6 gives 6 % 5 = 1, so the key is 35.
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            do {
                int keyIndex = position % 5;
                chars[position] = (char) (chars[position] ^ (keyIndex == 0 ? 59 : keyIndex == 1 ? 35
                        : keyIndex == 2 ? 26 : keyIndex == 3 ? 68 : 31));
                position++;
            } while (position < chars.length);
            decoded[index] = new String(chars).intern();
        }
        strings = decoded;
    }
}
