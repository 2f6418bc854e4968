/*
 * Reads an XML configuration file under the application root directory and stores what it finds in
 * fields that package-level getters expose. loadConfig clears three flags and parses the file with
 * external entities turned off. It then walks two element groups: the first fills the primary or
 * secondary MessageBuffer according to each element's type, and the second fills up to nine
 * MenuItemData fields according to each element's name. logEntry separately builds and reuses the
 * tertiary buffer. Fields that a load does not overwrite keep their values from before.
 */
package com.brabeza.gui;

import java.io.File;
import java.io.FileReader;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.xml.sax.InputSource;

public class ConfigLoader {

    /**
     * Set to true when the first element group has at least one element, and cleared at the start
     * of every load.
     */
    private boolean hasLegacyEntries = false;
    private boolean hasEntries = false;
    private boolean hasErrors = false;

    /**
     * primary and secondary come from the first element group; tertiary is only ever set by
     * logEntry.
     */
    private MessageBuffer primary = null;
    private MessageBuffer secondary = null;
    private MessageBuffer tertiary = null;

    private MenuItemData openAction = null;
    private MenuItemData saveAction = null;
    private MenuItemData exitAction = null;
    private MenuItemData refreshAction = null;
    private MenuItemData printAction = null;
    private MenuItemData exportAction = null;
    private MenuItemData undoAction = null;
    private MenuItemData redoAction = null;
    private MenuItemData helpAction = null;

    /**
     * Creates the tertiary buffer on first use and then overwrites its value, text and kind on
     * each call. The index is shown one-based: entryIndex 0 with entry 42 puts 1 after the first
     * prefix and 42 after the second.
     */
    public void logEntry(int entry, int entryIndex) {
        if (null == this.tertiary) {
            this.tertiary = new MessageBuffer( this );
        }
        MessageBuffer.setValue( this.tertiary, "" );
        MessageBuffer.setText( this.tertiary, strings[1] + ( entryIndex + 1 ) + strings[0] + entry + "" );
        MessageBuffer.setKind( this.tertiary, 1 );
    }

    /**
     * Returns true once the file is parsed and both groups are processed, and false on any
     * exception. A missing type or name attribute leaves a null that throws NullPointerException
     * at toLowerCase, and the catch turns that into false too; fields set before that point keep
     * their new values.
     */
    public boolean loadConfig() {
        // Clearing first means a failed load does not report flags left over from an earlier one.
        this.hasLegacyEntries = false;
        this.hasEntries = false;
        this.hasErrors = false;

        try {
            File file = new File( AppEnvironment.getRootDir() + strings[17] );
            // The raw path is checked, and the canonical form of the same file is then opened.
            FileUtils.checkPath( file.getPath() );
            FileReader reader = new FileReader( file.getCanonicalPath() );
            InputSource in = new InputSource( reader );
            SAXBuilder builder = new SAXBuilder();
            // external entities are not resolved while reading the configuration
            builder.setFeature( "http://xml.org/sax/features/external-general-entities", false );
            builder.setFeature( "http://xml.org/sax/features/external-parameter-entities", false );
            Document doc = builder.build( in );
            Element rootEl = doc.getRootElement();
            List oLEs = rootEl.getChildren( strings[12] );
            int nLEs = oLEs.size();
            // Only the type, label and action attributes are read, and elements whose type matches
            // neither branch are skipped.
            if (nLEs > 0) {
                this.hasLegacyEntries = true;
                for (int i = 0; i < nLEs; i++) {
                    String lEType = null, lELabel = null, lEAction = null;
                    Element oLE = (Element) oLEs.get( i );

                    Attribute attr = oLE.getAttribute( strings[9] );
                    if (attr != null) lEType = attr.getValue();

                    attr = oLE.getAttribute( strings[18] );
                    if (attr != null) {
                        lELabel = attr.getValue();
                        // This check ignores case but the one in createRecord does not, so a label
                        // that matches strings[3] only when case is ignored keeps its original
                        // case and takes createRecord's text branch.
                        if (!lELabel.toLowerCase().equals( strings[3] ))
                            lELabel = strings[10];
                    }
                    attr = oLE.getAttribute( strings[10] );
                    if (attr != null)
                        lEAction = attr.getValue();

                    // A later element of the same type replaces the record made from an earlier
                    // one, so the last match wins.
                    if (lEType.toLowerCase().equals( strings[5] ))
                        this.primary = createRecord( lELabel, lEAction );
                    else if (lEType.toLowerCase().equals( strings[14] ))
                        this.secondary = createRecord( lELabel, lEAction );
                }
            }
            oLEs = rootEl.getChildren( strings[6] );
            nLEs = oLEs.size();
            if (nLEs > 0) {
                // Each element here supplies a name, a key and a value; only the name picks which
                // menu field is filled.
                this.hasEntries = true;
                for (int i = 0; i < nLEs; i++) {
                    String itemName = null, itemKey = null, itemValue = null;
                    Element oLE = (Element) oLEs.get( i );
                    Attribute attr = oLE.getAttribute( strings[9] );
                    if (attr != null) itemName = attr.getValue();
                    attr = oLE.getAttribute( strings[15] );
                    if (attr != null)
                        itemKey = attr.getValue();
                    attr = oLE.getAttribute( strings[21] );
                    if (attr != null)
                        itemValue = attr.getValue();

                    // Names are compared in lower case and the first matching branch wins.
                    // Unmatched names are ignored, and a repeated name replaces the item made
                    // earlier.
                    if (itemName.toLowerCase().equals( strings[19] ))
                        this.openAction = createItem( itemKey, itemValue );
                    else if (itemName.toLowerCase().equals( strings[11] ))
                        this.saveAction = createItem( itemKey, itemValue );
                    else if (itemName.toLowerCase().equals( strings[8] ))
                        this.exitAction = createItem( itemKey, itemValue );
                    else if (itemName.toLowerCase().equals( strings[13] ))
                        this.refreshAction = createItem( itemKey, itemValue );
                    else if (itemName.toLowerCase().equals( strings[22] ))
                        this.printAction = createItem( itemKey, itemValue );
                    else if (itemName.toLowerCase().equals( strings[16] ))
                        this.exportAction = createItem( itemKey, itemValue );
                    else if (itemName.toLowerCase().equals( strings[23] ))
                        this.undoAction = createItem( itemKey, itemValue );
                    else if (itemName.toLowerCase().equals( strings[7] ))
                        this.redoAction = createItem( itemKey, itemValue );
                    else if (itemName.toLowerCase().equals( strings[20] ))
                        this.helpAction = createItem( itemKey, itemValue );
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds a record of one of two kinds. A type equal to strings[3] (case-sensitive) gives kind
     * 2 with the value stored unchanged. Any other type gives kind 1, whose text is the frame
     * document's text for strings[4] when the value matches strings[2] ignoring case, and
     * otherwise the value itself. A null type, or a null value on the kind 1 path, throws.
     */
    private MessageBuffer createRecord(String type, String value) {
        MessageBuffer rec = new MessageBuffer( this );
        if (type.equals( strings[3] )) {
            MessageBuffer.setKind( rec, 2 );
            MessageBuffer.setValue( rec, value );
        } else {
            MessageBuffer.setKind( rec, 1 );
            if (value.toLowerCase().equals( strings[2] ))
                MessageBuffer.setText( rec, SPVFrame.getDocument().getText( strings[4] ) );
            else
                MessageBuffer.setText( rec, value );
        }
        return rec;
    }

    /**
     * The key's display text comes from the frame document. Empty text blanks the key, value and
     * text, so the caller still gets an item rather than null.
     */
    private MenuItemData createItem(String key, String value) {
        MenuItemData data = new MenuItemData( this );
        String text = SPVFrame.getDocument().getText( key );
        if (text.length() > 0) {
            MenuItemData.setKey( data, key );
            MenuItemData.setValue( data, value );
            MenuItemData.setText( data, text );
        } else {
            MenuItemData.setKey( data, "" );
            MenuItemData.setValue( data, "" );
            MenuItemData.setText( data, "" );
        }
        return data;
    }

    public boolean isLegacyEntries() {
        return this.hasLegacyEntries;
    }

    public boolean hasEntries() {
        return this.hasEntries;
    }

    public boolean hasErrors() {
        return this.hasErrors;
    }

    /**
     * Each getter returns null until the matching element, or logEntry for tertiary, has set its
     * field.
     */
    MessageBuffer getPrimary() {
        return this.primary;
    }

    MessageBuffer getSecondary() {
        return this.secondary;
    }

    MessageBuffer getTertiary() {
        return this.tertiary;
    }

    MenuItemData getUndoAction() {
        return this.undoAction;
    }

    MenuItemData getRedoAction() {
        return this.redoAction;
    }

    MenuItemData getHelpAction() {
        return this.helpAction;
    }

    MenuItemData getRefreshAction() {
        return this.refreshAction;
    }

    MenuItemData getPrintAction() {
        return this.printAction;
    }

    MenuItemData getExportAction() {
        return this.exportAction;
    }

    MenuItemData getOpenAction() {
        return this.openAction;
    }

    MenuItemData getSaveAction() {
        return this.saveAction;
    }

    MenuItemData getExitAction() {
        return this.exitAction;
    }

    /**
     * The three delay values are fixed and do not depend on the loaded file.
     */
    public int getInitialDelay() {
        return 30;
    }

    public int getMaxDelay() {
        return 60;
    }

    public int getMinDelay() {
        return 0;
    }

    /**
     * Element and attribute names, the names compared against, and lookup keys, all built once
     * when the class loads.
     */
    private static final String strings[];
    static {
        String[] s = new String[24];
        String[] encoded = {
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", ""
        };
        // Same per-position XOR as in other classes, with this class's keys: positions 0 to 3
        // modulo 5 use 75, 27, 107 and 53, and position 4 uses the default 28.
        for (int j = 0; j < encoded.length; j++) {
            char ac[] = encoded[j].toCharArray();
            int l = ac.length;
            for (int k = 0; l > k;) {
                int i1 = ac[k];
                int j1;
                switch (k % 5) {
                default:
                    j1 = 28;
                    break;

                case 0:
                    j1 = 75;
                    break;

                case 1:
                    j1 = 27;
                    break;

                case 2:
                    j1 = 107;
                    break;

                case 3:
                    j1 = 53;
                    break;
                }
                ac[k++] = (char)(i1 ^ j1);
            }
            s[j] = (new String(ac)).intern();
        }
        strings = s;
    }
}
