package com.brabeza.spv.data.shadowData;

import com.brabeza.spv.io.FileLoadListener;
import com.brabeza.spv.io.PathValidator;
import com.brabeza.steelj.SteelJFile;

import java.io.File;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.load.Persister;

/**
 * Singleton class. Manages current annotations data for project. Project Shadow file is stored in form of XML file.
 * If project contains any annotations, its shadow file would contain them.
 *
 */
@SuppressWarnings("deprecation")
public class ShadowDataFileManager implements FileLoadListener
{
	/**
	 * Created eagerly when the class loads; getInstance always returns this one object.
	 */
	private final static ShadowDataFileManager instance = new ShadowDataFileManager();
	private SPVProjectData projectData;
	private final static String SHADOW_FILE_EXTENSION = "svm";
	private String shadowFilePath;
	
	private ShadowDataFileManager()
	{
		
	}
	
	public static ShadowDataFileManager getInstance()
	{
		return instance;
	}
	
	public void fileLoaded(SteelJFile steeljFile) throws OutOfMemoryError, Exception 
	{
		// Cleared on every load so that data from the previous project never carries over.
		this.projectData = null;
		this.shadowFilePath = null;
		
		String filePath = steeljFile.getLocalFilePath();
		
		// shadow file is project file name with .svm extension
		int index = filePath.lastIndexOf(".");
		int separator = Math.max(filePath.lastIndexOf('/'), filePath.lastIndexOf(File.separatorChar));
		// Only a dot after the last separator counts. For example, "plans/a.mpp" becomes
		// "plans/a.svm".
		if (index > Math.max(0, separator) && index < filePath.length())
		{
			this.shadowFilePath = filePath.substring(0, index + 1) + SHADOW_FILE_EXTENSION;
			File shadowFile;
			
			try
        	{
				// Any exception from the path check is caught here and not passed on.
				PathValidator.CheckPath((new File(this.shadowFilePath)).getCanonicalPath() );
				shadowFile = new File(this.shadowFilePath);
        	}catch ( Exception e )
        	{
        		shadowFile = new File("");
        	}
				
			if (shadowFile.exists())
			{
				Serializer s = new Persister();
				// projectData stays null when no shadow file exists.
				this.projectData = s.read(SPVProjectData.class, shadowFile);
			}
		}
	}

	/**
	 * Returns project data retrieved from project shadow file. MUST be called when file
	 * is completely loaded to memory
	 * @return project data 
	 */
	public SPVProjectData getProjectData() 
	{
		return this.projectData;
	}

	public void setProjectData(SPVProjectData projectData) 
	{
		this.projectData = projectData;
	}

	public void saveCurrentProjectData() throws ShadowDataFileException 
	{
		Serializer s = new Persister();
		try {
			// If no shadow path was derived, new File(null) throws NullPointerException, which is
			// wrapped as ShadowDataFileException.
			PathValidator.CheckPath((new File(this.shadowFilePath)).getCanonicalPath() );
			File result = new File(this.shadowFilePath);
			// Saving goes through the Simple XML annotations on SPVProjectData, not through
			// SPVProjectDataXMLWriter.
			s.write(this.projectData, result);
		} catch (Exception e) {
			throw new ShadowDataFileException(e);
		}
	}
}
