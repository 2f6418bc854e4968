/*
 * Reads an XML settings file under AppPaths.disabledItems() and fills two ConfigEntry fields and
 * nine TextHolder fields from the attributes of its elements. load makes two passes. The first
 * pass walks one kind of child of the root and matches each entry's name against table strings to
 * build the primary or secondary config. The second pass walks a child list whose parent and tag
 * the first pass may redirect, filling the settings through buildSetting. Timeout, interval and
 * retry count are fixed values that are not read from the file.
 */
package com.brabeza.schedule;

import java.io.FileReader;

import org.jdom.Attribute;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class SettingsLoader {

    /**
     * Set by load when the first child list is non-empty and cleared at the start of every load.
     */
    private boolean primaryLoaded;

    private boolean secondaryLoaded;

    private boolean tertiaryLoaded;

    private ConfigEntry primaryConfig;

    private ConfigEntry secondaryConfig;

    /**
     * Created lazily by logEntry and then reused, so each call overwrites the same entry.
     */
    private ConfigEntry logOutput;

    private TextHolder firstSetting;

    private TextHolder secondSetting;

    private TextHolder thirdSetting;

    private TextHolder fourthSetting;

    private TextHolder fifthSetting;

    private TextHolder sixthSetting;

    private TextHolder seventhSetting;

    private TextHolder eighthSetting;

    private TextHolder ninthSetting;

    private static final String[] lookupStrings = decodeStrings();

    public SettingsLoader() {
        primaryLoaded = false;
        secondaryLoaded = false;
        tertiaryLoaded = false;
        primaryConfig = null;
        secondaryConfig = null;
        logOutput = null;
        firstSetting = null;
        secondSetting = null;
        thirdSetting = null;
        fourthSetting = null;
        fifthSetting = null;
        sixthSetting = null;
        seventhSetting = null;
        eighthSetting = null;
        ninthSetting = null;
    }

    /**
     * Fixed values of a 30-second timeout, a 60-second interval and zero retries; none of them
     * depends on the loaded file.
     */
    public int getTimeoutSeconds() {
        return 30;
    }

    public int getIntervalSeconds() {
        return 60;
    }

    public int getRetryCount() {
        return 0;
    }

    /**
     * The text is built as a table prefix, then j plus one, then a second table string, then i, so
     * j appears one-based: with i = 4 and j = 0 the numbers appear as 1 and then 4. The option is
     * cleared to an empty string, and content type 1 is the same plain-text type that buildConfig
     * sets.
     */
    public void logEntry(int i, int j) {
        if (null == logOutput)
            logOutput = new ConfigEntry(this);
        ConfigEntry.setOptionValue(logOutput, "");
        ConfigEntry.setTextValue(logOutput, (new StringBuilder()).append(lookupStrings[0]).append(j + 1).append(lookupStrings[1]).append(i).append("").toString());
        ConfigEntry.setContentType(logOutput, 1);
    }

    public boolean load() {
        // Read once, so both passes and every early exit see the same value for the whole call.
        int legacy = AppUtils.isLegacy;
        // The flags are reset first, but the config and setting fields are not, so names missing
        // from this file keep the values of an earlier load.
        primaryLoaded = false;
        secondaryLoaded = false;
        tertiaryLoaded = false;
        try {
            // The path is the disabled-items location plus a table suffix; a missing file or a
            // parse error lands in the catch and makes load return false.
            java.io.FileReader filereader = new FileReader((new StringBuilder()).append(AppPaths.disabledItems()).append(lookupStrings[15]).toString());
            InputSource inputsource = new InputSource(filereader);
            SAXBuilder saxbuilder = new SAXBuilder();
            // external entities in the settings file are not resolved
            saxbuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxbuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            org.jdom.Element element = saxbuilder.build(inputsource).getRootElement();
            // By default the second pass reads the root's children under a table tag; the first
            // pass can change both parent and childTag.
            org.jdom.Element parent = element;
            String childTag = lookupStrings[13];
            java.util.List list = element.getChildren(lookupStrings[12]);
            int i = list.size();
            if (i > 0) {
                primaryLoaded = true;
                for (int k = 0; k < i; k++) {
                    String s8 = null;
                    String s9 = null;
                    String s10 = null;
                    org.jdom.Element element5 = (org.jdom.Element) list.get(k);
                    Attribute attribute3 = element5.getAttribute(lookupStrings[18]);
                    // With the flag set, the first entry ends the first pass before any of its
                    // attributes is read.
                    if (legacy != 0) {
                        // the second pass then reads the children of this entry
                        parent = element5;
                        childTag = lookupStrings[18];
                        break;
                    }
                    // Each entry must carry this attribute: without it s8 stays null, the
                    // comparison below throws, and load returns false.
                    if (attribute3 != null)
                        s8 = attribute3.getValue();
                    Attribute attribute4 = element5.getAttribute(lookupStrings[16]);
                    if (attribute4 != null) {
                        s9 = attribute4.getValue();
                        // When the type attribute is present, any value other than one table
                        // string, compared lowercased, is replaced by another table string. When
                        // the attribute is absent, s9 stays null.
                        if (!s9.toLowerCase().equals(lookupStrings[11]))
                            s9 = lookupStrings[3];
                    }
                    Attribute attribute5 = element5.getAttribute(lookupStrings[3]);
                    if (attribute5 != null)
                        s10 = attribute5.getValue();
                    // Only the file's value is lowercased; the table string is compared as it is.
                    // When the flag is zero, a primary match skips the secondary check; otherwise
                    // both are tested.
                    if (s8.toLowerCase().equals(lookupStrings[19])) {
                        primaryConfig = buildConfig(s9, s10);
                        if (legacy == 0)
                            continue;
                    }
                    if (s8.toLowerCase().equals(lookupStrings[9]))
                        secondaryConfig = buildConfig(s9, s10);
                }

            }
            // This pass runs even when the first list was empty; it then reads from the root with
            // the default tag.
            java.util.List list1 = parent.getChildren(childTag);
            int j = list1.size();
            if (j > 0) {
                secondaryLoaded = true;
                for (int l = 0; l < j; l++) {
                    String s6 = null;
                    String s7 = null;
                    String s11 = null;
                    org.jdom.Element element2 = (org.jdom.Element) list1.get(l);
                    Attribute attribute = element2.getAttribute(lookupStrings[18]);
                    // With the flag set, the pass returns true at its first entry without
                    // assigning any setting.
                    if (legacy != 0) {
                        return true;
                    }
                    if (attribute != null)
                        s6 = attribute.getValue();
                    Attribute attribute1 = element2.getAttribute(lookupStrings[14]);
                    if (attribute1 != null)
                        s7 = attribute1.getValue();
                    Attribute attribute2 = element2.getAttribute(lookupStrings[7]);
                    if (attribute2 != null)
                        s11 = attribute2.getValue();
                    // The nine checks dispatch on the lowercased name. When the flag is zero, the
                    // first match moves on to the next entry, so each entry assigns at most one
                    // field. A name repeated in the file overwrites the earlier result.
                    if (s6.toLowerCase().equals(lookupStrings[8])) {
                        firstSetting = buildSetting(s7, s11);
                        if (legacy == 0)
                            continue;
                    }
                    if (s6.toLowerCase().equals(lookupStrings[10])) {
                        secondSetting = buildSetting(s7, s11);
                        if (legacy == 0)
                            continue;
                    }
                    if (s6.toLowerCase().equals(lookupStrings[21])) {
                        thirdSetting = buildSetting(s7, s11);
                        if (legacy == 0)
                            continue;
                    }
                    if (s6.toLowerCase().equals(lookupStrings[20])) {
                        fourthSetting = buildSetting(s7, s11);
                        if (legacy == 0)
                            continue;
                    }
                    if (s6.toLowerCase().equals(lookupStrings[2])) {
                        fifthSetting = buildSetting(s7, s11);
                        if (legacy == 0)
                            continue;
                    }
                    if (s6.toLowerCase().equals(lookupStrings[17])) {
                        sixthSetting = buildSetting(s7, s11);
                        if (legacy == 0)
                            continue;
                    }
                    if (s6.toLowerCase().equals(lookupStrings[5])) {
                        seventhSetting = buildSetting(s7, s11);
                        if (legacy == 0)
                            continue;
                    }
                    if (s6.toLowerCase().equals(lookupStrings[6])) {
                        eighthSetting = buildSetting(s7, s11);
                        if (legacy == 0)
                            continue;
                    }
                    if (s6.toLowerCase().equals(lookupStrings[4]))
                        ninthSetting = buildSetting(s7, s11);
                }

            }
            // True means the file parsed and both passes finished, not that any field was
            // assigned; the loaded flags tell which groups were present.
            return true;
        } catch (Exception _ex) {
            return false;
        }
    }

    /**
     * A type equal to the table string yields content type 2 with s1 as the option value. Any
     * other type yields content type 1 with s1 as text, except that one special s1 value, compared
     * lowercased, is replaced by a string looked up through API.getObjectHandler(). With the flag
     * nonzero every branch runs in turn, so the entry ends with type 1 and text s1, and any option
     * value set along the way stays.
     */
    private ConfigEntry buildConfig(String s, String s1) {
        int flag = AppUtils.isLegacy;
        ConfigEntry configentry = new ConfigEntry(this);
        if (s.equals(lookupStrings[11])) {
            ConfigEntry.setContentType(configentry, 2);
            ConfigEntry.setOptionValue(configentry, s1);
            if (flag == 0)
                return configentry;
        }
        ConfigEntry.setContentType(configentry, 1);
        if (s1.toLowerCase().equals(lookupStrings[22])) {
            ConfigEntry.setTextValue(configentry, API.getObjectHandler().getString(lookupStrings[23]));
            if (flag == 0)
                return configentry;
        }
        ConfigEntry.setTextValue(configentry, s1);
        return configentry;
    }

    /**
     * s is used as a lookup key. A non-empty result keeps title s, subtitle s1 and the looked-up
     * caption; an empty result sets all three to empty strings rather than null. With the flag
     * nonzero the blanking also runs after a successful fill.
     */
    private TextHolder buildSetting(String s, String s1) {
        TextHolder textholder = new TextHolder(this);
        String s2 = API.getObjectHandler().getString(s);
        if (s2.length() > 0) {
            TextHolder.setTitle(textholder, s);
            TextHolder.setSubtitle(textholder, s1);
            TextHolder.setCaption(textholder, s2);
            if (AppUtils.isLegacy == 0)
                return textholder;
        }
        TextHolder.setTitle(textholder, "");
        TextHolder.setSubtitle(textholder, "");
        TextHolder.setCaption(textholder, "");
        return textholder;
    }

    public boolean isPrimaryLoaded() {
        return primaryLoaded;
    }

    public boolean isSecondaryLoaded() {
        return secondaryLoaded;
    }

    public boolean isTertiaryLoaded() {
        return tertiaryLoaded;
    }

    /**
     * These package-level getters return null for any entry that no load has assigned yet.
     */
    ConfigEntry getPrimaryConfig() {
        return primaryConfig;
    }

    ConfigEntry getSecondaryConfig() {
        return secondaryConfig;
    }

    ConfigEntry getLogOutput() {
        return logOutput;
    }

    TextHolder getSeventhSetting() {
        return seventhSetting;
    }

    TextHolder getEighthSetting() {
        return eighthSetting;
    }

    TextHolder getNinthSetting() {
        return ninthSetting;
    }

    TextHolder getFourthSetting() {
        return fourthSetting;
    }

    TextHolder getFifthSetting() {
        return fifthSetting;
    }

    TextHolder getSixthSetting() {
        return sixthSetting;
    }

    TextHolder getFirstSetting() {
        return firstSetting;
    }

    TextHolder getSecondSetting() {
        return secondSetting;
    }

    TextHolder getThirdSetting() {
        return thirdSetting;
    }

    // decodes the obfuscated string table
    private static String[] decodeStrings() {
        // The 24 entries are addressed by fixed index throughout load, buildConfig and logEntry,
        // so reordering them changes which name or attribute each lookup uses.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", ""
        };
        String as[] = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char ac[] = encoded[n].toCharArray();
            int k = 0;
            // Each entry is XORed with a key selected by index modulo 5. The length check skips
            // the loop for an entry with no characters.
            if (ac.length > 0) do {
                char c;
                switch (k % 5) {

                    case 0:
                        c = '\036';
                        break;

                    case 1:
                        c = '\035';
                        break;

                    case 2:
                        c = 'u';
                        break;

                    case 3:
                        c = 'Y';
                        break;

                    default:
                        c = '!';
                        break;
                }
                ac[k] = (char) (ac[k] ^ c);
                k++;
            } while (k < ac.length);
            as[n] = (new String(ac)).intern();
        }
        return as;
    }
}
