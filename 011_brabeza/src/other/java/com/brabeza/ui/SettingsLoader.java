/*
 * Reads a settings XML file from the user directory and turns selected elements into entry and
 * record objects that the rest of the package reads through getters. loadConfig parses the file
 * and walks one group of root children to fill a primary and a secondary entry. It then walks a
 * second group to fill up to nine records, matching each element by its lowercased name attribute.
 * buildEntry and buildRecord build those objects, consulting the current project's string lookup.
 * appendLogLine fills a separate log entry on demand, and every attribute and element name comes
 * from a string table built in the static initializer.
 */
package com.brabeza.ui;

import java.io.FileReader;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

/**
 * Holds the most recently loaded values. loadConfig overwrites only the fields whose names appear
 * in the file, so a field keeps its earlier value when a later file lacks the matching element.
 */
public class SettingsLoader {
    /**
     * These flags are reset at the start of each loadConfig; the first two become true once their
     * section has at least one child element.
     */
    private boolean sectionOneLoaded = false;
    private boolean sectionTwoLoaded = false;
    private boolean sectionThreeLoaded = false;
    /**
     * Built by buildEntry from the first section; null until an element with the matching name is
     * read.
     */
    private ConfigEntry primaryEntry = null;
    private ConfigEntry secondaryEntry = null;
    /**
     * Created on the first appendLogLine call and reused afterwards.
     */
    private ConfigEntry logEntry = null;
    /**
     * Each of the nine records is filled by buildRecord when an element in the second section
     * carries the matching name; each stays null until then.
     */
    private ConfigRecord firstRecord = null;
    private ConfigRecord secondRecord = null;
    private ConfigRecord thirdRecord = null;
    private ConfigRecord fourthRecord = null;
    private ConfigRecord fifthRecord = null;
    private ConfigRecord sixthRecord = null;
    private ConfigRecord seventhRecord = null;
    private ConfigRecord eighthRecord = null;
    private ConfigRecord ninthRecord = null;
    /**
     * Name table shared by loadConfig, buildEntry and appendLogLine, filled once in the static
     * block.
     */
    private static final String[] strings;

    public SettingsLoader() {
    }

    // Decodes the XOR-obfuscated string table, one entry per pass.
    static {
        // Twenty-four slots, filled in index order from 0 to 23, one slot per pass of the outer
        // loop.
        String[] decoded = new String[24];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int nextCase = -1;
        decoding:
        while (true) {
            int currentCase = nextCase;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int position = 0;
            int end = length;
            char[] buffer = chars;
            int ready;
            // ready chooses the next step: 0 runs the character transform, and 1 checks whether
            // every position has been processed.
            if (length <= 1) {
                ready = 0;
            } else {
                ready = 1;
            }
            while (true) {
                if (ready == 0) {
                    char[] work = buffer;
                    int at = position;
                    while (true) {
                        char ch = work[at];
                        int key;
                        // The key for a character depends on its position modulo 5, so the same
                        // five keys repeat across the string.
                        switch (position % 5) {
                            case 0:
                                key = 64;
                                break;
                            case 1:
                                key = 31;
                                break;
                            case 2:
                                key = 70;
                                break;
                            case 3:
                                key = 49;
                                break;
                            default:
                                key = 84;
                                break;
                        }
                        work[at] = (char) (ch ^ key);
                        position++;
                        if (end != 0) {
                            break;
                        }
                        work = buffer;
                        at = end;
                    }
                    ready = 1;
                    continue;
                }
                // When every position is done, the buffer becomes an interned String, which is
                // stored before the next pass begins.
                if (end <= position) {
                    String value = new String(buffer).intern();
                    // The first pass, with nextCase -1, reaches default and writes slot 0. Each
                    // case k then writes slot k+1 and sets up case k+1, until case 22 writes slot
                    // 23 and ends the loop.
                    switch (currentCase) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            nextCase = 1;
                            continue decoding;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            nextCase = 2;
                            continue decoding;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            nextCase = 3;
                            continue decoding;
                        case 3:
                            target[index] = value;
                            target = decoded;
                            index = 5;
                            encoded = "";
                            nextCase = 4;
                            continue decoding;
                        case 4:
                            target[index] = value;
                            target = decoded;
                            index = 6;
                            encoded = "";
                            nextCase = 5;
                            continue decoding;
                        case 5:
                            target[index] = value;
                            target = decoded;
                            index = 7;
                            encoded = "";
                            nextCase = 6;
                            continue decoding;
                        case 6:
                            target[index] = value;
                            target = decoded;
                            index = 8;
                            encoded = "";
                            nextCase = 7;
                            continue decoding;
                        case 7:
                            target[index] = value;
                            target = decoded;
                            index = 9;
                            encoded = "";
                            nextCase = 8;
                            continue decoding;
                        case 8:
                            target[index] = value;
                            target = decoded;
                            index = 10;
                            encoded = "";
                            nextCase = 9;
                            continue decoding;
                        case 9:
                            target[index] = value;
                            target = decoded;
                            index = 11;
                            encoded = "";
                            nextCase = 10;
                            continue decoding;
                        case 10:
                            target[index] = value;
                            target = decoded;
                            index = 12;
                            encoded = "";
                            nextCase = 11;
                            continue decoding;
                        case 11:
                            target[index] = value;
                            target = decoded;
                            index = 13;
                            encoded = "";
                            nextCase = 12;
                            continue decoding;
                        case 12:
                            target[index] = value;
                            target = decoded;
                            index = 14;
                            encoded = "";
                            nextCase = 13;
                            continue decoding;
                        case 13:
                            target[index] = value;
                            target = decoded;
                            index = 15;
                            encoded = "";
                            nextCase = 14;
                            continue decoding;
                        case 14:
                            target[index] = value;
                            target = decoded;
                            index = 16;
                            encoded = "";
                            nextCase = 15;
                            continue decoding;
                        case 15:
                            target[index] = value;
                            target = decoded;
                            index = 17;
                            encoded = "";
                            nextCase = 16;
                            continue decoding;
                        case 16:
                            target[index] = value;
                            target = decoded;
                            index = 18;
                            encoded = "";
                            nextCase = 17;
                            continue decoding;
                        case 17:
                            target[index] = value;
                            target = decoded;
                            index = 19;
                            encoded = "";
                            nextCase = 18;
                            continue decoding;
                        case 18:
                            target[index] = value;
                            target = decoded;
                            index = 20;
                            encoded = "";
                            nextCase = 19;
                            continue decoding;
                        case 19:
                            target[index] = value;
                            target = decoded;
                            index = 21;
                            encoded = "";
                            nextCase = 20;
                            continue decoding;
                        case 20:
                            target[index] = value;
                            target = decoded;
                            index = 22;
                            encoded = "";
                            nextCase = 21;
                            continue decoding;
                        case 21:
                            target[index] = value;
                            target = decoded;
                            index = 23;
                            encoded = "";
                            nextCase = 22;
                            continue decoding;
                        case 22:
                            target[index] = value;
                            // strings is assigned only after slot 23 is written, so readers never
                            // see a partly filled table.
                            strings = decoded;
                            break decoding;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            nextCase = 0;
                            continue decoding;
                    }
                }
                ready = 0;
            }
        }
    }

    /**
     * Each call overwrites the single log entry, so only the latest line is kept. textEntry is
     * shown one-based: textEntry 2 with serialRecNo 15 yields strings[0] + "3" + strings[1] +
     * "15".
     */
    public void appendLogLine(int serialRecNo, int textEntry) {
        if (null == this.logEntry) {
            this.logEntry = new ConfigEntry(this);
        }
        // Clears any source left from an earlier use before the text form is set.
        ConfigEntry.setSource(this.logEntry, "");
        ConfigEntry.setText(this.logEntry, strings[0] + (textEntry + 1) + strings[1] + serialRecNo + "");
        // This is the same kind value that buildEntry assigns when it stores text rather than a
        // source.
        ConfigEntry.setKind(this.logEntry, 1);
    }

    /**
     * Returns true when the file was read and both sections were walked, and false on any
     * exception. Such exceptions include a missing file, a parse error, or a null attribute value
     * that reaches toLowerCase or equals. Fields assigned before a failure keep their new values.
     */
    public boolean loadConfig() {
        // The flag is read once, so every branch in this pass sees the same value; while it is
        // zero, both loops run to the end of their lists.
        int flag = PageSetupPanel.debugFlag;
        // Cleared first so that a file which cannot be opened or parsed leaves all three flags
        // false.
        this.sectionOneLoaded = false;
        this.sectionTwoLoaded = false;
        this.sectionThreeLoaded = false;

        try {
            // The path is the user directory string with strings[10] appended directly, with no
            // separator added here.
            FileReader reader = new FileReader(UiSupport.getUserDirectory() + strings[10]);
            InputSource source = new InputSource(reader);
            SAXBuilder builder = new SAXBuilder();
            // External general entities, external parameter entities and external DTD loading are
            // switched off, so the parser reads only the file itself.
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Element root = builder.build(source).getRootElement();
            // First section: the root's direct children named strings[17].
            List entries = root.getChildren(strings[17]);
            int entryCount = entries.size();
            Element section;
            String sectionName;
            entryScan:
            {
                // sectionOneLoaded becomes true as soon as at least one such child exists, before
                // any of the children is examined.
                if (entryCount > 0) {
                    this.sectionOneLoaded = true;
                    int index = 0;

                    do {
                        if (index >= entryCount) {
                            break;
                        }

                        // Reset for each element, so a missing attribute gives null rather than
                        // the previous element's value.
                        String name = null;
                        String kind = null;
                        String value = null;
                        Element entry = (Element) entries.get(index);
                        section = entry;
                        sectionName = strings[9];
                        // With a nonzero flag, the labelled break skips the reassignment after the
                        // loop, so the second section is then read from this entry under
                        // strings[9] instead of from the root.
                        if (flag != 0) {
                            break entryScan;
                        }

                        Attribute nameAttribute = section.getAttribute(sectionName);
                        if (nameAttribute != null) {
                            name = nameAttribute.getValue();
                        }

                        // A kind attribute is kept only when it equals strings[4] ignoring case;
                        // any other value present becomes strings[16]. A missing attribute leaves
                        // kind null, and buildEntry then throws on its first test.
                        Attribute kindAttribute = entry.getAttribute(strings[11]);
                        if (kindAttribute != null) {
                            kind = kindAttribute.getValue();
                            if (!kind.toLowerCase().equals(strings[4])) {
                                kind = strings[16];
                            }
                        }

                        // The value comes from the attribute named strings[16], the same string
                        // that kind falls back to.
                        Attribute valueAttribute = entry.getAttribute(strings[16]);
                        if (valueAttribute != null) {
                            value = valueAttribute.getValue();
                        }

                        entryMatch:
                        {
                            // Matching uses the lowercased name: strings[23] fills primaryEntry
                            // and stops, strings[13] fills secondaryEntry, and other names are
                            // skipped. An element without a name attribute makes toLowerCase
                            // throw, so loadConfig returns false. A later element with the same
                            // name replaces the earlier entry.
                            if (name.toLowerCase().equals(strings[23])) {
                                this.primaryEntry = this.buildEntry(kind, value);
                                if (flag == 0) {
                                    break entryMatch;
                                }
                            }

                            if (name.toLowerCase().equals(strings[13])) {
                                this.secondaryEntry = this.buildEntry(kind, value);
                            }
                        }

                        ++index;
                    } while (flag == 0);
                }

                // On the normal path the second section is read from the root under strings[7],
                // whether or not the first section had any children.
                section = root;
                sectionName = strings[7];
            }

            List records = section.getChildren(sectionName);
            int recordCount = records.size();
            // sectionTwoLoaded becomes true when at least one child exists, before any record is
            // built.
            if (recordCount > 0) {
                this.sectionTwoLoaded = true;
                int index = 0;

                do {
                    if (index >= recordCount) {
                        // Reaching the end of the record list is the usual successful exit.
                        return true;
                    }

                    // Reset for each record, so attributes never carry over from the previous
                    // element.
                    String name = null;
                    String key = null;
                    String label = null;
                    Element record = (Element) records.get(index);
                    Attribute attribute = record.getAttribute(strings[9]);
                    if (flag != 0) {
                        return true;
                    }

                    if (attribute != null) {
                        name = attribute.getValue();
                    }

                    // key is passed to the project string lookup in buildRecord, while label is
                    // stored exactly as read.
                    Attribute keyAttribute = record.getAttribute(strings[18]);
                    if (keyAttribute != null) {
                        key = keyAttribute.getValue();
                    }

                    Attribute labelAttribute = record.getAttribute(strings[6]);
                    if (labelAttribute != null) {
                        label = labelAttribute.getValue();
                    }

                    recordMatch:
                    {
                        // Nine names map to nine fields. The first matching name handles an
                        // element, and a repeated name overwrites the same field. A record without
                        // a name attribute throws here, ending the load with false.
                        if (name.toLowerCase().equals(strings[15])) {
                            this.firstRecord = this.buildRecord(key, label);
                            if (flag == 0) {
                                break recordMatch;
                            }
                        }

                        if (name.toLowerCase().equals(strings[14])) {
                            this.secondRecord = this.buildRecord(key, label);
                            if (flag == 0) {
                                break recordMatch;
                            }
                        }

                        if (name.toLowerCase().equals(strings[21])) {
                            this.thirdRecord = this.buildRecord(key, label);
                            if (flag == 0) {
                                break recordMatch;
                            }
                        }

                        if (name.toLowerCase().equals(strings[20])) {
                            this.fourthRecord = this.buildRecord(key, label);
                            if (flag == 0) {
                                break recordMatch;
                            }
                        }

                        if (name.toLowerCase().equals(strings[5])) {
                            this.fifthRecord = this.buildRecord(key, label);
                            if (flag == 0) {
                                break recordMatch;
                            }
                        }

                        if (name.toLowerCase().equals(strings[22])) {
                            this.sixthRecord = this.buildRecord(key, label);
                            if (flag == 0) {
                                break recordMatch;
                            }
                        }

                        if (name.toLowerCase().equals(strings[12])) {
                            this.seventhRecord = this.buildRecord(key, label);
                            if (flag == 0) {
                                break recordMatch;
                            }
                        }

                        if (name.toLowerCase().equals(strings[19])) {
                            this.eighthRecord = this.buildRecord(key, label);
                            if (flag == 0) {
                                break recordMatch;
                            }
                        }

                        if (name.toLowerCase().equals(strings[8])) {
                            this.ninthRecord = this.buildRecord(key, label);
                        }
                    }

                    ++index;
                } while (flag == 0);
            }

            // Also reached when the second section has no children, in which case sectionTwoLoaded
            // stays false.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Expects a kind already normalised by loadConfig. Kind 2 stores the value as the source. Kind
     * 1 stores text, replacing a value equal to strings[2] ignoring case with the project string
     * for strings[3].
     */
    private ConfigEntry buildEntry(String kind, String value) {
        int flag = PageSetupPanel.debugFlag;
        ConfigEntry entry = new ConfigEntry(this);
        // This test is case-sensitive, unlike the one in loadConfig. A kind attribute that matched
        // strings[4] only when ignoring case keeps its original spelling, so it fails here and is
        // built as text.
        if (kind.equals(strings[4])) {
            ConfigEntry.setKind(entry, 2);
            ConfigEntry.setSource(entry, value);
            if (flag == 0) {
                return entry;
            }
        }

        // Any other kind lands here, including the strings[16] that loadConfig substitutes; a null
        // value then throws at toLowerCase.
        ConfigEntry.setKind(entry, 1);
        if (value.toLowerCase().equals(strings[2])) {
            ConfigEntry.setText(entry, BaseFrame.getProject().getString(strings[3]));
            if (flag == 0) {
                return entry;
            }
        }

        ConfigEntry.setText(entry, value);
        return entry;
    }

    private ConfigRecord buildRecord(String key, String label) {
        ConfigRecord record = new ConfigRecord(this);
        // The key is resolved before anything is stored, so the result of the lookup decides which
        // branch runs.
        String resolved = BaseFrame.getProject().getString(key);
        // Key, label and resolved text are stored only when the lookup returns a non-empty string.
        // A zero-length result falls through to the blank record below, where all three fields are
        // empty strings.
        if (resolved.length() > 0) {
            ConfigRecord.setKey(record, key);
            ConfigRecord.setLabel(record, label);
            ConfigRecord.setValue(record, resolved);
            if (PageSetupPanel.debugFlag == 0) {
                return record;
            }
        }

        ConfigRecord.setKey(record, "");
        ConfigRecord.setLabel(record, "");
        ConfigRecord.setValue(record, "");
        return record;
    }

    /**
     * Reports whether the last loadConfig found any child in the first section.
     */
    public boolean isSectionOneLoaded() {
        return this.sectionOneLoaded;
    }

    public boolean isSectionTwoLoaded() {
        return this.sectionTwoLoaded;
    }

    public boolean isSectionThreeLoaded() {
        return this.sectionThreeLoaded;
    }

    /**
     * These package getters return null for any field whose name has not appeared in a loaded
     * file.
     */
    ConfigEntry getPrimaryEntry() {
        return this.primaryEntry;
    }

    ConfigEntry getSecondaryEntry() {
        return this.secondaryEntry;
    }

    ConfigEntry getLogEntry() {
        return this.logEntry;
    }

    ConfigRecord getSeventhRecord() {
        return this.seventhRecord;
    }

    ConfigRecord getEighthRecord() {
        return this.eighthRecord;
    }

    ConfigRecord getNinthRecord() {
        return this.ninthRecord;
    }

    ConfigRecord getFourthRecord() {
        return this.fourthRecord;
    }

    ConfigRecord getFifthRecord() {
        return this.fifthRecord;
    }

    ConfigRecord getSixthRecord() {
        return this.sixthRecord;
    }

    ConfigRecord getFirstRecord() {
        return this.firstRecord;
    }

    ConfigRecord getSecondRecord() {
        return this.secondRecord;
    }

    ConfigRecord getThirdRecord() {
        return this.thirdRecord;
    }

    /**
     * Fixed constants that do not depend on the loaded file.
     */
    public int getShortDelay() {
        return 30;
    }

    public int getLongDelay() {
        return 60;
    }

    public int getInitialDelay() {
        return 0;
    }
}
