/*
 * Keeps the shadow data of the currently loaded project in one shared instance. When a project
 * file is loaded, it derives a sibling path with the svm extension and, if that file exists, reads
 * it with the Simple XML Persister; saving later writes the in-memory data back to the same path.
 */
package com.brabeza.spv.data.shadowData;

import com.brabeza.spv.io.FileLoadListener;
import com.brabeza.spv.io.PathValidator;
import com.brabeza.steelj.SteelJFile;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class ShadowDataFileManager implements FileLoadListener  {
	private static final ShadowDataFileManager instance = new ShadowDataFileManager();
	
	private SPVProjectData projectData;
	
	private static final String SHADOW_FILE_EXTENSION = "svm"; 
	
	private String shadowFilePath;
	
	private ShadowDataFileManager () {
	}

	/**
	 * @return the shared instance
	 */
	public static ShadowDataFileManager getInstance() {
		return instance;
	}		


	@Override
	public void fileLoaded(SteelJFile file) throws OutOfMemoryError, Exception {
		
		// Both are cleared first so that data from the previous project never survives a load that
		// finds no shadow file.
		projectData = null;
		shadowFilePath = null;
		
		String fileName = file.getLocalFilePath();
		int index = fileName.lastIndexOf(".");
		int separator = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf(File.separatorChar));
		if ( index > Math.max(0, separator) && index < fileName.length() ) {
			shadowFilePath = fileName.substring(0, index+1) + SHADOW_FILE_EXTENSION;
			File shadowFile;
			try{
				PathValidator.CheckPath(new File(shadowFilePath).getCanonicalPath());
				shadowFile = new File(shadowFilePath);
			}catch(Exception ex){
				shadowFile = new File("");
			}
			if ( shadowFile.exists() ) {
				// parse the file
				Serializer xmlSerializer = new Persister();
				projectData = xmlSerializer.read(SPVProjectData.class, shadowFile);				
			}
		}
	}

	public SPVProjectData getProjectData() {
		return projectData;
	}

	public void setProjectData(SPVProjectData projectData) {
		this.projectData = projectData;
	}	
	
	public void saveCurrentProjectData() throws ShadowDataFileException {
		Serializer ser = new Persister();
		
		try {
			// When no shadow path was derived, new File(null) throws NullPointerException, which
			// is wrapped like any other failure.
			PathValidator.CheckPath(new File(shadowFilePath).getCanonicalPath());
			File file = new File(shadowFilePath);
			ser.write(projectData, file);
		} catch ( Exception e ) {
			throw new ShadowDataFileException( e );
		}
	}

	/** Saves the shadow data of the open project (same as {@link #saveCurrentProjectData()}). */
	public void save() throws ShadowDataFileException {
		saveCurrentProjectData();
	}
}
