/*
 * Keeps the project data of an open document in a companion XML file beside it, held by one shared
 * instance. load derives the companion path from the document path, checks it with PathGuard and
 * reads it with Simple XML's Persister if the file exists. save writes the held data back to the
 * path load last derived, so it needs a prior load that found an extension.
 */
package com.brabeza.spv.data.shadowData;

import com.brabeza.ActiveDocument;
import com.brabeza.gui.DataView;
import com.brabeza.gui.PathGuard;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.load.Persister;

public class ShadowDataFileManager implements DataView {

	private static final ShadowDataFileManager instance = new ShadowDataFileManager();

	private SPVProjectData projectData;
	private String filePath;
	private static final String dataFileSuffix = decode(""); 

	private ShadowDataFileManager() {}

	public static ShadowDataFileManager getInstance() {
		return instance;
	}


	@Override
	public void load(ActiveDocument doc) throws OutOfMemoryError, Exception {
		// Cleared first, so a document without a usable extension or companion file keeps nothing
		// from the previous one.
		projectData = null;
		filePath = null;

		String docFile = doc.getFilePath();
		int idxSuffix = docFile.lastIndexOf(".");
		int separator = Math.max(docFile.lastIndexOf('/'), docFile.lastIndexOf(File.separatorChar));
		// Requires a dot after the last separator: /a/plan.mpp has its dot at 7, past the
		// separator at 2, giving /a/plan. plus the suffix; a leading dot at 0 is refused by the
		// max with 0.
		if (idxSuffix > Math.max(0, separator) && idxSuffix < docFile.length()) {
			filePath = docFile.substring(0, idxSuffix + 1) + dataFileSuffix;
			File f = null;
			try {
				PathGuard.validate(filePath);
				f = new File(filePath).getCanonicalFile();
			} catch (Exception ex) {
				// A path that fails validation or resolution becomes an empty File, whose exists
				// is false, so nothing is read.
				f = new File("");
			}
			if (f.exists()) {
				Serializer serializer = new Persister();
				projectData = serializer.read(SPVProjectData.class, f);
			}
		}
	}


	public SPVProjectData getProjectData() {
		return projectData;
	}


	public void setProjectData(SPVProjectData projectData) {
		this.projectData = projectData;
	}


	/** 
	 * Saves the project data as an XML file with the same path and name as the
	 * document file, but with a different extension.
	 * 
	 * @throws ShadowDataFileException 
	 */
	public void save() throws ShadowDataFileException {
		Serializer serializer = new Persister();

		try {
			PathGuard.validate(filePath);
			File dataFile = new File(filePath).getCanonicalFile();
			serializer.write(projectData, dataFile);
		}
		catch (Exception ex) {
			throw new ShadowDataFileException(ex);
		}
	}

	// Reverses the XOR scrambling applied to the string literal.
	private static String decode(String text) {
		char[] chars = text.toCharArray();
		// Index n takes the mask for n mod 5: index 7 uses 93, as index 2 does.
		for (int n = 0; n < chars.length; n++) {
			int mask;
			switch (n % 5) {
				case 0:
					mask = 68;
					break;
				case 1:
					mask = 7;
					break;
				case 2:
					mask = 93;
					break;
				case 3:
					mask = 117;
					break;
				default:
					mask = 85;
					break;
			}
			chars[n] = (char) (chars[n] ^ mask);
		}
		return new String(chars).intern();
	}
}
