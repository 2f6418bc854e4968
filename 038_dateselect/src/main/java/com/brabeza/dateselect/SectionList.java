/*
 * Holds Section objects in insertion order, finds one by id and builds a text dump of sections and
 * their items. Each loop also stops as soon as ColumnItem.stopEarly is set. The separators for the
 * dump come from masked strings decoded at class load.
 */
package com.brabeza.dateselect;

import java.util.Vector;

public class SectionList {
private Vector<Section> sections;
    private static String[] strings = {unmask(""), unmask(""), unmask(""), unmask("")};

    public SectionList() {
        sections = new Vector<Section>();
    }

    public Vector<Section> getSections() {
        return sections;
    }

    public void addSection(Section section) {
        sections.add(section);
    }

    /**
     * Returns the first section with a matching id, or null. If stopEarly is set, only the first
     * section is examined.
     */
    public Section findSectionById(int id) {
        for (Section section : sections) {
            if (section.getId() == id) {
                return section;
            }
            if (ColumnItem.stopEarly) {
                break;
            }
        }
        return null;
    }

    /**
     * Builds the dump from strings[0], then strings[2] plus the id for each section, and
     * strings[3], name, strings[1], value for each item. The string is concatenated in loops, so
     * the cost grows with the size of the output.
     */
    public String toString() {
        String result = strings[0];
        for (Section section : sections) {
            result += strings[2] + section.getId();
            if (ColumnItem.stopEarly) {
                break;
            }
            for (ColumnItem item : section.getItems()) {
                result += strings[3] + item.getName() + strings[1] + item.getValue();
                if (ColumnItem.stopEarly) {
                    break;
                }
            }
            if (ColumnItem.stopEarly) {
                break;
            }
        }
        return result;
    }

    // Strings are stored masked with a repeating five-value key.
    private static String unmask(String masked) {
        // Each character is XORed with a key cycling on index % 5, so index 6 uses key 64. The
        // do-while needs at least one character.
        char[] chars = masked.toCharArray();
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 124;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 80;
                    break;
            }
            chars[index] ^= key;
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
