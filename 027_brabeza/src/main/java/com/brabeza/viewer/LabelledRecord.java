/*
 * Holds five text fields of one record, each with a getter and setter. toString joins every field
 * after its own label from a static table, in the order name, code, category, description, unit.
 * The static block fills that table once, when the class loads, before any toString call can use
 * it.
 */
package com.brabeza.viewer;

public class LabelledRecord {
    private String name;
    private String code;
    private String category;
    private String description;
    private String unit;
    public String getName() {
        return this.name;
    }
    public void setName(String name) {
        this.name = name;

    }
    public String getCode() {
        return this.code;
    }
    public void setCode(String code) {
        this.code = code;

    }
    public String getCategory() {
        return this.category;
    }
    public void setCategory(String category) {
        this.category = category;
    }
    public String getDescription() {
        return this.description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getUnit() {
        return this.unit;
    }
    public void setUnit(String unit) {
        this.unit = unit;
    }
    @Override
    public String toString() {
        // Uses the labels at positions 2, 1, 0, 4, 3, so the table order differs from the output
        // order. A null field is appended as the text "null".
        StringBuffer temp = new StringBuffer();
        temp.append(labels[2] + this.name);
        temp.append(labels[1] + this.code);
        temp.append(labels[0] + this.category);
        temp.append(labels[4] + this.description);
        temp.append(labels[3] + this.unit);
        return temp.toString();
    }
    /**
     * Five entries, assigned once in the static initializer below.
     */
    private static final String[] labels;
        static  {
                // decodes the XOR-encoded labels
                String[] encoded = {"", "", "", "", ""};
                String[] decoded = new String[5];
                for (int index = 0; index < encoded.length; index++) {
                    char[] chars = encoded[index].toCharArray();
                    for (int pos = 0; pos < chars.length; pos++) {
                        int key;
                        // The key repeats every five characters: positions 0, 5, 10 use 88;
                        // positions 1, 6 use 15; and so on.
                        switch (pos % 5) {
                            case 0:
                                key = 88;
                                break;
                            case 1:
                                key = 15;
                                break;
                            case 2:
                                key = 85;
                                break;
                            case 3:
                                key = 96;
                                break;
                            default:
                                key = 101;
                        }
                        chars[pos] = (char) (chars[pos] ^ key);
                    }
                    // Interning makes equal decoded labels share a single String instance.
                    decoded[index] = new String(chars).intern();
                }
        labels = decoded;
    }
}
