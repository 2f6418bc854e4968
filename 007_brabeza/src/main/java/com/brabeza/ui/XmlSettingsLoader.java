/*
 * Reads an XML settings file from the platform settings directory with JDOM and turns its elements
 * into cell objects kept in fields for package code to fetch. load resets its flags and then makes
 * two passes: group elements under the root fill primaryGroup or secondaryGroup through
 * buildGroup, and entry elements fill up to nine CellLabel targets through buildTarget, which
 * looks up a tab in the main window's document. Element and attribute names are taken by index
 * from lookupStrings. appendLog fills a separate log cell on its own, and the timeout and delay
 * getters return constants that don't depend on the file.
 */
package com.brabeza.ui;

import java.io.FileReader;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class XmlSettingsLoader {
    /**
     * Set to true by load as soon as the matching element list is non-empty, before its entries
     * are processed.
     */
    private boolean loadedGroups = false;
    private boolean loadedEntries = false;
    private boolean loadFailed = false;
    /**
     * Stays null until a group element whose method attribute matches is read.
     */
    private CellContent primaryGroup = null;
    private CellContent secondaryGroup = null;
    private CellContent logBuffer = null;
    /**
     * One field per recognized entry method. buildTarget fills each with the tab data or with
     * three empty strings.
     */
    private CellLabel targetOne = null;
    private CellLabel targetTwo = null;
    private CellLabel targetThree = null;
    private CellLabel targetFour = null;
    private CellLabel targetFive = null;
    private CellLabel targetSix = null;
    private CellLabel targetSeven = null;
    private CellLabel targetEight = null;
    private CellLabel targetNine = null;
    // encoded strings, decoded when the class is loaded
    private static final String[] lookupStrings;

    static {
        // Twenty-four names; the code below picks them by index, so their order must not change.
        lookupStrings = new String[]{
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
                decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
        };
    }

    /**
     * XORs each char with a key chosen by its index mod 5 (74, 84, 39, 17, 59), then interns the
     * result.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 84;
                    break;
                case 2:
                    key = 39;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 59;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * One CellContent is reused across calls. Its source is cleared and its text becomes a prefix,
     * maxMinutes + 1, a middle piece and y, so maxMinutes 4 and y 7 give prefix, "5", middle, "7".
     * The kind is set to 1.
     */
    public void appendLog(int y, int maxMinutes) {
        if (null == logBuffer) logBuffer = new CellContent(this);

        CellContent.setSource(logBuffer, "");
        CellContent.setText(logBuffer, lookupStrings[23] + (maxMinutes + 1) + lookupStrings[22] + y + "");
        CellContent.setKind(logBuffer, 1);
    }

    /**
     * Returns true once parsing and both passes finish. Any exception, from a missing file to a
     * missing method attribute, returns false and leaves the flags as far as they had got.
     */
    public boolean load() {
        int mode = PrintSetupPanel.mode;
        loadedGroups = false;
        loadedEntries = false;
        loadFailed = false;

        try {
            // The file name is joined straight onto the settings directory, with no separator
            // added here.
            FileReader fr = new FileReader(Platform.getSettingsDir() + lookupStrings[1]);
            InputSource anIs = new InputSource(fr);
            SAXBuilder builder = new SAXBuilder();
            // the settings file needs no external entities
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            Element rootElement = builder.build(anIs).getRootElement();
            // Only direct children with the group tag are read, not deeper descendants.
            List groups = rootElement.getChildren(lookupStrings[12]);
            int i = groups.size();
            Element parent;
            String childTag;

            // A normal exit from this block points the second pass at the root's children with tag
            // index 9. Breaking out when mode is not 0 skips that, so the second pass reads the
            // current group's children under tag index 16.
            xLbl3:
            {
                if (i > 0) {
                    loadedGroups = true;
                    int j = 0;
                    do {
                        if (j >= i) break;
                        String method = null;
                        String timeout = null;
                        String delay = null;
                        Element elem = (Element) groups.get(j);
                        parent = elem;
                        childTag = lookupStrings[16];
                        if (mode != 0) break xLbl3;
                        Attribute attrElem = elem.getAttribute(childTag);
                        if (attrElem != null) method = attrElem.getValue();

                        // If present, a timeout that lowercases to lookupStrings[0] is kept as
                        // written; any other value is replaced by lookupStrings[3].
                        attrElem = elem.getAttribute(lookupStrings[19]);
                        if (attrElem != null) {
                            timeout = attrElem.getValue();
                            if (!timeout.toLowerCase().equals(lookupStrings[0])) {
                                timeout = lookupStrings[3];
                            }
                        }

                        // The delay is read from the attribute named by lookupStrings[3].
                        attrElem = elem.getAttribute(lookupStrings[3]);
                        if (attrElem != null) delay = attrElem.getValue();

                        // When mode is 0, a match on the primary method skips the secondary check,
                        // so one element fills at most one group.
                        xLbl4:
                        {
                            if (method.toLowerCase().equals(lookupStrings[11])) {
                                primaryGroup = buildGroup(timeout, delay);
                                if (mode == 0) break xLbl4;
                            }

                            if (method.toLowerCase().equals(lookupStrings[4])) {
                                secondaryGroup = buildGroup(timeout, delay);
                            }
                        }

                        j++;
                    } while (mode == 0);
                }

                parent = rootElement;
                childTag = lookupStrings[9];
            }

            // Second pass: each entry's method, timeout and delay attributes choose and build one
            // target.
            groups = parent.getChildren(childTag);
            i = groups.size();
            if (i > 0) {
                loadedEntries = true;
                int j = 0;
                do {
                    // Running past the last entry ends load with success.
                    if (j >= i) return true;
                    String method = null;
                    String timeout = null;
                    String delay = null;
                    Element elem = (Element) groups.get(j);
                    Attribute attrElem = elem.getAttribute(lookupStrings[16]);
                    if (mode != 0) return true;
                    if (attrElem != null) method = attrElem.getValue();

                    attrElem = elem.getAttribute(lookupStrings[15]);
                    if (attrElem != null) timeout = attrElem.getValue();

                    attrElem = elem.getAttribute(lookupStrings[14]);
                    if (attrElem != null) delay = attrElem.getValue();

                    // The nine method names are tried in order, and when mode is 0 the first match
                    // wins.
                    xLbl5:
                    {
                        if (method.toLowerCase().equals(lookupStrings[2])) {
                            targetOne = buildTarget(timeout, delay);
                            if (mode == 0) break xLbl5;
                        }

                        if (method.toLowerCase().equals(lookupStrings[5])) {
                            targetTwo = buildTarget(timeout, delay);
                            if (mode == 0) break xLbl5;
                        }

                        if (method.toLowerCase().equals(lookupStrings[13])) {
                            targetThree = buildTarget(timeout, delay);
                            if (mode == 0) break xLbl5;
                        }

                        if (method.toLowerCase().equals(lookupStrings[10])) {
                            targetFour = buildTarget(timeout, delay);
                            if (mode == 0) break xLbl5;
                        }

                        if (method.toLowerCase().equals(lookupStrings[7])) {
                            targetFive = buildTarget(timeout, delay);
                            if (mode == 0) break xLbl5;
                        }

                        if (method.toLowerCase().equals(lookupStrings[8])) {
                            targetSix = buildTarget(timeout, delay);
                            if (mode == 0) break xLbl5;
                        }

                        if (method.toLowerCase().equals(lookupStrings[6])) {
                            targetSeven = buildTarget(timeout, delay);
                            if (mode == 0) break xLbl5;
                        }

                        if (method.toLowerCase().equals(lookupStrings[17])) {
                            targetEight = buildTarget(timeout, delay);
                            if (mode == 0) break xLbl5;
                        }

                        if (method.toLowerCase().equals(lookupStrings[18]))
                            targetNine = buildTarget(timeout, delay);
                    }

                    j++;
                } while (mode == 0);
            }

            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * A timeout equal to lookupStrings[0] gives kind 2 with delay as the source. Otherwise the
     * kind is 1 and the text is either the tab lookup for lookupStrings[20], when delay lowercases
     * to lookupStrings[21], or delay itself. When mode is not 0, the later steps also run and
     * overwrite the earlier ones.
     */
    private CellContent buildGroup(String timeout, String delay) {
        int mode = PrintSetupPanel.mode;
        CellContent retval = new CellContent(this);

        xLbl1:
        {
            if (timeout.equals(lookupStrings[0])) {
                CellContent.setKind(retval, 2);
                CellContent.setSource(retval, delay);
                if (mode == 0) break xLbl1;
            }
            CellContent.setKind(retval, 1);
            if (delay.toLowerCase().equals(lookupStrings[21])) {
                CellContent.setText(retval, MainWindow.getDocument().hasTab(lookupStrings[20]));
                if (mode == 0) break xLbl1;
            }

            CellContent.setText(retval, delay);
        }

        return retval;
    }

    /**
     * A non-empty result from hasTab(timeout) fills key, text and value. An empty result leaves
     * all three as empty strings, so later reads never see null.
     */
    private CellLabel buildTarget(String timeout, String delay) {
        CellLabel retval = new CellLabel(this);
        String tabName = MainWindow.getDocument().hasTab(timeout);

        xLbl1:
        {
            if (tabName.length() > 0) {
                CellLabel.setKey(retval, timeout);
                CellLabel.setText(retval, delay);
                CellLabel.setValue(retval, tabName);
                if (PrintSetupPanel.mode == 0) break xLbl1;
            }
            CellLabel.setKey(retval, "");
            CellLabel.setText(retval, "");
            CellLabel.setValue(retval, "");
        }

        return retval;
    }

    public boolean isLoadedGroups() {
        return loadedGroups;
    }

    public boolean isLoadedEntries() {
        return loadedEntries;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    CellContent getPrimaryGroup() {
        return primaryGroup;
    }

    CellContent getSecondaryGroup() {
        return secondaryGroup;
    }

    CellContent getLogBuffer() {
        return logBuffer;
    }

    CellLabel getTargetSeven() {
        return targetSeven;
    }

    CellLabel getTargetEight() {
        return targetEight;
    }

    CellLabel getTargetNine() {
        return targetNine;
    }

    CellLabel getTargetFour() {
        return targetFour;
    }

    CellLabel getTargetFive() {
        return targetFive;
    }

    CellLabel getTargetSix() {
        return targetSix;
    }

    CellLabel getTargetOne() {
        return targetOne;
    }

    CellLabel getTargetTwo() {
        return targetTwo;
    }

    CellLabel getTargetThree() {
        return targetThree;
    }

    /**
     * Fixed values, 30, 60 and 0, that nothing in the settings file changes.
     */
    public int getShortTimeout() {
        return 30;
    }

    public int getLongTimeout() {
        return 60;
    }

    public int getDefaultDelay() {
        return 0;
    }
}
