/*
 * Name-value settings store backed by one XML file. The constructor makes sure the file exists and
 * is writable, then reads each child element of the root into a table keyed by element name.
 * translate returns a stored value or adds the given default, and store changes an existing value.
 * Both rewrite the whole file at once, sorted by name. Failures are not thrown: the last message
 * is kept for getError and the write state for isWritable.
 */
package com.brabeza.schedule;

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

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlSettingsStore extends TextConverter {
	private String filePath;
	private String fullPath;
	
	private Hashtable<String, Setting> settings;
	private boolean writable;
	private String error;

	private boolean created;

	public XmlSettingsStore(String path){
		fullPath = path + File.separator + decodedStrings[2];
		
		ensureFile(fullPath);
		
		// This name is placed around the settings when buildXml writes the file.
		filePath = decodedStrings[3];
		
		// Loading runs even when the file could not be created; the parse error then leaves an
		// empty table.
		this.settings = this.loadSettings();
	}
	
	private void ensureFile(String path) {
		// Starts as writable and is cleared by either failure below. A failed creation also fails
		// the canWrite check, so the error is replaced and logged a second time.
		this.writable = true;
		
		File file = new File(path);
		if(!file.exists()) {
			try {
				file.createNewFile();
				created=true;
			} catch(IOException e) {
				this.writable = false;
				
				// The message joins the class name, a fixed text and the path.
				this.error = this.getClass().toString() + decodedStrings[1] + path + "";
				
				Log.log(error, Level.SEVERE);
			}
		}
		
		if(!file.canWrite()){
			this.writable = false;
			
			this.error = this.getClass().toString() + decodedStrings[0] + path + "";
			
			Log.log(error, Level.SEVERE);
		}
	}

	private Hashtable<String, Setting> loadSettings() {
		
		Hashtable<String, Setting> map = new Hashtable<String, Setting>(); 
		
		File file = new File(fullPath);
		
		//get the factory
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			
		try {
			// keep external entities out of the parsed settings
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setExpandEntityReferences(false);
			
			//Using factory get an instance of document builder
			DocumentBuilder db = dbf.newDocumentBuilder();
			
			try {
			
				//parse using builder to get DOM representation of the XML file
				NodeList settings = db.parse(file).getChildNodes().item(0).getChildNodes();
								
				// Walks the children of the document's first node; text and other non-element
				// nodes are skipped.
				for (int i = 0; i<settings.getLength(); i++){
					
					Node settingNode = settings.item(i);
					if (BuildFlags.flag != 0) return map;
					
					if (settingNode.getNodeType() == Node.ELEMENT_NODE) {
						String name = settingNode.getNodeName();
						
						NodeList childNodes = settingNode.getChildNodes();
						String value=null;
						if (childNodes.getLength() > 0) {
							// Only the first child's value is taken: for <a>1</a> that is 1, and
							// an empty element gives null.
							value = childNodes.item(0).getNodeValue();
						}
						
						// A name seen twice keeps the later value, since put replaces the earlier
						// entry.
						map.put(name, new Setting(name, value));
					}
				}
			} catch (IOException e) {
				// Read and parse errors end loading with whatever was collected, and only the
				// message is kept.
				this.error = e.getMessage();
			} catch (SAXException e) {
				this.error = e.getMessage();
			}
			
		} catch (ParserConfigurationException e) { 
			this.error = e.getMessage();
		}
		
		return map;
	}
	
	private void saveSettings() {
		String xml = this.buildXml();
		
		try {
			// Opening with append set to false truncates the file, so every save replaces the
			// whole content. The character encoding comes from the shared strings.
			Writer output = new OutputStreamWriter(new FileOutputStream(fullPath, false), 
						decodedStrings[4]);
			
			try {
				output.write(xml);
			} finally {
				// Closing in finally releases the file even if the write fails; that IOException
				// is then caught below like any other.
				output.close();
			}
			
		} catch (IOException e) {
			this.error = e.getMessage();
		}
	}
	
	private String buildXml() {
		// have to sort since HashTable has no guarantee of order as in LinkedHashMap
		TreeSet<String> orderedSettings = new TreeSet<String>(settings.keySet());
		
		StringBuilder xml = new StringBuilder();
		xml.append("" + filePath + "" + decodedStrings[6]);
		
		// The closing text uses the same root name as the opening text.
		String closing = decodedStrings[8] + filePath + "" + decodedStrings[6];
		
		// Sorted names give the same file for the same settings: names b and a are written as a,
		// then b.
		for (String name: orderedSettings) {
			Setting setting = settings.get(name);
			
			xml.append((decodedStrings[5] + setting.getName() + "" + setting.getValue() +
					decodedStrings[8] + setting.getName() + "" + decodedStrings[6]).replaceAll(
					"", decodedStrings[7]));
			if (BuildFlags.flag != 0) {
				closing = xml.toString();
				break;
			}
		}
		
		xml.append(closing);
		
		return xml.toString();
	}
	
	// TextConverter implementation ////////////////////////////////////////////////////////////////
	
	@Override
	public String translate(String name, String defaultValue) {
		// An unknown name is added with the caller's default and saved at once, so each name that
		// is asked for ends up in the file. For example, translate("x", "y") on an empty store
		// returns y and writes x.
		Setting setting = settings.get(name);
		
		if(setting == null) {
			setting = new Setting(name, defaultValue);
			settings.put(name, setting);
			
			// save the file permanently
			saveSettings();
		}
		
		return setting.getValue();	
	}

	@Override
	public void store(String name, String value) {
		// The name must already be known, from the file or from an earlier translate call. An
		// unknown name gets null from the table, and the call fails with NullPointerException
		// before anything is saved.
		settings.get(name).setValue(value);
		
		// save the file permanently
		saveSettings();
	}
	
	///////////////////////////////////////////////////////////////////////////////////////////////
	
	public String getError() {
		// Last recorded load, save or file error message, or null when none has occurred.
		return error;
	}

	public boolean isWritable() {
		return writable;
	}

    private static final String[] decodedStrings;
    static {
        // Builds the nine shared strings. Each character is XOR-ed with one of five keys picked by
        // its position modulo 5, so position 3 uses 117, and the result is interned.
        String[] o = new String[9];
        for (int b = 0; b < o.length; b++) {
            char[] btT4 = "".toCharArray();
            int btT5 = 0;
            if (btT4.length > 0) do {
                switch (btT5 % 5) {
                    case 0: btT4[btT5] ^= 73;
                    break;
                    case 1: btT4[btT5] ^= 67;
                    break;
                    case 2: btT4[btT5] ^= 66;
                    break;
                    case 3: btT4[btT5] ^= 117;
                    break;
                    default: btT4[btT5] ^= 91;
                }
                btT5++;
            } while (btT5 < btT4.length);
            o[b] = new String(btT4).intern();
        }
        decodedStrings = o;
    }
}
