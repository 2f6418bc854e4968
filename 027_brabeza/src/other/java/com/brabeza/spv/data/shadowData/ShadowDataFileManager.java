package com.brabeza.spv.data.shadowData;

import com.brabeza.ActiveDocument;
import com.brabeza.viewer.DocumentHandler;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.load.Persister;

/**
 * Loads and saves the shadow data file kept beside a document.
 */
public class ShadowDataFileManager implements DocumentHandler {

	/**
	 * The file extension of the shadow data file (suffixes the path to the document).
	 */
	private static final String fileSuffix = unmask("");

	/**
	 * The singleton instance
	 */
	private static final ShadowDataFileManager instance = new ShadowDataFileManager();

	/** The project data object stored under the shadow data file */
	private SPVProjectData projectData;
	/** The path to the shadow data file */
	private String filePath;

	/** Hidden default constructor */
	private ShadowDataFileManager() {
	}

	/**
	 * Restores a masked string constant.
	 */
	private static String unmask(final String masked) {
		char[] chars = masked.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
				case 0:
					mask = 96;
					break;
				case 1:
					mask = 22;
					break;
				case 2:
					mask = 23;
					break;
				case 3:
					mask = 29;
					break;
				default:
					mask = 86;
					break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * Provides the one and only shadow data file manager.
	 * 
	 * @return The singleton.
	 */
	public static ShadowDataFileManager getInstance() {
		return instance;
	}

	@Override
	public void load(final ActiveDocument doc) throws OutOfMemoryError, Exception {
		projectData = null;
		filePath = null;

		/* Load the given document's shadow data file into memory */
		final String docPath = doc.getFilePath();
		// replace the file extension from the provided file path and replace it with the shadow data file suffix
		int lastDotIndex = docPath.lastIndexOf(".");
		int separator = Math.max(docPath.lastIndexOf('/'), docPath.lastIndexOf(File.separatorChar));

		if (lastDotIndex > Math.max(0, separator) && lastDotIndex < docPath.length()) {
			String shdPath = docPath.substring(0, lastDotIndex + 1) + fileSuffix;
			filePath = shdPath;

			File f = new File(shdPath);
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
	 * Persists the project data to disk in the shadow data file.
	 * 
	 * @throws ShadowDataFileException
	 *             If the data could not be saved into file.
	 */
	public void save() throws ShadowDataFileException {
		Serializer serializer = new Persister();
		File file = new File(filePath);
		try {
			serializer.write(projectData, file);
		}

		catch (Exception e) {
			throw new ShadowDataFileException(e);
		}
	}
}
