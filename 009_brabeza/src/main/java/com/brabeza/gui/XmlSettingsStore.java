/*
 * Keeps name/value settings in an XML file inside a given directory. The constructor resolves the
 * file path, makes sure the file exists and is writable, then parses the root's child elements
 * into an in-memory table. getOrPut and setValue change that table and call save, which rewrites
 * the whole file from buildXml with entries sorted by name. Failures are not thrown; they are kept
 * in error and ready for callers to query.
 */
package com.brabeza.gui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Hashtable;
import java.util.TreeSet;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlSettingsStore extends SettingsStore {

    /**
     * Root element name used by buildXml; assigned after ensureFile runs.
     */
    private String rootName;
    private String filePath;
    /**
     * Keyed by element name; a later duplicate element in the file replaces an earlier one.
     */
    private Hashtable<String, SettingEntry> entries;
    /**
     * Cleared when the file could not be created or is not writable; loading still runs either
     * way.
     */
    private boolean ready;
    /**
     * Holds only the latest failure message, because each new failure overwrites it.
     */
    private String error;
    /**
     * Set only when ensureFile had to create the file.
     */
    private boolean fileCreated;

    private static final String[] STRINGS = {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    public XmlSettingsStore(String path) {
        // The file name in STRINGS[0] is joined to the directory with the platform separator.
        String fullPath = path + File.separator + STRINGS[0];
        try {
            FileUtils.validate(fullPath);
            this.filePath = new File(fullPath).getCanonicalPath();
        } catch (Exception e) {
            // Any failure during validation or canonicalization leaves an empty path, and the
            // later steps run against it.
            this.filePath = "";
        }
        ensureFile(filePath);
        this.rootName = STRINGS[1];
        entries = load();
    }

    private void ensureFile(String filePath) {
        // Set first so that either check below can clear it; the write check runs even after a
        // failed create and can overwrite that error.
        ready = true;
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
                fileCreated = true;
            } catch (IOException e) {
                ready = false;
                error = getClass().toString() + STRINGS[6] + filePath + "";
                AppLogger.log(error, Level.SEVERE);
            }
        }
        if (!file.canWrite()) {
            ready = false;
            error = getClass().toString() + STRINGS[5] + filePath + "";
            AppLogger.log(error, Level.SEVERE);
        }
    }

    private Hashtable<String, SettingEntry> load() {
        boolean disableChecks = BuildFlags.disableChecks;
        final Hashtable<String, SettingEntry> rc = new Hashtable<String, SettingEntry>();
        File file = new File(filePath);
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        // the settings file is plain data; external entities are never resolved
        try {
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            builderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (ParserConfigurationException e) {
            // parser without these features keeps its defaults
        }
        try {
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            try {
                // A freshly created empty file fails to parse with SAXException, so load records
                // the message and returns an empty table.
                Document document = builder.parse(file);
                // The document's first child node is taken as the root.
                Node root = document.getChildNodes().item(0);
                NodeList xmlEntries = root.getChildNodes();
                for (int i = 0; i < xmlEntries.getLength(); i++) {
                    Node item = xmlEntries.item(i);
                    if (disableChecks) return rc;
                    // Only element children become entries; whitespace text between them is
                    // skipped.
                    if (item.getNodeType() == Node.ELEMENT_NODE) {
                        String name = item.getNodeName();
                        NodeList valueItems = item.getChildNodes();
                        String value = null;
                        // The value is the first child's node value, so <a>x</a> gives "x", and an
                        // empty element gives null.
                        if (valueItems.getLength() > 0) value = valueItems.item(0).getNodeValue();
                        rc.put(name, new SettingEntry(name, value));
                    }
                    if (disableChecks) break;
                }
            } catch (IOException e) {
                // The entries read before the failure are still returned.
                error = e.getMessage();
            } catch (SAXException e) {
                error = e.getMessage();
            }
        } catch (ParserConfigurationException e) {
            error = e.getMessage();
        }
        return rc;
    }

    private void save() {
        String content = buildXml();
        try {
            // Passing false truncates the file, so every save replaces the full contents;
            // STRINGS[7] names the charset.
            Writer writer = new OutputStreamWriter(new FileOutputStream(filePath, false), STRINGS[7]);
            try {
                writer.write(content);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            // Save failures reach callers only through getError.
            error = e.getMessage();
        }
    }

    private String buildXml() {
        boolean disableChecks = BuildFlags.disableChecks;
        // Sorting the keys makes the output order stable regardless of the hash table's order.
        TreeSet<String> sortedKeys = new TreeSet<String>(entries.keySet());
        StringBuilder sb = new StringBuilder();
        sb.append("" + rootName + "" + STRINGS[2]);
        StringBuilder tail = null;
        for (String key : sortedKeys) {
            SettingEntry entry = entries.get(key);
            // & is replaced first so the entities added after it are not escaped again; "a<b&c"
            // becomes "a&lt;b&amp;c", and a null value is written as the text null.
            String value = String.valueOf(entry.getValue()).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            String s = STRINGS[4] + entry.getName() + "" + value + STRINGS[3] + entry.getName() + "" + STRINGS[2];
            sb.append(s);
            if (disableChecks) {
                tail = sb;
                break;
            }
        }
        if (tail == null) {
            // Closing root element, added after all entries.
            tail = new StringBuilder().append(STRINGS[3]).append(rootName).append("").append(STRINGS[2]);
        }
        sb.append(tail.toString());
        return sb.toString();
    }

    @Override
    public String getOrPut(String name, String newValue) {
        SettingEntry entry = entries.get(name);
        if (entry == null) {
            entry = new SettingEntry(name, newValue);
            entries.put(name, entry);
            save();
        }
        return entry.getValue();
    }

    @Override
    public void setValue(String name, String value) {
        // The name must already exist, for example through getOrPut; otherwise get returns null
        // and this line throws NullPointerException.
        entries.get(name).setValue(value);
        save();
    }

    public String getError() {
        return error;
    }

    public boolean isReady() {
        return ready;
    }

    // reverses the XOR cipher applied to the string constants
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // Same five-key cycle as elsewhere, with different keys; index 9 gives 9 % 5 = 4, so
            // key 48.
            switch (i % 5) {
                case 0:
                    key = 84;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 111;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
